package com.misadex;

public class DynamicModuleManager {
}
