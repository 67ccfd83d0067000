package com.misadex;

public class FileValueCallback<T> {
}
