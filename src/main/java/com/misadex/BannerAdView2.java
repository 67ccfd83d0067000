/*
 * Builds a banner ad view in code: a white horizontal row with a media area on the left and a
 * weighted column on the right holding an optional icon, a title and an action button, plus a
 * small logo in the bottom-right corner. onAttachedToWindow posts a ViewWidthMeasurer until
 * layoutBuilt is set, and buildLayout is given the width to lay out. buildLayout clears old
 * children first, so it can be called again, and it ends by passing the built views to
 * registerViews.
 */
package com.misadex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.misadex.api.BannerSize;

public final class BannerAdView2  extends Host {

    /**
     * While false, each attach to a window posts another ViewWidthMeasurer.
     */
    public boolean layoutBuilt = false;

    public BannerAdView2(Context context, AdRequest2 adRequest, boolean fullWidth, BannerSize bannerSize, boolean autoRefresh) {
        super(context, adRequest, fullWidth, bannerSize, autoRefresh);
    }

    public static void buildLayout(BannerAdView2 adView, int width) {
        adView.removeAllViews();
        adView.setMinimumWidth(width);
        adView.requestLayout();
        int maxWidth = ScreenUtils3.dp2px(300.0F);
        int contentWidth;
        // A full-width banner uses the whole width. Otherwise the width is capped at dp2px(300).
        if (adView.fullWidth) {
            contentWidth = width;
        } else {
            contentWidth = Math.min(width, maxWidth);
        }

        ScreenUtils3.dp2px(120.0F);
        // The media area takes three fifths of the content width, but never less than dp2px(120).
        // For example, a content width of 600 gives scaledWidth 360, and mediaWidth is the larger
        // of 360 and dp2px(120).
        int scaledWidth = contentWidth * 3 / 5;
        int mediaWidth = Math.max(ScreenUtils3.dp2px(120.0F), scaledWidth);
        int mediaHeight = ScreenUtils3.dp2px(120.0F);
        LinearLayout rootLayout = new LinearLayout(adView.getContext());
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        // -1 is MATCH_PARENT, so the row fills the banner. The info column's width of 0 with
        // weight 1 makes it take whatever width the media area leaves.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(-1, -1);
        adView.addView(rootLayout, rootParams);
        ViewGroup mediaContainer = new FrameLayout(adView.getContext());
        LinearLayout.LayoutParams mediaContainerParams = new LinearLayout.LayoutParams(mediaWidth, mediaHeight, 0.0F);
        rootLayout.addView(mediaContainer, mediaContainerParams);
        View mediaView;
        // For video, the cover ImageView is added to the FrameLayout before mediaView, so the
        // video view is stacked above the cover.
        if (adView.adRequest.isVideo()) {
            mediaView = adView.createVideoView(180, 120);
            ImageView coverView = new ImageView(adView.getContext());
            FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(-1, -1);
            mediaContainer.addView(coverView, coverParams);
            adView.loadCoverImage(coverView);
        } else {
            mediaView = adView.createImageView();
        }

        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(-1, -1);
        // Gravity 17 is CENTER. Gravity 48, used for the info column, is TOP.
        mediaParams.gravity = 17;
        mediaContainer.addView(mediaView, mediaParams);
        LinearLayout infoLayout = new LinearLayout(adView.getContext());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(48);
        int paddingRight = Math.max(ScreenUtils3.dp2px(26.0F), ScreenUtils3.dp2px(34.0F));
        infoLayout.setPadding(ScreenUtils3.dp2px(12.0F), ScreenUtils3.dp2px(8.0F), paddingRight, ScreenUtils3.dp2px(8.0F));
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
        rootLayout.addView(infoLayout, infoParams);
        // XOR with true negates the check, so hasIcon is true when iconUrl is non-empty.
        boolean hasIcon = TextUtils.isEmpty(adView.adRequest.iconUrl) ^ true;
        ViewGroup iconLayout = new LinearLayout(adView.getContext());
        ((LinearLayout) iconLayout).setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout) iconLayout).setGravity(17);
        LinearLayout.LayoutParams iconLayoutParams;
        // Without an icon, the row gets weight 0 and GONE, so the title and button rows split the
        // column's height.
        if (hasIcon) {
            iconLayoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
            ((LinearLayout) iconLayout).setVisibility(View.VISIBLE);
        } else {
            iconLayoutParams = new LinearLayout.LayoutParams(-1, 0, 0.0F);
            ((LinearLayout) iconLayout).setVisibility(View.GONE);
        }

        infoLayout.addView(iconLayout, iconLayoutParams);
        ImageView iconView = new ImageView(adView.getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = ScreenUtils3.dp2px(32.0F);
        ViewGroup.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLayout.addView(iconView, iconParams);
        // The icon is requested only when a URL exists. Otherwise the empty ImageView stays in the
        // hidden row.
        if (hasIcon) {
            ImageLoader3 imageLoader = ImageLoader3.getInstance(adView.getContext());
            String iconUrl = adView.adRequest.iconUrl;
            ImageRequest request = new ImageRequest(imageLoader, iconUrl);
            request.into(iconView);
        }

        TextView titleView = new TextView(adView.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        titleView.setTextColor(-16777216);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(17);
        titleView.setText(TextUtils.isEmpty(adView.adRequest.title) ? "Title" : adView.adRequest.title);
        LinearLayout.LayoutParams titleParams;
        if (hasIcon) {
            titleParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        } else {
            titleParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        }

        infoLayout.addView(titleView, titleParams);
        LinearLayout buttonLayout = new LinearLayout(adView.getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(17);
        LinearLayout.LayoutParams buttonLayoutParams;
        if (hasIcon) {
            buttonLayoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        } else {
            buttonLayoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
        }

        infoLayout.addView(buttonLayout, buttonLayoutParams);
        Button actionButton = new Button(adView.getContext());
        actionButton.setText(adView.adRequest != null && adView.adRequest.isApp() ? "" : "");
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        int paddingLeft = ScreenUtils3.dp2px(12.0F);
        int paddingTop = ScreenUtils3.dp2px(6.0F);
        int buttonPaddingRight = ScreenUtils3.dp2px(12.0F);
        int paddingBottom = ScreenUtils3.dp2px(6.0F);
        actionButton.setPadding(paddingLeft, paddingTop, buttonPaddingRight, paddingBottom);
        actionButton.setAllCaps(false);
        actionButton.setGravity(17);

        // If building the rounded GradientDrawable throws, the button falls back to a flat
        // background of the same color.
        try {
            GradientDrawable background = new GradientDrawable();
            background.setColor(-15112449);
            background.setCornerRadius((float) ScreenUtils3.dp2px(20.0F));
            actionButton.setBackground(background);
        } catch (Exception e) {
            actionButton.setBackgroundColor(-15112449);
        }

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, ScreenUtils3.dp2px(28.0F));
        buttonLayout.addView(actionButton, buttonParams);
        // The touch listener is attached to the button only. onContentCreated then runs after the
        // media, title and button exist.
        actionButton.setOnTouchListener(new AdTouchListener(adView));
        adView.onContentCreated();

        // Any failure while building the logo is swallowed, so registerViews still runs. The logo
        // is added to the banner itself, not to rootLayout, so it overlays the content.
        try {
            ImageView logoView = new ImageView(adView.getContext());
            logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoView.setAdjustViewBounds(true);
            Context sdkContext = ZJADSdk.getInstance().getContext();
            if (sdkContext != null) {
                int logoRes = R.DRAWABLE.zjad_ad_logo;
                int sdkInt = Build.VERSION.SDK_INT;
                Resources resources;
                Drawable logo;
                // Context.getDrawable exists from API 21 on. Older devices go through
                // Resources.getDrawable.
                if (sdkInt >= 21) {
                    logo = sdkContext.getDrawable(logoRes);
                    logoView.setImageDrawable(logo);
                } else {
                    resources = sdkContext.getResources();
                    logo = resources.getDrawable(logoRes);
                    logoView.setImageDrawable(logo);
                }
            }

            int logoSize = ScreenUtils3.dp2px(13.0F);
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoSize, logoSize);
            // Gravity 85 is BOTTOM | RIGHT. The margins keep the logo dp2px(4) away from that
            // corner.
            logoParams.gravity = 85;
            logoParams.setMargins(0, 0, ScreenUtils3.dp2px(4.0F), ScreenUtils3.dp2px(4.0F));
            adView.addView(logoView, logoParams);
        } catch (Exception e) {
        }

        adView.registerViews(mediaView, titleView, null, rootLayout);
    }

    @Override
    public final void initView() {
        this.setBackgroundColor(Color.WHITE);
        this.setMinimumHeight(ScreenUtils3.dp2px(120.0F));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.layoutBuilt) {
            this.post(new ViewWidthMeasurer(this));
        }

    }

}
