package com.misadex;

public class DefaultDelay {
}
