package com.misadex;

public class CallbackTask<T, U, V> {
}
