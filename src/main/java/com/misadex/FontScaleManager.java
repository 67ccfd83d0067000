/*
 * Scales app text by rewriting Configuration.fontScale and DisplayMetrics.scaledDensity on the
 * resources of activities and of the Application. The scale is a stored font size divided by the
 * base size 17. A lazily created singleton holds that size, a cached feature flag and per-activity
 * ratios. Remote config from ApplicationBase.getAfterBean().getUse_font() decides whether the
 * feature is on, which activity classes are filtered out and how Vivo devices behave. enable(true)
 * applies the scale to the Application, then registers lifecycle and configuration callbacks that
 * apply it again as each activity is created and after configuration changes. saveAndApply stores
 * a new size chosen by the user and calls enable again.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.chat.activity.kt.IntimacyDetailActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.DeviceUtils;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 多字体放大管理器
 */
public class FontScaleManager {

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public static volatile FontScaleManager instance;
    /**
     * Set only by enable. isScalingActive and the size-threshold checks return false while it is
     * false.
     */
    public boolean                          inited;

    /**
     * Keys are an activity's simple name plus "_" plus a font size, for example
     * RankIndexActivity_24 maps to 0.74. initSizeRatios fills it when getFontSize first loads the
     * size.
     */
    public HashMap<String, Float>          sizeRatios = new HashMap<>();
    /**
     * Built in the constructor but registered with the Application only by registerCallbacks.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Caches the config value use_font_style, where "1" means the feature is on. While it is
     * blank, isFontFeatureEnabled reads the config again.
     */
    public String fontStyle;
    /**
     * 0 means the size has not been loaded yet. 17 is the base size and maps to fontScale 1.0.
     */
    public int    fontSize;
    /**
     * 判断是否在 onCreate 后再进行字体设置
     */
    public boolean  useCreate;
    /**
     * 是否关闭字体大小设置
     */
    public boolean  disabled;
    /**
     * Guards registerCallbacks so the callbacks are registered at most once.
     */
    public boolean callbacksRegistered;

    public static boolean showFontRedDot() {
        if (!FontScaleManager.isFontFeatureEnabled()) {
            return false;
        }

        AfterBean.FontUseBean use_font = ApplicationBase.getAfterBean().getUse_font();
        // The red dot shows only when the feature is on, the config sets button_red to "1", and
        // the user has not yet cleared it.
        if (use_font == null || !"1".equals(use_font.getButton_red())) {
            return false;
        }

        return FontScaleManager.isRedDotPending();
    }

