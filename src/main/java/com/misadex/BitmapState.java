package com.misadex;

public class BitmapState {
}
