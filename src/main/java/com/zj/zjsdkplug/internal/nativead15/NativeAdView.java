/*
 * Builds a full-screen black container for a self-rendered native ad and stacks its child views in
 * fixed layers. The constructor calls initViews, which fills the public view fields. Callers then
 * supply content through setContent and its shorthand setters, addViewContent, setButtonText and
 * setComplianceInfo; each of these does nothing once its target field is null. The close button
 * hides the view, runs onCloseAction and then calls clear, which detaches the children and nulls
 * the fields. After that the setters are no-ops and the list getters return empty lists.
 */
package com.zj.zjsdkplug.internal.nativead15;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.R;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.widget.AdContentView;
import com.zj.zjsdkplug.internal.widget.ClickableContent;
import com.zj.zjsdkplug.internal.widget.ComplianceView;

import java.util.Collections;
import java.util.List;

/**
 * 自渲染广告视图。
 */
@SuppressLint("ViewConstructor")
public class NativeAdView extends ZJNativeAdContainer {

    /** 广告视图主绑定的点击控件。 */
    public ClickableContent clickableContent;

    /** 底部的合规信息。 */
    public ComplianceView bottomBar;

    /** 媒体容器。 */
    public ViewGroup mediaContainer;

    /** 广告内容视图。 */
    public AdContentView adInfoView;

    /** 广告视图关闭按钮。 */
    public ImageView closeButton;

    /** 广告视图关闭时执行的回调。 */
    public Runnable onCloseAction;

    /**
     * initViews runs last, after the black background and match-parent size are set; a non-null
     * container is used as the media layer instead of a new FrameLayout.
     */
    public NativeAdView(@NonNull Context context, AdUnit adUnit, @Nullable ViewGroup container, Runnable onCloseAction) {
        super(context);
        this.onCloseAction = onCloseAction;
        setBackgroundColor(Color.BLACK);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(context, adUnit, container);
    }

    public void pause() {
        if (clickableContent != null) {
            clickableContent.pause();
        }
    }

    /**
     * Returns an immutable empty list after clear or before initViews, so callers must not add to
     * the result.
     */
    public List<View> getClickableViews() {
        return clickableContent != null ? clickableContent.getClickableViews() : Collections.emptyList();
    }

    public List<View> getCreativeViews() {
        return clickableContent != null ? clickableContent.getCreativeViews() : Collections.emptyList();
    }

    public ViewGroup getMediaContainer() {
        return mediaContainer;
    }

    /**
     * 展示广告的合规信息。
     */
    public void setComplianceInfo(ZJNativeAd.ComplianceInfo complianceInfo) {
        if (complianceInfo != null && bottomBar != null) {
            bottomBar.setComplianceInfo(complianceInfo, 2);
        }
    }

    /**
     * 初始化自渲染的视图。
     */
    public final void initViews(Context context, AdUnit adUnit, @Nullable ViewGroup container) {
        float d = DisplayUtil.getDensity(context);

        int p2 = DisplayUtil.dpToPx(d, 2);
        int p10 = DisplayUtil.dpToPx(d, 10);
        int p16 = DisplayUtil.dpToPx(d, 16);

        // A supplied container is added as a direct child here, so it must not already have a
        // parent, or ViewGroup.addView throws IllegalStateException.
        if (container != null) {
            mediaContainer = container;
        } else {
            mediaContainer = new FrameLayout(context);
        }
        // FrameLayout draws children in the order they are added, so the media container sits at
        // the back, with bottomBar, adInfoView and closeButton stacked above it in that order.
        addView(mediaContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        clickableContent = new ClickableContent(context);
        clickableContent.setLayoutParams(layoutParams);
        // clickableContent lives inside the media container, aligned to the bottom; addViewContent
        // later inserts the creative at index 0 so the creative stays behind this overlay.
        mediaContainer.addView(clickableContent);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = p10;
        bottomBar = new ComplianceView(context);
        bottomBar.setLayoutParams(layoutParams);
        addView(bottomBar, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // END rather than RIGHT keeps the info view in the trailing corner under right-to-left
        // layouts too.
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.setMarginEnd(p2);
        layoutParams.bottomMargin = p2;
        adInfoView = new AdContentView(context, adUnit);
        addView(adInfoView, layoutParams);

        // The button is a fixed 16dp square; its 2dp padding on every side leaves 12dp for the
        // close image.
        layoutParams = new FrameLayout.LayoutParams(p16, p16);
        layoutParams.gravity = Gravity.END;
        layoutParams.setMarginEnd(p10);
        layoutParams.topMargin = p10;
        closeButton = new ImageView(getContext());
        closeButton.setPadding(p2, p2, p2, p2);
        closeButton.setImageResource(R.drawable.zj_confirm_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is hidden and the callback is run before clear, so onCloseAction still
                // runs while the children are attached; clear then drops the callback and every
                // child.
                NativeAdView.this.setVisibility(GONE);
                if (onCloseAction != null) {
                    onCloseAction.run();
                }
                clear();
            }
        });
        addView(closeButton, layoutParams);
    }

