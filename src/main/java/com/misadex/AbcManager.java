package com.misadex;

public class AbcManager {
}
