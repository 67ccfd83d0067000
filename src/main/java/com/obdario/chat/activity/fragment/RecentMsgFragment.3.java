package com.obdario.chat.activity.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum$DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum$DialogType;
import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FriendlyBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.model.UserInfo;
import com.misadex.ResponseParser;
import com.misadex.AppLog;
import com.misadex.IntimacyPresenter;
import com.misadex.RecentMessageListTask;
import com.misadex.BroadcastActions;
import com.misadex.ClearChatRoomTask;
import com.misadex.UserInfoLoader2;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.RecentMessageDisplay;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.TaskExecutor;
import com.misadex.NoUserCacheStore;
import com.misadex.RecentMessageManager;
import com.misadex.RecentTagCallback;
import com.misadex.ChatModuleManager;
import com.misadex.ConfigSaver;
import com.misadex.TopFlagEvent;
import com.misadex.HttpUtils;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.EmptyUtils;
import com.misadex.GsonParser;
import com.misadex.CommonDialog;
import com.misadex.ApiRequests;
import com.misadex.CommonUtils;
import com.misadex.RecentMessageDao2;
import com.misadex.CacheManager;
import com.misadex.EventTracker;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.RecentListener, ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener {
    public static RecentMsgFragment instance;
    public RecentmessageAdView adView;
    public IntimacyPresenter presenter;
    public CommonDialog buttonDialog;
    public Observable<EventMsg> eventObservable;
    public List<ChatRoomEntity> chatRoomList;
    public int listCount;
    public CommonDialog confirmDialog;
    public int listIndex;
    public String familyId;
    public String lastRoomId;
    public boolean firstCheckDone;
    public boolean isRefreshing;
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    public RecentMessageDao2 messageStore = null;
    public String assignRoomId = "";
    public boolean flagE = false;
    public RecentMessage hallMessage = new RecentMessage();
    public GsonParser gson = new GsonParser();
    public boolean checkedFlag = false;

    public final void reloadList() {
        this.refreshAdapter();
    }

    public final void removeUserRecent(String id) {

        int i = 0;

        if (StringUtils2.isBlank(id)) {
            return;
        }


        // Both branches do the same thing: stop at the first message whose user id matches. The
        // first branch uses the enhanced for loop and the second uses index access. Iteration ends
        // as soon as removeRecentIfUser removes an item. Continuing would throw from the
        // LinkedList iterator, so the break must stay directly after a removal.
        if (shouldIterateList()) {
            for (RecentMessage recentMessage : recentMessages) {
                boolean flag = removeRecentIfUser(id, recentMessage);
                if (flag) {
                    break;
                }
            }

        } else {
            while (i < recentMessages.size()) {
                boolean flag = removeRecentIfUser(id, recentMessages.get(i));
                if (flag) {
                    break;
                }
                i++;

            }
        }
    }

    public void refreshFamilyUnread() {
        AppLog.debugTag("RecentMsgFragment", "refreshFamilyMsgUnRead");
        int familyUnReadNum = ChatModuleManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid());
        int privateRoomNuRead = 0;
        if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
            privateRoomNuRead = ChatModuleManager.getInstance().getMemoryCount(ChatRoomManager.getInstance().getCurrentRoomId());
        }
        boolean familyFlag = false;
        boolean roomFlag = false;
        // When neither a family room nor a current room exists, there are no counts to write and
        // the list is only redrawn.
        if (StringUtils2.isBlank(ApplicationBase.getUserFamilyRoomid())
                && StringUtils2.isBlank(ChatRoomManager.getInstance().getCurrentRoomId())) {
            this.refreshAdapter();
        } else {
            for (RecentMessage recentMessage : this.recentMessages) {
                // Stops scanning once both the family room and the current room have had their
                // unread count set. Each room id is expected to appear at most once in the list.
                if (familyFlag & roomFlag) {
                    break;
                }

                if (StringUtils2.isNotEmpty(recentMessage.getRoomID())) {

                    // A message can match only one of the two rooms. The continue statements keep
                    // the family room from also being treated as the current room when the ids
                    // coincide.
                    if (ApplicationBase.getUserFamilyRoomid().equals(recentMessage.getRoomID())) {
                        recentMessage.setNewNum(familyUnReadNum);
                        familyFlag = true;
                        continue;
                    }


                    if ((StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId()) && ChatRoomManager.getInstance().getCurrentRoomId().equals(recentMessage.getRoomID()))) {
                        recentMessage.setNewNum(privateRoomNuRead);
                        roomFlag = true;

                        continue;
                    }

                }
            }
            this.refreshAdapter();
        }
    }

    /**
     * Precondition: userId must be non-null, because it is the receiver of equals.
     * removeUserRecent guarantees this through its blank check. On a match, the user's behaviour
     * data, the list entry and the ChatManager conversation are removed together, and the method
     * returns true.
     */
    public final boolean removeRecentIfUser(String userId, RecentMessage msg) {
            if (userId.equals(msg.getUserid())) {
                this.deleteUserBehavior(msg.getUserid());
                // This removes from recentMessages while a caller may be iterating the same list.
                // That is only valid because every caller breaks right after this returns true.
                this.recentMessages.remove(msg);
                ChatManager.getInstance().removeConversation(msg.getUserid());
                return true;
            }
        return false;
    }


    public final void subscribeEvents() {

        //事件通知
        eventObservable = RxEventBus.getInstance().observe(RecentMsgFragment.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                // Events are routed by type code. A payload whose class doesn't match its code is
                // ignored without error.
                switch (eventMsg.getType()) {

                    case 1001:
                        if (eventMsg.getMsg() instanceof RecentmessageUpdate) {
                            RecentmessageUpdate recentmessageAdBean = (RecentmessageUpdate) eventMsg.getMsg();
                            callApplyRecentUpdate(RecentMsgFragment.this, recentmessageAdBean);
                        }
                        break;
                    // For code 1000 the empty state is applied first and the family change second,
                    // with the value "0".
                    case 1000:
                        callApplyEmptyState(RecentMsgFragment.this, true);
                        callApplyFamilyChange(RecentMsgFragment.this, "0");
                        break;
                    case 1002:
                        if (eventMsg.getMsg() instanceof FriendlyBean) {
                            FriendlyBean FriendlyBean = (FriendlyBean) eventMsg.getMsg();
                            if (FriendlyBean != null && recentMessages != null) {
                                // Both branches only find the first message that isFriendlyMatch
                                // accepts. Any update to that item happens inside isFriendlyMatch,
                                // and the scan stops there.
                                if (isChatOpen(RecentMsgFragment.this)) {
                                    for (RecentMessage item : RecentMsgFragment.this.recentMessages) {
                                        if (isFriendlyMatch(RecentMsgFragment.this, FriendlyBean, item)) {
                                            break;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < RecentMsgFragment.this.recentMessages.size(); ++j) {
                                        RecentMessage item2 = RecentMsgFragment.this.recentMessages.get(j);
                                        if (isFriendlyMatch(RecentMsgFragment.this, FriendlyBean, item2)) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 1003:
                        if (eventMsg.getMsg() instanceof TopFlagEvent) {
                            TopFlagEvent msg = (TopFlagEvent) eventMsg.getMsg();
                            if (isChatOpen(RecentMsgFragment.this)) {
                                for (RecentMessage message : RecentMsgFragment.this.recentMessages) {
                                    // emptyIfNull keeps a message with a null user id from
                                    // throwing. Only the first message with that user id gets the
                                    // new top flag, and the adapter is refreshed once.
                                    if (StringUtils.emptyIfNull(message.getUserid()).equals(msg.getUserId())) {
                                        message.setFlag_top(msg.getFlagTop());
                                        RecentMsgFragment.this.refreshAdapter();
                                        break;
                                    }
                                }
                            } else {
                                int j = 0;

                                while (j < RecentMsgFragment.this.recentMessages.size()) {
                                    RecentMessage item2 = RecentMsgFragment.this.recentMessages.get(j);
                                    if (StringUtils.emptyIfNull(item2.getUserid()).equals(msg.getUserId())) {
                                        item2.setFlag_top(msg.getFlagTop());
                                        RecentMsgFragment.this.refreshAdapter();
                                        break;
                                    }

                                    ++j;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

            }
        });
    }


    public final void requestMsgList(boolean showDialog) {
        // Re-entry guard. While a list request is in flight, further calls return at once without
        // queuing. Whatever handles the task result must reset isRefreshing, or the list can never
        // be requested again.
        if (this.isRefreshing) {
            return;
        }
        this.isRefreshing = true;
        if (showDialog) {
            // The three task arguments differ only in the last value, "1" when showDialog is true
            // and "0" otherwise. The first two, "0" and "20", are passed the same either way.
            new RecentMessageListTask(this, 4).executeTask(new String[]{"0", "20", "1"});
        } else {
            new RecentMessageListTask(this, 4).executeTask(new String[]{"0", "20", "0"});
        }
    }

    @Override
    public void showAd(AdMessageBean ad, boolean isNetResult) {
        if (adView != null) {
            {
                // A network result with no data leaves the view's current visibility unchanged.
                if (ad != null && !EmptyUtils.isEmpty(ad.getData())) {
                    adView.setVisibility(View.VISIBLE);
                    adView.setData(ad);
                }
            }
        }

        // Only results that did not come from the network are cached. Non-empty ad data is stored
        // as JSON. Empty ad data hides the view and stores an empty string under the same key.
        if (!isNetResult) {
            if (ad != null && !EmptyUtils.isEmpty(ad.getData())) {
                CacheManager.getInstance().putString("KEY_MSG_LIST_AD_ENTITY", new GsonParser().toJson(ad));
            } else {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }

                CacheManager.getInstance().putString("KEY_MSG_LIST_AD_ENTITY", "");
            }
        }
    }

    /**
     * 是否存储到本地的
     *
     * @return
     */
    public final boolean isMsgSaveLocal() {
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getSave_local_data());
    }

    public final void clearCurrentRoom() {
        try {
            if (this.messageStore != null && StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
                // The current room id is reset before the list is filtered. This method only acts
                // when a current room id exists, so a second call does nothing.
                ChatRoomManager.getInstance().setCurrentRoomId(null);
                if (ListUtils.isNotEmpty(this.recentMessages)) {
                    Iterator<RecentMessage> recentMessagesIterator = this.recentMessages.iterator();
                    RecentMessage message;
                    while (recentMessagesIterator.hasNext()) {
                        message = recentMessagesIterator.next();
                        // These three room types are the chat-room entries tied to the current
                        // room. Clearing the current room id drops them from the recent list, then
                        // wipes the store and redraws. Any exception is swallowed, so a partial
                        // removal is possible.
                        if (message != null && ("myroom".equals(message.getChatRoomType()) || "chat".equals(message.getChatRoomType()) || "visitfamily".equals(message.getChatRoomType()))) {
                            recentMessagesIterator.remove();
                        }
                    }
                }
                this.messageStore.clearAllMessages();
                this.refreshAdapter();
            }
        } catch (Exception e) {
        }
    }

    public final void showTwoButtonDialog(DialogButton dialogButton) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && dialogButton != null && dialogButton.getButton() != null && dialogButton.getButton().size() > 1) {
            confirmDialog = new CommonDialog(getActivity());
            confirmDialog.setTitle(StringUtils.emptyIfNull(dialogButton.getText()));
            confirmDialog.setContent(StringUtils.emptyIfNull(dialogButton.getContent()));
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            // Button 0 is bound to the ok pick and button 1 to the cancel pick. The size check of
            // greater than 1 above guarantees both exist.
            confirmDialog.setButtonText(((DialogButton)dialogButton.getButton().get(0)).getText(), ((DialogButton)dialogButton.getButton().get(1)).getText(), null);
            confirmDialog .setAutoDismiss(false);
            confirmDialog .setDialogListener(DialogEnum$DialogType.ok_cancel, (pick, rw1, arg1, arg2) -> {
                if (DialogEnum$DialogPick.ok.equals(pick)) {
                    EventTracker.onEvent(EventTracker.TWO_BUTTON_DIALOG_OK);
                    DialogButton dialogButton1 = (DialogButton)dialogButton.getButton().get(0);
                    if (dialogButton1.getTag() != null) {
                        if ("obdario://close".equals(dialogButton1.getTag())) {
                            rw1.dismiss();
                        } else {
                            ConfigSaver.handleUrl(dialogButton1.getTag(), getActivity());
                        }
                    } else {
                        rw1.dismiss();
                    }
                } else if (DialogEnum$DialogPick.cancel.equals(pick)) {
                    EventTracker.onEvent(EventTracker.TWO_BUTTON_DIALOG_CANCEL);
                    DialogButton dialogButton1 = (DialogButton)dialogButton.getButton().get(1);
                    if (dialogButton1.getTag() != null) {
                        if ("obdario://close".equals(dialogButton1.getTag())) {
                            rw1.dismiss();
                        } else {
                            ConfigSaver.handleUrl(dialogButton1.getTag(), getActivity());
                        }
                    } else {
                        rw1.dismiss();
                    }
                }

            });
            confirmDialog.show();
        }

    }

    /**
     * Same filtering as in clearCurrentRoom, but the current room id and the message store are
     * left untouched. Exceptions are swallowed.
     */
    public final void removeSpecialRooms() {
        try {
            if (ListUtils.isNotEmpty(this.recentMessages)) {
                Iterator<RecentMessage> recentMessagesIterator = this.recentMessages.iterator();
                RecentMessage message;
                while (recentMessagesIterator.hasNext()) {
                    message = recentMessagesIterator.next();
                    if (message != null && ("myroom".equals(message.getChatRoomType()) || "chat".equals(message.getChatRoomType()) || "visitfamily".equals(message.getChatRoomType()))) {
                        recentMessagesIterator.remove();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public final void showPromptDialog(DialogButton dialogButton) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && dialogButton != null && dialogButton.getButton() != null && dialogButton.getButton().size() >= 1) {
            buttonDialog = new CommonDialog(getActivity());
            buttonDialog.setTitle(StringUtils.emptyIfNull(dialogButton.getText()));
            buttonDialog.setContent(StringUtils.emptyIfNull(dialogButton.getContent()));
            buttonDialog.setCancelable(true);
            buttonDialog.setCanceledOnTouchOutside(true);
            // The guard here only requires one button, yet index 1 is read both here and in the
            // cancel branch.
            buttonDialog.setButtonText(((DialogButton) dialogButton.getButton().get(0)).getText(), ((DialogButton) dialogButton.getButton().get(1)).getText(), null);
            buttonDialog.setAutoDismiss(false);
            buttonDialog.setDialogListener(DialogEnum$DialogType.ok_cancel, (pick, rw1, arg1, arg2) -> {
                if (DialogEnum$DialogPick.ok.equals(pick)) {
                    EventTracker.onEvent(EventTracker.PROMPT_DIALOG_OK);
                    DialogButton dialogButton1 = (DialogButton) dialogButton.getButton().get(0);
                    if (dialogButton1.getTag() != null) {
                        if ("obdario://close".equals(dialogButton1.getTag())) {
                            rw1.dismiss();
                        } else {
                            ConfigSaver.handleUrl(dialogButton1.getTag(), getActivity());
                        }
                    } else {
                        rw1.dismiss();
                    }
                } else if (DialogEnum$DialogPick.cancel.equals(pick)) {
                    EventTracker.onEvent(EventTracker.PROMPT_DIALOG_CANCEL);
                    DialogButton dialogButton1 = (DialogButton) dialogButton.getButton().get(1);
                    if (dialogButton1.getTag() != null) {
                        if ("obdario://close".equals(dialogButton1.getTag())) {
                            rw1.dismiss();
                        } else {
                            ConfigSaver.handleUrl(dialogButton1.getTag(), getActivity());
                        }
                    } else {
                        rw1.dismiss();
                    }
                }

            });
            buttonDialog.show();
        }

    }

    public final void deleteChat(String msgType, String roomId) {
        // Returns without doing anything when the store is missing or roomId is empty. Otherwise
        // the order is: clear local data, drop the room entries, notify the room of the quit, send
        // the extra signal only for "chat" rooms when the IM check passes, and finally clear the
        // room on the server.
        if (messageStore == null || !StringUtils2.isNotEmpty(roomId)) {
            return;
        }
        messageStore.clearAllMessages();
        // clearCurrentRoom clears the store again and refreshes, and it only does so while a
        // current room id is still set.
        clearCurrentRoom();
        refreshAdapter();
        ChatRoomManager.getInstance().sendQuitMessage(roomId);
        if (RensaVioIMManager.getInstance().refreshYxAvailable() && "chat".equals(msgType)) {
            RensaVioIMManager.getInstance().sendSignal(roomId);
        }

       ClearChatRoomTask taskClearChatRoom =  new ClearChatRoomTask(null, roomId);
        taskClearChatRoom.executeTask();
    }

    public final void runFirstCheck() {
        // Runs at most once per fragment instance, and only while the feature is enabled.
        if (CommonUtils.isFeatureEnabled() && !firstCheckDone) {
            firstCheckDone = true;
            performFirstCheck();
        }
    }

    public final void removeMessageByRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId) && ListUtils.isNotEmpty(this.recentMessages)) {
            Iterator<RecentMessage> recentMessagesIterator = this.recentMessages.iterator();
            RecentMessage message;
            while (recentMessagesIterator.hasNext()) {
                message = recentMessagesIterator.next();
                // A null message or an empty room id never matches.
                if (message != null && StringUtils.isNotEmpty(message.getRoomID()) && message.getRoomID().equals(roomId)) {
                    recentMessagesIterator.remove();
                    // Only the first message with this room id is removed.
                    return;
                }
            }
        }
    }

    /**
     * 读取聊天室列表缓存
     */
    public String getChatRoomListCache() {
        if (ApplicationBase.getAfterBean().getSp_optimize()) {
            // The cache key is per user. With sp_optimize on, the cache lives in NoUserCacheStore,
            // and otherwise in preferences. saveChatRoomListCache has to follow the same rule, or
            // reads will miss the data.
            return NoUserCacheStore.getInstance().getJsonSync("chatroomListReq" + ApplicationBase.getUserInfo().getUserid());
        } else {
            return PrefsUtils.getString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), "");
        }
    }

    public final void removeUserFamily() {
        if (this.messageStore != null && !TextUtils.isEmpty(ApplicationBase.getUserFamilyRoomid())) {
            this.messageStore.deleteByRoomId(ApplicationBase.getUserFamilyRoomid());
            removeMessageByRoomId(ApplicationBase.getUserFamilyRoomid());
            refreshAdapter();
        }
    }

    public List<String> limitList(List<String> list, int maxSize) {
        List<String> result;
        try {
            if (list == null || list.isEmpty()) {
                return new ArrayList<>();
            }
            // Returns at most maxSize items, taken from the front of the list, as a new ArrayList.
            // For example, 30 items with maxSize 20 gives items 0 to 19. A null or empty list
            // gives an empty list. A negative maxSize makes subList throw, and the result is then
            // null.
            int size = Math.min(list.size(), maxSize);
            result = new ArrayList<>(list.subList(0, size));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public final void sendSingleAssign(List<String> single_data) {

        if (EmptyUtils.isEmpty(single_data)) {
            return;
        }

        if (isUseThread()) {
            // The comma-joined ids and assignRoomId are captured when the request is built. With
            // threading on, the request is submitted to the executor. Otherwise it runs as its own
            // task.
            TaskExecutor.getInstance().submit(RecentMessageManager.getInstance().createMsgRequest(assignRoomId, TextUtils.join(",", single_data), "single_assign", ""));
        } else {
            RecentMessageManager.getInstance().createMsgRequest(assignRoomId, TextUtils.join(",", single_data), "single_assign", "").executeTask();
        }

        // The caller's list is cleared after the request has been built, so the same ids are not
        // sent twice. An empty list returns early, before any request is built.
        single_data.clear();
    }

    public final int getUseCountSize() {
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() == null) {
            return 0;
        }

        // 0 is returned both when the clean settings are missing and when the value can't be
        // parsed.
        return StringUtils.toInt(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUse_count_size(), 0);
    }

    /**
     * 保存聊天室列表缓存
     */
    public void saveChatRoomListCache(String json) {
        if (ApplicationBase.getAfterBean().getSp_optimize()) {
            // With sp_optimize on, this write is asynchronous, so a read right after it may not
            // see the new value yet.
            NoUserCacheStore.getInstance().saveAsync("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), json);
        } else {
            PrefsUtils.putString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), json);
        }
    }

    // 统计大厅类型的聊天室数量，超过 1 个即停止
    public final int countHallRooms() {
        int count = 0;
        for (int i = 0; i < chatRoomList.size(); i++) {
            if ("hall".equals(chatRoomList.get(i).getType())) {
                count++;
                // The caller only needs to know whether there is none, one, or more than one hall
                // room, so the result never exceeds 2. chatRoomList must be non-null.
                if (count > 1) {
                    break;
                }
            }
        }
        return count;
    }

    public final void logCleanedUsers(List<String> data) {
        if (isMsgSaveLocal()) {
            try {
                AppLog.logWithLevel(1, "本地消息清理", "数据清理的用户情况", gson.toJson(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void setChatTop(RecentMessage msg, boolean isTop) {
        // The key uses the room id when there is one and falls back to the user id, so chat rooms
        // and private chats share one key space.
        PrefsUtils.putBoolean("chat_msg_top" + (TextUtils.isEmpty(msg.getRoomID()) ? msg.getUserid() : msg.getRoomID()), isTop);
    }

    public final boolean isSearchUserInfo() {
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null && ApplicationBase.getMsgListCfg().getClean_msg_conf().getSearch_userinfo();
    }

    public final void addVisitFamily(RecentMessage msg) {
        // When this setting is "0", the method does nothing, not even a refresh.
        if (!"0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family())) {
            if (msg != null && StringUtils2.isNotEmpty(msg.getRoomID()) && msg.getRoomID().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                msg.setNewNum(ChatModuleManager.getInstance().getMemoryCount(ChatRoomManager.getInstance().getCurrentRoomId()));
                // A stored value of "2" takes priority over the at-me check. The stored value
                // defaults to "0" when the key is missing. The key is built from the room id and
                // the logged-in user id.
                if ("2".equals(PreferenceHelper2.getInstance().getStringWithDefault("family_key_recentmsg_atme_receivegift_" + ChatRoomManager.getInstance().getCurrentRoomId() + "_" + UserSession.getInstance().getLoginUserId(), "0"))) {
                    msg.setIsatme("2");
                } else {
                    msg.setIsatme(isAtMeInCurrentRoom() ? "1" : "0");
                }
                // All special-room entries are removed before the visit-family message is added,
                // so at most one such entry remains.
                removeSpecialRooms();
                recentMessages.add(msg);
                this.refreshAdapter();
            } else {
                this.refreshAdapter();
            }
        }
    }

    public final void fetchFamilyInfo() {
        HttpUtils.getAsync("https://user." + ApiRequests.getBaseHost() + "/userinfo.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failure, a non-200 response or an empty body is ignored. The user info is
                // replaced only when the parsed result has a family. The list is refreshed on the
                // UI thread, and only while the fragment is still attached.
                if (response != null && response.code() == 200) {
                    String json = response.body().string();
                    if (!StringUtils.isEmpty(json)) {
                        UserInfo userInfo = new ResponseParser().parseUserInfo(json);
                        if (userInfo != null && userInfo.getFamily() != null) {
                            ApplicationBase.userInfo = userInfo;
                            if (RecentMsgFragment.this.getActivity() != null) {
                                RecentMsgFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppLogs.e("RecentMsgFragment", "updateFamilyItem_getinfo");
                                        callRefreshAll(RecentMsgFragment.this);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    public final void setFamily(RecentMessage msg) {
        if (!"0".equals(ApplicationBase.getAfterBean().getRoomlist_show_my_family())) {
            // This log line dereferences msg before the null check below, so a null msg throws
            // here.
            AppLog.logDetail("RecentMsgFragment", "ChatModuleManager", "setFamily,roomId:" + msg.getRoomID());
            if (msg != null && StringUtils.isNotEmpty(msg.getRoomID()) && msg.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
                msg.setNewNum(ChatModuleManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid()));
                if ("2".equals(PreferenceHelper2.getInstance().getStringWithDefault("family_key_recentmsg_atme_receivegift_" + ApplicationBase.getUserFamilyRoomid() + "_" + UserSession.getInstance().getLoginUserId(), "0"))) {
                    msg.setIsatme("2");
                } else {
                    msg.setIsatme(isAtMeInFamilyRoom() ? "1" : "0");
                }
                // Any older entry with this room id is removed first, so the family room appears
                // only once.
                removeMessageByRoomId(StringUtils.emptyIfNull(msg.getRoomID()));
                recentMessages.add(msg);
                AppLog.debugTag("RecentMsgFragment", "添加家族 item," + msg.getRoomID());
                this.refreshAdapter();
            } else {
                this.refreshAdapter();
            }
        }
    }

    /**
     * 上传最近列表的配置
     *
     * @return
     */
    public final int getUploadNewMsgCount() {
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() == null) {
            // -1 means not configured. It is returned both when the clean settings are missing and
            // when the value can't be parsed.
            return -1;
        }

        return StringUtils.toInt(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUpload_new_recent_message(), -1);
    }

    public final void updateSquareEntry(ChatRoomEntity room) {
        if (room.getUsers() != null) {
            // The user count from the room is stored in lastRoomId and used as the displayed count
            // when no switch is on. When a switch is on, the saved total count is shown instead.
            this.lastRoomId = room.getUsers().getCount();
            if (hallMessage != null) {

                if (ChatRoomManager.getInstance().isAnySwitchOn(false)){
                    int lastTotalCount = StringUtils.toInt(PreferenceHelper2.getInstance().getString4("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                    hallMessage.setMessage("已有" + lastTotalCount + "人在这里嗨~");
                }else if (StringUtils.isNotEmpty(this.lastRoomId)) {
                    this.hallMessage.setMessage("已有" + this.lastRoomId + "人在这里嗨~");
                }
                this.hallMessage.setLogoUrl(room.getAvatar());
                this.hallMessage.setIsatme("0");
                this.hallMessage.setShowName(room.getName());
            }

            this.reloadList();
            // familyId is set only after reloading the list, and only when the room has users.
            this.familyId = room.getRoom_id();
        }
    }

    @Override
    public void onAccostCountUpdated(AccostCountBean data) {
        // The count is saved synchronously before the broadcast, so any receiver already reads the
        // new value.
        int count = StringUtils.toInt(data.getAccost_count());
        PreferenceHelper2.getInstance().putIntSync("chat_key_blind_date_num", count);
        if (getActivity() != null) {
            Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
            getActivity().sendBroadcast(intent);
        }
    }

    public final int getUploadDoTime() {
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() == null) {
            return -1;
        }

        // -1 has the same meaning as in getUploadNewMsgCount.
        return StringUtils.toInt(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUpload_do_time(), -1);
    }

    public final void refreshFamilyApplyMessage() {
        // Join and quit request counts are added together. The family item is updated only when
        // the total is positive and the family room already exists in the store. messageStore must
        // be non-null at that point.
        int applyNum = PrefsUtils.getInt(UserSession.getInstance().getLoginUserId() + "_joinHandleFamilyNum", 0) + PrefsUtils.getInt(UserSession.getInstance().getLoginUserId() + "_quitHandleFamilyNum", 0);
        if (applyNum > 0) {
            RecentMessage familyMessage;
            if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                familyMessage = messageStore.queryByRoomId(ApplicationBase.getUserFamilyRoomid());
            } else {
                familyMessage = null;
            }
            if (familyMessage != null) {
                // Setting the current time makes the updated family item count as the newest
                // entry.
                familyMessage.setCreateTime(System.currentTimeMillis());
                String applyText = "\u6709" + applyNum + "\u6761\u65b0\u7684\u7533\u8bf7";
                RecentMessageDisplay.getInstance().familyApplyText = applyText;
                familyMessage.setMessage(applyText);
                messageStore.updateMessage(familyMessage);
                setFamily(familyMessage);
            }
        }
    }

    public void requestUserData(String userId) {
        new UserInfoLoader2(this, "recent").executeTask(userId);
    }

    @Override
    public void setPresenter(IntimacyPresenter presenter) {
        this.presenter = presenter;
    }

}
