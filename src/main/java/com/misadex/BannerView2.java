/*
 * Builds a white banner ad laid out in three horizontal sections: a media area (video over a cover
 * image, or a plain image), a weighted text column with a one-line title and description, and a
 * rounded call-to-action button. The layout is not built in the constructor. When the view
 * attaches to a window it posts a BannerLayoutTask, unless attached is already true. buildLayout
 * is the static routine that tears down and recreates every child for a given width. After the
 * sections it adds an overlay and a corner logo, then passes the media view, both text views and
 * the main row to registerViews.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.misadex.api.BannerSize;

/** ## Composite Banner Ad View - 三段式复合 Banner 广告 View
 *
 * 支持三段式布局：左侧素材 + 中间文字 + 右侧按钮。
 * 素材区域可显示视频或图片，文字区域显示标题和描述，按钮区域显示行动号召。
 */
public final class BannerView2 extends BaseBannerView {

    public BannerView2(Context context, AdModel adModel, boolean isSelf, BannerSize size, boolean expanded) {
        super(context, adModel, isSelf, size, expanded);
    }

    /**
     * Gives the banner a white background and a floor height of dp2px(50), even before buildLayout
     * adds any content.
     */
    @Override public final void applyDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(ScreenUtils3.dp2px(50F));
    }

    /**
     * Checked on each attach; while it is true, no BannerLayoutTask is posted.
     */
    public boolean attached = false;

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attached) return;
        // post defers the layout task to the view's message queue, so it runs after the current
        // attach pass instead of inside it.
        post(new BannerLayoutTask(this));
    }

    public static void buildLayout(BannerView2 bannerView2, int width) {
        // Clearing all children first makes a repeated call rebuild the banner instead of stacking
        // a second copy of every section.
        bannerView2.removeAllViews();
        bannerView2.setMinimumWidth(width);
        bannerView2.requestLayout();

        int maxW = ScreenUtils3.dp2px(320F);
        // Unless fullWidth is set, the content width is capped at dp2px(320); e.g. if width is
        // 1080 and dp2px(320) is 960, actualWidth is 960.
        int actualWidth = bannerView2.fullWidth ? width : Math.min(width, maxW);

        int bannerHeight = ScreenUtils3.dp2px(50F);
        // Media and button widths take a third and a quarter of actualWidth but never drop below
        // their floors; with actualWidth 960, mediaW is max(dp2px(80), 320) and buttonW is
        // max(dp2px(60), 240).
        int mediaW = Math.max(ScreenUtils3.dp2px(80F), actualWidth / 3);
        int buttonW = Math.max(ScreenUtils3.dp2px(60F), actualWidth / 4);
        int btnH = ScreenUtils3.dp2px(30F);

        // 主布局
        LinearLayout mainLayout = new LinearLayout(bannerView2.getContext());
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setBackgroundColor(0xFFF8F8F8);
        FrameLayout.LayoutParams mainP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerView2.addView(mainLayout, mainP);

        // 1. 素材容器
        FrameLayout mediaTypeContainer = new FrameLayout(bannerView2.getContext());
        LinearLayout.LayoutParams mediaP = new LinearLayout.LayoutParams(
                mediaW, ViewGroup.LayoutParams.MATCH_PARENT, 0);

        View mediaView;
        // For video, a cover ImageView is added to the container before the video view, so the
        // video is drawn over the cover.
        if (bannerView2.adModel.isVideo()) {
            mediaView = bannerView2.createVideoView(100, 50);
            ImageView iv = new ImageView(bannerView2.getContext());
            FrameLayout.LayoutParams ivP = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaTypeContainer.addView(iv, ivP);
            bannerView2.bindCoverImage(iv);
        } else {
            mediaView = bannerView2.createImageView();
        }
        FrameLayout.LayoutParams mvP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mvP.gravity = Gravity.CENTER;
        mediaTypeContainer.addView(mediaView, mvP);
        mainLayout.addView(mediaTypeContainer, mediaP);

        // 2. 文本容器
        LinearLayout textLayout = new LinearLayout(bannerView2.getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the text column take whatever horizontal space the
        // fixed-width media and button leave.
        LinearLayout.LayoutParams textP = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        textP.setMargins(ScreenUtils3.dp2px(8F), 0, ScreenUtils3.dp2px(4F), 0);
        mainLayout.addView(textLayout, textP);

        // Title
        TextView titleView = new TextView(bannerView2.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        titleView.setTextColor(0xFF000000);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // A null or empty title becomes an empty string, while the description is passed to
        // setText as it is.
        titleView.setText(TextUtils.isEmpty(bannerView2.adModel.title) ? "" : bannerView2.adModel.title);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.addView(titleView, tp);

        // Description
        TextView descView = new TextView(bannerView2.getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
        descView.setTextColor(0xFF666666);
        descView.setMaxLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setText(bannerView2.adModel.description);
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.addView(descView, dp);

        // 3. 按钮容器
        Button ctaBtn = new Button(bannerView2.getContext());
        String buttonText = "";
        if (bannerView2.adModel != null && bannerView2.adModel.isApp()) {
            buttonText = "";
        } else {
            buttonText = "";
        }
        ctaBtn.setText(buttonText);
        ctaBtn.setTextColor(0xFFFFFFFF);
        ctaBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        ctaBtn.setPadding(ScreenUtils3.dp2px(2F), 0, ScreenUtils3.dp2px(2F), 0);
        ctaBtn.setAllCaps(false);

        // If building or applying the rounded, stroked drawable throws, the button falls back to a
        // flat fill of the same blue.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0xFF1966FF);
            gd.setCornerRadius(ScreenUtils3.dp2px(20F));
            gd.setStroke(ScreenUtils3.dp2px(1F), 0xFF0D47A1);
            ctaBtn.setBackground(gd);
        } catch (Exception e) {
            ctaBtn.setBackgroundColor(0xFF1966FF);
        }

        int rightM = Math.max(ScreenUtils3.dp2px(26F), ScreenUtils3.dp2px(34F));
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(buttonW, btnH, 0);
        cp.gravity = Gravity.CENTER_VERTICAL;
        cp.setMargins(ScreenUtils3.dp2px(4F), ScreenUtils3.dp2px(4F), rightM, ScreenUtils3.dp2px(4F));
        mainLayout.addView(ctaBtn, cp);

        // CTA button touch listener
        ctaBtn.setOnTouchListener(new CtaTouchListener(bannerView2));

        bannerView2.addOverlay(); // 覆盖层

        // AD Logo
        try {
            // The logo drawable comes from the SDK's context rather than the banner's. If that
            // context is null the ImageView is still added, empty. Any exception skips the logo
            // without stopping the rest of the build.
            ImageView logo = new ImageView(bannerView2.getContext());
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logo.setAdjustViewBounds(true);
            Context c = ZJADSdk.getInstance().getContext();
            if (c != null) {
                int resId = R.DRAWABLE.zjad_ad_logo;
                // Context.getDrawable exists from Lollipop on; older releases go through
                // Resources.getDrawable.
                android.graphics.drawable.Drawable d = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? c.getDrawable(resId) : c.getResources().getDrawable(resId);
                logo.setImageDrawable(d);
            }
            int s = ScreenUtils3.dp2px(13F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(s, s);
            // Pinned as a dp2px(13) square to the bottom-right corner, dp2px(4) in from each edge,
            // and added after every other child.
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.setMargins(0, 0, ScreenUtils3.dp2px(4F), ScreenUtils3.dp2px(4F));
            bannerView2.addView(logo, lp);
        } catch (Exception ignored) {}

        // Registration comes last, once every view it receives has been created and placed in the
        // hierarchy.
        bannerView2.registerViews(mediaView, titleView, descView, mainLayout);
    }
}
