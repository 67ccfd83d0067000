package com.misadex;

public class GuideHelper {
}
