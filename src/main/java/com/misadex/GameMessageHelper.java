/*
 * Launches H5 game rooms in a full-screen web screen and keeps the game status stored on chat
 * messages current. openGameFromChat and openGameRoom check their inputs and the shared
 * ApplicationBase flags. They then set isPushRegistered, isLiveStarted and sessionToken before
 * starting SetHelpActivity, so a further launch is refused while isLiveStarted stays true.
 * sendGameResultEvent forwards a result only while isPushRegistered is set. updateInviteStatus and
 * updateGameResult turn incoming codes into a game status string and hand it to updateGameMessage,
 * which writes it into the stored message and saves it.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.activity.GameMatchLoadingActivity;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.web.RensaVioWebView;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;

/**
 * Holds no state of its own; coordination goes through static fields on ApplicationBase,
 * IICallService and the activity classes.
 */
public class GameMessageHelper {
    /**
     * Posts the result as an event only if a launch method below has set isPushRegistered and the
     * current activity is SetHelpActivity; otherwise the result is dropped without notice.
     */
    public static void sendGameResultEvent(GameH5ResultData result) {
        // The tracker hands out a weak reference, so both the reference and the activity it holds
        // may be null and are checked in turn.
        WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getCurrentActivity();
        if (activityWeakReference == null) {
            return;
        }

        Activity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }

