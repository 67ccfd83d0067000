package com.misadex;

/**
 * The avatar verification switch of the start config (avatar_verify_type, UserLoginBiz). The
 * avatar screens send it back as "1"/"0" (UserAccountHelper.uploadAvatarImage), so "1" means on.
 */
public class AvatarVerifyManager {
    public static final AvatarVerifyManager instance = new AvatarVerifyManager();

    public String verifyType = "";

    public static AvatarVerifyManager getInstance() {
        return instance;
    }

    public boolean isEnabled() { return "1".equals(verifyType); }

    /** The tree tells no config value for the new avatar-setting layout: the old one stays. */
    public boolean isNewVersion() { return false; }

    public void setVerifyType(String type) {
        // Null becomes the empty text, so verifyType is never null and isEnabled answers false.
        verifyType = type == null ? "" : type;
    }
}
