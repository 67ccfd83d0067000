package com.misadex;

public class IconSpan {
}
