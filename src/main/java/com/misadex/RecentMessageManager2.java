package com.misadex;

import android.content.Intent;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecentMessageManager2 {

    public boolean enabled = true;
    public boolean pending = false;

    public static volatile RecentMessageManager2 instance;

    public Timer refreshTimer;
    public TimerTask refreshTask;

    public UserInfoStore userInfoCache;

    public String lastTabHeader = "-1000";
    public boolean needRefresh = true;
    public String lastAvatar = "";

    public ArrayList<String> avoidList = new ArrayList<>();
    public boolean suspended = false;
    public boolean rotationEnabled = true;

    public ArrayList<RecentMessage> recentMessages = new ArrayList<>();
    public int displayIndex = 0;
    public long lastAddTime = 0;

    // ── 单例 ──────────────────────────────────────────────────────────────

    public static RecentMessageManager2 getInstance() {
        if (instance == null) {
            synchronized (RecentMessageManager2.class) {
                if (instance == null) instance = new RecentMessageManager2();
            }
        }
        return instance;
    }

    /**
     * Tab 头配置变更时调用
     */
    public void onTabHeaderChanged() {
        if (lastTabHeader.equals(ApplicationBase.getAfterBean().getTab_message_header())) return;
        lastTabHeader = ApplicationBase.getAfterBean().getTab_message_header();
        cancelTimers();
        if (isAvailable()) {
            ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
            startRefreshTimer();
            EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
        } else {
            displayIndex = 0;
            if (recentMessages != null) recentMessages.clear();
            EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
        }
    }

    /**
     * 重置状态
     */
    public void resetState() {
        rotationEnabled = true;
        setSuspended(false);
        pending = false;
        needRefresh = true;
        lastTabHeader = "-1000";
        getAvoidList().clear();
    }

    public void addMessage(RecentMessage message) {
        if (!isAvailable()) return;
        if (message == null) return;
        if (isSuspended()) return;
        if (!ChatUtil.canShowAvatar(message.getUserid())) return;

        if (!isSuspended()) {
            setRotationEnabled(true);
        }

        if (message.getUserInfo() == null || StringUtils.isEmpty(message.getUserInfo().getAvatar())) {
            UserInfo userInfo = null;
            for (RecentMessage item : recentMessages) {
                if (item != null && StringUtils.isNotEmpty(item.getUserid()) && item.getUserid().equals(message.getUserid())) {
                    userInfo = item.getUserInfo();
                    break;
                }
            }
            if (userInfo == null || StringUtils.isEmpty(userInfo.getAvatar())) {
                if (userInfoCache == null) userInfoCache = new UserInfoStore();
                userInfo = userInfoCache.getUserInfo(message.getUserid());
            }

            if (userInfo == null || StringUtils.isEmpty(userInfo.getAvatar())) {
                if (message.getUserExt() != null && !StringUtils.isEmpty(message.getUserExt().avatar)) {
                    // fall through
                } else {
                    return;
                }
            } else {
                if ("0".equals(userInfo.getFace_num())) return;
                message.setUserInfo(userInfo);
            }
        }

        if (isDefaultAvatar(message)) return;

        if (ListUtils.isEmpty(recentMessages)) {
            StatisticsUtil.onEvent(StatisticsUtil.messageAvatarShow);
        }

        removeMessage(message.getUserid(), true);
        recentMessages.add(0, message);

        if (System.currentTimeMillis() - lastAddTime > 1000) {
            displayIndex = 0;
            pending = true;
            EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
            lastAddTime = System.currentTimeMillis();
        } else {
            displayIndex = -1;
        }
    }

    public void removeMessage(String uid, boolean silent) {
        if (!isAvailable()) return;
        if (StringUtils.isEmpty(uid)) return;

        boolean removed = false;
        RecentMessage removedMessage = null;
        if (ListUtils.isNotEmpty(recentMessages)) {
            Iterator<RecentMessage> iterator = recentMessages.iterator();
            while (iterator.hasNext()) {
                RecentMessage item = iterator.next();
                if (uid.equals(item.getUserid())) {
                    iterator.remove();
                    removed = true;
                    removedMessage = item;
                }
            }
        }

        if (!silent && removed) {
            if (ListUtils.isEmpty(recentMessages)) {
                needRefresh = true;
            } else if (removedMessage != null && lastAvatar.equals(getAvatar2(removedMessage))) {
                nextAvatar();
            }
            EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
        }
    }

    public final String getAvatar2(RecentMessage message) {
        if (message.getUserInfo() != null && StringUtils.isNotEmpty(message.getUserInfo().getAvatar())) {
            return message.getUserInfo().getAvatar();
        } else if (message.getUserExt() != null && StringUtils.isNotEmpty(message.getUserExt().avatar)) {
            return message.getUserExt().avatar;
        } else if (message.getUserInfo() == null || StringUtils.isEmpty(message.getUserInfo().getAvatar())) {
            if (userInfoCache == null) userInfoCache = new UserInfoStore();
            MsUserInfoBean user = userInfoCache.getUserInfo(message.getUserid());
            if (user != null && !StringUtils.isEmpty(user.getAvatar())) {
                return user.getAvatar();
            }
        }
        return "";
    }

    public String getLatestAvatar() {
        if (!isAvailable()) return "";
        if (ListUtils.isEmpty(recentMessages)) return "";
        RecentMessage latest = recentMessages.get(0);
        lastAvatar = getAvatar2(latest);
        return getAvatar2(latest);
    }

    public int getDisplayCount() {
        if (ListUtils.isEmpty(recentMessages)) return 0;
        return recentMessages.size() >= 10 ? 10 : recentMessages.size();
    }

    public ArrayList<RecentMessage> getMessageList() {
        return recentMessages;
    }

    public String nextAvatar() {
        if (!isAvailable()) return "";
        if (ListUtils.isEmpty(recentMessages)) return "";
        if (displayIndex <= 0) displayIndex = 0;
        RecentMessage info = recentMessages.get(displayIndex % getDisplayCount());
        lastAvatar = getAvatar2(info);
        return getAvatar2(info);
    }

    public String previousAvatar() {
        if (!isAvailable()) return "";
        if (ListUtils.isEmpty(recentMessages)) return lastAvatar;
        if (displayIndex - 1 < 0) return lastAvatar;
        RecentMessage item = recentMessages.get((displayIndex - 1) % getDisplayCount());
        String result = getAvatar2(item);
        if (StringUtils.isEmpty(result)) return lastAvatar;
        return result;
    }

    public List<String> getAvoidList() {
        if (avoidList == null) {
            avoidList = new ArrayList<>();
        }
        return avoidList;
    }

    /**
     * 收到新消息时更新列表
     */
    public void onChatMessage(ChatMessage message) {
        if (!isAvailable()) return;
        if (message == null) return;
        if (ChatUtil.getRecentState(message) != 0) {
            RecentMessage recentMessage = ChatUtil.toRecentMessage(message, true);
            if (recentMessage.getNewNum() > 0) {
                addMessage(recentMessage);
            } else {
                removeMessage(message.getFromUserid(), false);
            }
        } else {
            RecentMessage rm = new RecentMessage();
            rm.setUserid(ChatUtil.getPeerUserId(message));
            rm.setUserExt(message.getUserExt());
            getInstance().addMessage(rm);
        }
    }

    /**
     * 私信消息处理
     */
    public void onUserMessage(UserInfo fromUser, ChatMessage msg) {
        if (!isAvailable()) return;
        if (fromUser == null || msg == null) return;
        if (ChatUtil.getRecentState(msg) != 0) {
            RecentMessage recentMessage = ChatUtil.toRecentMessage(msg, true);
            recentMessage.setUserInfo(fromUser);
            if (recentMessage.getNewNum() > 0) {
                addMessage(recentMessage);
            } else {
                removeMessage(fromUser.getUserid(), false);
            }
        } else {
            RecentMessage rm = new RecentMessage();
            rm.setUserid(fromUser.getUserid());
            rm.setUserInfo(fromUser);
            rm.setUserExt(msg.getUserExt());
            getInstance().addMessage(rm);
        }
    }

    public boolean canShow() {
        if (!isAvailable()) return false;
        return ChatWindowTracker.getInstance().getCurrentChatRef() == null
                || ChatWindowTracker.getInstance().getCurrentChatRef().get() == null;
    }

    public boolean isAvailable() {
        String tabHeader = ApplicationBase.getAfterBean().getTab_message_header();
        double tabHeaderValue = StringUtils.parseDouble(tabHeader);
        return !StringUtils.isEmpty(tabHeader) && !(tabHeaderValue < 0);
    }

    public final void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    public final void startRefreshTimer() {
        cancelTimers();
        double time = StringUtils.parseDouble(ApplicationBase.getAfterBean().getTab_message_header());
        if (time == 0) {
            EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
        } else if (time > 0) {
            refreshTimer = new Timer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isAvailable()) return;
                    if (isSuspended()) return;
                    if (!enabled) return;
                    if (!isRotationEnabled()) return;
                    if (pending) {
                        pending = false;
                        return;
                    }
                    if (recentMessages.size() > 1) {
                        displayIndex++;
                        EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
                    }
                }
            };
            refreshTimer.schedule(refreshTask, (long) (time * 1000), (long) (time * 1000));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (isAvailable()) {
            if (this.enabled) {
                startRefreshTimer();
            } else {
                cancelTimers();
            }
        }
    }

    public void clearMessages() {
        if (!isAvailable()) return;
        needRefresh = true;
        if (recentMessages != null) {
            if (recentMessages.size() > 0) {
                StatisticsUtil.onEvent(StatisticsUtil.messageAvatarClick);
            }
            recentMessages.clear();
        }
        EventBus2.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_025", ""));
    }

    public void reset() {
        if (recentMessages != null) {
            recentMessages.clear();
        }
        cancelTimers();
        if (userInfoCache != null) {
            userInfoCache = null;
        }
        needRefresh = true;
        getAvoidList().clear();
    }

    public final boolean isDefaultAvatar(RecentMessage recentMessage) {
        if (recentMessage == null) return true;
        String avatarStr = getAvatar2(recentMessage);
        if (StringUtils.isEmpty(avatarStr)) return true;
        List<String> avatarKeyList = ApplicationBase.getAfterBean().getDefault_avatar_key();
        if (ListUtils.isNotEmpty(avatarKeyList)) {
            for (String key : avatarKeyList) {
                if (avatarStr.contains(key)) return true;
            }
        }
        if (recentMessage.getUserExt() != null && "0".equals(recentMessage.getUserExt().getFace_num()))
            return true;
        if (recentMessage.getUserInfo() != null && "0".equals(recentMessage.getUserInfo().getFace_num()))
            return true;
        return false;
    }

    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setRotationEnabled(boolean rotationEnabled) { this.rotationEnabled = rotationEnabled; }
    public boolean isNeedRefresh() { return needRefresh; }
    public void setNeedRefresh(boolean needRefresh) { this.needRefresh = needRefresh; }
    public boolean isSuspended() { return suspended; }
    public void setSuspended(boolean suspended) { this.suspended = suspended; }

    public void sendEvent(ChatMessage chatMessage) {
        if (!isAvailable()) return;
        if (ChatWindowTracker.getInstance().getCurrentChatRef() == null
                || ChatWindowTracker.getInstance().getCurrentChatRef().get() == null) {
            EventBus2.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_040", chatMessage));
        }
    }
}
