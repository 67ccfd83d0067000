/*
 * Builds the child views of a native ad card (media container, image, icon, title, description, ad
 * label, extra content and close button) and fills them with ad data. setup creates the children
 * through overridable init and create methods, then sorts them into exposureViews or hiddenViews
 * by the ad unit's ext setting. Subclasses arrange the views and may leave an init method empty to
 * skip a view, which is why every field is null-checked. bindData fills or hides each view, and
 * adjustIconSize matches the icon to the title once laid out. release runs on close or on detach;
 * it empties the lists and nulls every child.
 */
package com.zj.zjsdkplug.internal.nativead14;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adloader2.AdRatios;
import com.zj.zjsdkplug.internal.widget.AdContentView;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.widget.RatioLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告展示容器
 */
public abstract class BaseNativeAdView extends LinearLayout {
    /**
     * 广告容器
     */
    public RatioLayout container;

    /**
     * 广告图片
     */
    public @Nullable
    ImageView imageView;

    /**
     * 表示App的icon
     */
    public @Nullable
    ImageView iconView;

    /**
     * 广告标题
     */
    public @Nullable
    TextView titleView;

    /**
     * 广告文案
     */
    public @Nullable
    TextView descView;

    /**
     * 广告标签
     */
    public @Nullable
    TextView adLabelView;

    /**
     * 广告额外内容
     */
    public @Nullable
    AdContentView extraView;

    /**
     * Filled by setup with the icon, title, description and image when the unit's ext is enabled,
     * plus extraView when it is visible; release sets it to null.
     */
    public List<View> exposureViews = new ArrayList<>();

    /**
     * Filled by setup with those same views when ext is disabled; adLabelView always lands here.
     */
    public List<View> hiddenViews = new ArrayList<>();

    /**
     * 关闭按钮
     */
    public ImageView closeView;

    /**
     * 外部传入的广告内容容器
     */
    public @Nullable
    ViewGroup adContainer;

    /**
     * Padding is applied before setup, so the children are built inside a 4dp inset. setup runs
     * inside this constructor, which means subclass overrides of the init and create methods run
     * before the subclass constructor body.
     */
    public BaseNativeAdView(Context context, AdUnit adUnit, boolean isVideo, @Nullable ViewGroup adContainer) {
        super(context);

        int padding = DisplayUtil.dpToPx(context, 4);
        setPadding(padding, padding, padding, padding);

        setup(adUnit, isVideo, adContainer);
    }

