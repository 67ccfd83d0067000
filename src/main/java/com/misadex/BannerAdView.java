/*
 * Builds a white banner ad with an image area on the left, a column of title, subtitle and action
 * button on the right, and an ad logo overlaid at the bottom-right corner. The constructor hands
 * everything to BannerTemplateView, applyStyle sets the background and minimum height, and
 * onAttachedToWindow posts a LayoutPostRunnable unless layoutPosted is already true. The static
 * buildLayout does the construction from a given screen width and finally passes the key views to
 * bindViews.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.misadex.api.BannerSize;

/**
 * 横幅广告模板：左侧图片，右侧标题、副标题和按钮
 */
public final class BannerAdView extends BannerTemplateView {
    /**
     * Checked in onAttachedToWindow; while it stays false, each attach posts another
     * LayoutPostRunnable.
     */
    public boolean layoutPosted = false;

    public BannerAdView(Context context, AdModel adModel, boolean isFullScreen, BannerSize requestedSize, boolean keepOriginalTemplateWhenFullScreen) {
        super(context, adModel, isFullScreen, requestedSize, keepOriginalTemplateWhenFullScreen);
    }

    @Override 
    public final void applyStyle() {
        setBackgroundColor(Color.WHITE);
        // Matches the fixed height that buildLayout gives the image area.
        setMinimumHeight(ScreenUtils3.dp(75f));

    }

