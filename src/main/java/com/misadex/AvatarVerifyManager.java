package com.misadex;

public class AvatarVerifyManager {
    public static final AvatarVerifyManager instance = new AvatarVerifyManager();

    public static AvatarVerifyManager getInstance() {
        return instance;
    }

    public boolean isEnabled() { return false; }

    public boolean isNewVersion() { return false; }

    public void setVerifyType(Object p0) {}
}