    /**
     * For a view whose ad unit comes later: setup builds its children then.
     */
    public BaseNativeAdView(Context context) {
        // Only the padding is set here; until setup runs, every child field is null, so bindData
        // and bindExtra change nothing.
        super(context);
        int padding = DisplayUtil.dpToPx(context, 4);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * 初始化图标
     */
    public void initIconView() {
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 初始化标题
     */
    public void initTitleView() {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(2);
        titleView.setTextSize(14);
        titleView.setTextColor(Color.parseColor("#FF333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 初始化文案
     */
    public void initDescView() {
        descView = new TextView(getContext());
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setMaxLines(2);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(12);
        descView.setTextColor(Color.parseColor("#FF666666"));
    }

    /**
     * 初始化广告标签
     */
    public void initAdLabel() {
        adLabelView = new TextView(getContext());
        adLabelView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        adLabelView.setMaxLines(1);
        adLabelView.setTextSize(12);
        adLabelView.setTextColor(Color.parseColor("#FF3366FF"));
    }

    /**
     * 布局完成后将图标宽高调整为标题高度
     */
    public final void adjustIconSize() {
        // The icon is resized only when it exists, is visible, and there is a title to match.
        if (iconView == null) {
            return;
        }
        if (iconView.getVisibility() != VISIBLE) {
            return;
        }
        if (null == titleView) {
            return;
        }

        // A global layout listener is needed because the title has no height until it has been
        // laid out.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null == titleView) {
                    return;
                }
                // The listener removes itself on its first callback, so each adjustIconSize call
                // resizes once. bindData calls it a second time when the description moves into
                // the title, which adds another one-shot listener.
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (iconView == null) {
                    return;
                }
                int height = titleView.getHeight();
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The icon becomes a square the height of the title; a title laid out at 48px
                // gives a 48 by 48 icon. New layout params are created only if the icon has none
                // yet.
                params.width = height;
                params.height = height;

                iconView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // release runs before the superclass handling and removes all children, so a card that is
        // detached and attached again shows no content.
        release();
        super.onDetachedFromWindow();
    }

    // 广告关闭回调
    public Runnable clickListener;

    /**
     * 创建广告相关的view结构
     */
    public final void setup(AdUnit adUnit, boolean isVideo, @Nullable ViewGroup adContainer) {
        // 初始化广告子视图
        initIconView();
        initTitleView();
        initDescView();
        initAdLabel();
        // 创建媒体容器
        createContainer(adUnit, isVideo, adContainer);
        // 初始化副文案视图
        initExtraView(adUnit);
        // 创建关闭按钮
        initCloseButton();

        // ext.isEnabled() decides which list receives the icon, title, description and image, and
        // views left null are skipped. For example, a video unit with ext enabled has no
        // imageView, so exposureViews gets only the icon, title and description.
        if (adUnit.ext.isEnabled()) {
            if (iconView != null) {
                exposureViews.add(iconView);
            }
            if (titleView != null) {
                exposureViews.add(titleView);
            }
            if (descView != null) {
                exposureViews.add(descView);
            }
            if (imageView != null) {
                exposureViews.add(imageView);
            }
        } else {
            if (iconView != null) {
                hiddenViews.add(iconView);
            }
            if (titleView != null) {
                hiddenViews.add(titleView);
            }
            if (descView != null) {
                hiddenViews.add(descView);
            }

            if (imageView != null) {
                hiddenViews.add(imageView);
            }
        }

        // The extra view joins exposureViews only when it is visible, and the ad label always goes
        // to hiddenViews, whatever the ext setting.
        if (extraView != null && extraView.getVisibility() == View.VISIBLE) {
            exposureViews.add(extraView);
        }
        if (adLabelView != null) {
            hiddenViews.add(adLabelView);
        }
    }

    /**
     * 新增父容器
     */
    public void createContainer(AdUnit adUnit, boolean isVideo, @Nullable ViewGroup adContainer) {
        container = new RatioLayout(getContext());
        container.setBackgroundColor(Color.WHITE);
        // A content ratio of 0 leaves the container's ratio untouched; otherwise its inverse is
        // passed, so a ratio of 2.0 gives setRatio(2, 0.5).
        float aspect = AdRatios.getContentRatio(adUnit); //获取内容宽高比
        if (aspect != 0f) {
            container.setRatio(2, 1f / aspect); //设置内容宽高比
        }

        if (null != adContainer) {
            //添加额外的容器
            this.adContainer = adContainer;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The caller's media view fills the container. For non-video ads, the image view is
            // added after it as a later child of the same container.
            container.addView(adContainer, params);
        }

        if (!isVideo) {
            imageView = new ImageView(getContext()); //创建图片控件
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(imageView, params); //添加图片控件
        }
    }

    /**
     * 初始化副文案
     */
    public void initExtraView(AdUnit adUnit) {
        extraView = new AdContentView(getContext(), adUnit);
    }

    /**
     * 设置副文案
     */
    public final void bindExtra(String desc, Bitmap icon, int tpl, String biz, float ratio) {
        // Content is set only if extraView exists, so after release this call does nothing.
        if (extraView != null) {
            extraView.setContent(desc, icon, tpl, biz, ratio);
        }
    }

    /**
     * 设置关闭点击事件
     */
    public final void setClickListener(Runnable cb) {
        clickListener = cb;
    }

    /**
     * 绑定基础数据，如图标、标题、文案、广告标签等数据
     */
    public final void bindData(@Nullable String image, @Nullable String icon, @Nullable String title, @Nullable String desc, @Nullable String adLabel) {

        // 图片
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            // Image, icon and title are each filled only when their view exists and is visible,
            // and a blank value hides the view instead. A view hidden by an earlier bind therefore
            // stays hidden on the next one.
            if (StringUtils.isNotBlank(image)) {
                IPDGlideHelper.loadImageRoundedCorners(container.getContext(), imageView, image, 12);
            } else {
                imageView.setVisibility(GONE);
            }
        }

        // app图标
        if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotBlank(icon)) {
                IPDGlideHelper.loadImageRoundedCorners(iconView.getContext(), iconView, icon, 12);
            } else {
                iconView.setVisibility(GONE);
            }
        }

        // 标题
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            // adjustIconSize starts only once a title is set, since the icon takes its size from
            // the title.
            if (StringUtils.isNotBlank(title)) {
                titleView.setText(title);

                // 调整图标高度与标题一致
                adjustIconSize();
            } else {
                titleView.setVisibility(GONE);
            }
        }

        // 文案
        if (descView != null) {
            // The description is handled whenever descView exists, without a visibility check. A
            // non-blank description moves into the title slot only when title is null or empty and
            // icon is not blank. For example, with title null, icon set and desc given, desc shows
            // in the title view in regular 12sp, the title view is made visible again and descView
            // is hidden. A title of spaces is not empty: the title view is hidden above, and the
            // description stays in descView.
            if (StringUtils.isNotBlank(desc)) {
                if (titleView != null && TextUtils.isEmpty(title) && StringUtils.isNotBlank(icon)) {
                    // 无标题但有图标时，将文案显示在标题位置
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setTypeface(Typeface.DEFAULT);
                    titleView.setTextSize(12);
                    titleView.setText(desc);

                    // 调整图标高度与标题一致
                    adjustIconSize();

                    descView.setVisibility(GONE);
                } else {
                    // 单一描述
                    descView.setText(desc);
                }
            } else {
                descView.setVisibility(GONE);
            }
        }

        // 广告标签
        if (adLabelView != null && adLabelView.getVisibility() == View.VISIBLE && StringUtils.isNotBlank(adLabel)) {
            // The label text is replaced only when the new label is non-blank; otherwise the view
            // keeps whatever it already shows.
            adLabelView.setText(adLabel);
        }
    }

