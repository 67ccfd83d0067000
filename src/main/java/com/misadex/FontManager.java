package com.misadex;

public class FontManager {
}
