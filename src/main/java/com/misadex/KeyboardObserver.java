package com.misadex;

public class KeyboardObserver {
}
