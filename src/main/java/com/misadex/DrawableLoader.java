package com.misadex;

public class DrawableLoader {
}
