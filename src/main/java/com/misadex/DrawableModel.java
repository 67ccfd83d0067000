package com.misadex;

public class DrawableModel {
}
