package com.misadex;

public class DrawableHost {
}
