/*
 * Holds the beauty-filter settings for a camera effect: skin, whitening and face levels, big-eye,
 * small-face and beautify amounts, smoothing, maximum face count, and a model file path. Each
 * setter stores its value and raises one dirty flag for its group, so a reader can tell which
 * settings changed. Most setters scale their input by a per-level rate taken from the static
 * LiveListFragment.beautyConfig. skinLevel, faceLevel and sdkKey are static, so every instance
 * shares them.
 */
package com.obdario.live.beauty.camera360;

import android.content.Context;

import com.misadex.PrefsUtils;

import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;

public class PGSkinUtils {
    public final String tag = "PGSkinUtils";
    /**
     * Cleared by reset and not set anywhere in this class.
     */
    public boolean initialized;
    public Context context;
    /**
     * Static and shared by all instances; it stays empty until loadSdkKey runs, and reset empties
     * it again.
     */
    public static String sdkKey = "";
    public static String modelFilePath = "c360_facepp_filepath_20180109";
    /**
     * Passed as the default value to the preference lookup in loadSdkKey.
     */
    public static final String encodedKey = "JtLXgCr3lrOaNev0EfN5icRMRYMSQRBtH24rgRbwfHZHXd0TqtACEFL3hWHtA10IVjaZ0tY7aO3GbW/w9cedQTF2yP6gOcz7FmsqVyzmLe8OaPd1HBnbRoM0Ino4jRzm3Uk5ejOMz5eOJsQUrE66bhWunTxRlcYZiFO8jCpn7Ai9MhfQh8lkS4O/asrM2dfnbsZpjDxAyeE+IVxtSKWGKn37bY4G00WmWf6bCO2dkw09qQiBDjiDmIP9QJ4PYJAa7V8+/a3/e/qT/pPc6rHqhe9kQW3q2LNe0k/VgknO88aXmdQul1TBkdG2ZDSCMb/9xpk4Y0Mq6JQI08fNjQsFsr7LHWYt/tIVMcQcGHDVsx73v7WwLkS/d3JzE8SdbCA9VTUJWFkaEumU7BmgOfWAbSZrkiq9Ft90B9pBhgXDIpeRFOgCt6KKUFVjSU8Q99UyKZUwDHWjMhjQAkw2OIYoqmGa8BUnMGIRsMEMzVVaI0fbICkCQGvaEJwb06bkhxAUFGLJ/CfzWWHouALRyIvUYDEWHjzllDfzbeABuvfad7fdq7hpC2mWZ/LTk2ZHhNvj9wmpYXFdUA2m2A9lSfhkTaS9VgOke1nU34N6w70wvMbt9FQZH5gLwE2Z20ytx9KWC2LtMwXURR61vcmxKdLCpchas9sCVSzqnxrfKhGvVJkeQrtRewJajWw1Rr6ur9FuimS3lFJF8cnD3XfI+usSfBb1/roN4B1VOU5hFaI4wYiVhA3KiY5J1bSreMXlsHdwnEkNiKi8aTF+ucml1nAEegeJ9t5ZO2cpUFw9++tl9fPKyr0JEF1vQKfSqFH7yUfBOPSXthEbRXptK6VlyZnZtdrKPZy/uJtIpNT7UbNonKQnTT7pL/BvN+DTI6pjgEVDaESWc2Ii4KyUpZuxnOwItfmoh6FpmDmmHREUVjVyH1Eddt0IVZe0sHGqSLQIjjuGqJJ30acvZQbCnVrav/XuGbTkq6OZVRWI3DYLras8LwueanhR86KgSDUYC7PPNAUS9y5ImfXbT4wKruX1ZviVZ5VfL7U3bk+dCmqJ6HaGkwAtmwZQRK5pu7k82CLkj7Q1b5xZWnkj2OUzTp6jTjMVfxadZDxrziaiQIPVtjrDV1bosLJGAY6B+1w6Z+MFn25ZtkGuxDHS5ZwauEq7pjnMXUhG9GzrieIDP52TP/cuPLWekR1lwodC+3eG6TYJiHBr52uyHVvrk6VMLz2n6rIN5KsP2IS8iml+HTClsuWbamohExFNdi8hTmhQ/RWbRBklo+n/2BgIWf0EGROptRi3PlAAsi862BbqNG+k9UaPxp4vzMfY2XLMkrAnOSorPJvtWdNqiGG4Tju3c5afV4V12DG+RCm7y76ls3wUswVCJa+fKrb02c5hdM5fIJpfgfy+C812J3R1hvXNtpXnNtAHlUd83HNovIkf/Q4wJYF98zb0M4q9qmi5HB6X10yyceW2mlDdaHFcPBQ0rKDkBek7d+7efXPq4aFfJRpfaLdpIFb+A4/UrVqIvDk/jBwJwWmjAxMYbI7HEprGvVVYecj7VaYE6cDY//eRCfKqNJEQpriZEN/oMksfJhpBx8Prz2kbb1nfCjNzcTtHdLP4anDjiejVXo6JnUpkQ7aQLwH96Qvxs5T9pGXXg4WqMT63sas5eDu+Bhfdj4elPB/rpsYQF9sNxcUCqU2WmpWNRCpcrjVMyL4Bb6o1ybrTsL3YwXh3lrrMzv156grnh9/EluRuKZUbjrfBZ1u6d1PlLa8C96YcsSnFNcaywro9PnJa9TdmvMBNYJKqHLJjeDEI+s9ER1An/5fjC2h6Mj31OAnQLteDtYD4qKYVtK7DrmupcVQKxoAOlICB0yYy/Ax0EPkiRBA+gBQBYWAr6A1M787oWqEQs1eKJGl9IHvsW0YuGfzhfItpMpC/ZCtVl/1+ltHUGM47ICRebB+7ETToQXQYJz3f/olaRSYwA9qDBIfnN/D/SCowIrKr0usKzVjpQCsv/1+M/q59ygGps+/AwyhYNxAUME2sP9sFXuU28/FjsJlElWSWdmcbnP6B31VtuigRzJ/NQlu0foFxaLSAvm2yksnVq6oDeXuj0bgjjXhACT+C1tr7Vljlc0tAXZ2foqbTEPgxdbmuDhoM2r3ymiSNS8LJY0tw4BoFO2/w1KHj1gokCNIJhynnDet4MmezP+rlO6jzQpi83OLoDN7FCBFu+sadklGAGpZyNk2iCA92vNDF5eQepLEwhipM27CYG/XMQ0KRTGAJiH6u6rQfsuVR8MRzCm7nyAYBXw3VtWgJUQZnYsojBQr+xV8D8Z7YROC7VpZyl7gGSA1e0jnGt3aebAwKdoD934wTTJujfsb+bD16MEDeU+ipZ6ZAEpc2wRBOtQD07I52WalmLqN59W/DIfBM7kCv6mOpRMBUbotO1jHElWg1/qlyQPMH5aqC81vnHWiZIQKFKABn70b5Unxt1g==";

