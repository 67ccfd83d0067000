/*
 * Downloads chat-bubble and audio-style resources into FileCacheManager.bubbleDir and serves them
 * to views. The preload methods gather name-to-URL pairs from ChatAudioStyleBean data and pass
 * each pair to cacheItem, which records the URL in pathCache and calls downloadBubble.
 * downloadBubble keeps each key's state in a PreferenceManager2 entry, and isDownloaded reads that
 * entry back through isDownloadComplete. getBubbleUrl, applyBubble and setupBubbleView use the
 * local file when isDownloaded is true; otherwise they fall back to the remote URL, return null or
 * hide the view. One shared instance holds pathCache, the retry budget and a one-thread executor.
 */
package com.misadex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obdario.chat.model.bean.ChatAudioInfoBean;
import com.obdario.chat.model.bean.ChatAudioStyleBean;
import com.obdario.chat.model.bean.ChatBubbleBean;
import com.obdario.chat.model.bean.PositionBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天气泡缓存
 */
public class ChatBubbleCache {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile ChatBubbleCache instance;


    /**
     * Maps a resource name to the URL still to be downloaded. An entry is added only when none is
     * present and is removed after a successful download, so until then the first URL registered
     * for a name wins.
     */
    public ConcurrentHashMap<String, String> pathCache = new ConcurrentHashMap<>();
    /**
     * Shared by every Glide request here, both for static images and, wrapped in
     * WebpDrawableTransformation, for animated WebP frames.
     */
    public FitCenter fitCenter = new FitCenter();

    /**
     * A single worker thread, so preloads that getBubbleUrl queues from the main thread run one
     * after another, off that thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Number of background preloads getBubbleUrl may still start when a background file is
     * missing. It starts at 1, and this class only decrements it.
     */
    public int retryCount = 1;

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static ChatBubbleCache getInstance() {
        if (instance == null) {
            synchronized (ChatBubbleCache.class) {
                if (instance == null) {
                    instance = new ChatBubbleCache();
                }
            }
        }
        return instance;
    }