    /**
     * 设置广告源文本。
     */
    public void setTextWithCode(int code, String text, float ctr) {
        // Passes no title or image; code and text travel on as classNameCode and classNameString.
        setContent(null, null, code, text, ctr);
    }

    /**
     * 设置广告源文本。
     */
    public void setText(String title, String subTitle) {
        // Uses -1 as the code, as the image setters do, and 1f for ctr because the caller gives
        // none.
        setContent(title, null, -1, subTitle, 1f);
    }

    /**
     * 设置广告源图像和描述。
     */
    public void setImageText(Bitmap image, String subTitle, float ctr) {
        setContent(null, image, -1, subTitle, ctr);
    }

    /**
     * 设置广告源图文。
     */
    public void setTextAndImage(String title, Bitmap image, String subTitle, float ctr) {
        setContent(title, image, -1, subTitle, ctr);
    }

    /**
     * 设置广告源的标题、图片和描述等信息。
     */
    public void setContent(String title, Bitmap image, int classNameCode, String classNameString, float ctr) {
        if (adInfoView != null) {
            adInfoView.setContent(title, image, classNameCode, classNameString, ctr);
        }
    }

    /**
     * 添加广告视图并设置广告源内容。
     */
    public void addViewContent(View adView, String appName, String appDesc, String permissionUrl, String privacyUrl, boolean advertiser, boolean verion) {
        if (mediaContainer != null) {
            if (adView != null) {
                // An adView that already carries layout params keeps them; otherwise it is sized
                // to fill the container, and index 0 puts it behind clickableContent.
                if (adView.getLayoutParams() != null) {
                    mediaContainer.addView(adView, 0);
                } else {
                    mediaContainer.addView(adView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
            // Labels are applied only while mediaContainer is still set, that is, before clear.
            if (clickableContent != null) {
                clickableContent.setLabels(appName, appDesc, permissionUrl, privacyUrl, advertiser, verion);
            }
        }
    }

    /**
     * 设置广告源的交互按钮文案。
     */
    public void setButtonText(String buttonText) {
        if (clickableContent != null) {
            clickableContent.setButtonText(buttonText);
        }
    }

    /**
     * 清理资源。
     */
    public void clear() {
        // The callback is nulled first. Each removeAllViews is wrapped so that an exception from
        // one does not stop the rest of the cleanup. The fields are nulled last, which turns every
        // null-guarded method into a no-op.
        onCloseAction = null;
        if (mediaContainer != null) {
            try {
                mediaContainer.removeAllViews();
            } catch (Throwable ignored) {
            }
            mediaContainer = null;
        }
        try {
            removeAllViews();
        } catch (Throwable ignored) {
        }

        clickableContent = null;
        bottomBar = null;
        closeButton = null;
        adInfoView = null;
    }
}
