package com.misadex;

public class DurationAdapter {
}
