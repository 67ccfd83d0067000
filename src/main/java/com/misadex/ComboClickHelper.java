package com.misadex;

public class ComboClickHelper {
}
