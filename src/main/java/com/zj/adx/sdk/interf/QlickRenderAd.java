package com.zj.adx.sdk.interf;
import java.util.List;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.adx.sdk.api.QlickVideo;
import com.zj.adx.sdk.api.QlickImage;
import android.view.View;

public class QlickRenderAd {
    public QlickAppDownloadListener downloadListener;
    public int interactionType;
    public List<QlickVideo> videoList;
    public String title;
    public String source;
    public int imageMode;
    public List<QlickImage> imageList;
    public QlickImage logo;
    public String content;
    public com.zj.adx.sdk.api.QlickAppInfo appInfo;
    public String buttonText;
    public String price;
    public String creative_id;

    public String getCreative_id() {
        return creative_id;
    }
    public String getPrice() {
        return price;
    }
    public String getButtonText() {
        return buttonText;
    }
    public com.zj.adx.sdk.api.QlickAppInfo getAppInfo() {
        return appInfo;
    }
    public String getContent() {
        return content;
    }
    public QlickImage getLogo() {
        return logo;
    }
    public List<QlickImage> getImageList() {
        return imageList;
    }
    public int getImageMode() {
        return imageMode;
    }
    public String getSource() {
        return source;
    }
    public String getTitle() {
        return title;
    }
    public List<QlickVideo> getVideoList() {
        return videoList;
    }
    public int getInteractionType() {
        return interactionType;
    }
    public void setDownloadListener(QlickAppDownloadListener listener) {
        this.downloadListener = listener;
    }
    public void registerViewForInteraction(ZJNativeAdContainer container, List<View> clickViews, QlickNativeAd.AdInteractionListener listener) { }
    public void destroy() { }



}
