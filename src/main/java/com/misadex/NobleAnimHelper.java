/*
 * Plays noble-level and noble-entrance SVGA animations into an SVGAImageView, switching a
 * companion ImageView on and off. loadSvga stores per-key metadata (key, url, name) as JSON in
 * preferences. It then asks SvgaManager to play that key and queues a download. playEntrance plays
 * an entrance animation from an http url and installs a callback so that, when the entrance loops,
 * the view switches to the "noble_level_" animation. Without a usable url it plays the level
 * animation straight away. A Lottie loader that reads JSON from a disk file also lives here.
 */
package com.misadex;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.model.bean.SvgaListBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class NobleAnimHelper {
    public static JsonParser gson = new JsonParser();

    public static void playNobleLevel(Context context, SVGAImageView svgaView, ImageView imageView, String nobleNameSvga, String nobleLevel) {
        // This only installs the repeat callback; nothing plays until a video item is set on
        // svgaView.
        playLevelWithCallback(context, svgaView, imageView, nobleNameSvga, nobleLevel);
    }

    public static void playSvgaLevel(Context context, SVGAImageView svgaView, ImageView imageView, String nobleNameSvga, String nobleLevel) {

        playSvga(context, svgaView, imageView, nobleNameSvga, nobleLevel);
    }

    public static void loadSvga(Context context, String url, String key, SVGAParser.ParseCompletion listener) {
        // Blank or non-http urls return without calling the listener, so the caller's completion
        // never fires and no placeholder is hidden.
        if (StringUtils2.isNullOrBlank(url)) {
            return;
        }
        if (!AppUtils.isHttpUrl(url)) {
            return;
        }
        String json = PreferenceManager2.getInstance().getString4("common_key_svga_json_" + key);
        SvgaListBean localBean = null;
        if (!StringUtils2.isNullOrBlank(json)) {
            // If the stored JSON parses to null, a fresh bean is built exactly as in the no-JSON
            // branch below.
            localBean = gson.fromJson(json, SvgaListBean.class);
            if (localBean != null) {
                // A stored entry whose url differs from the requested one gets status "0" and
                // takes the requested url.
                if (StringUtils2.isNotEmpty(localBean.getUrl()) && !localBean.getUrl().equals(url)) {
                    localBean.setStatus("0");
                    localBean.setUrl(url);
                }
            } else {
                localBean = new SvgaListBean();
                localBean.setKey(key);
                localBean.setUrl(url);
                localBean.setName(key + ".svga");
            }

        } else {
            localBean = new SvgaListBean();
            localBean.setKey(key);
            localBean.setUrl(url);
            localBean.setName(key + ".svga");
        }
        if (localBean != null) {
            // The bean is saved synchronously before playback and download are requested for this
            // key.
            PreferenceManager2.getInstance().putStringSync("common_key_svga_json_" + localBean.getKey(), gson.toJson(localBean));
            SvgaManager.getInstance().playSvga(context, key, listener);
            SvgaManager.getInstance().queueDownload(key, localBean);
        }
    }

    public static void playLevelWithCallback(Context context, SVGAImageView svgaView, ImageView imageView, String nobleNameSvga, String nobleLevel) {
        // setCallback replaces any earlier callback on this view.
        svgaView.setCallback(new SvgaCallback() {
            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
                // Stopping and clearing the callback makes the switch happen once: the level
                // animation loaded next loops without coming back here.
                svgaView.stopAnimation();
                svgaView.setCallback(null);
                imageView.setVisibility(View.VISIBLE);
                // The level number becomes the SVGA key, e.g. nobleLevel "3" gives
                // "noble_level_3", and nobleNameSvga serves as its download url.
                String newSvga = "noble_level_" + nobleLevel;
                playSvgaLevel(context, svgaView, imageView, nobleNameSvga, newSvga);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static String hashKey(String keyText) {
        // Uses String.hashCode in decimal, so the key can be negative and two different paths can
        // share a key.
        return String.valueOf(keyText.hashCode());
    }

    public static void playEntrance(Context context, SVGAImageView svgaView, ImageView imageView, String entranceSvga, String nobleNameSvga, String nobleLevel) {
        // A request that arrives while an animation is running is dropped rather than queued.
        if (svgaView == null || imageView == null || svgaView.isAnimating()) {
            return;
        }

        // On the fallback path the image stays visible until the level SVGA completes and playSvga
        // hides it.
        imageView.setVisibility(View.VISIBLE);
        if (StringUtils2.isNullOrBlank(entranceSvga) || !AppUtils.isHttpUrl(entranceSvga)) {
            String newSvga = "noble_level_" + nobleLevel;
            playSvga(context, svgaView, imageView, nobleNameSvga, newSvga);
            return;
        }
        imageView.setVisibility(View.GONE);
        String newSvga = "noble_entrance_level_" + nobleLevel;

        loadSvga(context, entranceSvga, newSvga, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The repeat callback is installed before the entrance starts, so the first loop
                // of the entrance triggers the switch to the level animation.
                playNobleLevel(context, svgaView, imageView, nobleNameSvga, nobleLevel);
                // 准备就绪时调用
                svgaView.setVideoItem(videoItem);
                svgaView.stepToFrame(0, true);
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Returning true means only that Lottie parsing has started; the composition, or null on parse
     * failure, arrives later through cb. False means the file was missing, unreadable or threw
     * while being read.
     */
    public static boolean loadFromDisk(String cacheFile, ObjectCallback cb) {
        try {
            File file = new File(cacheFile);
            if (!file.exists() || !file.canRead()) {
                Log.w("NobleAnimHelper", "文件不存在或不可读: " + cacheFile);
                return false;
            }

            String jsonText = readFileText(file);
            // The hashed path serves as the Lottie cache key, so reloading the same path can reuse
            // the cached composition.
            com.airbnb.lottie.LottieTask<com.airbnb.lottie.LottieComposition> composition =
                    com.airbnb.lottie.LottieCompositionFactory.fromJsonString(jsonText, hashKey(cacheFile));
            composition.addListener(composition1 -> {
                if (cb != null) {
                    cb.accept(composition1);
                }
            });
            composition.addFailureListener(failureException -> {
                Log.w("NobleAnimHelper", "磁盘缓存解析失败，删除缓存文件", failureException);
                if (cb != null) {
                    cb.accept(null);
                }

            });

            return true;
        } catch (Exception e) {
            Log.w("NobleAnimHelper", "磁盘缓存加载失败", e);
        }
        return false;
    }

    /**
     * Reads all lines of the file and joins them without line separators.
     */
    public static String readFileText(File file) throws IOException {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        }
        return content.toString();
    }

    /**
     * Failures are ignored, so the ImageView stays visible as a fallback when loading does not
     * complete.
     */
    public static void playSvga(Context context, SVGAImageView svgaView, ImageView imageView, String nobleNameSvga, String nobleLevelName) {

        loadSvga(context, nobleNameSvga, nobleLevelName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // 准备就绪时调用
                svgaView.setVideoItem(videoItem);
                svgaView.stepToFrame(0, true);
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
    }
}
