package com.misadex;

public class BaseTask<T, U, V> {
}
