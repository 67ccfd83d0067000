/*
 * Keeps one process-wide record of the joined chat room and answers, for the list and chat
 * screens, whether rooms and room kinds may be shown, entered or updated. Two server switches,
 * my-room and message-list, are read from ApplicationBase.getAfterBean(). The first reading of
 * each is cached as 1 or 0, and isChatRoomEnabled compares later readings with that baseline.
 * updateRoomInfo merges server init data into the joined room or replaces it, records a
 * recent-message entry when the room changes, and broadcasts a chat-list refresh. Most of the
 * trailing query methods only delegate to the switch and type checks above them.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;

/**
 * 聊天室管理器
 * 统一处理聊天室相关功能
 */
public class ChatRoomManager {

    /**
     * Volatile so that the double-checked lock in getInstance hands every thread the one instance
     * it built.
     */
    public static volatile ChatRoomManager instance;
    /**
     * Null means no room is joined; most checks below then return false or an empty id.
     */
    public ChatRoomEntity currentRoom;
    public long timestamp = 0;

    // 开关初始值缓存，用于判断开关是否变化
    public int myRoomSwitchCache = -1;  // -1表示未初始化
    /**
     * Each switch cache stays -1 until its switch is first read, then holds that first reading as
     * 1 or 0 until reset() sets it back to -1.
     */
    public int messageSwitchCache = -1; // -1表示未初始化

    public static ChatRoomManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置时间戳
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 设置免打扰状态
     */
    public void setNotDisturb(boolean is_not_disturb, String roomid) {
        // An empty room id is ignored. The key joins the login user id and the room id, so each
        // user keeps a separate setting per room; isNotDisturb reads the same key.
        if (StringUtils2.isNotEmpty(roomid)) {
            PreferenceManager2.getInstance().putBooleanSync("KEY_CHATROOM_NOT_DISTURB_"
                    + AppConfig.getInstance().getLoginUserId() + "_" + roomid, is_not_disturb);
        }
    }

    /**
     * 设置当前房间
     */
    public void setCurrentRoom(ChatRoomEntity room) {
        this.currentRoom = room;
    }

    /**
     * 检查配置是否变化
     */
    public Boolean isConfigChanged(AfterBean afterBean) {
        // A null bean counts as unchanged. Otherwise the stored bean's my-family and visit-family
        // list switches are compared by equals, and the first one that differs returns true.
        if (afterBean == null) return false;

        // 检查我家开关
        if (!ApplicationBase.getAfterBean().getRoomlist_show_my_family().equals(afterBean.getRoomlist_show_my_family())) {
            return true;
        }
        // 检查串门开关
        if (!ApplicationBase.getAfterBean().getRoomlist_show_visit_family().equals(afterBean.getRoomlist_show_visit_family())) {
            return true;
        }
        return false;
    }

    /**
     * 聊天室是否启用：两个开关都与初始值一致时返回true
     */
    public boolean isChatRoomEnabled() {
        // Before both switches have been read, the room counts as enabled. Example: the my-room
        // switch read "1" at start and now reads "0", so the current value is false, the cache
        // gives true, and the method returns false.
        if (myRoomSwitchCache == -1 || messageSwitchCache == -1) {
            return true; // 未初始化时默认启用
        }
        // 检查两个开关是否还一致
        boolean currentMyRoomSwitch = isMyRoomSwitchOn();
        if (currentMyRoomSwitch != (myRoomSwitchCache == 1)) {
            return false; // 开关已变化
        }

        boolean currentMessageSwitch = isMessageListEnabled();
        if (currentMessageSwitch != (messageSwitchCache == 1)) {
            return false; // 开关已变化
        }

        return true;
    }

    /**
     * 获取时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 将房间类型转换为会话记录使用的聊天室类型
     */
    public String normalizeRoomType(String roomType) {
        // A null type throws at the switch, which getRoomTypeValue guards against. Example: "hall"
        // and "myhall" both become "chat", and any unlisted type such as "other" becomes
        // "visitfamily".
        switch (roomType) {
            case "myfamily": return "myfamily";
            case "chat": case "hall": case "myhall": return "chat";
            case "myroom": return "myroom";
            default: return "visitfamily";
        }
    }

    /**
     * 获取房间类型编码
     */
    public int getRoomTypeCode(String roomType) {
        // The nonzero codes are exactly the two that isGroupType accepts; "myfamily" and unlisted
        // types give 0.
        switch (roomType) {
            case "chat": case "hall": case "myhall": return 1;
            case "myroom": return 2;
            default: return 0;
        }
    }

