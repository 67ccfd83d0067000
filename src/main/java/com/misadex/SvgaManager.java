/*
 * Every SVGA load goes through two methods: decode turns a source string into an SVGAParser call,
 * and load puts the decoded animation into a view and starts it. The many other public methods
 * only forward to these two. Configured animations are read from preferences by key and fetched by
 * queueDownload into StorageManager.SVGA_DIR, and decode prefers that downloaded file over the
 * remote url. The one shared instance has no fields, so all state lives in the preferences and in
 * the files on disk. init (or prepare) creates the folder that downloads write into.
 */
package com.misadex;

import android.content.Context;

import com.obdario.common.model.bean.SvgaListBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads SVGA animations into SVGAImageViews and plays them. A source is an http(s) url, a
 * "file:///android_asset/..." url or an asset path ("live/x.svga"), a local file, or the key of a
 * server-configured animation (its SvgaListBean is kept in the preferences under
 * "common_key_svga_json_" + key and its file in StorageManager.SVGA_DIR).
 */
public class SvgaManager {

    /** Outcome of a load. */
    public interface LoadCallback {
        void onSuccess();

        void onError();
    }

    /**
     * Same two calls as LoadCallback under another name; the playback callback that
     * playWithCallback takes is the separate com.misadex.SvgaCallback.
     */
    public interface SvgaCallback extends LoadCallback {
    }

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final SvgaManager INSTANCE = new SvgaManager();

    public static SvgaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the download folder and its parents; queueDownload writes into it but does not create
     * it.
     */
    public void init() {
        new File(StorageManager.SVGA_DIR).mkdirs();
    }

    public void prepare() {
        init();
    }

    // ---- configured animations --------------------------------------------------------------------

    /** The configured animation of key, or null. */
    public SvgaListBean getSvgaBean(String key) {
        // Reads the JSON stored under the prefixed key and parses it into a SvgaListBean.
        String json = PreferenceManager2.getInstance().getStringWithDefault("common_key_svga_json_" + key, "");
        return JsonUtils.fromJson(json, SvgaListBean.class);
    }

    /** Its file has been downloaded. */
    public boolean isSvgaReady(SvgaListBean bean) {
        // Readiness means only that a file with the bean's name exists in the folder;
        // queueDownload's write-to-.tmp-then-rename step keeps a half-written download from
        // counting.
        return bean != null && bean.getName() != null && new File(StorageManager.SVGA_DIR, bean.getName()).exists();
    }

