package com.misadex;

public class AnimUtils {
}
