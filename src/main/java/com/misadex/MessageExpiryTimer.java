/*
 * Tracks a deadline, in epoch seconds, for each chat message and polls all of them once a second
 * on a background Timer thread. Each poll removes messages whose deadline has come and reports
 * them through onExpired. Every other tracked message is reported through onTick. startCountdown,
 * removeMessage, release and the poll share the object's lock, and listener callbacks run on the
 * timer thread while that lock is held.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息过期定时器管理类，用于追踪消息的过期时间，及加入自动移除的功能
 */
public class MessageExpiryTimer {
    public Map<ChatMessage, Long> expiryTimes;
    public Timer timer;
    public ExpiryListener listener;

    public MessageExpiryTimer() {
        timer = new Timer("game-thread");
        // The first poll runs 500 ms after construction. The map is assigned only after
        // scheduling, so the task checks it for null.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (expiryTimes == null || expiryTimes.size() <= 0) return;
                checkExpired();
            }
        }, 500, 1000);
        expiryTimes = new HashMap<>(4);
    }

    public synchronized void release() {
        listener = null;
        timer.cancel();
        if (expiryTimes != null) expiryTimes.clear();
    }

    /**
     * Returns the whole seconds left, or 0 for an untracked message or one already past its
     * deadline; it reads the map without taking the lock.
     */
    public int getRemainingSeconds(ChatMessage message) {
        if (expiryTimes == null) {
            return 0;
        }
        Long hideTime = expiryTimes.get(message);
        if (hideTime == null) {
            return 0;
        } else {
            long curSeconds = System.currentTimeMillis() / 1000;
            if (hideTime < curSeconds) {
                return 0;
            } else {
                return (int)(hideTime - curSeconds);
            }
        }
    }

    /**
     * 开启新的消息计时，已经存在的则不重新计时
     * @param expiryTimeSeconds 过期时间（秒）
     */
    public synchronized void startCountdown(ChatMessage message, int expiryTimeSeconds) {
        if (expiryTimes == null) {
            return;
        }
        // A message that is already being counted keeps its first deadline.
        if (expiryTimes.containsKey(message)) {
            return;
        } else {
            long curSeconds = System.currentTimeMillis() / 1000;
            long hideTime = curSeconds + expiryTimeSeconds;
            expiryTimes.put(message, hideTime);
        }
    }

    public void setListener(ExpiryListener listener) {
        this.listener = listener;
    }

    public synchronized void removeMessage(ChatMessage message) {
        if (expiryTimes != null) expiryTimes.remove(message);
    }

    public final synchronized void checkExpired() {
        Set<ChatMessage> messages = expiryTimes.keySet();
        for (Iterator<ChatMessage> iterator = messages.iterator(); iterator.hasNext();) {
            ChatMessage message = iterator.next();
            Long hideTime = expiryTimes.get(message);
            if (hideTime == null) continue;

            // now > hideTime - 1 expires a message at its deadline second itself; with hideTime
            // 1005, now 1004 ticks and now 1005 expires.
            if (System.currentTimeMillis() / 1000 > hideTime - 1) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the key set.
                iterator.remove();
                if (listener != null) listener.onExpired(message);
            } else {
                // 倒计时
                if (listener != null) listener.onTick(message);
            }
        }
    }

    public interface ExpiryListener {
        /**
         * 消息过期后回调
         */
        void onExpired(ChatMessage message);

        /**
         * 消息还未到自动移除时间，还在倒计时时候的回调
         */
        void onTick(ChatMessage message);
    }
}