    @Override 
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutPosted) return;
        // post queues the runnable on the view's message queue, so it runs after this attach
        // callback returns rather than inside it.
        post(new LayoutPostRunnable(this));

    }

    public static void buildLayout(BannerAdView banner, int screenWidth) {
        // Clearing the children first means a second call replaces the previous layout instead of
        // stacking another copy; screenWidth also becomes the banner's own minimum width.
        banner.removeAllViews();
        banner.setMinimumWidth(screenWidth);
        banner.requestLayout();

        int contentWidth = screenWidth;
        int maxContainerWidth = ScreenUtils3.dp(300f);
        
        // 非全屏时宽度不超过 300dp
        if (!banner.isFullScreen) {
            contentWidth = Math.min(contentWidth, maxContainerWidth);
        }
        // With a 1080 screen width and a cap of 900, finalWidth is 900, and if the 100-unit
        // minimum comes to 300 the image area gets max(300, 450) = 450; full-screen banners skip
        // the cap and use all 1080.
        int finalWidth = contentWidth;

        ScreenUtils3.dp(75f);
        // 图片区域宽度：至少 100dp，否则取一半宽度
        int imageAreaWidth = Math.max(ScreenUtils3.dp(100f), finalWidth / 2);
        int totalHeight = ScreenUtils3.dp(75f);

        LinearLayout rootContainer = new LinearLayout(banner.getContext());
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootContainer.setBackgroundColor(Color.WHITE);
        banner.addView(rootContainer, new FrameLayout.LayoutParams(-1, -1));

        // 左侧图片容器
        FrameLayout imageContainer = new FrameLayout(banner.getContext());
        // Weight 0 keeps the image area at exactly imageAreaWidth; the text column added later
        // with width 0 and weight 1 takes the remaining width.
        rootContainer.addView(imageContainer, new LinearLayout.LayoutParams(imageAreaWidth, totalHeight, 0f));

        View mainVisual;
        
        // Image ads get a base ImageView added first, so mainVisual, added afterwards, draws on
        // top of it; other ads get only the fallback view.
        if (banner.adModel.isImageAd()) {
            mainVisual = banner.createCover(150, 75);
            
            ImageView baseImageView = new ImageView(banner.getContext());
            imageContainer.addView(baseImageView, new FrameLayout.LayoutParams(-1, -1));
            banner.loadLogo(baseImageView);
        } else {
            mainVisual = banner.createFallbackView();
        }
        
        FrameLayout.LayoutParams visualParams = new FrameLayout.LayoutParams(-1, -1);
        visualParams.gravity = Gravity.CENTER;
        imageContainer.addView(mainVisual, visualParams);

        // 右侧文本信息容器
        LinearLayout textContainer = new LinearLayout(banner.getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.TOP);
        int rightPadding = Math.max(ScreenUtils3.dp(26f), ScreenUtils3.dp(34f));
        textContainer.setPadding(ScreenUtils3.dp(8f), ScreenUtils3.dp(4f), rightPadding, ScreenUtils3.dp(4f));
        rootContainer.addView(textContainer, new LinearLayout.LayoutParams(0, -1, 1f));

        // 1. 标题
        TextView titleView = new TextView(banner.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        // An empty or null title shows the placeholder text instead; the subtitle below does the
        // same with its own default.
        titleView.setText(TextUtils.isEmpty(banner.adModel.title) ? "Title" : banner.adModel.title);
        // Title and subtitle each have height 0 with weight 1, so they split equally the column
        // height left after padding and the fixed-height button.
        textContainer.addView(titleView, new LinearLayout.LayoutParams(-1, 0, 1f));

        // 2. 副标题
        TextView subtitleView = new TextView(banner.getContext());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subtitleView.setTextColor(0xFF666666);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setText(TextUtils.isEmpty(banner.adModel.subtitle) ? "拼着买，更实惠" : banner.adModel.subtitle);
        textContainer.addView(subtitleView, new LinearLayout.LayoutParams(-1, 0, 1f));

        // 3. 行动按钮
        Button actionButton = new Button(banner.getContext());
        // The label depends on isDownloadable: a download label for downloadable ads, an open
        // label otherwise.
        actionButton.setText(banner.adModel != null && banner.adModel.isDownloadable() ? "立即下载" : "立即打开");
        actionButton.setTextColor(Color.WHITE);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        actionButton.setPadding(ScreenUtils3.dp(12f), ScreenUtils3.dp(3f), ScreenUtils3.dp(12f), ScreenUtils3.dp(3f));
        actionButton.setAllCaps(false);
        actionButton.setGravity(Gravity.CENTER);
        // If building the rounded background throws, the catch falls back to a flat background of
        // the same blue.
        try {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFF1966FF);
            bg.setCornerRadius(ScreenUtils3.dp(20f)); // 圆角背景
            actionButton.setBackground(bg);
        } catch (Exception e) {
            actionButton.setBackgroundColor(0xFF1966FF);
        }
        
        // Width -2 wraps the text; height is fixed at 24 units with a 2-unit top margin, and
        // CENTER gravity centres the button horizontally in the vertical column.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-2, ScreenUtils3.dp(24f));
        btnParams.gravity = Gravity.CENTER;
        btnParams.setMargins(0, ScreenUtils3.dp(2f), 0, 0);
        textContainer.addView(actionButton, btnParams);

        // Touches on the button are routed to a BannerTouchListener bound to this banner.
        actionButton.setOnTouchListener(new BannerTouchListener(banner));

        // Runs once all content views exist, before the logo overlay and before bindViews.
        banner.prepareView();

        // 4. 右下角叠加广告标识 logo
        try {
            // The logo goes into the banner itself after rootContainer, so it draws over the
            // content; any exception here is swallowed so bindViews still runs.
            ImageView logoImage = new ImageView(banner.getContext());
            logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logoImage.setAdjustViewBounds(true);
            Context ctx = ZJADSdk.getInstance().getContext();
            if (ctx != null) {
                // Context.getDrawable needs API 21, so older devices fall back to
                // Resources.getDrawable; with a null context the ImageView is still added but
                // stays empty.
                android.graphics.drawable.Drawable d = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? ctx.getDrawable(R.DRAWABLE.zjad_ad_logo)
                    : ctx.getResources().getDrawable(R.DRAWABLE.zjad_ad_logo);
                logoImage.setImageDrawable(d);
            }
            int compactSize = ScreenUtils3.dp(13f);
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(compactSize, compactSize);
            logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            logoParams.setMargins(0, 0, ScreenUtils3.dp(4f), 0);
            banner.addView(logoImage, logoParams);
        } catch (Exception ignored) {}

        // Hands the main visual, title, subtitle and root container to the template for later
        // binding.
        banner.bindViews(mainVisual, titleView, subtitleView, rootContainer);
    }
}
