// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;
import java.util.List;
import com.sigmob.sdk.base.models.SigImage;

public interface WindNativeAdData {

    public interface NativeADMediaListener {
    }

    String getAdAppInfo();
    int getAdPatternType();
    List<SigImage> getImageList();
    String getVideoCoverImageUrl();
    String getTitle();
}
