package com.misadex;

public class FlipAnimUtils {
}
