package com.misadex;

public class FriendlyLevelHelper {
}
