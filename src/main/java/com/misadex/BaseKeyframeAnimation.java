package com.misadex;

public class BaseKeyframeAnimation<T, U> {
}
