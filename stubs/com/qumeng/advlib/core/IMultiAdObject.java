// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import java.util.List;

public interface IMultiAdObject {

    public interface ADEventListener {
    }

    public interface MediaStateListener {
    }

    public interface ADStateListener {
    }

    List<String> getImageUrls();
    int getMaterialType();
    String getVideoUrl();
    String getAppName();
    String getTitle();
}
