/*
 * Handles voice message translation for chat. tryTranslateMessage and requestTranslation start a
 * SoundTranslateTask and report progress through TranslateCallback, while handleTranslateCmd takes
 * translation results pushed as commands. Translations from commands and from tryTranslateMessage
 * go into TranslateCache, which tryTranslateMessage checks first so that a cached message is
 * answered without a request. Both request paths hold back every result or error until at least
 * one second has passed since the request began. showTranslateTipsIfNeeded and tryTranslateMessage
 * share a stored message ID for the one-time translation tip.
 */
package com.misadex;

import android.os.Handler;

import com.obdario.chat.data.bean.SoundTranslateBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.SoundTranslateCmdBean;
import com.obdario.control.init.ApplicationBase;

/**
 * 语音翻译管理class
 */
public class SoundTranslateManager {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile SoundTranslateManager instance;

    public static SoundTranslateManager getInstance() {
        if (instance == null) {
            synchronized (SoundTranslateManager.class) {
                if (instance == null) {
                    instance = new SoundTranslateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 处理翻译语音指令
     * @param soundTranslateCmdBean
     */
    public void handleTranslateCmd(SoundTranslateCmdBean soundTranslateCmdBean) {
        // 收到翻译结果指令
        if ("1".equals(soundTranslateCmdBean.getStatus())) {
            // Status "1" caches the content under the command's mid and sender before the event
            // goes out, so the cache is filled by the time the event is sent. Status "0" only
            // sends the event, and any other status is ignored.
            TranslateCache.getInstance().saveTranslation(soundTranslateCmdBean.getMid(), soundTranslateCmdBean.getUserid(), soundTranslateCmdBean.getMsg_content());
            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0152", soundTranslateCmdBean));
        } else if ("0".equals(soundTranslateCmdBean.getStatus())){
            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0152", soundTranslateCmdBean));
        }
    }

    /**
     * 尝试翻译消息
     * @param chatMessage
     * @param sourceLanguage
     * @param targetLanguage
     * @param callback
     * @return 是否可以翻译
     */
    public boolean tryTranslateMessage(ChatMessage chatMessage, String sourceLanguage, String targetLanguage, TranslateCallback callback) {
        // 非空判断
        if (chatMessage == null) {
            // A false return means no request was made and the callback was not called. A true
            // return means the callback already got a cached result, or will get start() and then
            // a later answer.
            return false;
        }
        // 非语音消息
        if (chatMessage.getCommType() != 2) {
            return false;
        }
        final String text = chatMessage.getBody();
        if (StringUtils2.isBlank(text)) {
            return false;
        }

        // A blank target language clears the stored tip message ID before the cache, network and
        // sender checks, even if one of them then returns false.
        if (StringUtils2.isBlank(targetLanguage)) { // 更新语音翻译提示message ID
            PreferenceManager2.getInstance().putStringAsync("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", "");
        }
        // 有缓存
        String cache = TranslateCache.getInstance().getTranslation(text);
        // The cache is keyed by the message body. A hit answers synchronously with fromCache true
        // and skips start().
        if (StringUtils2.isNotEmpty(cache)) {
            callback.onResult(cache, true);
            return true;
        }
        // 没有网络
        if (!NetworkUtils2.isNetworkAvailable(ApplicationBase.instance)) {
            ToastUtil2.show2("网络异常，请检查网络");
            return false;
        }
        final String fromUserid = chatMessage.getFromUserid();
        if (StringUtils2.isBlank(fromUserid)) {
            return false;
        }
        // The callback is used without a null check on this path, so callers must pass one.
        callback.start();
        final long startTime = System.currentTimeMillis();
        new SoundTranslateTask(new ResultCallback7<SoundTranslateBean>() {
            @Override
            public void onSuccess(SoundTranslateBean result) {
                // With no data object, no further callback follows start().
                if (result.getData() == null) {
                    return;
                }
                String content = result.getData().getContent();
                String wait = result.getData().getWait();
                String outTime = result.getData().getOutdate_time();
                long outdate_time = StringUtils.toLong(outTime);
                // A result counts as done when wait is "0" or the expiry parses to 0, so wait "1"
                // with expiry "0" still counts as done. Any other answer goes to onWait.
                if ("0".equals(wait) || outdate_time == 0) { // 翻译成功
                    TranslateCache.getInstance().saveTranslation(text, fromUserid, content);
                    final long duration = System.currentTimeMillis() - startTime;
                    // Keeps the loading state for at least one second. An answer after 300 ms is
                    // delivered 700 ms later through a Handler on the callback thread's looper;
                    // one after 1500 ms is delivered at once.
                    if (duration > 1000L) {
                        callback.onResult(content, false);
                    } else {
                        new Handler().postDelayed(() -> callback.onResult(content, false), 1000L - duration);
                    }
                } else { // 等待中
                    // Waiting answers are passed on at once, without the one-second minimum, and
                    // are not cached.
                    callback.onWait(content, outdate_time);
                }
            }

            @Override
            public void onFailure(ApiError result) {
                // Errors follow the same one-second minimum, with the server's message toasted
                // just before onError.
                final long duration = System.currentTimeMillis() - startTime;
                if (duration > 1000L) {
                    if (result != null) {
                        ToastUtil2.show2(result.getErrorMessage());
                    }
                    callback.onError();
                } else {
                    new Handler().postDelayed(() -> {
                        if (result != null) {
                            ToastUtil2.show2(result.getErrorMessage());
                        }
                        callback.onError();
                    }, 1000L - duration);
                }
            }
        }, text, fromUserid, sourceLanguage, targetLanguage, "" + chatMessage.getFileLength()).execute();
        return true;
    }

    /**
     * 请求翻译
     * @param text
     * @param touserId
     * @param targetLanguage
     * @param sourceLanguage
     * @param transparentChannel
     * @param callback
     */
    public void requestTranslation(String text, String touserId, String targetLanguage, String sourceLanguage, String transparentChannel, TranslateCallback callback) {
        // Unlike tryTranslateMessage, this path neither reads nor writes TranslateCache and
        // accepts a null callback. Blank text or no network reports onError without calling
        // start().
        if (StringUtils2.isBlank(text)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(ApplicationBase.instance)) {
            ToastUtil2.show2("网络异常，请检查网络");
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        if (callback != null) {
            callback.start();
        }
        final long startTime = System.currentTimeMillis();
        // The task gets the text, the login user as sender, touserId, the target language,
        // transparentChannel and the source language, in that order.
        new SoundTranslateTask(new ResultCallback7<SoundTranslateBean>() {
            @Override
            public void onFailure(ApiError result) {
                final long duration = System.currentTimeMillis() - startTime;
                if (duration > 1000L) {
                    if (result != null) {
                        ToastUtil2.show2(result.getErrorMessage());
                    }
                    if (callback != null) {
                        callback.onError();
                    }
                } else {
                    new Handler().postDelayed(() -> {
                        if (result != null) {
                            ToastUtil2.show2(result.getErrorMessage());
                        }
                        if (callback != null) {
                            callback.onError();
                        }
                    }, 1000L - duration);
                }
            }

            @Override
            public void onSuccess(SoundTranslateBean result) {
                if (result.getData() == null) {
                    return;
                }
                String content = result.getData().getContent();
                String wait = result.getData().getWait();
                String outTime = result.getData().getOutdate_time();
                long outdate_time = StringUtils.toLong(outTime);
                // Same done-or-waiting rule and one-second minimum as tryTranslateMessage, but the
                // content is not cached here.
                if ("0".equals(wait) || outdate_time == 0) { // 翻译成功
                    final long duration = System.currentTimeMillis() - startTime;
                    if (callback != null) {
                        if (duration > 1000) {
                            callback.onResult(content, false);
                        } else {
                            new Handler().postDelayed(() -> callback.onResult(content, false), 1000L - duration);
                        }
                    }
                } else { // 等待中
                    if (callback != null) {
                        callback.onWait(content, outdate_time);
                    }
                }
            }
        }, text, AppConfig.getInstance().getLoginUserId(), touserId, targetLanguage, transparentChannel, sourceLanguage).execute();
    }

    /**
     * 检测是否插入语音翻译相关提示
     * @param chatMessage
     */
    public void showTranslateTipsIfNeeded(ChatMessage chatMessage) {
        // 非空判断
        if (chatMessage == null) {
            return;
        }
        // 非语音消息
        if (chatMessage.getCommType() != 2) {
            return;
        }
        // 用户ID那为空，或者是自己发送的
        if (StringUtils2.isBlank(chatMessage.getFromUserid()) || chatMessage.getFromUserid().equals(AppConfig.getInstance().getLoginUserId())){
            // Only voice messages received from another user qualify.
            return;
        }
        // 语音翻译配置为空或者具体提示语为空
        if (ApplicationBase.getAfterBean().getSound_translate_conf() == null || StringUtils2.isBlank(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips())) {
            // The config bean must be loaded and must carry a non-blank tip text.
            return;
        }
        // The insert flag makes this happen once: after it is set, later messages never replace
        // the stored ID. tryTranslateMessage with a blank target clears only the ID, not the flag.
        if (PreferenceManager2.getInstance().getBoolean3("common_KEY_SOUND_TRANSLATE_INSERT_TIPS", false)) {
            return;
        }
        // Both writes are asynchronous, with the ID written before the flag.
        PreferenceManager2.getInstance().putStringAsync("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", chatMessage.getMsgID());
        PreferenceManager2.getInstance().putBooleanAsync("common_KEY_SOUND_TRANSLATE_INSERT_TIPS", true);
    }

    /**
     * start() comes before a network request. fromCache is true only for a cache hit in
     * tryTranslateMessage, and onWait gets the partial content and the parsed expiry.
     */
    public interface TranslateCallback {
        void start();

        void onWait(String content, long outDate);

        void onResult(String result, boolean fromCache);

        void onError();
    }
}
