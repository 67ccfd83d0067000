/*
 * Works out intimacy levels between two users and builds the upgrade popup. A lazily created
 * shared instance holds the current popup and a listener that fires once when the popup is
 * dismissed. Upgrade awards are kept as JSON in preferences under a key built from both user ids:
 * saveIntimacyAward writes the award, clearIntimacyAward overwrites it, and showIntimacyPopup
 * reads it back through getIntimacyAward and does nothing without one. Levels map to fixed key
 * strings and wave colors.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.obdario.chat.data.FriendlyLevelBean;
import com.obdario.chat.data.IntimacyUpgradeData;
import com.obdario.chat.view.popupwindow.ChatIntimacyAnimPopWindow;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class IntimacyManager {

    public static IntimacyManager instance;
    public JsonParser json = new JsonParser();

    /**
     * The instance is created on first call without locking, so only one instance is guaranteed
     * when callers stay on one thread.
     */
    public static IntimacyManager getInstance() {
        if (instance == null) {
            instance = new IntimacyManager();
        }
        return instance;
    }

    // 根据亲密度获取等级
    public FriendlyLevelBean findLevel(List<FriendlyLevelBean> list, double value) {
        // Each bean covers a half-open range, from min inclusive to max exclusive, and the first
        // match in list order wins. For a bean with min "0" and max "100", value 99.5 matches but
        // 100 does not. A null list or no match gives null.
        if (null == list) {
            return null;
        }
        for (FriendlyLevelBean bean : list) {
            String minValue = bean.getMin();
            String maxValue = bean.getMax();
            if (StringUtils.toDouble(minValue) <= value && StringUtils.toDouble(maxValue) > value) {
                return bean;
            }
        }
        return null;
    }

    // 获取动效颜色
    public int getWaveSecondColor(FriendlyLevelBean bean) {
        if (null == bean) {
            return Color.parseColor("");
        }
        // The bean's own color is used only when it is non-empty and contains '#'. Otherwise the
        // color comes from the level, which is grouped as 1–2, 3–4, 5–7 and 8–11, with one default
        // for all other levels.
        if (StringUtils.isNotEmpty(bean.getWave_second_color()) && bean.getWave_second_color().contains("#")) {
            return Color.parseColor(bean.getWave_second_color());
        }
        int level = StringUtils.toInt(bean.getLevel());
        String color;
        switch (level) {
            case 1:
            case 2:
                color = "";
                break;
            case 3:
            case 4:
                color = "";
                break;
            case 5:
            case 6:
            case 7:
                color = "";
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                color = "";
                break;
            default:
                color = "";
                break;
        }
        return Color.parseColor(color);
    }

    public int getWaveColor(FriendlyLevelBean bean) {
        if (bean == null) {
            return Color.parseColor("");
        }
        // Follows the same rule as getWaveSecondColor, but reads the bean's wave color field.
        if (StringUtils.isNotEmpty(bean.getWave_color()) && bean.getWave_color().contains("#")) {
            return Color.parseColor(bean.getWave_color());
        }
        int level = StringUtils.toInt(bean.getLevel());
        String color;
        switch (level) {
            case 1:
            case 2:
                color = "";
                break;
            case 3:
            case 4:
                color = "";
                break;
            case 5:
            case 6:
            case 7:
                color = "";
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                color = "";
                break;
            default:
                color = "";
                break;
        }
        return Color.parseColor(color);
    }

    /**
     * Levels 1 to 13 map to a key ending in the same number, so 5 gives "intimacy_interact_5". Any
     * other level gives an empty string.
     */
    public String getInteractKey(int level) {
        String key;
        switch (level) {
            case 1:
                key = "intimacy_interact_1";
                break;
            case 2:
                key = "intimacy_interact_2";
                break;
            case 3:
                key = "intimacy_interact_3";
                break;
            case 4:
                key = "intimacy_interact_4";
                break;
            case 5:
                key = "intimacy_interact_5";
                break;
            case 6:
                key = "intimacy_interact_6";
                break;
            case 7:
                key = "intimacy_interact_7";
                break;
            case 8:
                key = "intimacy_interact_8";
                break;
            case 9:
                key = "intimacy_interact_9";
                break;
            case 10:
                key = "intimacy_interact_10";
                break;
            case 11:
                key = "intimacy_interact_11";
                break;
            case 12:
                key = "intimacy_interact_12";
                break;
            case 13:
                key = "intimacy_interact_13";
                break;
            default:
                key = "";
                break;
        }
        return key;
    }

    /**
     * For levels 2 to 10, the key names the step from the previous level, so 4 gives
     * "intimacy_upgrade_3_4". Levels 11 to 13 share one key, and any other level gives an empty
     * string.
     */
    public String getUpgradeKey(int level) {
        String key;
        switch (level) {
            case 2:
                key = "intimacy_upgrade_1_2";
                break;
            case 3:
                key = "intimacy_upgrade_2_3";
                break;
            case 4:
                key = "intimacy_upgrade_3_4";
                break;
            case 5:
                key = "intimacy_upgrade_4_5";
                break;
            case 6:
                key = "intimacy_upgrade_5_6";
                break;
            case 7:
                key = "intimacy_upgrade_6_7";
                break;
            case 8:
                key = "intimacy_upgrade_7_8";
                break;
            case 9:
                key = "intimacy_upgrade_8_9";
                break;
            case 10:
                key = "intimacy_upgrade_9_10";
                break;
            case 11:
            case 12:
            case 13:
                key = "intimacy_upgrade_12_13";
                break;
            default:
                key = "";
                break;
        }
        return key;
    }

    // 获取亲密动画对象
    public IntimacyUpgradeData getIntimacyAward(String userId, String otherId) {
        // This key must match the one used when saving and clearing the award. An empty or missing
        // stored string gives null.
        String awardJson = PreferenceManager2.getInstance().getString4(userId + "common_KEY_INTIMACY_AWARD_WITH_" + otherId);
        if (!TextUtils.isEmpty(awardJson)) {
            return json.fromJson(awardJson, IntimacyUpgradeData.class);
        }
        return null;
    }

    // 取值找出最大等级
    public int maxLevel(FriendlyLevelBean now, FriendlyLevelBean previous) {
        // Returns now's level only when it is strictly higher than previous's level. For example,
        // "5" over "4" gives 5, while equal levels, or a null on either side, give 0.
        if (null == previous || null == now) {
            return 0;
        }
        int nextLevel = StringUtils.toInt(now.getLevel());
        int previousLevel = StringUtils.toInt(previous.getLevel());
        if (nextLevel > previousLevel) {
            return nextLevel;
        }
        return 0;
    }

    // 控件
    public ChatIntimacyAnimPopWindow popWindow;

    // 动画是否正在进行
    public boolean isPopShowing() {
        return null != popWindow && popWindow.isShowing();
    }

    /**
     * Clamps input to the range 1 to 100, then maps it linearly so that 1 gives start and 100
     * gives end. For example, input 50.5 with start 10 and end 20 gives 10 + 49.5 / 99 × 10 = 15.
     */
    public float lerp(float input, float start, float end) {
        float lower = Math.max(1.0f, Math.min(100.0f, input));
        float result = start + (lower - 1.0f) / 99.0f * (end - start);
        return result;
    }

    // 回调
    public ObjectCallback listener;

    /**
     * The listener covers a single dismissal: the dismiss handler calls it with true and then
     * clears it.
     */
    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    // 释放缓存
    public void clearIntimacyAward(String userId, String otherId) {
        PreferenceManager2.getInstance().putStringAsync(userId + "common_KEY_INTIMACY_AWARD_WITH_" + otherId, null);
    }

    // 暂存
    public void saveIntimacyAward(IntimacyUpgradeData awardData, String userId, String otherId) {
        // A null award is ignored, so any stored award stays in place.
        if (null != awardData) {
            PreferenceManager2.getInstance().putStringAsync(userId + "common_KEY_INTIMACY_AWARD_WITH_" + otherId, json.toJson(awardData));
        }
    }

    // 弹窗展示
    public void showIntimacyPopup(Context context, String userId, String otherId) {
        // Returns without a popup when the context is destroyed, no award is stored for this pair,
        // or the do-not-show flag is set. The flag is keyed by the login user id, not by userId.
        if (AppUtils.isContextDestroyed(context)) {
            return;
        }
        IntimacyUpgradeData awardData = IntimacyManager.getInstance().getIntimacyAward(userId, otherId);
        if (null == awardData) {
            return;
        }
        if (PreferenceManager2.getInstance().getBoolean3("common_DO_NOT_SHOW_INTIMACY_POP_AGAIN_" + AppConfig.getInstance().getLoginUserId(), false)) {
            return;
        }
        // A popup that is still showing is dismissed and dropped before the new one takes the
        // shared field.
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        popWindow = new ChatIntimacyAnimPopWindow(context);
        popWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared only if its popup is no longer showing. The listener then
                // receives true once and is released.
                if (null != popWindow && !popWindow.isShowing()) {
                    popWindow = null;
                }
                if (null != listener) {
                    listener.accept(true);
                    listener = null;
                }
            }
        });
        popWindow.bindData(awardData);
    }

}
