package com.misadex;

public class FriendlyLevelManager {
}
