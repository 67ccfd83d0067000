package com.misadex;

public class AnimationUtils {
}