    /**
     * 获取当前聊天室房间ID
     * @return 房间ID字符串，如果未进入聊天室则返回空字符串
     */
    public String getRoomIdOrEmpty() {
        if (currentRoom == null) {
            // ensureInitialized only sets a flag and does not load a room, so currentRoom can
            // still be null on the next check.
            ensureInitialized();
        }
        if (currentRoom == null) {
            return "";
        }
        String roomId = currentRoom.getRoom_id();
        return StringUtils2.nullToEmpty(roomId);
    }

    /**
     * 获取当前聊天室
     */
    public ChatRoomEntity getCurrentRoom() {
        return currentRoom;
    }

    /**
     * 获取当前聊天室ID
     */
    public String getCurrentRoomId() {
        // Unlike getRoomIdOrEmpty, this makes no ensureInitialized call; a null room or null id
        // gives "".
        return currentRoom == null ? "" : StringUtils2.nullToEmpty(currentRoom.getRoom_id());
    }

    /**
     * 启动聊天室
     */
    public void startChatRoom(Context context, String room_id, String familyid, String chatroom_name, String pic_background, int type) {
        // 默认为非家族串门用户进入
        startChatRoomActivity(context, room_id, familyid, chatroom_name, pic_background, type, false);
    }


    /**
     * 启动聊天室Activity
     */
    public void startChatRoomActivity(Context context, String room_id, String familyid, String chatroom_name, String pic_background, int type, boolean isFamilyVisitor) {
        // A null context or a blank room id starts nothing.
        if (context == null) return;

        // 检查房间ID
        if (StringUtils2.isBlank(room_id)) {
            return;
        }

        // 统一启动 ChatRoomChatActivity
        Intent intent = new Intent(context, ChatRoomChatActivity.class);

        intent.putExtra("room_id", room_id); // 传递room_id
        // 直接传递 familyid
        if (StringUtils2.isNotEmpty(familyid)) {
            intent.putExtra("familyid", familyid); // 传递familyid
        }

        // 传递房间名称和背景
        if (StringUtils2.isNotEmpty(chatroom_name)) {
            intent.putExtra("chatroom_name", chatroom_name);
        }
        if (StringUtils2.isNotEmpty(pic_background)) {
            intent.putExtra("pic_background", pic_background);
        }

        // 判断家族串门用户
        boolean finalIsFamilyVisitor = isFamilyVisitor;
        // A type 0 entry into any room other than the user's own family room is treated as a
        // visitor even when the caller passed false. Example: type 0, room "A", own family room
        // "B" gives true. A caller's true is never turned back to false.
        if (!finalIsFamilyVisitor && type == 0 && !room_id.equals(ApplicationBase.getUserFamilyRoomid())) {
            finalIsFamilyVisitor = true;
        }
        intent.putExtra("isFamilyVisitor", finalIsFamilyVisitor);

        intent.putExtra("type", type);
        intent.putExtra("NEED_RECREATE", true);
        context.startActivity(intent);
    }

    /**
     * 确保初始化
     */
    public void ensureInitialized() {
        if (initialized) return;
        // Set only here and cleared only by reset().
        initialized = true;
    }

    public boolean initialized = false;

    /**
     * 检查当前房间的免打扰状态
     */
    public boolean isNotDisturb(String room_id) {
        // 检查参数
        if (currentRoom == null || StringUtils2.isBlank(room_id)) {
            return false;
        }

        // At least one switch must be on. The preference key below matches the one written by
        // setNotDisturb, and an unset key reads as false.
        if (!isAnySwitchOn(false)) {
            return false;
        }

        // 验证是否是当前房间
        if (!room_id.equals(currentRoom.getRoom_id())) {
            return false;
        }

        // 从 PreferenceManager 获取免打扰状态
        return PreferenceManager2.getInstance().getBoolean3(
                "KEY_CHATROOM_NOT_DISTURB_" + AppConfig.getInstance().getLoginUserId() + "_" + room_id,
                false
        );
    }


    /**
     * 检查消息列表显示开关（带缓存）
     */
    public boolean isMessageListEnabled() {
        // Only the exact string "1" counts as on. The first call freezes the baseline that
        // isChatRoomEnabled compares against.
        boolean isEnabled = "1".equals(ApplicationBase.getAfterBean().getRoomshow_message_list());
        // 初始化缓存
        if (messageSwitchCache == -1) {
            messageSwitchCache = isEnabled ? 1 : 0;
        }
        return isEnabled;
    }

