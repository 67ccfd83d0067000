package com.misadex;

public class FriendlyLevelManager {
    public Object getEndColor(Object p0) { return null; }

    public Object getStartColor(Object p0) { return null; }

    public Object getUpgradeSvgaUrl(int p0) { return null; }
    public static final FriendlyLevelManager instance = new FriendlyLevelManager();

    public static FriendlyLevelManager getInstance() {
        return instance;
    }
}
