package com.misadex;

public class AvatarVerifyManager {
    public boolean isEnabled() { return false; }

    public boolean isNewVersion() { return false; }

    public void setVerifyType(Object p0) {}
}