    /**
     * A click hides the whole card, runs the close callback, and then releases. The callback must
     * run before release, because release sets clickListener to null.
     */
    public void initCloseButton() {
        // 广告关闭
        int padding = DisplayUtil.dpToPx(getContext(), 2);
        closeView = new ImageView(getContext());
        closeView.setPadding(padding, padding, padding, padding);
        closeView.setImageResource(R.drawable.zj_confirm_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏本View
                BaseNativeAdView.this.setVisibility(GONE);
                //通知外部控制
                if (clickListener != null) {
                    clickListener.run();
                }
                //释放资源
                release();
            }
        });
    }

    //归零处理
    public void release() {
        // Every step is null-guarded, so the method can run twice, as it does when a close click
        // is followed by detach. Any exception is swallowed by the outer try and skips the
        // remaining steps.
        try {
            if (null != exposureViews) {
                exposureViews.clear();
                exposureViews = null;
            }
            if (null != hiddenViews) {
                hiddenViews.clear();
                hiddenViews = null;
            }

            imageView = null;
            iconView = null;
            titleView = null;
            descView = null;
            adLabelView = null;
            if (null != extraView) {
                try {
                    extraView.removeAllViews();
                } catch (Throwable ignored) {
                }
                extraView = null;
            }
            if (null != closeView) {
                try {
                    closeView.setOnClickListener(null);
                } catch (Throwable ignored) {
                }
                closeView = null;
            }
            if (null != adContainer) {
                adContainer.removeAllViews();
                adContainer = null;
            }
            if (null != container) {
                container.removeAllViews();
                container = null;
            }
            clickListener = null;

            // Removing the children last also detaches the layouts a subclass added directly to
            // this view.
            removeAllViews();
        } catch (Throwable ignored) {
        }
    }
}
