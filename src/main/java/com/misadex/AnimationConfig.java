/*
 * Holds the shared settings for the animations that show and hide a popup: interpolator, duration,
 * pivot, translation and fill flags. Subclasses build the Animation itself in createAnimation.
 * prepareAnimation is the entry point: it logs the config, asks the subclass for the animation,
 * then optionally resets the settings and calls the end hook. The setters return T, so a subclass
 * that passes itself as the type argument gets chained calls, and applyConfig copies the fill
 * flags, duration and interpolator onto an Animation.
 */
package com.misadex;

import android.content.res.Resources;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import razerdp.util.log.PopupLog;

/**
 * 用于显示和隐藏Popup的动画配置基类<br/>有需求可以继承此类，实现动画配置
 */
public abstract class AnimationConfig<T> {

    /**
     * 标签
     */
    public String tag;

    /*动画的默认加速器*/
    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /*动画的默认时长（中等时间）*/
    public static final long DEFAULT_DURATION = Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime);

    /**
     * 动画插值器
     */
    public Interpolator interpolator = DEFAULT_INTERPOLATOR;
    /**
     * 动画时长
     */
    public long duration = DEFAULT_DURATION;
    /**
     * pivot，0-1百分比
     */
    public float pivotX, pivotY;
    /**
     * 位移 0-1百分比
     */
    public float translateX, translateY;
    /**
     * fillBefore，active state when animation is pre start.
     */
    public boolean fillBefore;
    /**
     * fillAfter，active this state when animation is finished.
     */
    public boolean fillAfter = true;
    /**
     * 是否重置设置，如果不重置，则一直保留当前设置的变化
     */
    public final boolean hasReset;
    /**
     * 是否需要hook
     */
    public final boolean hasEndHook;

    /**
     * @param hasReset   每次创建动画后是否重置
     * @param hasEndHook 是否需要执行hook方法
     */
    public AnimationConfig(boolean hasReset, boolean hasEndHook) {
        // The tag defaults to the subclass's simple name, and logConfig uses it.
        this.tag = getClass().getSimpleName();
        this.hasReset = hasReset;
        this.hasEndHook = hasEndHook;
    }

    /**
     * 返回一个配置好的动画
     */
    public final Animation prepareAnimation(boolean enter) {
        logConfig();
        Animation animation = createAnimation(enter);
        // The reset runs after createAnimation, so this animation is built with the current
        // settings before they are discarded.
        if (hasReset) resetConfig();
        if (hasEndHook) onAnimationEnd();
        return animation;
    }

    /**
     * @return 动画描述配置
     */
    public String describeConfig() {
        // Built for logging; translation values are not included.
        return new StringBuilder()
                .append("BaseConfig{")
                .append("interpolator=")
                .append(interpolator == null ? "null" : interpolator.getClass().getSimpleName())
                .append(", duration=")
                .append(duration)
                .append(", pivotX=")
                .append(pivotX)
                .append(", pivotY=")
                .append(pivotY)
                .append(", fillBefore=")
                .append(fillBefore)
                .append(", fillAfter=")
                .append(fillAfter)
                .append('}').toString();
    }

    /**
     * 应用配置
     */
    public void applyConfig(Animation animation) {
        // Null is ignored, and pivot and translation are not applied here.
        if (animation == null) return;
        animation.setFillBefore(fillBefore);
        animation.setFillAfter(fillAfter);
        animation.setDuration(duration);
        animation.setInterpolator(interpolator);

    }

    /**
     * @return 一个对于动画类独有的哈希值，用于区分是否是同一个animationClass
     */
    public int configHash() {
        // Hashes the string form of the runtime class, so every instance of the same subclass
        // gives the same value whatever its field values.
        return String.valueOf(this.getClass()).hashCode();
    }

    /**
     * 打印Config
     */
    public void logConfig() {
        // Runs only when PopupLog logging is on.
        if (PopupLog.isOpenLog()) PopupLog.i(tag, describeConfig(), toString());
    }

    /**
     * 修改pivot<br>
     * pivot的取值范围为0-1f
     *
     * @param pivotX value range 0-1f
     * @param pivotY value range 0-1f
     */
    public T setPivot(@FloatRange(from = 0f, to = 1f) float pivotX, @FloatRange(from = 0f, to = 1f) float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        // Unchecked cast that holds only when the subclass is T.
        return (T) this;
    }

    /**
     * 修改位移（translate）<br>
     * 0-1的范围
     *
     * @param x value range 0-1f
     * @param y value range 0-1f
     */
    public T setTranslation(@FloatRange(from = 0f, to = 1f) float x, @FloatRange(from = 0f, to = 1f) float y) {
        this.translateX = x;
        this.translateY = y;
        return (T) this;
    }

    /**
     * 创建动画后的钩子，hasEndHook 为 true 时调用
     */
    public void onAnimationEnd() {
    }


    /**
     * prepareAnimation calls this when hasReset is true, so the next animation starts from the
     * default duration, interpolator, pivots and fill flags.
     */
    public void resetConfig() {
        duration = DEFAULT_DURATION;
        interpolator = DEFAULT_INTERPOLATOR;
        pivotX = pivotY = translateY = 0f;
        fillBefore = false;
        fillAfter = true;
    }

    /**
     * enter selects between the showing and the hiding variant.
     */
    public abstract Animation createAnimation(boolean enter);

}
