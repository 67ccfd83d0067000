/*
 * Maps a stored beauty configuration onto a face-beauty processor. Per-effect rates come from the
 * static LiveListFragment.beautyConfig, and the listener built by createBeautyListener multiplies
 * percentage values by those rates before handing them to the processor's filter. Whether effects
 * apply depends on the beauty model stored in RensaVioAVChatManager: setBeautyMode writes it, and
 * isBeautyEnabled treats model 3 as on, so listener events only change the filter after
 * setBeautyMode(3). getBeautyLevelData merges the selected beauty level with per-item values saved
 * in preferences.
 */
package com.misadex;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveBeautyConfigFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;

public class BeautyUtils {
    /**
     * Returns the current level's beautify rate, or 1.0 when the config or its current level is
     * missing or the rate is zero or negative, so a bad rate never cancels the effect. For
     * example, a rate of 0.8 gives 0.8 and a rate of 0 gives 1.0. The three rate methods below
     * follow the same rule.
     */
    public static float beautifyRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        return (beautyConfig == null || beautyConfig.getCurBeautyLevel() == null || LiveListFragment.beautyConfig.getCurBeautyLevel().getBeautify_rate() <= 0.0f) ? 1.0f : LiveListFragment.beautyConfig.getCurBeautyLevel().getBeautify_rate();
    }

    public static float bigeyeRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        return (beautyConfig == null || beautyConfig.getCurBeautyLevel() == null || LiveListFragment.beautyConfig.getCurBeautyLevel().getBigeye_rate() <= 0.0f) ? 1.0f : LiveListFragment.beautyConfig.getCurBeautyLevel().getBigeye_rate();
    }

    public static float smallfaceRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        return (beautyConfig == null || beautyConfig.getCurBeautyLevel() == null || LiveListFragment.beautyConfig.getCurBeautyLevel().getSmallface_rate() <= 0.0f) ? 1.0f : LiveListFragment.beautyConfig.getCurBeautyLevel().getSmallface_rate();
    }

    public static float whitenRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        return (beautyConfig == null || beautyConfig.getCurBeautyLevel() == null || LiveListFragment.beautyConfig.getCurBeautyLevel().getWhiten_rate() <= 0.0f) ? 1.0f : LiveListFragment.beautyConfig.getCurBeautyLevel().getWhiten_rate();
    }

    /**
     * The four scale methods return exactly the matching rate, so the listener's multipliers keep
     * the same 1.0 fallback.
     */
    public static float whitenScale() {
        return whitenRate();
    }

    public static float beautifyScale() {
        return beautifyRate();
    }

    public static float bigeyeScale() {
        return bigeyeRate();
    }

    public static float smallfaceScale() {
        return smallfaceRate();
    }

    /**
     * Parses the config's mode string as an int. A missing config, a blank mode or non-numeric
     * text all give 0; for example "2" gives 2 and "x" gives 0.
     */
    public static int getBeautifyMode() {
        String mode;
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null) {
            String beautifymode = beautyConfig.getBeautifymode();
            if (StringUtils2.isBlank(beautifymode)) {
                mode = "0";
            } else {
                mode = beautifymode;
            }
            try {
                return Integer.parseInt(mode);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Writes the model that getBeautyState reads back; only 3 makes isBeautyEnabled true.
     */
    public static void setBeautyMode(int mode) {
        RensaVioAVChatManager.getInstance().setBeautyModel(mode);
    }

    /**
     * Builds a listener that turns checked items and changed parameters into settings on
     * beautyProcessor. Each event reads the current model and rates at the moment it arrives, not
     * when the listener was made.
     */
    public static CheckListener createBeautyListener(final FacePathConfig facePathConfig, final BeautyProcessor beautyProcessor) {
        return new CheckListener() {
            @Override
            public void onItemChecked(int code, Object value) {
                // Together with the per-case isBeautyEnabled check, a case only acts when effects
                // are enabled and beautyProcessor is non-null. With effects disabled, every case
                // returns without touching the filter.
                if (!BeautyUtils.isBeautyEnabled() || beautyProcessor != null) {
                    switch (code) {
                        // Codes 9100 and 9105 to 9109 expect a BeautyLevel or null in value and
                        // apply the whole level. A null level zeroes the four parameters through
                        // applyBeautyLevel.
                        case 9100:
                            if (BeautyUtils.isBeautyEnabled()) {
                                BeautyUtils.applyBeautyLevel(beautyProcessor, (BeautyLevel) value);
                                return;
                            }
                            return;
                        // Codes 9101 to 9104 expect an Integer percentage, divided by 100 and
                        // multiplied by the matching scale. For example, whiten 50 with scale 0.8
                        // sets 0.5 * 0.8 = 0.4. A value of another type throws ClassCastException.
                        case 9101:
                            if (BeautyUtils.isBeautyEnabled()) {
                                beautyProcessor.getBeautyFilter().setWhiten((((float) ((Integer) value).intValue()) / 100.0f) * BeautyUtils.whitenScale());
                                return;
                            }
                            return;
                        // Only beautify gets twice its scale, so 50 with scale 1.0 sets 0.5 * 2.0
                        // = 1.0.
                        case 9102:
                            if (BeautyUtils.isBeautyEnabled()) {
                                beautyProcessor.getBeautyFilter().setBeautify((((float) ((Integer) value).intValue()) / 100.0f) * (BeautyUtils.beautifyScale() * 2.0f));
                                return;
                            }
                            return;
                        case 9103:
                            if (BeautyUtils.isBeautyEnabled()) {
                                beautyProcessor.getBeautyFilter().setBigeye((((float) ((Integer) value).intValue()) / 100.0f) * BeautyUtils.bigeyeScale());
                                return;
                            }
                            return;
                        case 9104:
                            if (BeautyUtils.isBeautyEnabled()) {
                                beautyProcessor.getBeautyFilter().setSmallface((((float) ((Integer) value).intValue()) / 100.0f) * BeautyUtils.smallfaceScale());
                                return;
                            }
                            return;
                        case 9105:
                            if (BeautyUtils.isBeautyEnabled()) {
                                BeautyUtils.applyBeautyLevel(beautyProcessor, (BeautyLevel) value);
                                return;
                            }
                            return;
                        case 9106:
                            if (BeautyUtils.isBeautyEnabled()) {
                                BeautyUtils.applyBeautyLevel(beautyProcessor, (BeautyLevel) value);
                                return;
                            }
                            return;
                        case 9107:
                            if (BeautyUtils.isBeautyEnabled()) {
                                BeautyUtils.applyBeautyLevel(beautyProcessor, (BeautyLevel) value);
                                return;
                            }
                            return;
                        case 9108:
                            if (BeautyUtils.isBeautyEnabled()) {
                                BeautyUtils.applyBeautyLevel(beautyProcessor, (BeautyLevel) value);
                                return;
                            }
                            return;
                        case 9109:
                            if (BeautyUtils.isBeautyEnabled()) {
                                BeautyUtils.applyBeautyLevel(beautyProcessor, (BeautyLevel) value);
                                return;
                            }
                            return;
                        // Codes 9110 to 9113 and any unlisted code set no filter value.
                        case 9110:
                            BeautyUtils.isBeautyEnabled();
                            return;
                        case 9111:
                            BeautyUtils.isBeautyEnabled();
                            return;
                        case 9112:
                            BeautyUtils.isBeautyEnabled();
                            return;
                        case 9113:
                            BeautyUtils.isBeautyEnabled();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onItemChanged(int code, Object key, Object value, Object rate) {
                if (beautyProcessor != null) {
                    if (!(code == 0 || code == 1)) {
                        float f = 1.0f;
                        // Code 100001 accepts either a whole BeautyConfigBean as key, or a String
                        // key with a Float value. The optional rate defaults to 1.0 when it is
                        // absent or not a Float.
                        if (code == 100001) {
                            if (key instanceof BeautyConfigBean) {
                                com.rensavio.im.data.avc.beauty.BeautyConfig.setBeautyData(beautyProcessor, (BeautyConfigBean) key);
                            } else if (!(key instanceof String) || !(value instanceof Float)) {
                                return;
                            } else {
                                if (rate instanceof Float) {
                                    f = ((Float) rate).floatValue();
                                }
                                BeautyParamApplier.applyRatedParam(beautyProcessor, (String) key, (Float) value, f);
                            }
                        } else if (code == 100002 && (key instanceof String) && (value instanceof Float)) {
                            BeautyParamApplier.applyParam(beautyProcessor, (String) key, (Float) value);
                        }
                    } else if ((key instanceof String) && ((String) key).startsWith("Beauty")) {
                        beautyProcessor.getBeautyFilter().setBeautyState(code);
                    }
                }
            }
        };
    }

    /**
     * True only when the manager's stored model is 3; every acting listener branch depends on
     * this.
     */
    public static boolean isBeautyEnabled() {
        return 3 == getBeautyState();
    }

    public static int getBeautyState() {
        return RensaVioAVChatManager.getInstance().getBeautyModel();
    }

    /**
     * Starts from the currently selected level. When "seted_level__" is 1, each of whiten,
     * beautify, big eye and small face is replaced by its saved value divided by 100. If the saved
     * value is 0 or below, or missing, the level's own string stays.
     */
    public static BeautyLevelData getBeautyLevelData() {
        String whitenValue;
        String beautifyValue;
        int levelSet = PrefsUtils.getInt("seted_level__", 0);
        BeautyLevel selectBeautyLevel = LiveBeautyConfigFragment.selectBeautyLevel(LiveBeautyConfigFragment.loadCurrentLevel());
        // A missing selected level gives a default-constructed BeautyLevelData rather than null.
        if (selectBeautyLevel == null) {
            AppLog.debugTag("BeautyUtils", "获取数据异常...");
            return new BeautyLevelData();
        }
        int skin = -1;
        float whiten;
        int bigeye;
        int smallface;
        if (levelSet == 1) {
            // Whiten is divided by 100 here, while the other three stay raw ints until converted
            // below. A missing whiten key defaults to -100, i.e. -1.0, which falls back like the
            // others' -1.
            whiten = ((float) PrefsUtils.getInt("meibai_", -100)) / 100.0f;
            bigeye = PrefsUtils.getInt("dayan_", -1);
            smallface = PrefsUtils.getInt("shoulian_", -1);
            skin = PrefsUtils.getInt("meiyan_", -1);
            if (AppEnv.debugFlag) {
                StringBuilder sb = new StringBuilder();
                sb.append("whiten:");
                sb.append(whiten);
                sb.append(",bigeye:");
                sb.append(bigeye);
                sb.append(",smallface:");
                sb.append(smallface);
                sb.append(",skin:");
                sb.append(skin);
                AppLog.debugTag("BeautyUtils", sb.toString());
            }
        } else {
            // Placeholder values for when saved values are off; the second levelSet check below
            // skips the override in that case.
            whiten = -1.0f;
            bigeye = -1;
            smallface = -1;
        }
        BeautyLevelData conver2BeautyLevelData = selectBeautyLevel.conver2BeautyLevelData();
        if (levelSet == 1) {
            if (whiten <= 0.0f) {
                whitenValue = selectBeautyLevel.getWhiten();
            } else {
                whitenValue = String.valueOf(whiten);
            }
            conver2BeautyLevelData.setWhiten(whitenValue);
            if (skin <= 0) {
                beautifyValue = selectBeautyLevel.getBeautify();
            } else {
                // A saved skin of 60 becomes 60 * 1.0 / 100 = "0.6"; a saved 0 keeps the level's
                // beautify string.
                beautifyValue = String.valueOf(((float) skin) * 1.0f / 100.0f);
            }
            conver2BeautyLevelData.setBeautify(beautifyValue);
            conver2BeautyLevelData.setBigeye(bigeye <= 0 ? selectBeautyLevel.getBigeye() : String.valueOf(((float) bigeye) * 1.0f / 100.0f));
            conver2BeautyLevelData.setSmallface(smallface <= 0 ? selectBeautyLevel.getSmallface() : String.valueOf(((float) smallface) * 1.0f / 100.0f));
        }
        return conver2BeautyLevelData;
    }

    /**
     * A null processor makes this do nothing. A non-null level pushes all of its values at once,
     * and a null level sets big eye, small face, beautify and whiten to 0.
     */
    public static void applyBeautyLevel(BeautyProcessor beautyProcessor, BeautyLevel beautyLevel) {
        if (beautyProcessor != null) {
            if (beautyLevel != null) {
                com.rensavio.im.data.avc.beauty.BeautyConfig.setBeautyData(beautyProcessor, beautyLevel.conver2BeautyLevelData());
                return;
            }
            beautyProcessor.getBeautyFilter().setBigeye(0.0f);
            beautyProcessor.getBeautyFilter().setSmallface(0.0f);
            beautyProcessor.getBeautyFilter().setBeautify(0.0f);
            beautyProcessor.getBeautyFilter().setWhiten(0.0f);
        }
    }
}