    /** Downloads the configured animation's file into StorageManager.SVGA_DIR unless it is there. */
    public void queueDownload(String key, SvgaListBean bean) {
        // Nothing is fetched for a null bean, a file already in place or a url StringUtils
        // rejects, so a repeat call after the download has landed does nothing.
        if (bean == null || isSvgaReady(bean) || !StringUtils.isValidUrl(bean.getUrl())) {
            return;
        }
        final File target = new File(StorageManager.SVGA_DIR, bean.getName());
        HttpClient.get(bean.getUrl(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    // The body goes to a .tmp sibling first and is renamed onto the target only
                    // after it is fully written, so isSvgaReady does not see a partial file.
                    File tmp = new File(target.getPath() + ".tmp");
                    try (java.io.FileOutputStream out = new java.io.FileOutputStream(tmp)) {
                        out.write(body.bytes());
                    }
                    tmp.renameTo(target);
                }
                response.close();
            }
        });
    }

    // ---- decoding ---------------------------------------------------------------------------------

    /** Decodes source and hands the animation (or the failure) to completion. */
    public void decode(Context context, String source, SVGAParser.ParseCompletion completion) {
        SVGAParser parser = new SVGAParser(context);
        // A null source becomes an empty string, so the startsWith checks below cannot throw.
        String s = source == null ? "" : source;
        try {
            // Sources are tried in this order: http(s) url, asset url, absolute file path, and
            // then a relative string taken as a configured key or an asset path.
            if (s.startsWith("http://") || s.startsWith("https://")) {
                parser.decodeFromURL(new URL(s), completion);
                return;
            }
            if (s.startsWith(ASSET_PREFIX)) {
                parser.decodeFromAssets(s.substring(ASSET_PREFIX.length()), completion);
                return;
            }
            File file = new File(s);
            // A relative string is first looked up as a configured key: a downloaded file wins,
            // then the bean's remote url, and with neither it is taken as an asset path.
            if (!file.isAbsolute()) {
                SvgaListBean bean = getSvgaBean(s);
                if (bean != null && isSvgaReady(bean)) {
                    file = new File(StorageManager.SVGA_DIR, bean.getName());
                } else if (bean != null && StringUtils.isValidUrl(bean.getUrl())) {
                    parser.decodeFromURL(new URL(bean.getUrl()), completion);
                    return;
                } else {
                    // The .svga extension is added when it is missing, so live/x and live/x.svga
                    // name the same asset.
                    parser.decodeFromAssets(s.endsWith(".svga") ? s : s + ".svga", completion);
                    return;
                }
            }
            InputStream in = new FileInputStream(file);
            // true lets the parser close the stream when decoding ends; the file name serves as
            // the parser's cache key.
            parser.decodeFromInputStream(in, file.getName(), completion, true);
        } catch (Exception e) {
            // Malformed urls, missing files and any other exception thrown above reach the caller
            // only as onError; a null completion hears nothing.
            if (completion != null) {
                completion.onError();
            }
        }
    }

    /**
     * parse, parseSvga, loadAnimation and this playSvga overload are aliases of decode.
     */
    public void parse(Context context, String source, SVGAParser.ParseCompletion completion) { decode(context, source, completion); }

    public void parseSvga(Context context, String source, SVGAParser.ParseCompletion completion) { decode(context, source, completion); }

    public void loadAnimation(Context context, String source, SVGAParser.ParseCompletion completion) { decode(context, source, completion); }

    public void playSvga(Context context, String source, SVGAParser.ParseCompletion completion) { decode(context, source, completion); }

    // ---- into a view ------------------------------------------------------------------------------

    /**
     * Decodes source into view and starts it; while it loads and when it fails the view shows
     * placeholder (0: nothing). callback (may be null) hears the outcome.
     */
    public void load(Context context, String source, final SVGAImageView view, final int placeholder, final LoadCallback callback) {
        // A null view makes the call do nothing: nothing is decoded and the callback is not told.
        if (view == null) {
            return;
        }
        // Decoding runs asynchronously, so the placeholder shows until it ends; it is set again on
        // error so a failed load ends on the placeholder.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        decode(context, source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The decoded animation replaces the placeholder and starts playing before the
                // callback hears success.
                view.setVideoItem(videoItem);
                view.startAnimation();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (placeholder != 0) {
                    view.setImageResource(placeholder);
                }
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * The overloads from here to showAnimSvga all forward to the five-argument load, with
     * placeholder 0 and a null callback unless the caller passes them. The (Context,
     * SVGAImageView, String) forms differ only in argument order.
     */
    public void load(Context context, String source, SVGAImageView view) { load(context, source, view, 0, null); }

    public void load(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void display(Context context, String source, SVGAImageView view) { load(context, source, view, 0, null); }

    public void displaySvga(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void loadSvga(Context context, String source, SVGAImageView view) { load(context, source, view, 0, null); }

    public void loadSvga(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void loadSvga(Context context, String source, SVGAImageView view, int placeholder, LoadCallback callback) { load(context, source, view, placeholder, callback); }

    public void loadUrl(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void loadUrl(Context context, String source, SVGAImageView view, int placeholder, LoadCallback callback) { load(context, source, view, placeholder, callback); }

    public void loadIcon(Context context, String source, SVGAImageView view, int placeholder, LoadCallback callback) { load(context, source, view, placeholder, callback); }

    public void loadWithPlaceholder(Context context, String source, SVGAImageView view, int placeholder, LoadCallback callback) { load(context, source, view, placeholder, callback); }

    public void loadInto(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void loadWithListener(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void loadAndPlay(Context context, String source, SVGAImageView view) { load(context, source, view, 0, null); }

    public void showSvga(Context context, String source, SVGAImageView view) { load(context, source, view, 0, null); }

    public void showSvgaWithListener(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void playSvga(Context context, String source, SVGAImageView view) { load(context, source, view, 0, null); }

    public void playSvga(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void playSvga(Context context, SVGAImageView view, String source) { load(context, source, view, 0, null); }

    public void play(Context context, String source, SVGAImageView view, LoadCallback callback) { load(context, source, view, 0, callback); }

    public void play(Context context, SVGAImageView view, String asset) { load(context, asset, view, 0, null); }

    public void playAsset(Context context, SVGAImageView view, String asset) { load(context, asset, view, 0, null); }

    public void loadAsset(Context context, SVGAImageView view, String asset) { load(context, asset, view, 0, null); }

    public void showAnimSvga(Context context, SVGAImageView view, String asset) { load(context, asset, view, 0, null); }

    /** Plays the asset in view with the view's callback set to callback. */
    public void playWithCallback(Context context, SVGAImageView view, String asset, com.misadex.SvgaCallback callback) {
        // The playback callback is set on the view before loading, so it is in place when load
        // starts the animation; load's own outcome callback is null here.
        if (view != null) {
            view.setCallback(callback);
        }
        load(context, asset, view, 0, null);
    }
}