    public boolean filePathDirty;
    public boolean faceDirty;
    public float whitenLevel = 0.8f;
    /**
     * Static, so a write through any instance, by setSkinLevel or setLevels, changes the value
     * every instance sees.
     */
    public static float skinLevel = 0.8f;
    public static float faceLevel = 0.8f;
    /**
     * Raised by setFaceLevel, setWhitenLevel, setSkinLevel and setLevels.
     */
    public boolean levelDirty;
    public boolean smoothEnabled = true;
    public boolean faceEnabled;
    public int skinMode;
    public int maxFaces = 100;
    public int smallFaceValue = 100;
    public int bigEyeValue = 100;
    /**
     * Raised only by setBeautifyValue.
     */
    public boolean beautifyDirty;
    public int beautifyValue = 100;
    public String filePath = "";
    public boolean maxFacesDirty;

    /**
     * Stores the context and touches no other field, so every setting keeps its initializer value
     * until a setter runs.
     */
    public PGSkinUtils(Context ctx) {
        context = ctx;
    }

    /**
     * Clears the shared static sdkKey, which also affects every other instance.
     */
    public void reset() {
        initialized=false;
        sdkKey="";
    }

    public String loadSdkKey(){
        // Reads the C360_SDK_KEY preference with encodedKey as the default, then caches the result
        // in the static field.
        sdkKey= PrefsUtils.getString("C360_SDK_KEY", PGSkinUtils.encodedKey);
        return sdkKey;
    }
    public void setMaxFaces(int maxFaces) {
        maxFacesDirty = true;
        this.maxFaces = maxFaces;
    }