        if (ApplicationBase.isPushRegistered) {
            // 处理是否是游戏Web
            if (activity instanceof SetHelpActivity) {
                EventMessage eventMessage = new EventMessage<>("EVENT_CODE_0074", result);
                EventSender.getInstance().sendEvent(eventMessage);
            }
        }
    }

    /**
     * 从聊天室打开游戏房间
     */
    public static void openGameFromChat(Context context, GameInfoEntity.GameInfo gameInfo) {
        // A null context or game info ends the call before any flag is touched.
        if (gameInfo == null || context == null) {
            return;
        }

        // A room code and a message id are both required; the message id is used below to find the
        // stored message in the private-chat branch.
        if (StringUtils2.isBlank(gameInfo.getRoomcode())) {
            return;
        }

        // 消息id
        if (StringUtils2.isBlank(gameInfo.getMsg_id())) {
            return;
        }

        // While a game page launched here is marked as started, further launch requests are
        // ignored; nothing in this class sets the flag back to false.
        if (ApplicationBase.isLiveStarted) {
            return;
        }

        // A non-empty room id sends the request down the chat-room path; otherwise it is treated
        // as coming from a private chat.
        String roomId = gameInfo.getRoomid();
        if (StringUtils2.isNotEmpty(roomId)) {
            // Launches only if the open chat room screen shows this same room and foregroundState
            // is 1; otherwise nothing changes.
            if (ChatRoomChatActivity.instance != null &&
                    roomId.equals(ChatRoomChatActivity.instance.roomId) &&
                    IICallService.foregroundState == 1) {
                // The flags are set before the activity starts, so a second tap is stopped by the
                // check above and game results get forwarded. For example, game_url G, game_id 7
                // and roomcode r1 give the url G?game_id=7&roomcode=r1, with _token and _userid
                // added only for app hosts.
                ApplicationBase.isPushRegistered = true;
                ApplicationBase.isLiveStarted = true;
                ApplicationBase.sessionToken = gameInfo.getRoomcode();
                // 跳转H5
                Intent startIntent = new Intent(context, SetHelpActivity.class);
                // the login goes only to a game on the app's own hosts
                startIntent.putExtra("url", gameInfo.getGame_url()
                        + "?game_id=" + gameInfo.getGame_id()
                        + "&roomcode=" + gameInfo.getRoomcode()
                        + (RensaVioWebView.isAppHost(gameInfo.getGame_url()) ? "&_token=" + AppConfig.getInstance().getLoginToken()
                        + "&_userid=" + AppConfig.getInstance().getLoginUserId() : ""));
                // These extras mark the web page as a full-screen game and pass it the room code.
                startIntent.putExtra("common_key_full_screen_web", true);
                startIntent.putExtra("common_key_is_game_web", true);
                startIntent.putExtra("common_key_game_room_code", gameInfo.getRoomcode());
                context.startActivity(startIntent);
            }
        } else {
            // 当前是否是单聊页面
            if (context instanceof NewChatActivity) {
                // The message is looked up in the logged-in user's store; if it is not found, the
                // call ends quietly.
                ChatMessage chatMessage = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).getMessageByMsgId(gameInfo.getMsg_id());
                if (chatMessage == null) {
                    return;
                }

                // Picks the other participant: if user A sent the message to B, this gives B; if B
                // sent it to A, it also gives B.
                String fromUserId = AppConfig.getInstance().getLoginUserId().equals(chatMessage.getFromUserid()) ? chatMessage.getToUserid() : chatMessage.getFromUserid();

                // Launches only when a private chat with that same participant is active and
                // foregroundState is 1.
                if (NewChatBaseActivity.activeChat != null &&
                        StringUtils2.nullToEmpty(fromUserId).equals(NewChatActivity.currentChatUserId) &&
                        IICallService.foregroundState == 1) {
                    ApplicationBase.isPushRegistered = true;
                    ApplicationBase.isLiveStarted = true;
                    ApplicationBase.sessionToken = gameInfo.getRoomcode();
                    // 跳转H5
                    Intent startIntent = new Intent(context, SetHelpActivity.class);
                    // the login goes only to a game on the app's own hosts
                    startIntent.putExtra("url", gameInfo.getGame_url()
                            + "?game_id=" + gameInfo.getGame_id()
                            + "&roomcode=" + gameInfo.getRoomcode()
                            + (RensaVioWebView.isAppHost(gameInfo.getGame_url()) ? "&_token=" + AppConfig.getInstance().getLoginToken()
                            + "&_userid=" + AppConfig.getInstance().getLoginUserId() : ""));
                    startIntent.putExtra("common_key_full_screen_web", true);
                    startIntent.putExtra("common_key_is_game_web", true);
                    startIntent.putExtra("common_key_game_room_code", gameInfo.getRoomcode());
                    context.startActivity(startIntent);
                }
            }
        }
    }

    /**
     * 打开游戏房间
     */
    public static void openGameRoom(Context context, String url, String roomCode, String gameId, String msgId) {
        // Needs a context, a room code and a game id; msgId is not checked and is passed on
        // unchanged as an extra.
        if (context == null) {
            return;
        }

        if (StringUtils2.isBlank(roomCode)) {
            return;
        }

        if (StringUtils2.isBlank(gameId)) {
            return;
        }

        if (ApplicationBase.isLiveStarted) {
            return;
        }

        // Launches only when called from the match loading screen; any other context returns
        // without changing the flags.
        if (context instanceof GameMatchLoadingActivity) {
            ApplicationBase.isPushRegistered = true;
            ApplicationBase.isLiveStarted = true;
            ApplicationBase.sessionToken = roomCode;
            // 跳转H5
            Intent startIntent = new Intent(context, SetHelpActivity.class);
            // the login goes only to a game on the app's own hosts
            startIntent.putExtra("url", url
                    + "?game_id=" + gameId
                    + "&roomcode=" + roomCode
                    + (RensaVioWebView.isAppHost(url) ? "&_token=" + AppConfig.getInstance().getLoginToken()
                    + "&_userid=" + AppConfig.getInstance().getLoginUserId() : ""));
            startIntent.putExtra("common_key_full_screen_web", true);
            startIntent.putExtra("common_key_is_game_web", true);
            startIntent.putExtra("common_key_game_room_code", roomCode);
            // Unlike the chat launch paths, this one also passes the message id to the game page.
            startIntent.putExtra("common_key_game_msg_id", msgId);
            context.startActivity(startIntent);
            // The time for this room code is recorded after the activity is started.
            MessageReadCache.getInstance().recordTime(roomCode);
        }
    }

    /**
     * 更新邀请状态消息
     */
    public static void updateInviteStatus(GameInfoEntity.GameInfo gameInfo) {
        String msgId = gameInfo.getMsg_id();
        if (StringUtils2.isBlank(msgId)) {
            return;
        }

        String inviteStatus = gameInfo.getInvite_status();
        if (StringUtils2.isBlank(inviteStatus)) {
            return;
        }

        // Only invite statuses "2", "3" and "4" lead to an update. Each passes the original
        // string, not the mapped number, as the game status and passes no result.
        int status = -1;
        switch (inviteStatus) {
            case "2":
                status = 1;
                break;
            case "3":
                status = 0;
                break;
            case "4":
                status = 2;
                break;
            default:
                break;
        }
        // Cases 0 to 2 make the same call; a status of -1 does nothing.
        switch (status) {
            case 0:
                updateGameMessage(msgId, inviteStatus, null);
                break;
            case 1:
                updateGameMessage(msgId, inviteStatus, null);
                break;
            case 2:
                updateGameMessage(msgId, inviteStatus, null);
                break;
            default:
                break;
        }
    }

    /**
     * 更新游戏消息
     */
    public static void updateGameMessage(String msgId, String gameStatus, GameEntity.Result result) {
        // The store is chosen by the user id saved in shared preferences under "userid", while
        // openGameFromChat uses AppConfig's login user id.
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
        ChatMessage chatMessage = chatMessageDao.getMessageByMsgId(msgId);
        if (chatMessage == null) {
            return;
        }

        // The returned message must carry exactly the requested id, or nothing is changed.
        if (!msgId.equals(chatMessage.getMsgID())) {
            return;
        }

        // Only messages that carry a user extension with an H5 game payload can be updated.
        if (chatMessage.getUserExt() == null) {
            return;
        }

        if (chatMessage.getUserExt().getH5Game() == null) {
            return;
        }

        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
        // An empty status or a null result leaves that field as it was, so a caller can change
        // just one of them.
        if (StringUtils2.isNotEmpty(gameStatus)) {
            game.setGamestatus(gameStatus);
        }
        if (result != null) {
            game.setResult(result);
        }
        // The edited message is written back through the same store it was read from.
        chatMessageDao.addOrUpdateMessage(chatMessage);
    }

    /**
     * 更新游戏结果信息
     */
    public static void updateGameResult(GameH5ResultData gameH5ResultData) {
        // 消息id
        String msgId = gameH5ResultData.getMsg_id();
        if (StringUtils2.isBlank(msgId)) {
            return;
        }
        // The reason code decides the new status; a blank code means no update.
        String resultType = gameH5ResultData.getReason_code();
        if (StringUtils2.isBlank(resultType)) {
            return;
        }

        // Codes "1" to "3" set game status "5" with the winner id, "4" sets "6" with no result,
        // and any other code is ignored. For example, reason "2" with winner u9 stores status "5"
        // and result winId u9.
        int status = -1;
        switch (resultType) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "3":
                status = 2;
                break;
            case "4":
                status = 3;
                break;
            default:
                break;
        }

        // Cases 0 to 2 fall through to one block, so they build the same result.
        switch (status) {
            case 0:
            case 1:
            case 2: {
                GameEntity.Result result = new GameEntity.Result();
                result.setWinId(gameH5ResultData.getWinner());
                updateGameMessage(msgId, "5", result);
            }
            break;
            case 3: {
                updateGameMessage(msgId, "6", null);
            }
            break;
            default:
                break;
        }
    }
}
