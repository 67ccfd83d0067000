/*
 * Host pool for event requests, with one Base64-decoded default base URL and persistence turned
 * off, so each process start uses index 0. Unlike the config pool, its errorListener forwards
 * every HTTP status, 422 included, to reportError. It does not override getPrefsName, which is
 * harmless because nothing is persisted. The shared instance is created lazily through
 * EventHolder.
 */
package com.zj.zjsdkplug.internal.network;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.util.Base64Util;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.LinkedList;

import javax.net.ssl.SSLHandshakeException;

public class EventHostPool extends AbstractHostPool {

    /**
     * Code 990006 is ignored. SSL handshake failures mentioning "aborted" or a connection reset
     * switch hosts at once. Other 990003 status failures feed the three-error counter. It always
     * returns false.
     */
    public final ErrorListener errorListener = new ErrorListener() {
        @Override
        public boolean onError(int errorCode, String url, @Nullable Throwable error) {
            if (errorCode != 990006) {
                if (error instanceof SSLHandshakeException) {
                    String errorMessage = error.getMessage();
                    if (StringUtils.isNotBlank(errorMessage) && (errorMessage.contains("aborted") || errorMessage.contains("Connection reset by peer"))) {
                        reportError(SWITCH_CODE);
                    }
                } else if (errorCode == 990003 && error instanceof StatusException) {
                    reportError(((StatusException) error).code);
                }
            }
            return false;
        }
    };

    public static EventHostPool getInstance() {
        return EventHostPool.EventHolder.get();
    }

    @Override
    public LinkedList<String> loadDefaultHosts() {
        LinkedList<String> list = new LinkedList<>();
        // A fresh list is built on each call, so the buildUrl fallback never shares it with the
        // current list.
        list.add(Base64Util.decode("aHR0cDovL2FwaS1ldmVudHMuOHppYmVuLmNvbS8="));
        return list;
    }

    @Override
    public boolean shouldPersist() {
        // 禁用缓存，每次冷启动都使用默认的HOST列表
        return false;
    }

    /**
     * INSTANCE is built on the first get call, when the JVM initializes this holder class.
     */
    public static class EventHolder {
        public static final EventHostPool INSTANCE = new EventHostPool();

        public static EventHostPool get() {
            return INSTANCE;
        }
    }
}
