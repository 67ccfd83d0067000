package com.zj.zjdsp.adCore.model;
import java.util.List;

public class ZjDspAdItemData {

    /**
     * The notice lists and adLayout start null. Readers must check before use.
     */
    public java.util.List<String> impress_notice_urls;
    public java.util.List<String> click_notice_urls;
    public String image;
    public boolean areaEnable;
    public AdLayout adLayout;
    public String title;
    public String desc;
    public String image_thumb;
    public String video;
    public String logo;

    /** How a feed ad is laid out: where its image sits ("Center": image only). */
    public static class AdLayout {
        public String image_location;
    }
}
