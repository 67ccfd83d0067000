package com.obdario.chatroom.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.dorrerel.parseJson.OperateJson;
import com.misadex.FamilyRecommendDialog;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.ListUtils;
import com.misadex.ChatInputHelper;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ResultCallback4;
import com.misadex.EventSender;
import com.misadex.ChatRoomCallback;
import com.misadex.EventMessage;
import com.misadex.MessagePanelHelper;
import com.misadex.FamilyMedalListTask;
import com.misadex.ConfigCache;
import com.misadex.ChatRoomData;
import com.misadex.CommonUtils;
import com.misadex.ListDialog;
import com.misadex.CacheManager;
import com.misadex.GsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室的主界面
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener,
        ResultCallback4, FunctionPanelFragment.Callback, MessagePanelHelper.Callback, ExpressPanelFragment.Callback, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks,
        ChatInputHelper.Callback, AsyncTaskCallback, EmojiFragment.OnEmojiClickListener, EmojiFragment.OnDeleteClickListener, EmojiFragment.OnSmallGameClickListener,
        EmojiFragment.OnQuickMessageListener, EmojiFragment.OnExpressionClickListener, GiftChatRoomFragment.GiftCallback {
    public static ChatRoomChatActivity instance;
    public static String pendingText = "";

    public CheckBox topMsgCheckBox;
    public EditText inputEditText;
    public ChatBottomInputView bottomInputView;
    public SendBean sendBean;
    public ShowIcon showIcon;
    public XListView messageListView;
    public HorizontalGlideView glideView;
    public ChatRoomBannerView bannerView;
    public ChatRoomMessageAdapter messageAdapter;
    public ListDialog dialogManager;
    public View contentView2;
    public long enterTimeMillis;
    public int lastScrollState;
    public long lastSendTimeMillis;
    /**
     * 0-家族房间,1-聊天室,2-我的房间
     */
    public int roomType;
    public int firstVisiblePosition;
    public int visibleItemCount;
    public FrameLayout bottomContainer;
    public FrameLayout fragmentContainer;
    public TextView countView;
    public TextView noticeView;
    public TextView joinBarView;
    /**
     * 家族房间中非成员的访客
     */
    public boolean isVisitor;
    public TextView hintTextView;
    public String roomNotice;
    public String roomName;
    public int memberCount;
    public ChatRoomMemberManager memberManager = new ChatRoomMemberManager();
    public boolean hasLoaded = false;
    public String roomId = null;
    public boolean isLoadingHistory = false;
    public Gson gson = new Gson();
    public List<CustomTabItem> tabItems = new ArrayList<>();
    public int receivedCount = 0;
    public int giftCount = 0;

    @Override
    @TargetApi(21)
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        if (taskId == 1000) {
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                try {
                    BaseEntity entity = gson.fromJson(resultStr, BaseEntity.class);
                    if (entity.errno == 0) {
                        JSONObject data = new JSONObject(gson.toJson(entity.data));
                        ArrayList<ChatRoomMembers.Type> types = gson.fromJson(gson.toJson(entity.type),
                                new TypeToken<ArrayList<ChatRoomMembers.Type>>() {}.getType());
                        // Both the groups and the running count are reset before rebuilding, so a
                        // repeated result replaces the list instead of appending to it.
                        memberManager.memberGroups.clear();
                        memberCount = 0;
                        for (int index = 0; index < types.size(); index++) {
                            ChatRoomMembers members = new ChatRoomMembers();
                            ChatRoomMembers.Type type = types.get(index);
                            // A type whose key is absent from data is still added below, with its
                            // type set and no members, so every type sent by the server gets a
                            // group entry.
                            if (data.has(type.key)) {
                                String membersJson = data.getJSONArray(type.key).toString();
                                ArrayList<ChatRoomMember> memberList = gson.fromJson(membersJson,
                                        new TypeToken<ArrayList<ChatRoomMember>>() {}.getType());
                                // The Gson list and this JSONArray come from the same JSON text,
                                // so index i refers to the same member in both.
                                JSONArray array = new JSONArray(membersJson);
                                for (int i = 0; i < memberList.size(); i++) {
                                    JSONObject memberJson = (JSONObject) array.get(i);
                                    // 字段名带点，Gson 无法直接映射
                                    if (memberJson.has("xingguang.level")) {
                                        memberList.get(i).setXingguang_level(memberJson.getString("xingguang.level"));
                                    }
                                }
                                members.boyGirl = memberList;
                                memberManager.putMembers(type.key, memberList);
                                // This is the raw sum of all groups. For example, groups of 3 and
                                // 5 give 8 before the manager adjusts it.
                                memberCount += memberList.size();
                            }
                            members.type = type;
                            memberManager.memberGroups.add(members);
                        }
                        // The shown count is derived from the raw sum by the member manager, not
                        // taken directly.
                        memberCount = memberManager.getDisplayCount(memberCount);
                        refreshMemberList();
                    }
                } catch (JSONException e) {
                    AppLogs.e("ChatRoomChatActivity", "ChatRoomChatActivityJSONException:" + e.getLocalizedMessage());
                }
            }
            // This is set even when the result is empty, the errno is non-zero or parsing failed,
            // so it marks that a response arrived, not that it succeeded.
            hasLoaded = true;
        } else if (taskId == 1001) {
            String resultStr = (String) result.get("resultStr");
            SendBean bean = new ResponseParser().parseSendBean(resultStr, bottomInputView);
            if (bean != null && bean.init != null) {
                sendBean = bean;
                // The server's room id replaces the local one, and later cache keys and the IM
                // join use the updated value.
                if (!TextUtils.equals(roomId, bean.init.room_id)) {
                    roomId = sendBean.init.room_id;
                    AppLog.i("ChatRoomChatActivity", "\u66f4\u65b0roomid:" + roomId);
                }
                // The visitor flag is reset on every response, and only a "myfamily" room can set
                // it again. An unknown msgtype leaves roomType as it was.
                isVisitor = false;
                switch (bean.init.msgtype) {
                    case "myfamily":
                        roomType = 0;
                        isVisitor = "0".equals(bean.init.is_member);
                        break;
                    case "chat":
                        roomType = 1;
                        // Only the chat room type joins the IM chat room here.
                        RensaVioIMManager.getInstance().joinChatRoom(roomId);
                        break;
                    case "myroom":
                        roomType = 2;
                        break;
                }
                if (StringUtils2.isNotEmpty(sendBean.init.yxr_roomid)) {
                    RensaVioIMManager.getInstance().setYxrRoomId(sendBean.init.yxr_roomid);
                }
                // The member count is shared only for a family room the user belongs to. Visitors
                // and other room types never overwrite it.
                if (roomType == 0 && StringUtils2.isNotEmpty(bean.member_num) && !isVisitor) {
                    ChatRoomData.memberNum = bean.member_num;
                }
                if (ListUtils.isNotEmpty(bean.activity_list)) {
                    bannerView.setData(bean.activity_list);
                }
                Gift_send_top giftSendTop = bean.gift_send_top;
                if (giftSendTop != null) {
                    showGiftSendTop(true, giftSendTop.getAvatar());
                } else {
                    showGiftSendTop(false, "");
                }
                // The tabs are cleared first, so a response without ranklist_conf leaves no stale
                // tabs.
                tabItems.clear();
                if (ListUtils.isNotEmpty(bean.ranklist_conf)) {
                    tabItems.addAll(bean.ranklist_conf);
                }
                // showIcon is applied to the views even when it is null. Only the cache write
                // below is skipped for null.
                showIcon = bean.init.show_icon;
                glideView.setShowIcon(showIcon);
                messageAdapter.setShowIcon(showIcon);
                refreshShowIcon();
                if (bean.init.show_icon != null) {
                    CacheManager.getInstance().put("key_chatroom_showicon_" + StringUtils2.nullToEmpty(roomId),
                            new GsonParser().toJson(bean.init.show_icon));
                }
                if (bean.init.show_role != null) {
                    CacheManager.getInstance().put("key_chatroom_showrole_" + StringUtils2.nullToEmpty(roomId),
                            new GsonParser().toJson(bean.init.show_role));
                }
                refreshRoleViews();
                // The user's family name, level and id are updated only for a member in a
                // non-group room, and only when both level and name are present.
                if (!isVisitor && !ChatRoomManager.getInstance().isGroupType(roomType)
                        && !StringUtils.isEmpty(bean.init.family_level) && !StringUtils.isEmpty(bean.init.family_name)) {
                    if (ApplicationBase.userInfo.getFamily() == null) {
                        ApplicationBase.userInfo.setFamily(new FamilyInfo());
                    }
                    ApplicationBase.userInfo.getFamily().setName(bean.init.family_name);
                    ApplicationBase.userInfo.getFamily().setLevel(bean.init.family_level);
                    ApplicationBase.userInfo.getFamily().setId(bean.init.familyid);
                }
                refreshFamilyInfo();
                sendMessage4("", 13, "", 0L, null, false);
                // The init info is pushed to the manager only when the current room kind matches
                // this response: a chat room for type 1, or a family room the user is visiting.
                if (roomType != 0 || isVisitor) {
                    if (ChatRoomManager.getInstance().isInChatRoom() && 1 == roomType) {
                        ChatRoomManager.getInstance().updateInitInfo(bean.init);
                    } else if (ChatRoomManager.getInstance().isInFamilyRoom() && isVisitor) {
                        ChatRoomManager.getInstance().updateInitInfo(bean.init);
                    }
                }
                if (messageAdapter != null && bean.init != null) {
                    messageAdapter.setSendBean(bean);
                }
                // 输入框提示发送价格
                if (topMsgCheckBox.isChecked()) {
                    if (bean.init != null && !StringUtils.isEmpty(bean.init.topmsg_price)
                            && StringUtils.toInt(bean.init.topmsg_price) > 0) {
                        inputEditText.setHint("\u7f6e\u9876\u6d88\u606f\uff1a" + bean.init.topmsg_price + "\u94bb\u77f3/\u6761");
                    } else {
                        inputEditText.setHint("");
                    }
                } else if (bean.init != null && !StringUtils.isEmpty(bean.init.ordinary_price)
                        && StringUtils.toInt(bean.init.ordinary_price) > 0) {
                    inputEditText.setHint("\u6d88\u606f\uff1a" + bean.init.ordinary_price + "\u94bb\u77f3/\u6761");
                } else {
                    inputEditText.setHint("");
                }
                refreshInputViews();
                refreshTopMessage();
                showAirDropList(bean.airdrop_list);
                updateJoinBar(isVisitor, bean.init.family_visitor_notice);
                refreshBottomMenu();
                if (isVisitor && bean.init != null && !TextUtils.isEmpty(bean.init.familyid)) {
                    new FamilyMedalListTask(this, 84, false).start(new String[]{bean.init.familyid});
                }
                if (bean.init != null && StringUtils2.isNotEmpty(bean.room_notice)) {
                    roomNotice = bean.room_notice;
                }
                // On success the errno handling below is skipped. That path runs only when parsing
                // gave no bean or no init.
                return;
            }
            try {
                JSONObject object = OperateJson.ReadJsonString(resultStr, false);
                if (object != null && object.has("errno")) {
                    int errno = object.getInt("errno");
                    if (errno != 0) {
                        // Errno values 114 and 110 are passed to handleJoinError, and this method
                        // does not finish the activity for them. Every other non-zero errno
                        // finishes it and toasts the server's content when present.
                        if (errno == 114) {
                            handleJoinError(object, false);
                        } else if (errno == 110) {
                            handleJoinError(object, true);
                        } else {
                            if (errno == 108) {
                                // For 108 the room switch is turned off, the after bean is saved
                                // for the current user, and a broadcast is sent so other screens
                                // pick up the change.
                                ApplicationBase.getAfterBean().setMyroom_switch("0");
                                String afterJson = new GsonParser().toJson(ApplicationBase.getAfterBean());
                                if (StringUtils2.isNotEmpty(afterJson)) {
                                    ConfigCache.forUser(UserSession.getInstance().getUserId()).saveAfterBean(afterJson);
                                }
                                ApplicationBase.appContext.sendBroadcast(new Intent(BroadcastActions.MY_ROOM_SWITCH_CHANGED));
                            } else if (errno == 109) {
                                String currentRoomId = ChatRoomManager.getInstance().getCurrentRoomId();
                                // For 109 the event is sent only when this activity's room is the
                                // manager's current room.
                                if (StringUtils2.isNotEmpty(currentRoomId) && currentRoomId.equals(roomId)) {
                                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0088", roomId));
                                }
                            }
                            finish();
                            if (object.has("content")) {
                                ErrorToast.show(object.getString("content"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // 无法解析的返回忽略
            }
        } else if (taskId == 2000) {
            String resultStr = (String) result.get("resultStr");
            parseHistoryMessages(gson, resultStr);
            // The loading flag is cleared after the history is parsed, so another history request
            // can start.
            isLoadingHistory = false;
            if (messageListView.getVisibility() != View.VISIBLE) {
                // The list is revealed 400 ms later, only if it was hidden.
                messageListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMessageListView(ChatRoomChatActivity.this).setVisibility(View.VISIBLE);
                    }
                }, 400L);
            }
        } else if (taskId == 82) {
            String resultStr = (String) result.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject object = OperateJson.ReadJsonString(resultStr, false);
                if (object != null && object.has("errno") && object.optInt("errno") == 0) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null && data.has("status")) {
                        String status = data.optString("status");
                        // A status of "1" swaps the menu item. Rooms of type 2 edit the list
                        // dialog, while the other room types change the menu through
                        // replaceMenuItem(3, 5).
                        if (StringUtils.isNotEmpty(status) && "1".equals(status)) {
                            if (roomType == 2) {
                                if (dialogManager != null) {
                                    dialogManager.replaceItem("\u7981\u8a00",
                                            new ListDialogBinder.ListDialogBean(5, "\u89e3\u7981"));
                                }
                            } else {
                                replaceMenuItem(3, 5);
                            }
                        }
                    }
                    if (data != null && data.has("role") && roomType == 2) {
                        String role = data.optString("role");
                        // Admin items are swapped only when the current user's own role is "15". A
                        // target role of "10" offers the revoke item, any other role except "15"
                        // offers the set item, and a target of "15" is left unchanged.
                        if (StringUtils2.isNotEmpty(role) && "15".equals(sendBean.init.role)) {
                            if ("10".equals(role)) {
                                dialogManager.replaceItem("\u8bbe\u4e3a\u7ba1\u7406",
                                        new ListDialogBinder.ListDialogBean(8, "\u64a4\u9500\u7ba1\u7406"));
                            } else if (!"15".equals(role)) {
                                dialogManager.replaceItem("\u64a4\u9500\u7ba1\u7406",
                                        new ListDialogBinder.ListDialogBean(9, "\u8bbe\u4e3a\u7ba1\u7406"));
                            }
                        }
                    }
                }
            }
        } else if (taskId == 84) {
            String resultStr = (String) result.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                JSONObject object = OperateJson.ReadJsonString(resultStr, false);
                if (object != null && object.has("errno") && object.optInt("errno") == 0) {
                    JSONObject data = object.optJSONObject("data");
                    // The family announcement is written to roomNotice only when it is not empty.
                    // The 1001 branch writes the same field, so the response that arrives last
                    // wins.
                    if (data != null && data.has("announce")) {
                        String announce = data.optString("announce");
                        if (StringUtils.isNotEmpty(announce)) {
                            roomNotice = announce;
                        }
                    }
                }
            }
        } else if (taskId == 2) {
            JSONObject object = OperateJson.ReadJsonString((String) result.get("resultStr"), false);
            if (object == null) {
                return;
            }
            if (object.has("popo_info")) {
                CommonFamilyRecommendBean bean = new GsonParser()
                        .fromJson(object.optString("popo_info"), CommonFamilyRecommendBean.class);
                if (bean != null) {
                    // The flag is stored before the dialog is shown, so it is recorded even if the
                    // dialog is closed at once.
                    PreferenceHelper2.getInstance().putString("common_key_show_family_recommend", "1");
                    FamilyRecommendDialog dialog = new FamilyRecommendDialog(this);
                    dialog.setData(bean);
                    dialog.show();
                }
            } else {
                if (object.has("content")) {
                    String content = object.optString("content");
                    if (StringUtils2.isNotEmpty(content)) {
                        ToastUtil2.show(content);
                    }
                }
                if (object.has("tag")) {
                    CommonUtils.handleTag(this, object.optString("tag"));
                }
            }
        } else if (taskId == 81 || taskId == 83 || taskId == 9) {
            String resultStr = (String) result.get("resultStr");
            if (StringUtils.isNotEmpty(resultStr)) {
                String content = ResponseParser.parseContent(resultStr);
                if (StringUtils.isNotEmpty(content)) {
                    ToastUtil2.show(content);
                }
            }
        }
    }

    @SuppressLint("Wakelock")
    public final void acquireWakelock() {
    }

    public final void releaseWakelock() {
    }

    @Override
    public void exit() {
    }

    public void updateViews() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Each field defaults to an empty string, not null. Only the avatar is read when the top
     * sender is shown.
     */
    public class Gift_send_top implements Serializable {
        public String userid = "";
        public String nickname = "";
        public String username = "";
        public String avatar = "";

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public class GameCountdownTimer extends CountDownTimer {

        public GameCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the red packet layout is hidden before the timer is
            // cancelled.
            getRedPacketLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
            cancelCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in whole seconds by integer division. For example, 4999
            // ms is shown as "4", and the last second before finishing is shown as "0".
            getTipTextView(ChatRoomChatActivity.this).setText(millisUntilFinished / 1000 + "");
        }
    }

    public class BlueClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The span keeps the default link style set by super and only changes the colour to
            // the family system-message blue.
            ds.setColor(getResources().getColor(R.color.family_systmsg_blue));
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
