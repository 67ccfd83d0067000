/*
 * Lays out a native ad card as one horizontal row: the media container on one side, then a
 * weighted column with the title and description, and a frame holding the close button at the top
 * end and the extra content at the bottom end. The base constructor builds all child views through
 * setup before this constructor arranges them. This class leaves the icon and ad label init
 * methods empty, so those fields stay null. When no content ratio was applied, the media container
 * gets 9f/16f as its ratio.
 */
package com.zj.zjsdkplug.internal.nativead14;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.DisplayUtil;

/**
 * 信息流广告的底部容器
 */
@SuppressLint("ViewConstructor")
public class NativeBottomAdView extends BaseNativeAdView {

    /**
     * @param context   ui容器
     * @param adUnit    广告单元
     * @param layout    布局方式，0：媒体容器在左，1：媒体容器在右
     * @param isVideo   是否为视频广告
     * @param mediaView 广告内容容器
     */
    public NativeBottomAdView(Context context, AdUnit adUnit, int layout, boolean isVideo, @Nullable ViewGroup mediaView) {
        // The children already exist after this call, including a container whose createContainer
        // override ran before this constructor's body.
        super(context, adUnit, isVideo, mediaView);

        setOrientation(HORIZONTAL);

        // 配置视图样式
        int padding = DisplayUtil.dpToPx(getContext(), 4);
        int paddingLeft = DisplayUtil.dpToPx(getContext(), 8);

        int closeSize = DisplayUtil.dpToPx(getContext(), 14);

        // 媒体容器
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        container.setLayoutParams(containerParams);

        // 标题和描述的包裹视图，文字部分的父容器
        LinearLayout.LayoutParams textLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // A width of 0 with weight 1 lets the text column take the space left by the media
        // container and the tag frame. The 8dp start margin applies only when the media sits on
        // the left.
        if (layout == 0) {
            // 媒体容器在最左侧，文字需要添加边距
            textLayoutParams.setMarginStart(paddingLeft);
        }
        textLayoutParams.setMarginEnd(padding);
        textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        textLayoutParams.weight = 1;

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setLayoutParams(textLayoutParams);
        // 文字标题
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(0, padding, 0, padding);
        // titleView and descView are non-null here because this class does not override their init
        // methods.
        textLayout.addView(titleView, lp);
        // 描述文字
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(0, padding, 0, padding);
        textLayout.addView(descView, lp);


        // 右侧包裹视图，包含关闭按钮和副文案
        LinearLayout.LayoutParams adLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        adLayoutParams.setMarginStart(padding);
        // The 8dp end margin is added only for layout 1, so a layout of 2 gets the right-side
        // order below but no end margin.
        if (layout == 1) {
            // 媒体容器在最右侧，需要添加边距
            adLayoutParams.setMarginEnd(paddingLeft);
        }

        // 广告信息包裹视图
        FrameLayout layoutTagView = new FrameLayout(context);
        layoutTagView.setLayoutParams(adLayoutParams);

        // 关闭按钮
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.END;
        layoutTagView.addView(closeView, closeParams);

        // 副文案
        FrameLayout.LayoutParams extraParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutTagView.addView(extraView, extraParams);

        // Any layout other than 0 puts the text first and the media container last.
        if (layout == 0) {
            // 媒体容器在左侧
            addView(container);
            addView(textLayout);
            addView(layoutTagView);
        } else {
            // 媒体容器在右侧
            addView(textLayout);
            addView(layoutTagView);
            addView(container);
        }
    }

    /**
     * Left empty so that iconView stays null; the base class's null checks then skip it in setup,
     * bindData and adjustIconSize.
     */
    @Override
    public void initIconView() {

    }

    /**
     * Left empty for the same reason, so adLabelView stays null and no label is shown.
     */
    @Override
    public void initAdLabel() {

    }

    @Override
    public void createContainer(AdUnit adUnit, boolean isVideo, @Nullable ViewGroup mediaView) {
        super.createContainer(adUnit, isVideo, mediaView);
        // 未设置比例时使用默认比例
        if (0 == container.getRatioMode() && 0 == container.getAspectRatio()) {
            container.setRatio(2, 9f / 16f); //设置内容宽高比
        }
    }
}
