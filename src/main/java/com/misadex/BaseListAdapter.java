package com.misadex;

public class BaseListAdapter<T> {
}
