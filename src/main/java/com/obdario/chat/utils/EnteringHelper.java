/*
 * Sends throttled "entering" notices to a chat partner while the user types, and a closing notice
 * when they stop. The constructor reads a chat_conf JSON from preferences into ChatConf, whose
 * interval_time in seconds sets the throttle interval. sendEnteringNotice and sendExitNotice
 * compare the clock with lastSendTime and call sendEnteringMessage. That method builds and sends
 * the notice only when the config is enabled and the caller passes is_open "1".
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.EnteringContentEntity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.misadex.ChatFlags;
import com.misadex.PrefsUtils;

import java.io.Serializable;

/**
 * 正在输入提示
 */
public class EnteringHelper {
    public boolean entering;

    public long lastSendTime;

    /**
     * This field is static, so a value loaded by any instance's constructor applies to all
     * instances; it defaults to 10000 ms.
     */
    public static long intervalMillis = 10000;

    public boolean enabled;

    public int enteringType;

    public EnteringHelper() {
        // The gson field is already set when this body runs, because instance initialisers run
        // before the constructor body wherever they appear in the class.
        String string = PrefsUtils.getString("chat_conf", "");

        if (!TextUtils.isEmpty(string)) {
            chatConf = gson.fromJson(string, ChatConf.class);
            if (chatConf != null && !TextUtils.isEmpty(chatConf.getInterval_time())) {
                // interval_time is in seconds, so "5" gives 5000 ms. Without a stored config,
                // chatConf stays null and the send methods return without sending.
                intervalMillis = Long.parseLong(chatConf.getInterval_time()) * 1000;
            }
        }
    }

    public Handler handler = new Handler();

    public long computeRemainingInterval(long lastSendTime) {
        long currentTimeMillis = System.currentTimeMillis();

        // Time left until the interval has passed since lastSendTime. With a 10000 ms interval and
        // 3000 ms elapsed it returns 7000, and it turns negative once more than the interval has
        // passed.
        long timeInterval = intervalMillis - Math.abs(currentTimeMillis - lastSendTime);
        if (timeInterval > intervalMillis) {
            timeInterval = 0;
        }

        AppLogs.e("Oscar", "TIME_INTERVAL==" + intervalMillis + " timeInterval==" + timeInterval);

        return timeInterval;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    public Handler getHandler() {
        return handler;
    }

    public void sendEnteringNotice(String toUserId, String is_open) {
        if (chatConf != null && "1".equals(chatConf.getIs_enable()) && "1".equals(is_open)) {
            long currentTimeMillis = System.currentTimeMillis();
            // While typing continues, a notice goes out at most once per interval. A lastSendTime
            // of 0, as set by sendExitNotice, lets the first notice after it go out at once.
            if (currentTimeMillis - getLastSendTime() > intervalMillis) { // 超过消息发送间隔时间
                setLastSendTime(currentTimeMillis);
                sendEnteringMessage(1, 1, toUserId, is_open);
            }
        }
    }

    public void sendExitNotice(String toUserId, String is_open) {
        long currentTimeMillis = System.currentTimeMillis();
        // The exit notice, flag 0 with the last entering type, is sent only if lastSendTime falls
        // within the interval. lastSendTime is then reset to 0 either way.
        if (currentTimeMillis - getLastSendTime() < intervalMillis) {
            setLastSendTime(currentTimeMillis);
            sendEnteringMessage(0, enteringType, toUserId, is_open);
        }
        setLastSendTime(0);
    }

    public boolean isEntering() {
        return entering;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Gson gson = new Gson();

    public void sendEnteringMessage(int flag, int enteringType, String toUserId, String is_open) {
        if (chatConf == null || !"1".equals(chatConf.getIs_enable()) || !"1".equals(is_open)) {
            return;
        }
        // The type is stored before the user checks below, so sendExitNotice can repeat it in its
        // flag 0 notice.
        this.enteringType = enteringType;

        if (ApplicationBase.getUserInfo() == null || TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) ||
                TextUtils.isEmpty(toUserId)) {
            return;
        }
        // Every entering notice from a user carries the same message id: the user id followed by
        // ten zeros.
        String msgId = ApplicationBase.getUserInfo().getUserid() + "0000000000";
        EnteringContentEntity contentEntity = new EnteringContentEntity();
        contentEntity.setFlag(flag);
        contentEntity.setEnteringType(enteringType);
        // The flag and type travel as JSON in the message body; 20 and the other fixed arguments
        // are passed unchanged to createChatMessage.
        ChatMessage chatMessage = ChatFlags.createChatMessage(ApplicationBase.getUserInfo().getUserid(), toUserId,
                ApplicationBase.getUserInfo().getNickname(), msgId, gson.toJson(contentEntity),
                20, "", 0L, 0, "send");

        String sendMessage = ChatFlags.buildChatMessageJson(chatMessage, "entering", "0");
        ChatFlags.sendMessageByType("entering", sendMessage, toUserId);
    }

    public void setEntering(boolean entering) {
        this.entering = entering;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastSendTime(long lastSendTime) {
        this.lastSendTime = lastSendTime;
    }


    public ChatConf chatConf;

    public static class ChatConf implements Serializable {
        public String is_enable;
        public String interval_time;

        public ChatConf() {
            // is_enable defaults to "1", so a config without that field still counts as enabled
            // when Gson builds it through this no-argument constructor.
            is_enable = "1";
        }

        public String getInterval_time() {
            return interval_time;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public void setInterval_time(String interval_time) {
            this.interval_time = interval_time;
        }

        public void setIs_enable(String is_enable) {
            this.is_enable = is_enable;
        }
    }
}
