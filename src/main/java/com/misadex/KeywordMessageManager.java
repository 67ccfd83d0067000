/*
 * Process-wide singleton that checks incoming message text against a keyword configuration. On a
 * match it broadcasts the matching keyword info and may also store it in the peer's user cache.
 * setConfig persists the configuration to preferences and starts downloading every image it names,
 * and loadConfig lazily restores it from preferences. loadImageDrawable serves the downloaded
 * images through a small bitmap cache. Each file path built from a configured name is checked to
 * resolve inside its target directory before it is used.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.MessageKeywordConfig;
import com.obdario.chat.model.bean.MessageKeywordInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class KeywordMessageManager {

    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    public volatile static KeywordMessageManager instance;

    public KeywordMessageManager() {
        // sizeOf is not overridden, so the cache counts entries rather than bytes and holds at
        // most 30 bitmaps.
        imageCache = new LruCache<>(30);
    }

    public static KeywordMessageManager getInstance() {
        if (instance == null) {
            synchronized (KeywordMessageManager.class) {
                if (instance == null) {
                    instance = new KeywordMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until setConfig or loadConfig supplies one; message handling and image downloads do
     * nothing while it is null.
     */
    public MessageKeywordConfig config;
    public LruCache<String, Bitmap> imageCache;

    /**
     * Acts only on messages that pass MessageUtils.isPlainImageMessage, have a non-blank body and
     * no room id, and only while chat_enable is "1" and the keyword list is non-empty. When
     * isRealTime is false, the match is also cached for the peer unless that peer's chat is open.
     */
    public void onMessageReceived(boolean isRealTime, ChatMessage message) {
        if (message == null || config == null) {
            return;
        }
        if (!MessageUtils.isPlainImageMessage(message)) {
            return;
        }
        String body = message.getBody();
        if (StringUtils2.isBlank(body)) {
            return;
        }
        if (StringUtils2.isNotEmpty(message.getRoomID())) {
            return;
        }
        if (!"1".equals(config.getChat_enable())) {
            return;
        }
        if (ObjectUtils.isEmpty(config.getList())) {
            return;
        }
        // Picks the keyword whose first occurrence comes earliest in the body. For the body "xx
        // buy now sale", "buy" at 3 beats "sale" at 11. Because the comparison is strict, ties go
        // to the earlier list entry.
        int index = Integer.MAX_VALUE;
        MessageKeywordInfo info = null;
        for (MessageKeywordInfo item : config.getList()) {
            int pos = body.indexOf(item.getKey());
            if (pos > -1 && pos < index) {
                info = item;
                index = pos;
            }
        }
        if (info != null) {
            // The peer is whichever side is not the logged-in user: the recipient for outgoing
            // messages and the sender for incoming ones.
            String userId = AppConfig.getInstance().getLoginUserId().equals(message.getFromUserid())
                    ? message.getToUserid() : message.getFromUserid();
            if (StringUtils2.isBlank(userId)) {
                return;
            }
            if (!CommonUtils.isValueOver10000(userId)) {
                return;
            }
            // The info object belongs to the config list and is changed in place. Receivers of the
            // event get it with userId filled, and the config entry keeps that id afterwards.
            info.setUserId(userId);
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_00118", info));
            if (!isRealTime) {
                // Runs when no chat screen is active or the open chat is with another user. The
                // info is serialized into the peer's cache entry, which is created if absent.
                if (NewChatBaseActivity.activeChat == null || !userId.equals(NewChatActivity.chatUserId)) {
                    UserCacheExtEntity ext = CacheManager.getInstance().getUserCacheExt(userId);
                    if (ext == null) {
                        ext = new UserCacheExtEntity();
                    }
                    ext.setMessageKeywordInfo(new GsonParser().toJson(info));
                    CacheManager.getInstance().saveUserCacheExt(userId, ext);
                }
            }
        }
    }

    /**
     * Collects image names from every keyword entry and starts a download for each name not yet
     * present under messageAnimDir. Each download writes to a .temp file in tempDir, and the file
     * is copied to its final path only in onSuccess. Because the final file never appears on
     * failure, a failed image is retried on the next call.
     */
    public final void downloadKeywordImages() {
        if (config == null) {
            return;
        }
        ArrayList<String> keys = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(config.getList())) {
            for (MessageKeywordInfo info : config.getList()) {
                if (ObjectUtils.isNotEmpty(info.getImages())) {
                    keys.addAll(info.getImages());
                }
            }
        }
        if (ObjectUtils.isNotEmpty(keys)) {
            for (String key : keys) {
                final File toFile = new File(StorageManager.messageAnimDir + key);
                // Names that resolve outside the directory, such as ones containing "../", are
                // skipped.
                if (!isWithinDir(StorageManager.messageAnimDir, toFile)) {
                    continue;
                }
                if (!toFile.exists()) {
                    final String tempPath = StorageManager.tempDir + "/" + key + ".temp";
                    if (!isWithinDir(StorageManager.tempDir, new File(tempPath))) {
                        continue;
                    }
                    FileDownloader2 downloader = new FileDownloader2(key, new DownloadCallback() {
                        @Override
                        public void onSuccess(String result) throws IOException {
                            super.onSuccess(result);
                            File file = new File(tempPath);
                            if (file.exists()) {
                                FileUtils2.copyFile(file, toFile);
                            }
                        }

                        // onError, onFailed and onProgress only defer to the base callback, so a
                        // failed download leaves toFile absent.
                        @Override
                        public void onError(int error) {
                            super.onError(error);
                        }

                        @Override
                        public void onFailed(String e, int status) {
                            super.onFailed(e, status);
                        }

                        @Override
                        public void onProgress(int progress) {
                            super.onProgress(progress);
                        }
                    }, false);
                    // The save path is set before start so the data lands at tempPath, where
                    // onSuccess looks for it.
                    downloader.setSavePath(tempPath);
                    downloader.start();
                }
            }
        }
    }

    /**
     * Returns a drawable from the cache or by decoding the file under messageAnimDir. It returns
     * null for names outside the directory, missing files, and files that do not decode. An
     * undecodable file is deleted, so a later downloadKeywordImages call fetches it again. Each
     * call wraps the shared cached bitmap in a new drawable.
     */
    public BitmapDrawable loadImageDrawable(Context context, String imageName) {
        Bitmap bitmap = imageCache.get(imageName);
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        String imagePath = StorageManager.messageAnimDir + "/" + imageName;
        File imageFile = new File(imagePath);
        if (!isWithinDir(StorageManager.messageAnimDir, imageFile)) {
            return null;
        }
        if (imageFile.exists()) {
            bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            if (bitmap != null) {
                imageCache.put(imageName, bitmap);
                return new BitmapDrawable(context.getResources(), bitmap);
            }
            imageFile.delete();
        }
        return null;
    }

    /**
     * Compares canonical paths, which resolve "..", and requires the target to start with the base
     * plus a separator. For base /data/anim, /data/anim2/x is rejected and so is the base
     * directory itself. An IOException while resolving counts as outside.
     */
    private static boolean isWithinDir(String dir, File file) {
        try {
            String base = new File(String.valueOf(dir)).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads preferences only while config is null. A missing or empty stored string leaves config
     * null.
     */
    public MessageKeywordConfig loadConfig() {
        if (config == null) {
            String json = PreferenceHelper2.getInstance().getStringWithDefault("common_KEY_MESSAGE_KEYWORD_CONFIG", "");
            if (StringUtils2.isNotEmpty(json)) {
                config = new GsonParser().fromJson(json, MessageKeywordConfig.class);
            }
        }
        return config;
    }

    /**
     * Passing null stores an empty string, which loadConfig treats as no configuration. The
     * preference write is asynchronous, and the image download starts right after it.
     */
    public void setConfig(MessageKeywordConfig config) {
        this.config = config;
        PreferenceHelper2.getInstance().putStringAsync("common_KEY_MESSAGE_KEYWORD_CONFIG", config == null ? "" : new GsonParser().toJson(config));
        downloadKeywordImages();
    }
}
