package com.misadex;

public class KeyboardUtils {
}