    /**
     * 检查房间是否应该被屏蔽
     */
    public boolean isRoomBlocked(int type, String roomId) {
        // 0：家族串门 不做判断
        if (type == 0) {
            // Checks run in order: type 0 is never blocked, then everything else is blocked while
            // the my-room switch is off, then any type other than 1 or 2 is blocked. While a
            // private room (myroom_type "1") is joined, only a different, non-empty room id is
            // blocked. Example: joined private room "R1", type 1, id "R2" is blocked, but a blank
            // id is not.
            return false;
        }

        // 如果开关未开启，全部屏蔽
        if (!isMyRoomSwitchOn()) {
            return true;
        }

        // 1和2以外的类型屏蔽
        if (1 != type && 2 != type) {
            return true;
        }

        // 开关开启时，只显示已选择的房间
        if (currentRoom != null && "1".equals(currentRoom.getMyroom_type())) {
            if (StringUtils2.isNotEmpty(roomId) && !roomId.equals(currentRoom.getRoom_id())) {
                return true; // 阻止进入未选择的房间
            }
        }

        return false;
    }

    /**
     * 检查房间是否应该显示
     */
    public boolean canShowRoom(int type, String roomId) {
        // Unlike isRoomBlocked, a blank room id is hidden here, and type 0 is hidden because
        // isTypeEnabled rejects it.
        if (!isTypeEnabled(type)) {
            return false;
        }

        // 房间ID为空时不显示
        if (StringUtils2.isBlank(roomId)) {
            return false;
        }

        // 如果当前在私人房间，只显示该房间
        if (currentRoom != null && "1".equals(currentRoom.getMyroom_type())) {
            return roomId.equals(currentRoom.getRoom_id());
        }

        return true;
    }

    /**
     * 检查功能是否启用
     */
    public boolean isTypeEnabled(int type) {
        // 只允许1（私人大厅）和2（我的房间）
        if (1 == type || 2 == type) {
            // Any type other than 1 or 2 is disabled whatever the switches say.
            return isMyRoomSwitchOn();
        }
        return false;
    }

    /**
     * 检查聊天室类型是否启用
     */
    public boolean isRoomTypeEnabled(String roomType) {
        // "hall", "myhall" and "myfamily" are not matched and so report disabled, even though
        // normalizeRoomType maps the first two to "chat".
        if ("chat".equals(roomType) || "myroom".equals(roomType)) {
            return isMyRoomSwitchOn();
        }
        if ("visitfamily".equals(roomType)) {
            return isMessageListEnabled();
        }
        return false;
    }

    /**
     * 检查是否为聊天室类型
     */
    public boolean isChatRoomType(String roomType) {
        return "chat".equals(roomType) || "myroom".equals(roomType) || "visitfamily".equals(roomType);
    }

    /**
     * 检查开关状态（带缓存）
     */
    public boolean isMyRoomSwitchOn() {
        // Same caching rule as isMessageListEnabled, for the my-room switch.
        boolean isEnabled = "1".equals(ApplicationBase.getAfterBean().getMyroom_switch());
        // 初始化缓存
        if (myRoomSwitchCache == -1) {
            myRoomSwitchCache = isEnabled ? 1 : 0;
        }
        return isEnabled;
    }

    /**
     * 是否为群类型
     */
    public boolean isGroupType(int type) {
        return 1 == type || 2 == type;
    }

    /**
     * 开关状态判断
     */
    public boolean isAnySwitchOn(boolean isAll) {
        // Both switches are read before combining, so both caches fill even when isAll is false
        // and the first switch is already on.
        boolean myRoomSwitch = isMyRoomSwitchOn();
        boolean messageSwitch = isMessageListEnabled();
        return isAll ? (myRoomSwitch && messageSwitch) : (myRoomSwitch || messageSwitch);
    }