    /**
     * Accepts null. Stops a WebP animation only if it is running; loadInto calls it before
     * replacing a view's drawable.
     */
    public static void stopDrawable(WebpDrawable drawable) {
        if (drawable == null) return;
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    /**
     * Returns the style list only when the chat-audio feature is enabled, the info bean exists and
     * ListUtil reports the list non-empty. Every other case gives null, so callers test for null
     * rather than for an empty list.
     */
    public final List<ChatAudioStyleBean> getAudioStyles() {
        if (!CommonUtils.isChatAudioEnabled()) {
            return null;
        }
        ChatAudioInfoBean chatAudioInfo = CommonUtils.getChatAudioInfo();
        if (chatAudioInfo == null) {
            return null;
        }
        if (!ListUtil.isEmpty(chatAudioInfo.getChat_audio_list())) {
            return chatAudioInfo.getChat_audio_list();
        }
        return null;
    }


    /**
     * Deletes bubbleDir plus fileName if that file exists. The result of delete is not checked,
     * and any exception is swallowed.
     */
    public final void deleteCachedFile(String fileName) {
        try {
            File file = new File(FileCacheManager.bubbleDir + fileName);
            if (!file.exists()) return;
            file.delete();
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns false only for a blank name or URL; otherwise it returns true, whether it started a
     * download or the file was already complete. An existing URL for the name is kept, so a second
     * call with a different URL still downloads the first one.
     */
    public boolean cacheItem(String name, String url) {
        if (StringUtils2.isBlank(name) ||
                StringUtils2.isBlank(url)) {
            return false;
        }
        if (StringUtils2.isBlank(pathCache.get(name))) {
            pathCache.put(name, url);
        }
        // isDownloaded also deletes a file whose last attempt failed, so a failed key is
        // downloaded again here.
        if (!isDownloaded(name)) {
            downloadBubble(name, null);
        }
        return true;
    }

    /**
     * Collects the name/URL pairs of every style into one map, then caches each pair. The pairs
     * are the background, the left and right audio and text-audio resources, the style's own
     * name/resource pair and the four corners of its chat bubble. The map keeps one URL per name,
     * the last one put, so a name shared by two styles is downloaded once.
     */
    public void preloadResources(ChatAudioInfoBean chatAudioInfo) {
        if (chatAudioInfo == null) {
            return;
        }
        List<ChatAudioStyleBean> audioStyles = chatAudioInfo.getChat_audio_list();
        if (ListUtil2.isEmpty(audioStyles)) {
            return;
        }
        HashMap<String, String> resList = new HashMap<>();
        for (ChatAudioStyleBean audioStyle : audioStyles) {
            putIfValid(audioStyle.getAudio_background_name(), audioStyle.getAudio_background_url(), resList);

            putIfValid(audioStyle.getLeft_resource_name(), audioStyle.getLeft_audio_url(), resList);
            putIfValid(audioStyle.getLeft_text_audio_name(), audioStyle.getLeft_text_audio_url(), resList);

            putIfValid(audioStyle.getRight_resource_name(), audioStyle.getRight_audio_url(), resList);
            putIfValid(audioStyle.getRight_text_audio_name(), audioStyle.getRight_text_audio_url(), resList);

            putIfValid(audioStyle.getName(), audioStyle.getResource(), resList);

            ChatBubbleBean bubble = audioStyle.getChat_bubble();
            if (bubble != null) {
                collectPosition(bubble.getLeft_top(), resList);
                collectPosition(bubble.getLeft_down(), resList);
                collectPosition(bubble.getRight_top(), resList);
                collectPosition(bubble.getRight_down(), resList);
            }

        }
        for (Map.Entry<String, String> entry : resList.entrySet()) {
            getInstance().cacheItem(entry.getKey(), entry.getValue());
        }

    }

    /**
     * Works like preloadResources for a single style. It takes the left and right audio and
     * text-audio resources and the corners of both the left and the right chat bubble, but skips
     * the background and the style's own name/resource pair.
     */
    public void preloadStyle(ChatAudioStyleBean chatAudioStyleBean) {
        if (chatAudioStyleBean == null) return;
        HashMap<String, String> resList = new HashMap<>();

        putIfValid(chatAudioStyleBean.getLeft_resource_name(), chatAudioStyleBean.getLeft_audio_url(), resList);
        putIfValid(chatAudioStyleBean.getLeft_text_audio_name(), chatAudioStyleBean.getLeft_text_audio_url(), resList);

        putIfValid(chatAudioStyleBean.getRight_resource_name(), chatAudioStyleBean.getRight_audio_url(), resList);
        putIfValid(chatAudioStyleBean.getRight_text_audio_name(), chatAudioStyleBean.getRight_text_audio_url(), resList);

        ChatBubbleBean left_chat_bubble = chatAudioStyleBean.getLeft_chat_bubble();
        if (left_chat_bubble != null) {
            collectPosition(left_chat_bubble.getLeft_top(), resList);
            collectPosition(left_chat_bubble.getLeft_down(), resList);
            collectPosition(left_chat_bubble.getRight_top(), resList);
            collectPosition(left_chat_bubble.getRight_down(), resList);
        }

        ChatBubbleBean right_chat_bubble = chatAudioStyleBean.getRight_chat_bubble();
        if (right_chat_bubble != null) {
            collectPosition(right_chat_bubble.getLeft_top(), resList);
            collectPosition(right_chat_bubble.getLeft_down(), resList);
            collectPosition(right_chat_bubble.getRight_top(), resList);
            collectPosition(right_chat_bubble.getRight_down(), resList);
        }
        for (Map.Entry<String, String> entry : resList.entrySet()) {
            getInstance().cacheItem(entry.getKey(), entry.getValue());
        }

    }

    /**
     * Starts a download of pathCache's URL for key into bubbleDir plus key. It returns false for a
     * blank key and true when the file is already complete or a download was started. The URL is
     * read only from pathCache, so the key must be registered there first, as cacheItem does.
     */
    public final boolean downloadBubble(final String key, final DownloadCallback callback) {
        if (StringUtils2.isBlank(key)) {
            return false;
        }
        boolean downloaded = isDownloaded(key);
        if (downloaded) {
            return true;
        }

        // "2" marks a download in progress, "1" a failed one, a missing value a finished one
        PreferenceManager2.getInstance().putStringAsync("common_key_chat_bubble_json_" + key, "2");

        String itemUrl = pathCache.get(StringUtils2.nullToEmpty(key));
        // The final constructor argument passes whether the call is running on the main thread.
        FileDownloader2 downloader = new FileDownloader2(itemUrl,
                new DownloadCallback() {
                    @Override
                    public void onSuccess(String s) throws IOException {
                        super.onSuccess(s);
                        // Clearing the state lets isDownloadComplete fall back to its default "0".
                        // Removing the pathCache entry lets a later cacheItem register a new URL
                        // for this key.
                        PreferenceManager2.getInstance().putStringAsync("common_key_chat_bubble_json_" + key, null);
                        if (key != null) {
                            pathCache.remove(key);
                        }
                        if (callback != null) {
                            callback.onSuccess(s);
                        }

                    }

                    @Override
                    public void onError(int i) {
                        super.onError(i);
                        // The "1" state makes the next isDownloaded call delete the partial file
                        // and report false, so a later cacheItem starts the download again.
                        PreferenceManager2.getInstance().putStringAsync("common_key_chat_bubble_json_" + key, "1");
                        if (callback != null) {
                            callback.onError(i);
                        }
                    }

                    @Override
                    public void onFailed(String s, int i) {
                        super.onFailed(s, i);
                        PreferenceManager2.getInstance().putStringAsync("common_key_chat_bubble_json_" + key, "1");
                        if (callback != null) {
                            callback.onFailed(s, i);
                        }
                    }

                    @Override
                    public void onProgress(int i) {
                        super.onProgress(i);
                    }
                }, Looper.getMainLooper() == Looper.myLooper());
        downloader.setSavePath(FileCacheManager.bubbleDir + key);
        downloader.start();

        return true;
    }

    /**
     * True only when bubbleDir plus key exists and its stored state counts as complete. A file
     * still being written ("2") or left by a failure ("1") reports false.
     */
    public final boolean isDownloaded(String key) {
        if (StringUtils2.isBlank(key)) {
            return false;
        }
        File file = new File(FileCacheManager.bubbleDir + key);
        return file.exists() && isDownloadComplete(key);
    }

    /**
     * Finds the style whose key matches. With useOriUrl it returns the remote background URL;
     * otherwise it returns the local path of the downloaded background, or null while that file is
     * missing. On a miss it spends retryCount to run preloadResources again with the current audio
     * info. The preload goes on the executor when called from the main thread and runs inline
     * otherwise. Example: retryCount 1 and the file absent gives retryCount 0, one queued preload
     * and a null result; later misses return null without a new preload.
     */
    public String getBubbleUrl(String key, boolean useOriUrl) {
        if (StringUtils2.isBlank(key)) {
            return null;
        }

        List<ChatAudioStyleBean> chatAudioStyleBeans = getAudioStyles();
        if (ListUtil.isEmpty(chatAudioStyleBeans)) {
            return null;
        }
        for (ChatAudioStyleBean chatAudioStyleBean : chatAudioStyleBeans) {
            if (TextUtils.equals(chatAudioStyleBean.getKey(), key)) {
                if (useOriUrl) {
                    return chatAudioStyleBean.getAudio_background_url();
                }
                String audio_background_name = chatAudioStyleBean.getAudio_background_name();
                if (isDownloaded(audio_background_name)) {
                    return FileCacheManager.bubbleDir + audio_background_name;
                }
                if (retryCount > 0) {
                    final ChatAudioInfoBean chatAudioInfo = CommonUtils.getChatAudioInfo();
                    if (chatAudioInfo != null && retryCount > 0) {
                        retryCount--;
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getInstance().preloadResources(chatAudioInfo);
                                }
                            });
                        } else {
                            getInstance().preloadResources(chatAudioInfo);
                        }
                    }
                }

            }
        }
        return null;
    }

    /**
     * Builds the bubbleDir path without checking that the file exists or is complete. Returns null
     * only for a blank name.
     */
    public String getLocalPath(String chatBubble) {
        if (StringUtils2.isBlank(chatBubble)) return null;
        return FileCacheManager.bubbleDir + chatBubble;
    }

    /**
     * Reads the key's state with "0" as the default, so a key counts as complete only when its
     * state holds "0" or no value is stored. A "1" left by a failed download also deletes the
     * cached file; "2" (in progress) returns false but keeps the file.
     */
    public final boolean isDownloadComplete(String key) {
        String value = PreferenceManager2.getInstance().getStringWithDefault("common_key_chat_bubble_json_" + key, "0");
        if ("1".equals(value)) {
            deleteCachedFile(key);
        }
        return TextUtils.equals("0", value);
    }

    /**
     * Decodes the file synchronously into a BitmapDrawable built on the system Resources. Returns
     * null for a missing or unreadable file, an image that does not decode, or any exception.
     */
    public Drawable loadLocalDrawable(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.canRead()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        return null;
                    }
                    return new BitmapDrawable(Resources.getSystem(), bitmap);
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }


    /**
     * Loads url through Glide, fitting static images and WebP frames with fitCenter. The drawable
     * goes to callback before it starts, and GIF and WebP drawables are then set to play once. A
     * blank url returns without calling callback.
     */
    public void loadDrawable(Context context, String url, ObjectCallback callback) {
        if (StringUtils2.isBlank(url)) return;
        GlideHelper.getRequestManager(context)
                .load(url)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter))
                .transform(fitCenter, fitCenter)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.accept(resource);
                        }
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).setLoopCount(1);
                            ((GifDrawable) resource).start();
                        } else if (resource instanceof WebpDrawable) {
                            ((WebpDrawable) resource).setLoopCount(1);
                            ((WebpDrawable) resource).start();
                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * A negative placeholder loads a static bitmap straight into the view. Any other value uses a
     * custom target that shows bitmaps and plays a GIF or WebP once from its first frame. That
     * target leaves the view unchanged for other drawable types and when loading fails.
     */
    public void loadInto(String url, final ImageView view, int placeholder) {
        if (view == null || StringUtils2.isBlank(url)) return;

        // Stops a WebP already shown in the view so its old animation does not keep playing while
        // the new image loads.
        Drawable drawable = view.getDrawable();
        if (drawable instanceof WebpDrawable) {
            stopDrawable((WebpDrawable) drawable);
        }

        if (placeholder < 0) {
            GlideHelper.getRequestManager(view.getContext())
                    .asBitmap()
                    .load(url)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter))
                    .transform(fitCenter, fitCenter)
                    .into(view);
        } else {
            GlideHelper.getRequestManager(view.getContext())
                    .load(url)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter))
                    .transform(fitCenter, fitCenter)
                    .into(new CustomViewTarget<ImageView, Drawable>(view) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                if (resource instanceof BitmapDrawable) {
                                    view.setImageDrawable(resource);
                                } else if (resource instanceof GifDrawable) {
                                    ((GifDrawable) resource).setLoopCount(1);
                                    view.setImageDrawable(resource);
                                    ((GifDrawable) resource).startFromFirstFrame();
                                } else if (resource instanceof WebpDrawable) {
                                    ((WebpDrawable) resource).setLoopCount(1);
                                    view.setImageDrawable(resource);
                                    ((WebpDrawable) resource).startFromFirstFrame();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

    }

    /**
     * Adds the pair only when both name and URL are non-blank, overwriting any earlier URL for the
     * same name. A null map is ignored.
     */
    public final void putIfValid(String name, String url, HashMap<String, String> resList) {
        if (resList == null) return;
        if (StringUtils2.isBlank(name) || StringUtils2.isBlank(url)) return;
        resList.put(name, url);
    }

    public final void collectPosition(PositionBean pos, HashMap<String, String> resList) {
        if (pos == null) return;
        putIfValid(pos.getName(), pos.getUrl(), resList);
    }

    public final void resetViews(LottieImageView leftBottomBubble, LottieImageView leftTopBubble, LottieImageView rightTopBubble, LottieImageView rightBottomBubble) {
        setupBubbleView(leftBottomBubble, null);
        setupBubbleView(leftTopBubble, null);
        setupBubbleView(rightTopBubble, null);
        setupBubbleView(rightBottomBubble, null);
    }

    /**
     * Shows the four corner animations of the first style whose key equals chatBubble. Bottom-left
     * takes left_down, top-left takes left_top, top-right takes right_top and bottom-right takes
     * right_down. A blank key, no styles, no matching style, or a match without chat_bubble hides
     * all four views.
     */
    public void applyBubble(String chatBubble, LottieImageView leftBottomBubble, LottieImageView leftTopBubble, LottieImageView rightTopBubble, LottieImageView rightBottomBubble) {
        if (StringUtils2.isBlank(chatBubble)) {
            resetViews(leftBottomBubble, leftTopBubble, rightTopBubble, rightBottomBubble);
            return;
        }

        List<ChatAudioStyleBean> chatAudioStyleBeans = getAudioStyles();
        if (ListUtil.isEmpty(chatAudioStyleBeans)) {
            resetViews(leftBottomBubble, leftTopBubble, rightTopBubble, rightBottomBubble);
            return;
        }
        for (ChatAudioStyleBean chatAudioStyleBean : chatAudioStyleBeans) {
            if (TextUtils.equals(chatAudioStyleBean.getKey(), chatBubble)) {
                ChatBubbleBean chat_bubble = chatAudioStyleBean.getChat_bubble();
                if (chat_bubble == null) {
                    resetViews(leftBottomBubble, leftTopBubble, rightTopBubble, rightBottomBubble);
                    return;
                }
                setupBubbleView(leftBottomBubble, chat_bubble.getLeft_down());
                setupBubbleView(leftTopBubble, chat_bubble.getLeft_top());
                setupBubbleView(rightTopBubble, chat_bubble.getRight_top());
                setupBubbleView(rightBottomBubble, chat_bubble.getRight_down());
                return;
            }
        }
        resetViews(leftBottomBubble, leftTopBubble, rightTopBubble, rightBottomBubble);
    }


    /**
     * Hides view when the position is missing, its name is blank, or its recorded width or height
     * does not convert to a positive int. Otherwise it sizes the view and plays the animation on
     * repeat. Example: recode_width "24" and recode_height "30" give 24dp by 30dp, converted with
     * DensityUtils.dp2px.
     */
    public final void setupBubbleView(LottieImageView view, PositionBean positionBean) {
        if (view == null) return;
        if (positionBean == null
                || StringUtils2.isBlank(positionBean.getName())
                || StringUtils.toInt(positionBean.getRecode_height()) <= 0
                || StringUtils.toInt(positionBean.getRecode_width()) <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Size is set only for ConstraintLayout params; any other params are set back unchanged.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            layoutParams.width = DensityUtils.dp2px(view.getContext(), StringUtils.toInt(positionBean.getRecode_width()));
            layoutParams.height = DensityUtils.dp2px(view.getContext(), StringUtils.toInt(positionBean.getRecode_height()));
        }
        view.setLayoutParams(layoutParams);
        // A completed local file is parsed as Lottie JSON asynchronously. A null composition, a
        // parse failure or an exception while opening the file falls back to loadAnimation with
        // the remote URL, which is also used when the file is not yet downloaded.
        boolean downloaded = isDownloaded(positionBean.getName());
        if (downloaded) {
            String path = FileCacheManager.bubbleDir + positionBean.getName();
            File file = new File(path);
            try {
                com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), path)
                        .addListener(composition -> {
                            if (composition != null) {
                                view.setComposition(composition);
                                view.playAnimation();
                            } else {
                                view.loadAnimation(positionBean.getUrl());
                            }
                        })
                        .addFailureListener(error -> view.loadAnimation(positionBean.getUrl()));
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    view.loadAnimation(positionBean.getUrl());
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        } else {
            view.loadAnimation(positionBean.getUrl());
        }
    }

}
