/*
 * A FrameLayout that tries, at construction, to build two container views by reflection and nest
 * them. The first becomes this view's only child and fills it. The second is placed inside the
 * first, or directly in this view if the first is unavailable. The innermost one that loads
 * becomes the target, and every overridden addView, removeView, removeAllViews and
 * updateViewLayout call is forwarded to it. Children added by callers or by layout inflation
 * therefore end up inside it. If neither class can be loaded, container stays null and the view
 * acts as a plain FrameLayout.
 */
package com.zj.zjsdk.api.v2.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;

/**
 * 信息流模板事件容器,与信息流模板配合使用
 * */
public class ZJNativeAdContainer extends FrameLayout {

  /**
   * The innermost reflectively created view, or null when neither class could be built. Every
   * forwarding override checks it.
   */
  public FrameLayout container;

  public ZJNativeAdContainer(Context context) {
    this(context, null);
  }

  public ZJNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZJNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public ZJNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // The four-argument FrameLayout constructor requires API level 21, and the shorter
    // constructors all pass through here.
    super(context, attrs, defStyleAttr, defStyleRes);
    // Any failure in this block, such as a missing class, no matching constructor or a constructor
    // that throws, is caught and leaves container null.
    try {
      Class<?> clazz = Class.forName("com.qq.e.ads.nativ.widget.NativeAdContainer");
      Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class, int.class);
      Object view = constructor.newInstance(context, attrs, defStyleAttr);
      if(view instanceof FrameLayout) {
        // container is set before the view is attached. The add below must use super.addView,
        // because the overridden addView would now try to add container into itself.
        container = (FrameLayout) view;
        // Full width and height.
        super.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      }
    } catch (Throwable e) {
      container = null;
    }
    // Runs whether or not the first attempt succeeded. Its own failures are swallowed and leave
    // container as it was.
    try {
      Class<?> clazz = Class.forName("com.alimm.tanx.core.ad.view.TanxAdView");
      Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class, int.class);
      Object view = constructor.newInstance(context, attrs, defStyleAttr);
      if(view instanceof FrameLayout) {
        // When the first container exists, the second is nested inside it so the layers stack.
        if(container != null) {
          container.addView((FrameLayout) view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
          // container is null on this path, so the override would also reach super.addView.
          // Calling super directly keeps the intent explicit.
          super.addView((FrameLayout) view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Moves the target to the innermost layer, so later adds land inside the second view.
        container = (FrameLayout) view;
      }
    } catch (Throwable e) {
    }
  }

  @Override
  public void addView(View child) {
    if(container != null) {
      container.addView(child);
    } else {
      super.addView(child);
    }
  }

  @Override
  public void addView(View child, int index) {
    if(container != null) {
      container.addView(child, index);
    } else {
      super.addView(child, index);
    }
  }

  @Override
  public void addView(View child, int width, int height) {
    if(container != null) {
      container.addView(child, width, height);
    } else {
      super.addView(child, width, height);
    }
  }

  /**
   * Layout inflation adds XML children through this overload, so children declared inside this
   * container in a layout file are moved into the innermost view.
   */
  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    if(container != null) {
      container.addView(child, params);
    } else {
      super.addView(child, params);
    }
  }

  /**
   * Clears only the children of the innermost container. The reflectively created layers stay
   * attached.
   */
  @Override
  public void removeAllViews() {
    if(container != null) {
      container.removeAllViews();
    } else {
      super.removeAllViews();
    }
  }

  @Override
  public void removeView(View view) {
    if(container != null) {
      container.removeView(view);
    } else {
      super.removeView(view);
    }
  }

  @Override
  public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
    if(container != null) {
      container.updateViewLayout(view, params);
    } else {
      super.updateViewLayout(view, params);
    }
  }

  /**
   * Returns null when neither class could be loaded. Otherwise it returns the innermost layer that
   * receives forwarded children.
   */
  public ViewGroup getContainer() {
    return this.container;
  }
}