    public FontScaleManager() {
        inited = false;
        callbacksRegistered = false;
        fontStyle = "";
        fontSize = 0;
        useCreate = true;
        disabled = false;
        sizeRatios = new HashMap<>();
        // onActivityPreCreated always applies the scale. onActivityCreated and
        // onActivityPostCreated apply it again only when useCreate is true. The remaining
        // callbacks do nothing.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (useCreate) {
                    applyFontScale(activity);
                }
            }

            @Override
            public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (useCreate) {
                    applyFontScale(activity);
                }
            }

            @Override
            public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Runs before the activity's own onCreate, so its resources carry the scaled
                // fontScale before any views are inflated.
                applyFontScale(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        };
    }

    public static FontScaleManager getInstance() {
        if (instance == null) {
            synchronized (FontScaleManager.class) {
                if (instance == null) {
                    instance = new FontScaleManager();
                }
            }
        }
        return instance;
    }


    public static void clearRedDot() {
        // Once "1" is stored, isRedDotPending returns false from then on.
        PreferenceManager2.getInstance().putStringAsync("me_FONT_SETTING_RED_DOT", "1");
    }

    public static boolean isRedDotPending() {
        // A missing value defaults to "0", so the dot counts as pending until clearRedDot runs.
        return !"1".equals(PreferenceManager2.getInstance().getStringWithDefault("me_FONT_SETTING_RED_DOT", "0"));
    }

    /**
     * 保存字体大小：更新内存中的字体大小并持久化到首选项。
     *
     * @param data 字体大小字符串
     */
    public static void saveFontSize(String data) {
        // The in-memory size comes from parsing data with 17 as the fallback argument, while the
        // raw string is what gets persisted, asynchronously.
        int fontSizeValue = StringUtils.parseInt(data, 17);
        FontScaleManager.getInstance().setFontSizeValue(fontSizeValue);
        PreferenceManager2.getInstance().putStringAsync("me_FONT_SETTING_SIZE", data);
    }

    /**
     * 检查是否启用了字体功能。
     * <p>
     * 如果字体样式未配置，则从配置中读取字体样式并保存。
     * 如果字体样式已配置，则直接根据字体样式状态判断功能是否启用。
     *
     * @return 如果字体功能已启用，则返回true；否则，返回false。
     */
    public static boolean isFontFeatureEnabled() {
        // Once a non-blank style is cached, later calls reuse it and no longer read the remote
        // config.
        if (StringUtils2.isBlank(FontScaleManager.getInstance().getFontStyle())) {
            // 获取字体样式信息，如果为空则直接返回未启用
            AfterBean.FontUseBean use_font = ApplicationBase.getAfterBean().getUse_font();
            if (use_font == null) {
                return false;
            }
            FontScaleManager.getInstance().setFontStyle(use_font.getUse_font_style());

            // 根据字体样式状态判断功能是否启用
            return "1".equals(use_font.getUse_font_style());
        }
        return "1".equals(FontScaleManager.getInstance().getFontStyle());
    }

    public void setTextViewSize(TextView item, int new_size, int unit) {
        if (item == null) {
            return;
        }
        // Null views are ignored. unit is a TypedValue unit such as COMPLEX_UNIT_SP, and the int
        // size is widened to float.
        item.setTextSize(unit, new_size);
    }

    public void enable(boolean enable) {
        // Passing false only clears inited and leaves any callbacks registered. isScalingActive
        // then returns false, so later applyFontScale calls set fontScale back to 1.0.
        inited = enable;

        if (enable) {
            // The Application is not an Activity, so applyFontScale gives it the plain size with
            // no per-page ratio.
            applyFontScale(ApplicationBase.instance);
            if (ApplicationBase.getAfterBean().getUse_font() != null) {
                // When there is no use_font config, useCreate keeps its previous value, which is
                // true by default.
                useCreate = "1".equals(ApplicationBase.getAfterBean().getUse_font().getUse_create());
            }
            registerCallbacks();
        }
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public float getActivityFontScale(Activity activity) {
        if (getFontSize() <= 17) {
            // Sizes up to 17 skip the ratio lookup. The caller divides the returned value by 17,
            // so the default size 17 gives fontScale 1.0.
            return fontSize;
        }
        float scale = fontSize;
        try {
            // For example, RankIndexActivity at size 24 gives 24 × 0.74 = 17.76, so fontScale is
            // about 1.045 instead of 24 / 17, about 1.41.
            Float ratio = sizeRatios.get(activity.getClass().getSimpleName() + "_" + fontSize);
            if (isValidRatio(ratio)) {
                scale *= ratio;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scale;
    }

    public boolean shouldSkipScaling() {
        /*
         * 返回true表示可以应用字体缩放
         * 返回false表示不应用字体缩放
         */
        AfterBean.FontUseBean use_font = ApplicationBase.getAfterBean().getUse_font();
        if (use_font == null) {
            return true;
        }
        // Returns false only on a Vivo device where use_vivo_close is "1", disabled is false and
        // the size is at most 17. Such a device at size 17 skips all resource rewriting, while the
        // same device at size 20 still scales. When use_font config is missing, it returns true.
        return !(DeviceUtils.isVivoDevice() && "1".equals(use_font.getUse_vivo_close()) && !disabled && FontScaleManager.getInstance().getFontSize() <= 17);
    }

    public boolean isScalingActive(Context context) {
        return isFontFeatureEnabled() && getInstance().isInited() && getInstance().isClassAllowed(context.getClass().getSimpleName());
    }

    /**
     * 检查给定的类名是否允许应用字体缩放。
     * <p>
     * 字体功能未启用时不允许；类名在全局过滤列表中时不允许。
     *
     * @param className 需要检查的类的名称。
     * @return boolean 返回true表示允许，false表示不允许。
     */
    public boolean isClassAllowed(String className) {
        // 检查字体功能是否启用，如果未启用，则直接返回不允许
        if (!isFontFeatureEnabled()) {
            // Names are compared exactly against simple class names, so "RankIndexActivity" in
            // global_filter blocks only that activity.
            return false;
        }

        // 获取全局过滤列表，并验证其是否有效
        AfterBean.FontUseBean use_font = ApplicationBase.getAfterBean().getUse_font();
        List<String> global_filter = use_font == null ? null : use_font.getGlobal_filter();
        if (ListUtil.isNotEmpty(global_filter)) {
            // 遍历过滤列表，检查是否存在匹配的类名，若存在则不允许
            for (String filterName : global_filter) {
                if (TextUtils.equals(filterName, className)) {
                    return false;
                }
            }
        }

        // 如果没有找到匹配的类名，则允许
        return true;
    }

    /**
     * 获取当前配置中的字体缩放比例
     * <p>
     * 传入的上下文已销毁时，改用Application的资源。
     *
     * @param context 用于获取资源的上下文
     * @return 返回当前配置中的字体缩放比例
     */
    public float getSystemFontScale(Context context) {
        Resources resources;
        if (AppUtils.isContextDestroyed(context)) {
            resources = ApplicationBase.instance.getResources();
        } else {
            resources = context.getResources();
        }
        // 从获取到的资源中获取配置信息，并返回字体缩放比例
        return resources.getConfiguration().fontScale;
    }


    public boolean isInited() {
        return inited;
    }

    public boolean isFontLarger() {
        // These checks read the field directly, so before getFontSize has loaded the size, a
        // fontSize of 0 makes all three false.
        return inited && fontSize > 17;
    }

    public boolean isFontExtraLarge() {
        return inited && fontSize >= 24;
    }

    public boolean isFontLarge() {
        return inited && fontSize >= 20;
    }

    public int getFontSize() {
        if (fontSize == 0) {
            // Loads only while fontSize is still 0. The ratio table is rebuilt at the same moment,
            // so a getActivityFontScale call made after getFontSize sees the table.
            fontSize = StringUtils.parseInt(PreferenceManager2.getInstance().getStringWithDefault("me_FONT_SETTING_SIZE", "17"), 17);
            initSizeRatios();
        }

        return fontSize;
    }

    /**
     * 设置字体大小值
     * 此方法用于更新当前字体的大小
     *
     * @param fontSize 新的字体大小
     */
    public final void setFontSizeValue(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public final void initSizeRatios() {
        // 各页面根据字体大小修改子UI字体大小
        sizeRatios.clear();
        // Only sizes 20 and 24 have entries. Any other size or activity finds no ratio and uses
        // the plain size.
        sizeRatios.put(RankIndexActivity.class.getSimpleName() + "_20", 0.89f);
        sizeRatios.put(RankIndexActivity.class.getSimpleName() + "_24", 0.74f);

        sizeRatios.put(IntimacyDetailActivity.class.getSimpleName() + "_24", 0.8f);
    }

    public final boolean isValidRatio(Float ratio) {
        // Rejects null (no entry for that page and size), NaN and infinite ratios, so a bad entry
        // cannot give a NaN or infinite fontScale.
        return ratio != null && !Float.isNaN(ratio) && !Float.isInfinite(ratio);
    }


    public void registerCallbacks() {
        if (callbacksRegistered) {
            return;
        }
        // Set before registering, so repeated enable(true) calls, one per saveAndApply, register
        // the callbacks only once.
        callbacksRegistered = true;
        // 注册页面生命周期变化接口
        if (ApplicationBase.instance != null) {
            ApplicationBase.instance.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            ApplicationBase.instance.registerComponentCallbacks(new ComponentCallbacks() {

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null) {
                        // Runs when the Application receives a new configuration. It writes the
                        // app's scale back onto the Application resources so that the delivered
                        // fontScale does not stay in place.
                        if (!shouldSkipScaling()) {
                            return;
                        }
                        Resources resources = ApplicationBase.instance.getResources();
                        if (resources == null) {
                            return;
                        }
                        Configuration configuration = resources.getConfiguration();
                        if (configuration == null) {
                            return;
                        }
                        if (isScalingActive(ApplicationBase.instance)) {
                            // No per-activity ratio is used here; for example, size 20 gives 20 /
                            // 17, about 1.176.
                            configuration.fontScale = FontScaleManager.getInstance().getFontSize() / 17f;
                        } else {
                            // 防止全局限制关闭字体的时候系统重新回着字体大小
                            configuration.fontScale = 1.0f;
                        }
                        DisplayMetrics metrics = resources.getDisplayMetrics();

                        // Sizes in sp are converted through scaledDensity, so it has to follow the
                        // new fontScale. For example, density 3.0 at size 20 gives about 3.53.
                        metrics.scaledDensity = configuration.fontScale * metrics.density;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        } else {
                            resources.updateConfiguration(configuration, null);
                        }
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
    }

    public void setEmojiSize(int new_size, RensaVioEmojiTextView item) {
        if (new_size <= 0) {
            return;
        }
        if (item == null) {
            return;
        }
        try {
            // 仅在VIVO设备上自定义emoji大小
            if (!DeviceUtils.isVivoDevice()) {
                return;
            }
            // Applies only when scaling is active for this view's context and shouldSkipScaling
            // allows it. new_size is passed through DensityUtils.toPx and truncated to int.
            if (isScalingActive(item.getContext()) && shouldSkipScaling()) {
                item.setEmojiSizeCustom((int) DensityUtils.toPx(item.getContext(), new_size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEditTextSize(EditText item, int new_size, int unit) {
        if (item == null) {
            return;
        }
        item.setTextSize(unit, new_size);
    }

    /**
     * BaseObdaRioActivity and MainTabActivity are skipped here, so those pages never get this
     * resource rewrite. Any exception is logged and swallowed, so a page still opens if scaling
     * fails.
     */
    public final void applyFontScale(Context activity) {
        try {

            // Checked before the null context, so it returns without touching resources whenever
            // scaling is turned off for the device.
            if (!shouldSkipScaling()) {
                return;
            }

            if (activity == null) {
                return;
            }

            if (activity instanceof BaseObdaRioActivity || activity instanceof MainTabActivity) {
                return;
            }

            Resources resources = activity.getResources();
            if (resources == null) {
                return;
            }
            Configuration configuration = resources.getConfiguration();
            if (configuration == null) {
                return;
            }
            if (isScalingActive(activity)) {
                // The Application and other non-Activity contexts use the plain size. Activities
                // go through getActivityFontScale so that per-page ratios can apply.
                float fontSizeFactor = getInstance().getFontSize();
                if (activity instanceof Activity) {
                    fontSizeFactor = getInstance().getActivityFontScale((Activity) activity);
                }
                configuration.fontScale = fontSizeFactor / 17f;
            } else {
                // 防止全局限制关闭字体的时候系统重新回着字体大小
                configuration.fontScale = 1.0f;
            }
            DisplayMetrics metrics = resources.getDisplayMetrics();

            metrics.scaledDensity = configuration.fontScale * metrics.density;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else {
                resources.updateConfiguration(configuration, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is also logged with a tag, and the method returns normally.
            AppLog2.logWithTag("字体设置大小异常", "字体大小ApplicationBase异常" + e.getMessage());
        }
    }

    /**
     * 保存字体大小并应用
     * 此方法用于在用户选择新的字体大小后，保存该大小并将其应用到当前会话中
     *
     * @param data 新的字体大小数据，以字符串形式表示
     */
    public void saveAndApply(String data, String is_textBtn) {
        // 验证输入数据是否有效
        if (StringUtils2.isBlank(data)) {
            // Blank input, a feature that is off, or the disabled flag each stop here before
            // anything is saved. Within this method only the Application resources are rewritten
            // directly. Activities pick up the new size as they are created, through the
            // registered callbacks.
            return;
        }

        // 检查字体功能是否启用，如果未启用则直接返回
        if (!FontScaleManager.isFontFeatureEnabled()) {
            return;
        }

        // 检查是否禁用了字体设置功能
        if (disabled) {
            return;
        }

        // 保存字体大小到首选项中
        FontScaleManager.saveFontSize(data);

        // 确保字体设置功能已启用并应用新的字体大小
        FontScaleManager.getInstance().enable(true);

        // 获取房间信息
        CommonUtils.requestRoomInfo(is_textBtn);
    }


    public void setDisabled(boolean disabled) {
        // While true, saveAndApply ignores new sizes, and the Vivo exception in shouldSkipScaling
        // no longer applies, so Vivo devices keep scaling.
        this.disabled = disabled;
    }
}