    /**
     * 更新房间信息（统一方法）
     */
    public void updateRoomInfo(SendBean.InitBean initBean) {
        // Nothing happens while both switches are off or when the id is blank; these early returns
        // also skip the refresh broadcast.
        if (!isAnySwitchOn(false)) {
            return;
        }
        if (initBean == null || StringUtils2.isBlank(initBean.room_id)) {
            return;
        }

        // 当前在私人房间时，只更新同一房间的信息
        if (currentRoom != null && "1".equals(currentRoom.getMyroom_type())) {
            // While in a private room, only init data for that same room is taken. It is written
            // into the existing object, and its type is forced to "myroom"; familyid and
            // myroom_type are not updated on this path.
            if (!initBean.room_id.equals(currentRoom.getRoom_id())) {
                return;
            }

            currentRoom.setUsers(initBean.users);
            currentRoom.setAvatar(initBean.avatar);
            currentRoom.setBackgroud(initBean.backgroud);
            currentRoom.setName(initBean.name);
            currentRoom.setRole(initBean.role);
            currentRoom.setType("myroom");
        } else {
            // 创建新的 ChatRoomEntity 并转换
            ChatRoomEntity newRoom = new ChatRoomEntity();
            newRoom.setRoom_id(initBean.room_id);
            newRoom.setAvatar(initBean.avatar);
            newRoom.setBackgroud(initBean.backgroud);
            newRoom.setFamilyid(initBean.familyid);
            newRoom.setMyroom_type(initBean.myroom_type);
            newRoom.setName(initBean.name);
            newRoom.setRole(initBean.role);
            newRoom.setUsers(initBean.users);

            // 更新room的类型字段
            if ("chat".equals(initBean.msgtype)) {
                // The room kind comes from msgtype: "chat" gives "myhall" and "myfamily" gives
                // "visitfamily". Any other msgtype aborts without storing the room or
                // broadcasting.
                newRoom.setType("myhall");
            } else if ("myfamily".equals(initBean.msgtype)) {
                newRoom.setType("visitfamily");
            } else {
                return;
            }
            String userId = AppConfig.getInstance().getLoginUserId();

            // The old id must be read before setCurrentRoom replaces the room. Messages are
            // cleared only when a previous room id existed, so joining from no room keeps the
            // conversation store untouched.
            boolean isRoomChanged = !getCurrentRoomId().equals(newRoom.getRoom_id());
            if (isRoomChanged) {
                // 清空当前会话消息
                if (StringUtils2.isNotEmpty(getCurrentRoomId())) {
                    ConversationInfo.getInstance(userId).clearAllMessages();
                }

                // 保存新的房间信息到会话记录
                RecentMessage recentMessage = new RecentMessage();
                String roomName = StringUtils2.nullToEmpty(newRoom.getName());
                recentMessage.setShowName(roomName);
                recentMessage.setRoomID(newRoom.getRoom_id());
                // The stored type is normalized, so "myhall" is saved as "chat" and "visitfamily"
                // is saved unchanged.
                recentMessage.setChatRoomType(normalizeRoomType(newRoom.getType()));
                recentMessage.setCreateTime(System.currentTimeMillis());
                // 保存到数据库
                ConversationInfo.getInstance(userId).saveRecentMessage(recentMessage);
                setCurrentRoom(newRoom);
            } else {
                // 房间未变化，直接替换当前房间
                setCurrentRoom(newRoom);
            }
        }

        // 发送广播，通知聊天界面更新房间信息
        Intent broadcastIntent = new Intent(CallActionConstants.MSG_REFRESH_CHAT_LIST);
        // Sent on both paths that reach here, including after an in-place update of the private
        // room.
        ApplicationBase.instance.sendBroadcast(broadcastIntent);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Clearing the caches makes the next switch reading the new baseline for
        // isChatRoomEnabled.
        currentRoom = null;
        timestamp = 0;

        // 重置缓存
        myRoomSwitchCache = -1;
        messageSwitchCache = -1;
        initialized = false;
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Unlike reset(), leaving keeps the switch caches, the timestamp and the initialized flag.
        setCurrentRoom(null);
        // 发送广播，通知聊天界面更新房间信息
        Intent broadcastIntent = new Intent(CallActionConstants.MSG_REFRESH_CHAT_LIST);
        ApplicationBase.instance.sendBroadcast(broadcastIntent);
    }

    /**
     * 发送退出消息
     */
    public void sendQuitMessage(String roomid) {
        if (StringUtils2.isBlank(roomid)) {
            return;
        }

        String userid = AppConfig.getInstance().getLoginUserId();
        // The key joins room id and user id and is passed with the quit message to ChatFlags.
        String messageKey = "roomchat_" + roomid + "_" + userid;

        // 创建消息数据
        String msg_user_id = userid;
        String msg_room_id = roomid;
        String msg_from = roomid;
        String msg_nickname = ApplicationBase.getUserInfo().getNickname();
        // Appending the current time in milliseconds gives each quit message a different id for
        // the same user.
        String msg_uniqueid = userid + System.currentTimeMillis();
        String msg_content = "";
        int msg_content_type = 14;
        String msg_to = "";
        long msg_send_time = 0;
        int msg_type = 0;
        String msg_chanel = "send";

        // 创建消息对象并发送退出消息
        String msgJson = ChatFlags.buildQuitRoomJson(ChatFlags.createChatMessageWithParams(
                msg_room_id, msg_user_id, msg_from, msg_nickname, msg_uniqueid,
                msg_content, msg_content_type, msg_to, msg_send_time, msg_type, msg_chanel
        ));
        ChatFlags.sendMessageByType("quit_room", msgJson, messageKey);
    }


