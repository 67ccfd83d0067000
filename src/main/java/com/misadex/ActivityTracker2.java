package com.misadex;

public class ActivityTracker2 {
}
