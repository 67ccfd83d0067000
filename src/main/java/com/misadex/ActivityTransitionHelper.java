package com.misadex;

public class ActivityTransitionHelper {
}
