package com.misadex;

public class ClickHelper {
}
