package com.zj.zk.common.nativepot;
import java.util.List;

public class AdBaseInfo {

    public static class WMDownloadAppInfo {
    }

    public int getMaterialType() { return 0; }
    public static final Object MaterialType = 0;
    public int getInteractionType() { return 0; }
    public static final Object InteractionType = 0;
    public String getImageUrl() { return null; }
    public List<String> getImageUrls() { return null; }
    public String getIconURL() { return null; }
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getAdLogoUrl() { return null; }
    public WMDownloadAppInfo getDownloadAppInfo() { return null; }
    public String getVideoUrl() { return null; }
}
