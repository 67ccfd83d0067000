package com.misadex;

public class DynamicConfigManager {
}
