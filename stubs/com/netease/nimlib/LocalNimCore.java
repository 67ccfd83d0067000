// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgSearchOption;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one in-memory IM behind every NIMClient service. Login is local; sent messages are kept
 * (when persisted) and reported to the status observers; a message to one's own account, or to a
 * chat room one is in, comes back to the receive observers, passed through the registered
 * attachment parser the way a server round trip would. No team is ever joined, so the team list
 * is empty.
 */
public final class LocalNimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageObserver, TeamService {
    /** Codes the SDK reports: not logged in / not in that room / no such team. */
    public static final int CODE_UNLOGIN = 408;
    public static final int CODE_NOT_FOUND = 404;

    private static final LocalNimCore INSTANCE = new LocalNimCore();

    private StatusCode status = StatusCode.UNLOGIN;
    private String account;
    private MsgAttachmentParser parser;
    private final List<LocalNimMessage> history = new CopyOnWriteArrayList<>();
    private final Set<String> rooms = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, TeamMessageNotifyTypeEnum> teams = new LinkedHashMap<>();
    private final List<Observer<StatusCode>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<SystemMessage>> systemObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomReceiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomMessage>> roomStatusObservers = new CopyOnWriteArrayList<>();

    private final RoomPart roomPart = new RoomPart();

    private LocalNimCore() {
    }

    public static LocalNimCore get() {
        return INSTANCE;
    }

    /** The chat-room services (their observer methods share names with the P2P ones). */
    public Object rooms() {
        return roomPart;
    }

    public StatusCode getStatus() {
        return status;
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static <T> void fire(List<Observer<T>> list, T event) {
        for (Observer<T> observer : list) {
            observer.onEvent(event);
        }
    }

    private void setStatus(StatusCode code) {
        status = code;
        fire(onlineObservers, code);
    }

    // --- auth ---

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account logs in and its token is never checked, unlike the NIM SDK, whose
        // server verifies it; the status also jumps straight to LOGINED without the SDK's
        // connecting and logging-in steps.
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return Result.failed(StatusCode.PWD_ERROR.getValue());
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return Result.success(info);
    }

    @Override
    public void logout() {
        account = null;
        rooms.clear();
        setStatus(StatusCode.LOGOUT);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    // --- messages ---

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return send((LocalNimMessage) message);
    }

    private InvocationFuture<Void> send(LocalNimMessage message) {
        boolean room = message.getSessionType() == SessionTypeEnum.ChatRoom;
        if (status != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            reportStatus(message, room);
            return Result.failed(CODE_UNLOGIN);
        }
        if (room && !rooms.contains(message.getSessionId())) {
            message.setStatus(MsgStatusEnum.fail);
            reportStatus(message, true);
            return Result.failed(CODE_NOT_FOUND);
        }
        message.setFromAccount(account);
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        if (!room && (message.getConfig() == null || message.getConfig().enablePersist)) {
            history.add(message);
        }
        reportStatus(message, room);
        if (!room && account.equals(message.getSessionId())) {
            fire(receiveObservers, Collections.<IMMessage>singletonList(arrived(message)));
        }
        return Result.success(null);
    }

    private void reportStatus(LocalNimMessage message, boolean room) {
        if (room) {
            fire(roomStatusObservers, (ChatRoomMessage) message);
        } else {
            fire(statusObservers, (IMMessage) message);
        }
    }

    /** The copy a receiver gets: the attachment goes out as JSON and is read back by the parser. */
    private LocalNimMessage arrived(LocalNimMessage sent) {
        LocalNimMessage copy = new LocalNimMessage(sent.getSessionId(), sent.getSessionType(), sent.getContent(), sent.getAttachment());
        if (sent.getAttachment() != null && parser != null) {
            copy.setAttachment(parser.parse(sent.getAttachment().toJson(true)));
        }
        copy.setFromAccount(sent.getFromAccount());
        copy.setTime(sent.getTime());
        copy.setStatus(MsgStatusEnum.success);
        return copy;
    }

    @Override
    public InvocationFuture<List<IMMessage>> searchAllMessage(MsgSearchOption option) {
        // Only the time window and the limit filter here, and the option's other criteria, which
        // the NIM SDK applies, are ignored; with a limit of 2 and five matches, the last two in
        // send order are kept.
        List<IMMessage> found = new ArrayList<>();
        for (LocalNimMessage message : history) {
            if (message.getTime() < option.getStartTime()
                    || (option.getEndTime() > 0 && message.getTime() > option.getEndTime())) {
                continue;
            }
            found.add(message);
        }
        if (option.getLimit() > 0 && found.size() > option.getLimit()) {
            found = new ArrayList<>(found.subList(found.size() - option.getLimit(), found.size()));
        }
        return Result.success(found);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    @Override
    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        observe(systemObservers, observer, register);
    }

    // --- teams ---

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> list = new ArrayList<>();
        for (final String id : teams.keySet()) {
            list.add(new Team() {
                @Override
                public String getId() {
                    return id;
                }
            });
        }
        return Result.success(list);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        if (!teams.containsKey(teamId)) {
            return Result.failed(CODE_NOT_FOUND);
        }
        teams.put(teamId, notifyType);
        return Result.success(null);
    }

    /** Chat rooms: entered rooms are remembered until exit or logout. */
    final class RoomPart implements ChatRoomService, ChatRoomServiceObserver {
        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            return send((LocalNimMessage) message);
        }


        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            // Entering needs only a login and no server check of the room, unlike the NIM SDK; the
            // room id kept here is what later lets send accept messages for that room.
            if (status != StatusCode.LOGINED) {
                return Result.failed(CODE_UNLOGIN);
            }
            rooms.add(data.getRoomId());
            return Result.success(new EnterChatRoomResultData(data.getRoomId()));
        }

        @Override
        public void exitChatRoom(String roomId) {
            rooms.remove(roomId);
        }

        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(roomReceiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
            observe(roomStatusObservers, observer, register);
        }
    }

    /** A finished call: the callback hears the outcome as soon as it is set. */
    static final class Result<T> implements AbortableFuture<T> {
        private final boolean ok;
        private final T value;
        private final int code;

        private Result(boolean ok, T value, int code) {
            this.ok = ok;
            this.value = value;
            this.code = code;
        }

        static <T> Result<T> success(T value) {
            return new Result<>(true, value, 200);
        }

        static <T> Result<T> failed(int code) {
            return new Result<>(false, null, code);
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            // The outcome reaches the callback at once on the thread that sets it, while the NIM
            // SDK answers later, once its server has replied.
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess(value);
            } else {
                callback.onFailed(code);
            }
        }

        @Override
        public boolean abort() {
            // Nothing is ever pending, so nothing can be aborted and this always returns false,
            // unlike the NIM SDK, which can cancel a running request.
            return false;
        }
    }
}
