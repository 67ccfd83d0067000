package com.misadex;

public class DelayedTextQueue<T> {
}
