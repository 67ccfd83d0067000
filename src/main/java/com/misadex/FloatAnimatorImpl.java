package com.misadex;

public class FloatAnimatorImpl {
}
