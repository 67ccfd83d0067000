/*
 * Host pool with two default base URLs decoded from Base64. It is the only pool here that
 * persists, so its error count and index survive restarts in the "zj_api_1" preferences file.
 * Switches made by reportError alternate between the two entries (0, 1, 0), and each switch is
 * written back. errorListener turns handshake resets and server status errors into those switches.
 */
package com.zj.zjsdkplug.internal.network;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.util.Base64Util;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.LinkedList;

import javax.net.ssl.SSLHandshakeException;

public class StaticHostPool extends AbstractHostPool {

    /**
     * Ignores 990006. Handshake failures mentioning "aborted" or a reset switch hosts at once, and
     * 990003 status failures feed the counter. It always returns false.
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

    public static StaticHostPool getInstance() {
        return StaticHostPool.StaticHolder.get();
    }

    @Override
    public LinkedList<String> loadDefaultHosts() {
        LinkedList<String> list = new LinkedList<>();
        // Order matters: index 0, used at first start and after reset, selects the first entry.
        list.add(Base64Util.decode("aHR0cHM6Ly9zdGF0aWMubHVja2FzLmNuLw=="));
        list.add(Base64Util.decode("aHR0cHM6Ly9zdGF0aWMuOHppYmVuLmNvbS8="));
        return list;
    }

    @Override
    public boolean shouldPersist() {
        // Makes the constructor restore err and index from the file named by getPrefsName.
        return true;
    }

    @Override
    public String getPrefsName() {
        return "zj_api_1";
    }

    public static class StaticHolder {
        public static final StaticHostPool INSTANCE = new StaticHostPool();

        public static StaticHostPool get() {
            return INSTANCE;
        }
    }
}
