package com.misadex;

import android.text.TextUtils;

import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;

import java.util.List;

/**
 * The beauty panel's configs. The default config is the first style of the server's beauty
 * config (LiveListFragment.beautyConfig, filled by ConfigSaver); without it there is no default.
 * The current config is the one BeautyConfigFragment caches as JSON under "key_beauty_config"
 * when its view is destroyed; before any is cached, it is a copy of the default. Every call
 * returns a separate object, so edits never change the default.
 */
public class BeautyConfigStore {

    public static final String KEY_BEAUTY_CONFIG = "key_beauty_config";

    /** A copy of the default config, or null when the server config has no style. */
    public static BeautyConfigBean loadBeautyConfig() {
        BeautyConfig config = LiveListFragment.beautyConfig;
        if (config == null) {
            return null;
        }
        List<BeautyConfigBean> styles = config.getStyle_list_config();
        // Only the first style can be the default: a null first entry means no default, even if
        // later styles exist.
        if (styles == null || styles.isEmpty() || styles.get(0) == null) {
            return null;
        }
        return copy(styles.get(0));
    }

    /** The cached current config, or a copy of the default when none is cached (or it is unreadable). */
    public static BeautyConfigBean getCurrentBeautyConfig() {
        String json = null;
        try {
            // A failed cache read counts as no cache, and the default copy is used.
            json = CacheManager.getInstance().getJsonSync(KEY_BEAUTY_CONFIG);
        } catch (RuntimeException ignored) {
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON, or a JSON null, also falls back to the default.
                BeautyConfigBean cached = GsonHolder.gson.fromJson(json, BeautyConfigBean.class);
                if (cached != null) {
                    return cached;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return loadBeautyConfig();
    }

    /** The config a call applies: the current one. */
    public static BeautyConfigBean getConfig() {
        return getCurrentBeautyConfig();
    }

    private static BeautyConfigBean copy(BeautyConfigBean bean) {
        // A JSON round trip gives a deep copy, so edits never reach LiveListFragment.beautyConfig.
        return GsonHolder.gson.fromJson(GsonHolder.gson.toJson(bean), BeautyConfigBean.class);
    }
}
