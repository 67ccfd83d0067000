package com.misadex;

public class BaseException {
}
