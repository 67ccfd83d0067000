/*
 * A FrameLayout that tries to create, by reflection, an instance of the class named in its
 * constructor. If that instance is a FrameLayout, it fills the whole area, and addView, removeView
 * and updateViewLayout are redirected to it. Otherwise the view acts as an ordinary FrameLayout.
 * getContainer returns whichever ViewGroup actually holds the children.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

/**
 * 信息流广告的容器 若能创建广点通的 NativeAdContainer 则将其放入内部 并把子View 的操作转接给它
 * 否则按普通 FrameLayout 处理
 */
public class ZjNativeAdContainer extends FrameLayout {
    /**
     * Null when reflective creation failed or gave something other than a FrameLayout; each
     * override checks it to pick the target.
     */
    public ViewGroup container;

    public ZjNativeAdContainer(@NonNull Context context) {
        this(context, null);
    }

    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        try {
            // Looked up by name so the code still runs when that class is absent; a missing class
            // or constructor ends in the catch below.
            Class<?> aClass = Class.forName("com.qq.e.ads.nativ.widget.NativeAdContainer");
            Constructor<?> constructor = aClass.getConstructor(Context.class, AttributeSet.class, int.class);
            Object container = constructor.newInstance(context, attrs, defStyleAttr);
            if (container instanceof FrameLayout) {
                this.container = (FrameLayout) container;
                // super.addView is required here, because the overridden addView would try to add
                // the inner container to itself.
                super.addView(this.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } catch (Throwable e) {
            // Any failure, including an exception thrown by the reflected constructor, leaves the
            // plain FrameLayout path in use.
            container = null;
        }
    }

    /**
     * 基类中的方法 对操作方法进行转接
     *
     * @param child  要添加的子View
     * @param params 子View 的布局参数
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (container != null) {
            container.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    public ViewGroup getContainer() {
        if (container != null) {
            return container;
        }
        return this;
    }


    @Override
    public void removeView(View view) {
        if (container != null) {
            container.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (container != null) {
            container.updateViewLayout(view, params);
        } else {
            super.updateViewLayout(view, params);
        }
    }
}
