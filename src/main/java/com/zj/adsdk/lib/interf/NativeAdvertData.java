package com.zj.adsdk.lib.interf;
import java.util.List;
import com.zj.adsdk.lib.model.PtgImageInfo;

public class NativeAdvertData {
    public AppInfo app;
    public Object action;
    public Object logo;
    public String desc;
    public String buttonText;
    public Object aid;
    public String title;
    public String brand;
    public Object style;
    public List<PtgImageInfo> imageList;
    public String videoUrl;
    public int type;

    public int getType() {
        return type;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public List<PtgImageInfo> getImageList() {
        return imageList;
    }
    public Object getStyle() {
        return style;
    }
    public String getBrand() {
        return brand;
    }
    public String getTitle() {
        return title;
    }

    public Object getAid() {
        return aid;
    }
    public String getButtonText() {
        return buttonText;
    }
    public String getDesc() {
        return desc;
    }
    public Object getLogo() {
        return logo;
    }
    public Object getAction() {
        return action;
    }

    public AppInfo getApp() {
        return app;
    }

    public static class AppInfo {
    }

}
