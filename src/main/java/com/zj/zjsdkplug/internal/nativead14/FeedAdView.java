package com.zj.zjsdkplug.internal.nativead14;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.nativ.MediaView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

import java.util.List;

/**
 * The self-rendered feed ad: the media (image or the network's video view) on top with the close
 * button and the ad source mark, then the app icon, title, description and the action label.
 */
public class FeedAdView extends BaseNativeAdView {

    public FeedAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the children for the ad unit (no image view for a video ad) and lays them out.
     */
    public void setup(AdUnit adUnit, boolean isVideo) {
        // The base class's three-argument setup creates the child views; this method only arranges
        // them. Icon, title, desc, label and extra may be null and are skipped, but container and
        // closeView must exist.
        setup(adUnit, isVideo, null);
        Context context = getContext();
        int p4 = DisplayUtil.dpToPx(context, 4);

        FrameLayout top = new FrameLayout(context);
        // The media fills the width; its height comes from its content.
        top.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        int closeSize = DisplayUtil.dpToPx(context, 16);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        closeParams.setMargins(p4, p4, p4, p4);
        // Added after the container so it draws over the media: a 16 dp square at top-end with 4
        // dp margins.
        top.addView(closeView, closeParams);
        if (extraView != null) {
            FrameLayout.LayoutParams extraParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            extraParams.gravity = Gravity.BOTTOM | Gravity.END;
            // The source mark also sits over the media, at bottom-end.
            top.addView(extraView, extraParams);
        }
        addView(top, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, p4, 0, 0);
        if (iconView != null) {
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 36), DisplayUtil.dpToPx(context, 36));
            iconParams.setMarginEnd(p4);
            row.addView(iconView, iconParams);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        if (titleView != null) {
            texts.addView(titleView);
        }
        if (descView != null) {
            texts.addView(descView);
        }
        // Zero width with weight 1 gives the texts whatever the icon and label leave, so a long
        // title does not push the label off the row.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (adLabelView != null) {
            row.addView(adLabelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Fills the views, remembers what closing runs, and gives the views that count for the ad's
     * exposure and the ones that don't.
     */
    public Pair<List<View>, List<View>> bindData(String image, String icon, String title, String desc, String adLabel, Runnable onClose) {
        // The close action is registered before the views are filled.
        setClickListener(onClose);
        bindData(image, icon, title, desc, adLabel);
        return new Pair<>(exposureViews, hiddenViews);
    }

    public ViewGroup getMediaContainer() {
        return container;
    }

    /**
     * Shows the network's own media view (a video) in place of the image.
     */
    public void setMediaView(View mediaView) {
        // Does nothing for a null media view or before setup has built the container.
        if (mediaView == null || container == null) {
            return;
        }
        ViewParent parent = mediaView.getParent();
        // A view can have only one parent; addView throws IllegalStateException if another parent
        // still holds it.
        if (parent instanceof ViewGroup && parent != container) {
            ((ViewGroup) parent).removeView(mediaView);
        }
        // A media view already in this container is not added twice.
        if (mediaView.getParent() == null) {
            container.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (imageView != null) {
            // GONE, not INVISIBLE, so the image takes no space and the video fills the area.
            imageView.setVisibility(GONE);
        }
    }

    public void setText(String logoUrl, String text) {
        // These four setters differ only in the logo source they give bindExtra. -1 fills the
        // resource slot when none is given, and setText always uses ratio 1.
        bindExtra(logoUrl, null, -1, text, 1f);
    }

    public void setImageText(Bitmap logo, String text, float ratio) {
        bindExtra(null, logo, -1, text, ratio);
    }

    public void setTextAndImage(String logoUrl, Bitmap logo, String text, float ratio) {
        bindExtra(logoUrl, logo, -1, text, ratio);
    }

    public void setTextWithCode(int logoRes, String text, float ratio) {
        bindExtra(null, null, logoRes, text, ratio);
    }

    /**
     * Binds the GDT self-rendered ad: fills the views like {@link #bindData(String, String, String,
     * String, String, Runnable)} and puts the network's media view (video ads) in place of the image.
     * The network's container is bound by the caller with the returned views.
     */
    public Pair<List<View>, List<View>> buildViews(String image, String icon, String title, String desc, String adLabel,
                                                   Runnable onClose, NativeAdContainer adContainer, MediaView mediaView) {
        Pair<List<View>, List<View>> views = bindData(image, icon, title, desc, adLabel, onClose);
        // Without a media view the image bound by bindData stays visible.
        if (mediaView != null) {
            setMediaView(mediaView);
        }
        return views;
    }

}
