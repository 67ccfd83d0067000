/*
 * Holds the content of one PTG ad for the host to render: title, description, brand, logo, button
 * text, images, video URL, app details, and the numeric type, action and aid values. Every value
 * is a public field with a getter.
 */
package com.zj.adsdk.lib.interf;
import java.util.List;
import com.zj.adsdk.lib.model.AppInfo;
import com.zj.adsdk.lib.model.PtgImageInfo;

public class NativeAdvertData {
    public AppInfo app;
    public int action;
    public String logo;
    public String desc;
    public String buttonText;
    public long aid;
    public String title;
    public String brand;
    public String style;
    /**
     * May be null; SelfRender in PtgAdSdk never sets it.
     */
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
    public String getStyle() {
        return style;
    }
    public String getBrand() {
        return brand;
    }
    public String getTitle() {
        return title;
    }

    public long getAid() {
        return aid;
    }
    public String getButtonText() {
        return buttonText;
    }
    public String getDesc() {
        return desc;
    }
    public String getLogo() {
        return logo;
    }
    public int getAction() {
        return action;
    }

    public AppInfo getApp() {
        return app;
    }


}
