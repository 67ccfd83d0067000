package com.misadex;

public class AsyncCallbacks {
}