    // ---- what the recent list and the chat room screen ask (chat part) ----

    /** Latest air-drop expiry seen on the joined room (seconds); it only moves forward. */
    public long airdropExpire = 0L;

    /**
     * Returns the stored value as is; setAirdropExpire assigns whatever it is given.
     */
    public long getAirdropExpire() {
        return airdropExpire;
    }

    public void setAirdropExpire(long airdropExpire) {
        this.airdropExpire = airdropExpire;
    }

    public String getRoomId() {
        return getCurrentRoomId();
    }

    /** Clears the joined room when given no id. */
    public void setCurrentRoomId(String roomId) {
        // An empty id leaves the room. A non-empty id renames the joined room's id but does
        // nothing when no room is joined, so it never creates one.
        if (StringUtils2.isEmpty(roomId)) {
            currentRoom = null;
        } else if (currentRoom != null) {
            currentRoom.setRoom_id(roomId);
        }
    }

    /** In a room while the room switches allow it (both with isAll, either without). */
    public boolean isInRoom(boolean isAll) {
        // Needs a joined room and at least one switch on, or both switches on when isAll is true.
        return currentRoom != null && isAnySwitchOn(isAll);
    }

    public boolean isJoined(boolean isAll) {
        return isInRoom(isAll);
    }

    /** In a room of this kind ("chat", "myroom", "visitfamily") while that kind is switched on. */
    public boolean isInRoom(String roomType) {
        // Only checks that some room is joined and that the given kind is switched on; the joined
        // room's own type is not compared.
        return currentRoom != null && roomType != null && isRoomTypeEnabled(roomType);
    }

    public boolean isInChatRoom() {
        // A joined room with a null type counts as neither kind. "myfamily" normalizes to itself,
        // not to "visitfamily", so it counts as a chat room here.
        return currentRoom != null && currentRoom.getType() != null
                && !"visitfamily".equals(normalizeRoomType(currentRoom.getType()));
    }

    public boolean isInFamilyRoom() {
        return currentRoom != null && currentRoom.getType() != null
                && "visitfamily".equals(normalizeRoomType(currentRoom.getType()));
    }

    public void updateInitInfo(SendBean.InitBean initBean) {
        updateRoomInfo(initBean);
    }

    public int getRoomTypeValue(String roomType) {
        // A null type gives 0 instead of reaching the switch in getRoomTypeCode.
        return roomType == null ? 0 : getRoomTypeCode(roomType);
    }

    public boolean canShowVisitFamily() {
        return isMessageListEnabled();
    }

    public boolean canShowMyRoom() {
        return isMyRoomSwitchOn();
    }

    /** The chat square (the hall list) opens while the room switches are on. */
    public boolean isChatSquareOpen(boolean isAll) {
        return isAnySwitchOn(isAll);
    }

    /** The square's head count is the stored total once one was stored. */
    public boolean isShowTotalCount(boolean isAll) {
        return isSquareCountCached(isAll);
    }

    public boolean isSquareCountCached(boolean isAll) {
        // True only while the switch condition holds and a non-empty total has been stored under
        // the square-count preference key.
        return isChatSquareOpen(isAll)
                && StringUtils2.isNotEmpty(PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
    }

    /** Reads the switches once so the later checks compare against the values at start. */
    public void querySquare() {
        // Called for its side effect: both switch caches are filled if they are still -1.
        isAnySwitchOn(false);
    }

    /** Room types 1 and 2 keep their last message in the recent list while the switch is on. */
    public boolean shouldHandleLastMessage(int roomType) {
        return isTypeEnabled(roomType);
    }

    /** Leaving a room the list may not show sends the quit message. */
    public boolean shouldQuitRoom(int roomType, String roomId) {
        // A quit is sent exactly when isRoomBlocked says so, so type 0 rooms never quit here.
        return isRoomBlocked(roomType, roomId);
    }

    public boolean matchesRoomType(int roomType) {
        return isGroupType(roomType);
    }

    /** Group rooms (types 1 and 2) have no family apply entry. */
    public boolean isApplyEntryHidden(int roomType) {
        return isGroupType(roomType);
    }

    public boolean isAirDropEnabled(int roomType) {
        return isTypeEnabled(roomType);
    }
}
