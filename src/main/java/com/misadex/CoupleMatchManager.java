package com.misadex;

public class CoupleMatchManager {
    public boolean getMatchConfig() { return false; }

    public boolean isMatchEnabled() { return false; }
}
