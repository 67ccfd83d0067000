// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse {
    public String imageUrl;
    public String videoUrl;
    public String title;
    public String brandName;
    public NativeResponse.MaterialType materialType = NativeResponse.MaterialType.NORMAL;

    public NativeResponse.MaterialType getMaterialType() {
        return materialType;
    }
    public String getBrandName() {
        return brandName;
    }
    public String getTitle() {
        return title;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public String getImageUrl() {
        return imageUrl;
    }
}