    public void setFaceLevel(float level) {
        levelDirty = true;
        // Shares getMaxRate with setSkinLevel. For example, a level of 0.8 with a max rate of 1.2
        // stores about 0.96.
        faceLevel = level * getMaxRate();
    }

    public void setWhitenLevel(float level) {
        levelDirty = true;
        this.whitenLevel = level * getWhitenRate();
    }

    public void setBeautifyValue(int value) {
        beautifyDirty = true;
        // The cast truncates toward zero. For example, 75 × 0.5 gives 37.5, which is stored as 37.
        this.beautifyValue = (int)(value * getBeautifyRate());
    }

    /**
     * Stores all three values as given, without the rate scaling the single setters apply, and
     * raises the same levelDirty flag.
     */
    public void setLevels(float skinLevel, float whitenLevel, float faceLevel) {
        levelDirty = true;
        PGSkinUtils.skinLevel = skinLevel;
        this.whitenLevel = whitenLevel;
        PGSkinUtils.faceLevel = faceLevel;
    }

    /**
     * Shares faceDirty with setSmallFaceValue and setSmoothEnabled.
     */
    public void setBigEyeValue(int faceValue) {
        faceDirty = true;
        this.bigEyeValue = (int)(faceValue * getBigEyeRate());
    }

    public void setSmallFaceValue(int faceValue) {
        faceDirty = true;
        this.smallFaceValue = (int)(faceValue * getSmallFaceRate());
    }

    /**
     * Returns the configured big-eye rate only when the config, its current level and a positive
     * rate all exist. In every other case, including a rate of zero or below, it returns 1 so the
     * input passes through unscaled.
     */
    private float getBigEyeRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null && beautyConfig.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getBigeye_rate() > 0) {
            return LiveListFragment.beautyConfig.getCurBeautyLevel().getBigeye_rate();
        }
        return 1;
    }

    /**
     * Follows the same fallback as getBigEyeRate, using the beautify rate.
     */
    private float getBeautifyRate(){
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null && beautyConfig.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getBeautify_rate() > 0) {
            return LiveListFragment.beautyConfig.getCurBeautyLevel().getBeautify_rate();
        }
        return 1;
    }
    /**
     * Follows the same fallback, using the small-face rate. For example, a rate of 0.5 turns an
     * input of 80 into 40.
     */
    private float getSmallFaceRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null && beautyConfig.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getSmallface_rate() > 0) {
            return LiveListFragment.beautyConfig.getCurBeautyLevel().getSmallface_rate();
        }
        return 1;
    }

    /**
     * Supplies the scale for both skin and face levels. It falls back to 1 when no positive max
     * rate is configured.
     */
    private float getMaxRate() {
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null && beautyConfig.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getMax_rate() > 0) {
            return LiveListFragment.beautyConfig.getCurBeautyLevel().getMax_rate();
        }
        return 1;
    }

    /**
     * Follows the same fallback, using the whiten rate. It is used only by setWhitenLevel.
     */
    private float getWhitenRate(){
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null && beautyConfig.getCurBeautyLevel() != null && LiveListFragment.beautyConfig.getCurBeautyLevel().getWhiten_rate() > 0) {
            return LiveListFragment.beautyConfig.getCurBeautyLevel().getWhiten_rate();
        }
        return 1;
    }
    /**
     * Writes the shared static field after scaling by getMaxRate.
     */
    public void setSkinLevel(float skinLevel) {
        levelDirty = true;
        PGSkinUtils.skinLevel = skinLevel * getMaxRate();
    }

    public void setSmoothEnabled(boolean enabled) {
        // Raises faceDirty rather than levelDirty, so smoothing changes travel with the face-shape
        // group.
        faceDirty = true;
        smoothEnabled = enabled;
    }

    public void setFilePath(String filePath) {
        // Raises its own flag, which no other setter touches.
        filePathDirty = true;
        this.filePath = filePath;
    }
}
