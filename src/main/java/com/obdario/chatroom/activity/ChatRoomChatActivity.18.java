package com.obdario.chatroom.activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.activity.fragment.UserHaoqiFragmentNew;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.nearby.entity.UserHonor;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.AirDropCountdownThread;
import com.misadex.ToastUtil2;
import com.misadex.AirdropUtils;
import com.misadex.BroadcastActions;
import com.misadex.KeyboardUtil;
import com.misadex.ActionHelper;
import com.misadex.ChatMessageUtil;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.StringUtils2;
import com.misadex.ChatRoomManager;
import com.misadex.GameMessageHelper;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ResultCallback4;
import com.misadex.EventSender;
import com.misadex.ChatRoomCallback;
import com.misadex.EventMessage;
import com.misadex.ItemMenuHelper;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.CacheManager;
import com.misadex.AppInfo2;
import com.misadex.UserSession;
import com.misadex.EmptyUtils;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 聊天室聊天页
 **/
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ActionHelper.ActionListener, AbsListView.OnScrollListener, ResultCallback4, GiftChatRoomFragment.DestroyViewListener, AsyncTaskCallback2, AsyncTaskCallback, AndroidFragmentApplication.Callbacks, View.OnClickListener, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, ItemMenuHelper.OnItemClickListener, FunctionPanelFragment.FunctionItemClickListener, ExpressPanelFragment.ExpressItemListener, ChatRoomCallback{

    public ChatMessage pendingMessage = null;
    public String roomName;
    public String roomId = null;
    public int roomType;
    public String currentInput;

    public EditText inputEditText;
    public TextView nameView;
    public LinearLayout headerLayout;
    public XListView messageListView;
    public TextView countView;
    public Button countButton;
    public HorizontalGlideView glideView;

    public boolean countdownActive;
    public boolean airDropOpened;
    public AirDropSuspendView airDropSuspendView;
    public AirDropCountdownThread adHelperB;

    public List<MatchQuickMessageBean> matchQuickMessages;
    public SendBean sendBean;

    public FrameLayout danmakuContainer;   //弹幕容器
    public FrameLayout bottomContainer;
    public FrameLayout fragmentContainer;

    public ChatRoomMessageAdapter messageAdapter;

    public boolean hasMoreMessages = false;
    public int visibleCount;
    public ChatBottomInputView bottomInputView;
    public ChatMessageDao dataManager;
    public FrameLayout atMeBadgeLayout;          //@被提及徽章布局

    public int giftCount;


    public long lastCreateTime = 0L;



    //弹幕
    public List<ChatMessage> barrageMessages = new ArrayList<>();


    public int lastEventType = -1;
    public int firstVisibleIndex = 0;


    public int pendingCount = 0;
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();

    public int visibleCount2;
    /** 当前fragment的tag */
    public String currentFragmentTag;
    /** 聊天室成员缓存 */
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public boolean isAtBottom2 = false;
    public String atSearchKey = "";
    public String inputCache = "";

    public Gson gson = new Gson();//解析器

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        final ChatMessage message = (ChatMessage) intent.getSerializableExtra("SEND_MSG_DATA");
        final String id = intent.getStringExtra("room_id");
        // This branch needs both a room id and a message. A different current room forces a
        // recreate with the new intent. The same room, or no room yet, inserts the message in
        // place.
        if (StringUtils2.isNotEmpty(id) && message != null) {
            // 房间不同则重建页面，否则直接插入消息
            if (StringUtils2.isNotEmpty(this.roomId) && !this.roomId.equals(id)) {
                setIntent(intent);
                recreate();
                return;
            }
            handleSendMessageIntent(intent);
        } else {
            final boolean needRecreate = intent.getBooleanExtra("NEED_RECREATE", false);
            // Without a message, a recreate happens only when NEED_RECREATE is set and the room
            // differs. Otherwise this intent has no effect.
            if (StringUtils2.isNotEmpty(id) && needRecreate) {
                if (StringUtils2.isNotEmpty(this.roomId) && !this.roomId.equals(id)) {
                    setIntent(intent);
                    recreate();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // countdownActive is true only between onResume and onPause/onStop.
        this.countdownActive = false;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is only kept in lastEventType. Nothing here acts on the grant results.
        this.lastEventType = requestCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        DorrerelInterface.setMessageCallback(messageReceiver);
        this.countdownActive = true;
        // The pending gift broadcast is sent at most once. Both values are cleared after sending,
        // and nothing is sent unless both are non-empty.
        if (!StringUtils.isEmpty(this.atSearchKey) && !StringUtils.isEmpty(this.inputCache)) {
            BroadcastSender.sendGiftBroadcast(this.atSearchKey, this.inputCache, 2);
            this.atSearchKey = "";
            this.inputCache = "";
        }
        // This is a one-shot flag: it is cleared before the query so the room info is fetched once
        // per set.
        if (this.isAtBottom2) {
            this.isAtBottom2 = false;
            this.queryRoomInfo();
        }
        this.updateFamilyApplyEntry(true);
        // The top fragment stays open only while UserHaoqiFragmentNew is alive or the gift
        // fragment is current.
        if ((null == UserHaoqiFragmentNew.instance) && (!"GiftFragment".equals(this.currentFragmentTag))) {
            this.dismissTopFragment();
        }
        this.trimGiftHistory();
        this.loadAtMeCount();
        this.handlePendingPermission();
        this.refreshBottomIcons();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // The value 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL. The keyboard closes as soon as the
        // user starts dragging the list.
        if (1 == scrollState) {
            this.hideInputAndKeyboard();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.countdownActive = false;
        // lastCreateTime may be held in seconds or in milliseconds. A value of up to 10 digits is
        // stored as it is; a longer one is divided by 1000. For example, 1700000000 is stored
        // unchanged, while 1700000000000 is stored as 1700000000, so the preference always holds
        // seconds.
        if (String.valueOf(this.lastCreateTime).length() <= 10) {
            PrefsUtils.putLong("roomlist_lasttime", this.lastCreateTime);
        } else {
            PrefsUtils.putLong("roomlist_lasttime", this.lastCreateTime / 1000L);
        }

        KeyboardUtil.hideKeyboard(this, this.inputEditText);
    }

    public final void sendLastMessageBroadcast() {

        // Nothing is broadcast unless the room is a family room, an airdrop has been opened, or
        // the room type is enabled in ChatRoomManager.
        if (isFamilyRoom() || airDropOpened || ChatRoomManager.getInstance().isTypeEnabled(this.roomType)) {
            if (pendingMessage != null) {
                if (pendingMessage.getCommType() == 8) {
                    if (messageAdapter != null && messageAdapter.getMessageList() != null && messageAdapter.getMessageList().size() > 0) {
                        // This walks from the newest message backwards and skips commType 8
                        // entries. It stops at the first other message whether or not
                        // canJoinFamily accepts it, so at most one broadcast is sent.
                        for (int i = messageAdapter.getMessageList().size() - 1; i >= 0; i--) {
                            ChatMessage message = (ChatMessage) messageAdapter.getMessageList().get(i);
                            if (message.getCommType() == 8) {
                                continue;
                            }
                            if (canJoinFamily(message.getCreateTime())) {
                                Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
                                intent.putExtra("room_msg", toRecentMessage(message, false));
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                            break;
                        }
                    }
                } else {
                    if (canJoinFamily(pendingMessage.getCreateTime())) {
                        Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
                        intent.putExtra("room_msg", toRecentMessage(pendingMessage, false));
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                }
            }
        }
    }


    /**
     * 注册聊天室相关广播
     */
    public void registerRoomReceivers() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.OPEN_ALBUM_ON_CHATROOM_CHAT);
        intentFilter.addAction(BroadcastActions.OPEN_CAMERA_ON_CHATROOM_CHAT);
        intentFilter.addAction(BroadcastActions.JOIN_NOTICE);
        intentFilter.addAction(BroadcastActions.USER_STATUS);
        intentFilter.addAction(BroadcastActions.CHAT_FORBIDDEN);
        intentFilter.addAction(BroadcastActions.FAMILY_TICKOUT);
        intentFilter.addAction(BroadcastActions.ADD_MESSAGE);
        intentFilter.addAction(BroadcastActions.FAMILY_UP);
        intentFilter.addAction(BroadcastActions.CLOSE_NOTICE);
        intentFilter.addAction(BroadcastActions.APP_EXIT);
        intentFilter.addAction(BroadcastActions.LIVE_GIFT_ANIMATION);
        intentFilter.addAction(BroadcastActions.GIFT_LIVE_SEND);
        intentFilter.addAction(BroadcastActions.FAMILY_ANNOUNCE);
        intentFilter.addAction(BroadcastActions.FAMILY_MEDAL);
        intentFilter.addAction(BroadcastActions.CHATROOM_TOPMSG_BROADCAST_STOP_VOICE);
        intentFilter.addAction(BroadcastActions.CHATROOM_ATME_TIPS);
        intentFilter.addAction(BroadcastActions.LIVE_GIFT_SELECTED_UPDATE);
        intentFilter.addAction(BroadcastActions.LIVE_RED_PACKET_RECEIVER);
        intentFilter.addAction(BroadcastActions.LIVE_GIFT_LINK_ANIMATION);
        intentFilter.addAction(BroadcastActions.CHARGE_TIPS);
        intentFilter.addAction(BroadcastActions.OPEN_CAMERA_RESULT);
        intentFilter.addAction(BroadcastActions.OPEN_CAMERA_ON_BEAUTY);
        intentFilter.addAction(BroadcastActions.FAMILY_ROLE_SET);
        this.registerReceiver(this.actionReceiver, intentFilter);
    }

    public final void refreshCountLabel() {
        // The count label is updated only in family mode 1.
        if (ChatMessageUtil.familyMode == 1) {
            this.countButton.setText("(" + this.visibleCount + ")");
        }
    }

    @Override
    public void showGameInfo(GameInfoEntity.GameInfo bean) {
        // A blank status is ignored. Only "3" opens the game, while "3" and "4" both send the
        // invite reply. Other values do nothing.
        if (StringUtils2.isBlank(bean.getInvite_status())) {
            return;
        }
        switch (bean.getInvite_status()) {
            case "3":
                sendGameInvite(bean.getMsg_id(), "3", UserSession.getInstance().getLoginUserId());
                GameMessageHelper.openGameFromChat(this, bean);
                break;
            case "4":
                sendGameInvite(bean.getMsg_id(), "4", UserSession.getInstance().getLoginUserId());
                break;
        }
    }

    @Override
    public void showRedPacket(LiveRedPacket minfo, CheckRedPacketAsynacTask.CheckRedPacketBean redPacketBean) {
        // Statuses 2 and 3 end the red packet and notify listeners. Any other value, including
        // unparsable text, is treated as still pending.
        switch (StringUtils.toInt(redPacketBean.getStatus())) {
            case 2:
                minfo.setStatus(2);
                minfo.setStatusDesc("该红包已超过24小时。如已领取，可在“收支记录”中查看");
                EventSender.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", minfo));
                onRedPacketFinished(minfo);
                break;
            case 3:
                minfo.setStatus(3);
                minfo.setStatusDesc("");
                EventSender.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", minfo));
                onRedPacketFinished(minfo);
                break;
            default:
                onRedPacketPending(minfo);
                break;
        }
    }

    // 解析聊天室消息列表
    public final void parseRoomMessages(final Gson gson, final String response) {
        ArrayList<ChatMessage> messageList = new ArrayList<>();

        try {

            JSONObject object = new JSONObject(response);
            // getString throws when "timestamp" is absent. The catch below then drops the whole
            // response, so no messages, members or top messages from it are applied.
            final String lastP = object.getString("timestamp");
            final int errno = object.optInt("errno");
            if (!StringUtils.isEmpty(lastP)) {
                this.firstVisibleIndex = Integer.parseInt(lastP);
            }

            // Top messages are replaced only on the first load (pendingCount == 0). The list is
            // cleared before parsing so repeated loads do not duplicate entries.
            if (object.has("messages_top") && this.pendingCount == 0){
                JSONArray array = object.getJSONArray("messages_top");
                glideView.setSendBean(sendBean);
                //置顶消息先清空
                glideView.getmTopMsgAdapter().getTopMessages().clear();
                this.parseMessages(glideView.getmTopMsgAdapter().getTopMessages(), array, 1);
                if(glideView.getmTopMsgAdapter().getTopMessages().size() > 0)
                {
                    this.setGlideViewVisibility(View.VISIBLE);
                }
                glideView.getmTopMsgAdapter().refreshTopMessages();
                glideView.refreshData();

            }
            // 显示的消息
            JSONArray array = object.getJSONArray("messages");
            // hasMoreMessages is true only when this page is empty and errno is 0. Any non-empty
            // page, or an empty page with an error, sets it to false.
            if (array == null || array.length() == 0) {
                if (errno == 0) {
                    this.hasMoreMessages = true;
                } else {
                    this.hasMoreMessages = false;
                }
            } else {
                this.hasMoreMessages = false;
            }
            this.parseMessages(messageList, array, 0);

            // The announcement is appended after the parsed history, so it sits as the newest item
            // of the batch. Room types 0 and 2 differ only in the prefix of the body.
            if (roomType == 0 && object.has("family_announce")) {
                String content = object.getString("family_announce");
                ChatMessage message1 = new ChatMessage();
                message1.setCommType(8);
                message1.setRoomID(StringUtils.isNotEmpty(this.roomId) ? this.roomId : "");
                message1.setTipContent("announce");
                message1.setBody("家族公告更新：" + content);
                messageList.add(message1);
            }else if (roomType == 2 && object.has("family_announce")) {
                String content = object.getString("family_announce");
                ChatMessage message1 = new ChatMessage();
                message1.setCommType(8);
                message1.setRoomID(StringUtils.isNotEmpty(this.roomId) ? this.roomId : "");
                message1.setTipContent("announce");
                message1.setBody("公告更新："+content);
                messageList.add(message1);
            }


            JSONObject data = object.getJSONObject("data");
            JSONArray typeValues = object.getJSONArray("type");

            ArrayList<ChatRoomMembers.Type> types = gson.fromJson(typeValues.toString(), new TypeToken<ArrayList<ChatRoomMembers.Type>>() {
            }.getType());
            // Members are cached per type key. A type whose key is missing from "data" is skipped
            // without touching the cache.
            for (int i = 0; i < types.size(); i++) {
                ChatRoomMembers.Type type = types.get(i);
                if (data.has(type.key)) {
                    ArrayList<ChatRoomMember> roomMembers = gson.fromJson(data.getJSONArray(type.key).toString(), new TypeToken<ArrayList<ChatRoomMember>>() {
                    }.getType());
                    memberCache.addMembers(type.key, roomMembers);
                }
            }
            this.removeTopHeader();
            if (messageList.size() > 0) {
                // The history is inserted at index 0, so the index of the playing item moves down
                // by the batch size. For example, playing 3 with 5 messages prepended becomes 8.
                // -1 means nothing is playing and is left unchanged.
                if (this.messageAdapter.playingPosition != -1) {
                    this.messageAdapter.playingPosition += messageList.size();
                }
                this.messageAdapter.getMessageList().addAll(0, messageList);
                if ((this.roomType == 0 || ChatRoomManager.getInstance().isTypeEnabled(roomType))) {
                    ChatMessage lastMessage = null;
                    try {
                        // This is the newest message of the prepended batch. When the room has an
                        // announcement, it is the synthetic commType 8 entry added above, and
                        // sendLastMessageBroadcast then searches back past it.
                        lastMessage = messageList.get(messageList.size() - 1);
                    } catch (Exception e) {
                    }
                    if (lastMessage != null && this.pendingCount == 0) {
                        // Multiplied by 1000 before it becomes pendingMessage, so a createTime of
                        // 1700000000 becomes 1700000000000. This only happens on the first page
                        // (pendingCount == 0). Messages set by receiveRoomMessage are not
                        // rescaled.
                        lastMessage.setCreateTime(lastMessage.getCreateTime() * 1000L);
                        pendingMessage = lastMessage;
                    }
                }
            }
            this.refreshMessageList();
            if (pendingCount == 0) {
                // This keeps the row the user was looking at in place after prepending. Later
                // pages add 1, presumably for the header row kept at the top.
                this.messageListView.setSelection(messageList.size());
            } else {
                this.messageListView.setSelection(messageList.size() + 1);
            }
        } catch (JSONException e) {
            AppLogs.e("Morgan", "e:" + e.getLocalizedMessage());
        }
    }


    /**
     * 按ID移除空投
     */
    public final void removeAirDrop(String airdrop_id) {
        int id = -1;
        for (int i = 0; i < airDropList.size(); i++) {
            if (airDropList.get(i).getAirdrop_id().equals(airdrop_id)) {
                id = i;
                break;
            }
        }
        if (id >= 0 && id < airDropList.size()) {
            airDropList.remove(id);
        }

        adHelperB.setEntities(airDropList);
        airDropSuspendView.updateNum(airDropList.size());
        updateAirDropState(false);

        // The animation plays only when an entry was actually removed and the new head has status
        // "1". An unknown id still refreshes the count and state.
        if (id != -1 && airDropList.size() > 0 && "1".equals(airDropList.get(0).getStatus())) {
            airDropSuspendView.playTypeAnimation(2);
        }
    }

    public final void fillUserExt(ChatMessage message, boolean isInviteMsg) {
        try {
            int user_count_invisible = message.getChatSettingBean().getUser_count_invisible();

            String tuhaoLevel = "", charmLevel = "";

            if (user_count_invisible == 0) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                tuhaoLevel = (tuhaoHonor != null) ? StringUtils2.nullToEmpty(tuhaoHonor.getLevel()) : "";// 土豪等级

                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                charmLevel = (charmHonor != null) ? StringUtils2.nullToEmpty(charmHonor.getLevel()) : "";// 魅力等级
            }

            JSONObject userExtJson = ChatMessageUtil.buildFullPropertysJson(message.getCommType(), "", sendBean.init.role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhaoLevel, charmLevel, "", "0", "0", null);

            if (userExtJson != null) {
                UserExt userExt = gson.fromJson(userExtJson.toString(), UserExt.class);

                if (message.getUserExt() != null && userExt != null) {
                    if (message.getUserExt().getGame() != null) {
                        userExt.setGame(message.getUserExt().getGame());
                        userExt.top = "2";
                    }

                    if (message.getUserExt().getReply() != null && userExt != null){
                        userExt.setReply(message.getUserExt().getReply());
                    }

                    if (message.getUserExt().getAirDrop() != null && userExt != null){
                        userExt.setAirDrop(message.getUserExt().getAirDrop());
                        userExt.setType("7");
                        userExt.top = "2";
                    }
                    if (message.getUserExt().getPositionInfo() != null && userExt != null){
                        userExt.setPositionInfo(message.getUserExt().getPositionInfo());
                        userExt.setType("8");
                        userExt.top = "2";
                    }
                    if (message.getUserExt().getH5Game() != null && userExt != null){
                        userExt.setH5Game(message.getUserExt().getH5Game());
                        userExt.setType("5");
                        userExt.top = "2";
                    }
                    if (message.getUserExt().getSincerewords() != null && userExt != null){
                        userExt.setSincerewords(message.getUserExt().getSincerewords());
                        userExt.setType("18");
                        userExt.top = "2";
                    }
                    if (message.getUserExt().getRedPacket() != null && userExt != null){
                        userExt.setRedPacket(message.getUserExt().getRedPacket());
                        userExt.setType("19");
                        userExt.top = "2";
                    }
                }

                // The image fields are copied even if Gson produced no UserExt. In that case a new
                // one is created. Image type 2 also carries md5 and id; type 1 does not.
                if (message.getUserExt() != null) {
                    if (userExt == null) {
                        userExt = new UserExt();
                    }
                    if (2 == message.getUserExt().getImage_type()) {
                        userExt.setIs_gif("1");
                        userExt.setImage_type(message.getUserExt().getImage_type());
                        userExt.setWebp_name(message.getUserExt().getWebp_name());
                        userExt.setImage_url(message.getUserExt().getImage_url());
                        userExt.setImage_md5(message.getUserExt().getImage_md5());
                        userExt.setImage_id(message.getUserExt().getImage_id());
                        userExt.top = "2";
                    } else if (1 == message.getUserExt().getImage_type()) {
                        userExt.setIs_gif("1");
                        userExt.setImage_type(message.getUserExt().getImage_type());
                        userExt.setWebp_name(message.getUserExt().getWebp_name());
                        userExt.setImage_url(message.getUserExt().getImage_url());
                        userExt.top = "2";
                    }
                }

                // Invite messages are always marked top "2" regardless of their content.
                if (isInviteMsg) {
                    userExt.top = "2";
                }
                message.setUserExt(userExt);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showQuickMessages(List<MatchQuickMessageBean> quickMessages) {
        if (EmptyUtils.isEmpty(quickMessages)) {
            return;
        }

        this.matchQuickMessages = quickMessages;
        this.shuffleQuickMessages(quickMessages);
    }



    /**
     * 添加空投到列表
     */
    public final void addAirDrop(AirDropEntity entity) {
        if (airDropList == null || adHelperB == null || isDestroyed() || isFinishing()) {
            return;
        }

        airDropList.add(entity);
        // AirDropEntity order decides which drop is shown first, so the list is sorted before it
        // is handed to the view.
        Collections.sort(airDropList);
        adHelperB.setEntities(airDropList);
        airDropSuspendView.updateNum(airDropList.size());
        updateAirDropTimer(true, entity);

        //新空投排在首位时播放动画
        if (entity == airDropList.get(0)) {
            if ("1".equals(entity.getStatus())) {
                airDropSuspendView.playTypeAnimation(1);
            } else if ("2".equals(entity.getStatus())) {
                airDropSuspendView.playTypeAnimation(3);
            }
        }
    }


    public final void receiveRoomMessage(ChatMessage message) {
        if (message == null) {
            return;
        }
        // pendingMessage is updated before the room check below. A message addressed elsewhere
        // still becomes the last message but is not appended to the list or saved.
        pendingMessage = message;
        pendingMessage.setRoomID(StringUtils.nullToEmpty(this.roomId));
        this.addOrUpdateMessage(message);
        String toUserId = message.getToUserid();
        if (StringUtils.isEmpty(toUserId)) {
            return;
        }
        if (sendBean.init.room_id.equals(toUserId)) {
            // Only the extra history header is removed. One header view always stays.
            if (messageListView.getHeaderViewsCount() > 1) {
                messageListView.removeHeaderView(headerLayout);
            }
            try {
                if (StringUtils.isNotEmpty(message.getShowName())) {
                    // Newlines are stripped so the name stays on one line. A failure here is
                    // ignored and the message is still added.
                    message.setShowName(message.getShowName().replace("\n", ""));
                }
            } catch (Exception e) {
            }
            messageAdapter.getMessageList().add(message);//目前所有类型的消息都加入
            refreshMessageList();
            dataManager.saveMessage(message);
        }
    }


    public final void clearAtMeRecords() {
        List<AtMeBean> alist = null;
        String json = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        if (!TextUtils.isEmpty(json)) {
            alist = gson.fromJson(json, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (alist != null) {
            for (int i = 0; i < alist.size(); i++) {
                AtMeBean atMeBean = alist.get(i);
                if (!TextUtils.isEmpty(roomId) && roomId.equals(atMeBean.getMessageroomid())) {
                    // Only the first record for this room is removed. The break also stops the
                    // loop right after the list is modified.
                    alist.remove(atMeBean);
                    break;
                }
            }
        }
        // Gson writes the string "null" when no list was read, so that string is what gets stored.
        String result = gson.toJson(alist);
        if (null == result) {
            result = "";
        }
        PrefsUtils.putString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), result);
        this.atMeBadgeLayout.setVisibility(View.GONE);
        EventMessage<String> msg = new EventMessage<>();
        msg.setKey("EVENT_CODE_0037");   //设置事件key
        EventSender.getInstance().sendEvent(msg);       //发布消息

    }


    //收到空投点击事件
    public final void onAirDropClick() {
        // The toast appears only when there is no network and no cached airdrop list. With a
        // cache, the dialog opens offline.
        if (!AppInfo2.isNetworkAvailable() && StringUtils2.isBlank(CacheManager.getInstance().getString("KEY_GET_AIRDROP_LIST_DATA"))) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }

        if (bottomInputView.isAirDropEnabled()) {
            // The airdrop hint dot is cleared before the dialog opens, and the icons are redrawn.
            PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_AIRDROP", "0");
            refreshBottomIcons();
        }
        showSubmitDialog();
    }

    @Override
    public void showResult(final String token, final BaseBean result) {
        // The drop is marked "3", then removed from the list, which refreshes the count and state,
        // and then the sound plays.
        updateAirDropStatus(token, "3");
        removeAirDrop(token);
        AirdropUtils.playAirdropSound();
    }

    /**
     * 依次执行弹幕
     */
    public final void showNextDanmaku3() {
        // The barrage queue is processed first in, first out, one item per call. The head is
        // removed only after its view has been created.
        if (barrageMessages.size() > 0) {
            final ChatMessage messageResult = barrageMessages.get(0);
            DanmakuFrameLayout frameLayout = new DanmakuFrameLayout(ChatRoomChatActivity.this);
            frameLayout.setCallback(giftCallback);
            frameLayout.setTag(1);
            danmakuContainer.addView(frameLayout);
            showDanmaku(frameLayout, messageResult);
            barrageMessages.remove(0);
        }
    }


    public final void handleGift(LiveGift giftItem) {


        if (giftItem != null) {
            this.fillGiftReceiver2(giftItem);
            // A multi gift without an animation type, or with type "0", goes to the gift queue.
            // Any other animation type goes to the video animation. The two conditions never both
            // hold.
            if ((StringUtils.isEmpty(giftItem.getAnim_type()) || "0".equals(giftItem.getAnim_type()))
                    && !StringUtils.isEmpty(giftItem.getMulti()) && "1".equals(giftItem.getMulti())) {
                giftItem.setVersion("3.7.2");
                enqueueGift(giftItem);
            }
            if (!StringUtils.isEmpty(giftItem.getAnim_type()) && !"0".equals(giftItem.getAnim_type())){
                initVideoGiftAnim();
                addGiftToAnim(giftItem);
            }

        }
        // Input is switched off even when giftItem is null.
        toggleInputState(false);
    }

    //移除已显示的顶部历史信息头部视图
    public final void removeTopHeader() {
        if (messageListView.getHeaderViewsCount() > 1) {
            messageListView.removeHeaderView(headerLayout);
        }
    }

}
