package com.zj.adsdk.lib.interf;
import java.util.List;
import com.zj.adsdk.lib.model.PtgImageInfo;

public class NativeAdvertData {

    public int getType() { return 0; }
    public String getVideoUrl() { return null; }
    public List<PtgImageInfo> getImageList() { return null; }
    public Object getStyle() { return null; }
    public String getBrand() { return null; }
    public String getTitle() { return null; }
}
