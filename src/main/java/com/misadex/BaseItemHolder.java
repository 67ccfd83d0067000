package com.misadex;

public class BaseItemHolder {
}
