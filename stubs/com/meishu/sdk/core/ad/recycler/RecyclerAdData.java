// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;
import java.util.Map;
import android.graphics.Bitmap;
import java.util.List;
import android.view.ViewGroup;
import android.view.View;
import android.app.Activity;

/**
 * Holds one placeholder feed ad as public fields that loaders fill and the getters read back.
 * bindAdToView and render only set click listeners and report a single exposure; render also
 * reports render success at once, when it has a listener and an express view. destroy, mute,
 * unmute and the win and loss notifications do nothing, and setNativeMediaListener only stores the
 * listener.
 */
public class RecyclerAdData {
    public String videoUrl;
    public com.meishu.sdk.core.ad.recycler.FeedInteractionListener nativeMediaListener;
    public int width;
    public int height;
    public com.meishu.sdk.core.ad.recycler.FeedExpressAdInteractionListener expressAdInteractionListener;
    public View mediaView;
    public String from;
    public Bitmap fromLogoBitmap;
    public String fromLogo;
    public String content;
    public String title;
    public String iconUrl;
    public String[] imgUrls;
    public int interactionType;
    public String actionText;
    public int adPatternType;
    public View expressView;
    public boolean adValid;
    public boolean nativeExpress;
    public com.meishu.sdk.core.domain.MsAdInfo data = new com.meishu.sdk.core.domain.MsAdInfo();
    public String appPremissionUrl;
    public List appPermissionList;
    public String appSize;
    public String appIntroUrl;
    public String privacyAgreement;
    public String developer;
    public String packageName;
    public String appVersion;
    public String appName;

    public String getAppName() {
        return appName;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getPackageName() {
        return packageName;
    }
    public String getDeveloper() {
        return developer;
    }
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
    public String getAppIntroUrl() {
        return appIntroUrl;
    }
    public String getAppSize() {
        return appSize;
    }
    public List getAppPermissionList() {
        return appPermissionList;
    }
    public String getAppPremissionUrl() {
        return appPremissionUrl;
    }
    public com.meishu.sdk.core.domain.MsAdInfo getData() {
        return data;
    }
    public boolean isNativeExpress() {
        return nativeExpress;
    }
    public boolean isAdValid() {
        return adValid;
    }
    public void destroy() { }
    public View getExpressView() {
        return expressView;
    }
    public int getAdPatternType() {
        return adPatternType;
    }
    public String getActionText() {
        return actionText;
    }
    public int getInteractionType() {
        return interactionType;
    }
    public String[] getImgUrls() {
        return imgUrls;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
    public String getFromLogo() {
        return fromLogo;
    }
    public Bitmap getFromLogoBitmap() {
        return fromLogoBitmap;
    }
    public String getFrom() {
        return from;
    }
    /** A tap on one of the views is a click; the container on screen is the exposure. */
    public void bindAdToView(Activity activity, ViewGroup container, List<View> clickViews, final FeedInteractionListener listener) {
        if (listener == null) return;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        exposeOnScreen(container, listener);
    }

    /**
     * Shared by bindAdToView and render, so an ad that is both bound and rendered still reports
     * only one exposure.
     */
    private boolean exposed;

    /** An ad is exposed once, the first time its view is on screen. */
    private void exposeOnScreen(View view, final FeedInteractionListener listener) {
        if (view == null) return;
        if (view.isAttachedToWindow()) {
            if (!exposed) listener.onAdExposure();
            exposed = true;
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!exposed) listener.onAdExposure();
                exposed = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
    public void unmute() { }
    public void mute() { }
    public View getMediaView() {
        return mediaView;
    }
    public void setExpressAdInteractionListener(com.meishu.sdk.core.ad.recycler.FeedExpressAdInteractionListener p0) {
        this.expressAdInteractionListener = p0;
    }
    /** The express view is ready at once; it is exposed when it is on screen and a tap on it is a click. */
    public void render(Activity activity) {
        final FeedExpressAdInteractionListener listener = expressAdInteractionListener;
        if (listener == null || expressView == null) return;
        expressView.setOnClickListener(v -> listener.onAdClicked());
        exposeOnScreen(expressView, listener);
        listener.onRenderSuccess();
    }
    public void sendWinNotification(Map<String,Object> p0) { }
    public void sendLossNotification(Map<String,Object> p0) { }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
    public void setNativeMediaListener(com.meishu.sdk.core.ad.recycler.FeedInteractionListener p0) {
        this.nativeMediaListener = p0;
    }
    public String getVideoUrl() {
        return videoUrl;
    }


}
