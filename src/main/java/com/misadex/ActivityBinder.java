package com.misadex;

public class ActivityBinder {
}
