package com.misadex;

public class BinderWrapper {
}
