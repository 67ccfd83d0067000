package com.misadex;

public class ActivityOrientationHelper {
}
