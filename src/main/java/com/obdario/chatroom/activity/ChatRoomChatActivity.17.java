package com.obdario.chatroom.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DanmakuMessage;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.bean.RoomOwnerWelcomeBean;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.activity.FamilyMemberActivity;
import com.obdario.family.data.bean.AllowJoinRoomBean;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;
import com.misadex.MessageExpiryTimer;
import com.misadex.DeleteMsgFilesTask;
import com.misadex.AirDropCountdownThread;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.GiftSendManager;
import com.misadex.KeyboardUtil;
import com.misadex.EmojiHelper;
import com.misadex.ChatMessageUtil;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.ChatRoomManager;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ResultCallback4;
import com.misadex.ChatRoomCallback;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.MenuActionListener;
import com.misadex.FamilyMedalListTask;
import com.misadex.EventSubscriber;
import com.misadex.ChatModuleManager;
import com.misadex.ChatEventCallback;
import com.misadex.NotificationHelper;
import com.misadex.BaseDialog;
import com.misadex.ChatMessageDao;
import com.misadex.RoomPresenter;
import com.misadex.ChatGifController;
import com.misadex.BeautyConfigLoader;
import com.misadex.PopoDialog;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.CacheManager;
import com.misadex.ClickUtils;
import com.misadex.EmptyUtils;
import com.misadex.GsonParser;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback,
        View.OnClickListener, AbsListView.OnScrollListener, ResultCallback4, FunctionPanelFragment.FunctionItemClickListener,
        MenuActionListener.Listener,
        ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks, EmojiHelper.Listener, AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    /**
     * Static handle to the live room screen. Set in onCreate, and cleared in onDestroy only when
     * it still refers to this object.
     */
    public static ChatRoomChatActivity instance;
    /**
     * Shared across instances and reset to empty in onDestroy, so text never carries over to the
     * next room.
     */
    public static String pendingText = "";
    public EditText inputEditText;
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public ShareEntity shareEntity;
    public ChatReplyView replyView;
    public VideoChatGiftAnimView giftAnimView;
    public SendBean sendBean;
    public AutoHeightLayout autoHeightLayout;
    public HorizontalGlideView glideView;
    public MedalAnimEntity medalAnim;                  //勋章弹框bean
    public ChatRoomBannerView bannerView;
    public MessageExpiryTimer messageExpiryTimer;
    public AirDropCountdownThread airDropCountdown;
    public EmojiHelper emojiHelper;
    public ChatRoomMessageAdapter messageAdapter;
    public ChatEventCallback roomPresenter;
    public ChatMessageDao dataManager;
    public ChatGifController gifPresenter;
    public PopoDialog popoDialog;
    public View maskView;
    public ImageView closeImageView;
    public long lastTime;
    public boolean countdownActive;
    public int count;
    public FrameLayout containerLayout;
    public int roomType;
    public List<String> emojiKeys;
    public int giftCount;
    public List<String> emojiValues;
    public boolean isMuted;
    public int visibleCount;
    public boolean isKeywordPending;
    public FrameLayout topContainer;
    public FrameLayout bottomContainer;
    public TextView titleView;
    public TextView infoTextView;
    public TextView statusTextView;
    public boolean airDropOpened;
    public TextView hintTextView;
    public String announcement;
    public TextView labelTextView;
    public String roomTitle;
    public int totalCount;
    public String mutedReason = "";
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public int localEventMode = -1;
    public ChatMessage pendingMessage = null;
    public String roomId = null;
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();
    public boolean hasLoaded = false;                            //是否加载过
    public boolean hasMoreMessages = false;
    /**
     * Limit measured by getTextWidth, not by character count. The toast shows half of it: 80 gives
     * "最多只能输入40个字".
     */
    public int maxInputLength = 80;
    public boolean isAutoScroll = true;
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();
    /**
     * Identifies this activity instance. onDestroy compares it with instance.createTime before
     * clearing the static reference.
     */
    public long createTime = System.currentTimeMillis();
    public int x = 0;
    public int y = 20;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tag:
            case R.id.button_right:
                //判断是普通房间还是家族房间
                if (ChatMessageUtil.familyMode == 1) {
                    // The member list needs the loaded room members and a room id. Without them
                    // the tap does nothing.
                    if (null == memberCache || null == memberCache.roomMembers || null == sendBean || null == sendBean.init || StringUtils.isEmpty(sendBean.init.room_id)) {
                        return;
                    }
                    Intent intent = new Intent(this, ChatRoomUsersActivity.class);
                    intent.putExtra("sendBean", sendBean);
                    intent.putExtra("ROOM_ID", sendBean.init.room_id);
                    startActivity(intent);
                } else if (ChatMessageUtil.familyMode == 2) {
                    // The family member screen needs both room_id and role. The settings bean
                    // below is built from the same init data.
                    if (null == sendBean || null == sendBean.init || StringUtils.isEmpty(sendBean.init.room_id) ||
                            StringUtils.isEmpty(sendBean.init.role)) {
                        return;
                    }
                    Intent intent = new Intent(this, FamilyMemberActivity.class);
                    intent.putExtra("familyId", sendBean.init.familyid);
                    //传递role
                    intent.putExtra("role", sendBean.init.role);
                    intent.putExtra("memberType", 2);
                    //传递群设置需要的资料
                    ChatRoomManagerBean managerBean = new ChatRoomManagerBean();
                    managerBean.setRole(sendBean.init.role);
                    managerBean.setFamilyId(sendBean.init.familyid);
                    managerBean.setChatRoomId(sendBean.init.room_id);
                    managerBean.setChatRoomIntroduce(announcement);
                    managerBean.setChatRoomName(sendBean.init.name);
                    intent.putExtra("KEY_FAMILYSETTINGBEAN", managerBean);
                    startActivity(intent);
                } else {
                    if (null == sendBean || null == sendBean.init || !StringUtils.isNotEmpty(sendBean.init.familyid)) {
                        return;
                    }
                    Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId", sendBean.init.familyid);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_function:
                showInputPanel(true);
                break;
            case R.id.backButton:
                if (titleView.getVisibility() == View.VISIBLE) {
                    showVoiceInput();
                } else {
                    hideInputPanel();
                    KeyboardUtil.hideSoftInput(this, inputEditText);
                    closeReplyView();
                }
                // Collapses the auto-height area after either switching to voice or closing the
                // panel and keyboard.
                autoHeightLayout.setAutoViewHeight(0);
                break;
            case R.id.send_gift_btn:
                // Hiding the keyboard is posted to the input view, so it runs after the current
                // click has been handled and the gift panel has started showing.
                inputEditText.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtil.hideSoftInput(ChatRoomChatActivity.this, inputEditText);
                    }
                });
                showGiftFragment(new GiftChatRoomFragment.GiftChatRoomParams());
                break;
            case R.id.fl_container:
                dismissTopFragment();
                break;
            case R.id.view_mask:
                hideInputAndKeyboard();
                break;
            case R.id.btn_gif:
                showGiftFragment(new GiftChatRoomFragment.GiftChatRoomParams());
                break;
            case R.id.sendButton:
                if (isMuted) {
                    // A muted user is blocked unless both a reason is set and topMessageEnabled is
                    // on. Only then does the send continue to the checks below.
                    if (!StringUtils2.isNotEmpty(mutedReason) || !ChatMessageUtil.topMessageEnabled) {
                        if (StringUtils2.isNotEmpty(mutedReason)) {
                            ToastUtil2.show(mutedReason);
                        } else {
                            ToastUtil2.show("您" + "已被禁言");
                        }
                        return;
                    }
                }
                if (ChatMessageUtil.topMessageEnabled) {
                    if (inputEditText.getText() != null && StringUtils2.isNotEmpty(inputEditText.getText().toString())
                         && getTextWidth(inputEditText.getText().toString()) > maxInputLength) {
                        // maxInputLength / 2 turns the width limit into a character count for the
                        // message, for example 80 / 2 = 40.
                        ToastUtil2.showDefault("最多只能输入" + maxInputLength / 2 + "个字");
                        return;
                    }
                    // A negative value means the send interval has not passed yet, so the message
                    // is refused with the limit tip.
                    if (getElapsedSeconds() < 0) {
                        showSendLimitTip();
                        return;
                    }
                } else {
                    // When top messages are off, a pending keyword check blocks sending instead of
                    // the interval check.
                    if (isKeywordPending) {
                        showSendLimitTip();
                        return;
                    }
                }

                if (shareEntity != null) {
                    String messageText = inputEditText.getText().toString();
                    if (emojiValues != null && emojiValues.size() > 0) {
                        // emojiKeys and emojiValues are read by the same index, so emojiKeys must
                        // be at least as long as emojiValues. Each key found in the text is
                        // swapped for its value before sending.
                        for (int i = 0; i < emojiValues.size(); i++) {
                            String value = emojiValues.get(i);
                            String key = emojiKeys.get(i);
                            if (messageText.contains(key)) {
                                messageText = messageText.replace(key, value);
                            }
                        }
                        inputEditText.setText(messageText);
                    }
                }
                // 是否回复消息
                if (replyView.getVisibility() == View.VISIBLE) {
                    sendReplyMessage(inputEditText.getText().toString().trim(), count, replyView.getReplyName(), replyView.getReplyContent());
                } else {
                    sendTextMessage(inputEditText.getText().toString().trim(), false);
                }
                // The input and the @ mentions are cleared only after the message has been handed
                // off, so the mention map stays in step with the text that was sent.
                inputEditText.getText().clear();
                if (atUserMap != null) {
                    atUserMap.clear();
                }
                hideMessageList();
                break;
            case R.id.iv_reply_close:
                closeReplyView();
                break;
            case R.id.airdrop_suspend:
                // With no pending air drops, the tap is ignored. Otherwise only the oldest entry,
                // index 0, is claimed.
                if (airDropList.size() == 0) {
                    return;
                }
                receiveAirDrop(airDropList.get(0));
                break;
            case R.id.ll_apply:                             //申请入群管理
                startActivity(new Intent(this, ApplyListActivity.class));
                break;
            case R.id.fl_at_me:
                if (null != sendBean && null != sendBean.init && null != memberCache.membersByUserId) {
                    Intent intent = new Intent(this, FamilyAtMeActivity.class);
                    intent.putExtra("family_at_me_sendbean_key", sendBean);
                    // Request code 8 identifies the reply from FamilyAtMeActivity. The @-me
                    // records are cleared as soon as that screen opens.
                    startActivityForResult(intent, 8);
                    clearAtMeRecords();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so anything in the base onCreate that reads
        // initFullStatusBar sees the value of isAutoScroll (true by default).
        this.initFullStatusBar = isAutoScroll;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_chat_message_layout);
        new RoomPresenter(this);
        GiftFragment.giftPageIndex = 0;
        GiftFragment.noblePageIndex = 0;
        GiftFragment.nobleItemIndex = 0;
        fragmentManager = getSupportFragmentManager();
        instance = ChatRoomChatActivity.this;
        gifPresenter = new ChatGifController(this);

        autoHeightLayout = findViewById(R.id.rootView);
        maskView = findViewById(R.id.view_mask);
        //房间公告banner
        bannerView = findViewById(R.id.chatRoomBannerView);
        maskView.setOnClickListener(this);
        closeImageView = (ImageView) findViewById(R.id.root_box);

        initFromIntent();

        loadShowIcon();
        // initFromIntent must leave sendBean and sendBean.init non-null. From here on, room_id is
        // read through them with no null check.
        roomId = sendBean.init.room_id;
        initImageOptions();
        if (isAutoScroll) {
            emojiHelper = new EmojiHelper(this);
            emojiHelper.setListener(ChatRoomChatActivity.this);

            StatusBarUtil.setTranslucent(ChatRoomChatActivity.this);
            if (autoHeightLayout != null) {
                autoHeightLayout.setFitsSystemWindows(false);
            }
            View statusBarTintView = findViewById(R.id.statusBarTintView);
            ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
            layoutParams.height = layoutParams.height + DeviceUtils2.getStatusBarHeight();
            statusBarTintView.setLayoutParams(layoutParams);
        } else {
            disableTranslucentStatusBarEffects();
            //5.0以上修改状态栏颜色
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ChatRoomChatActivity.this.getWindow().setStatusBarColor(Color.parseColor("#000000"));
            }
        }
        acquireWakelock();
        initView();
        loadShowIconAndRole();
        initData();
        initListeners();
        queryRoomInfo();
        // Guards the room info request so it is sent at most once per activity instance.
        if (!hasLoaded) {
            hasLoaded = true;
            requestRoomInfo();
        }
        if (isFamilyRoom()) {

            // Resets the @-me / received-gift marker for this room and user to "0". The key is,
            // for example, family_key_recentmsg_atme_receivegift_<room_id>_<userId>.
            PreferenceHelper2.getInstance().putString("family_key_recentmsg_atme_receivegift_" + sendBean.init.room_id + "_" + UserSession.getInstance().getUserId(), "0");

            String medalJson = PrefsUtils.getString("addfamilymedal_Anim", "");
            if (StringUtils.isNotEmpty(medalJson)) {
                medalAnim = new Gson().fromJson(medalJson, MedalAnimEntity.class);
                openMedalDialog(medalAnim);
                // The stored medal animation is cleared after it is shown, so the dialog appears
                // only once.
                PrefsUtils.putString("addfamilymedal_Anim", "");
            }
            // Task id 84 tags this medal list request in the async callbacks.
            FamilyMedalListTask medalListTask = new FamilyMedalListTask(ChatRoomChatActivity.this, 84);
            medalListTask.start(sendBean.init.familyid);
        }else {


            PreferenceHelper2.getInstance().putString("family_key_recentmsg_atme_receivegift_" + sendBean.init.room_id + "_" + UserSession.getInstance().getUserId(), "0");
            // Only rooms of type 1 join through the IM manager, and only when it allows joining.
            // The matching quit in onDestroy uses the same conditions.
            if (RensaVioIMManager.getInstance().canJoinChatRoom() && roomType == 1) {
                RensaVioIMManager.getInstance().joinChatRoom(sendBean.init.room_id);
            }
        }

        handleIntent(getIntent());
        initWordLimit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (airDropCountdown != null) {
            airDropCountdown.cancel();
        }
        GiftSendManager.getInstance().clear();
        // true is passed on destroy, unlike the false used for chat_EVENT_CODE_015, so a pending
        // message is flushed as the screen closes.
        sendPendingMessage(true);
        if (messageExpiryTimer != null) {
            messageExpiryTimer.cancel();
        }
        // The last message is written back when the room type requires it, or when an air drop was
        // opened in this session.
        if (ChatRoomManager.getInstance().shouldHandleLastMessage(roomType) || airDropOpened) {
            ChatModuleManager.getInstance().handleLastMessage(roomId);
        }
        AppLog.log("ChatRoomChatActivity", "数据库", "handleLastMessage over");

        DorrerelInterface.setMessageCallback(null);

        if (actionReceiver != null){
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        // Clear the static instance only if it still points at this activity. A newer room screen
        // may already have replaced it, and its createTime will differ.
        if (instance != null && createTime == instance.createTime) {
            instance = null;
        }
        pendingText = "";

        // Notification id 261 is cancelled when the room screen closes.
        NotificationHelper.cancel(261);
        if (messageAdapter != null) {
            messageAdapter.release();
        }
        releasePlayer();
        // 判断是否退出房间
        if (!isFamilyRoom()) {
            // A localEventMode of 0 skips the quit handling. The default of -1 does not.
            if (localEventMode != 0) {
                // Message type 14 announces the exit to the room. It is sent only when the manager
                // says to quit or the server set is_quit_room to "1".
                if (ChatRoomManager.getInstance().shouldQuitRoom(roomType, roomId) || "1".equals(sendBean.init.is_quit_room)) {// 发送退出房间的消息
                    sendMessage4("", 14, "", 0, null, false);

                    if (RensaVioIMManager.getInstance().canQuitChatRoom() && roomType == 1) {
                        RensaVioIMManager.getInstance().quitChatRoom(sendBean.init.room_id);
                    }
                }
            }
        }
        // File cleanup works on the messages the adapter still holds when the activity is
        // destroyed.
        new DeleteMsgFilesTask(dataManager, roomId).start(messageAdapter.getMessages());
        memberCache.clear();
        pendingMessage = null;
        // This static flag is reset so the next room starts without top-message mode.
        ChatMessageUtil.topMessageEnabled = false;

        //釋放光棒
        glideView.release();


        // Mute and keyword state are instance fields, but are reset here together with the static
        // flag.
        isKeywordPending = false;
        isMuted = false;
        mutedReason = "";
        hasMoreMessages = false;

        if (giftAnimView != null) {
            giftAnimView.release();
        }
        if (currentFragment != null) {
            // commitAllowingStateLoss is used because state may already be saved during destroy.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.detach(currentFragment);
            }
            transaction.commitAllowingStateLoss();
        }

        if (roomPresenter != null) {
            roomPresenter.detach();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragmentManager != null) {
            // The back key first closes a visible gift panel and consumes the event. Only when no
            // gift panel is showing does normal back handling apply.
            Fragment giftFragment = fragmentManager.findFragmentByTag("GiftFragment");
            if (giftFragment != null && giftFragment.isVisible()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The back stack entry is popped as well as the fragment being removed, so a later
                // back press does not return to the panel.
                fragmentManager.popBackStack();
                transaction.remove(giftFragment);
                transaction.commitAllowingStateLoss();
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.GONE);
                    onKeyboardRefresh();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);

        switch (event.getKey()) {
            case "EVENT_CODE_0046":
                // Room types that hide the apply entry ignore this refresh.
                if (ChatRoomManager.getInstance().isApplyEntryHidden(roomType))
                    return;
                updateFamilyApplyEntry(false);
                break;
            case "EVENT_CODE_0039":
                scrollToBottom(true);
                break;
            case "me_EVENT_CODE_003":
                finish();
                break;
            case "chat_EVENT_CODE_017":
                if (countdownActive) {
                    showGiftFragment(new GiftChatRoomFragment.GiftChatRoomParams());
                }
                break;
            case "EVENT_CODE_0077":
                AirDropCmdData airDropCmdData;
                if (event.getValue()  instanceof AirDropCmdData) {
                    airDropCmdData = (AirDropCmdData)event.getValue();
                    // Air drop commands for other rooms are ignored.
                    if (StringUtils2.isNotEmpty(roomId) && roomId.equals(airDropCmdData.getRoomid())) {
                        playAirDropGift(airDropCmdData);
                    }
                }
                break;
            case "EVENT_CODE_0083":
                RoomOwnerWelcomeBean bean;
                if (event.getValue() instanceof RoomOwnerWelcomeBean) {
                    bean = (RoomOwnerWelcomeBean)event.getValue();
                    if (StringUtils2.isNotEmpty(bean.getUserid()) && StringUtils2.isNotEmpty(bean.getMsg()) && StringUtils2.isNotEmpty(roomId) && roomId.equals(bean.getRoom_id())) {
                        // Builds a tag link to the user's profile with open_dialog=1, followed by
                        // three spaces and the formatted welcome text. A null nickname becomes
                        // empty.
                        sendPendingText(bean.getUserid(), "@" + StringUtils2.nullToEmpty(bean.getNickname()), "<tag url=\"obdario://userinfo?userid=" + bean.getUserid() + "&nickname=" + StringUtils2.nullToEmpty(bean.getNickname()) + "&open_dialog=1\">" + "@" + StringUtils2.nullToEmpty(bean.getNickname()) + "</tag>" + ' ' + ' ' +  ' ' + StringUtils.formatText(bean.getMsg()));
                    }
                }
                break;
            case "chat_EVENT_CODE_003":
                if (event.getValue() instanceof LiveRedPacket) {
                    GsonParser gsonParser = new GsonParser();
                    LiveRedPacket redPacket = (LiveRedPacket) event.getValue();
                    if (EmptyUtils.isNotEmpty(messageAdapter.getMessages())) {
                        // Only the first message carrying the same packet id is updated.
                        for (ChatMessage chatMessage : messageAdapter.getMessages()) {
                            if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getRedPacket() != null
                                    && StringUtils2.nullToEmpty(chatMessage.getUserExt().getRedPacket().getPacketsid()).equals(redPacket.getPacketsid())) {
                                chatMessage.getUserExt().setRedPacket(redPacket);
                                break;
                            }
                        }
                    }
                    // The red packet cache for this room is keyed by packet id. It is saved back
                    // as JSON under KEY_REDPACKET_<roomId>, so a later update of the same packet
                    // overwrites the earlier one.
                    HashMap cacheList = CommonUtils.getRedPacketCache(this.roomId);
                    cacheList.put(StringUtils2.nullToEmpty(redPacket.getPacketsid()), redPacket);
                    CacheManager.getInstance().put("KEY_REDPACKET_" + StringUtils2.nullToEmpty(this.roomId), gsonParser.toJson(cacheList));
                    refreshMessageList();
                }
                break;
            case "chat_EVENT_CODE_029":
                if (event.getValue() instanceof String) {
                    String familyid = (String) event.getValue();
                    if (StringUtils2.isNotEmpty(familyid) && familyid.equals(sendBean.init.familyid)) {
                        // The user's role in this family is reset to "0", which affects the role
                        // passed to the member screen.
                        sendBean.init.role = "0";
                    }
                }
                break;
            case "chat_EVENT_CODE_032":
                if (event.getValue() instanceof LiveRedPacket) {
                    sendRedPacket((LiveRedPacket) event.getValue());
                }
                break;
            case "EVENT_CODE_0093":
                DanmakuMessage danmakuMessage;

                if (event.getValue() instanceof DanmakuMessage) {
                    danmakuMessage = (DanmakuMessage) event.getValue();
                    if (StringUtils2.nullToEmpty(roomId).equals(danmakuMessage.getRoomID())) {
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setUserExt(danmakuMessage.getUserExt());
                        chatMessage.setFromUserid(danmakuMessage.getFromUserid());
                        chatMessage.setShowName(danmakuMessage.getNickname());
                        chatMessage.setBody(danmakuMessage.getMessage());
                        chatMessage.setRoomID(danmakuMessage.getRoomID());
                        enqueueBarrage(chatMessage);
                    }
                }
                break;
            case "EVENT_CODE_0085":
                if (event.getValue() instanceof String) {
                    // Close events for other rooms are ignored. A match resets the room manager
                    // before finishing.
                    if (!((String)event.getValue()).equals(roomId)) {
                        return;
                    }
                    ChatRoomManager.getInstance().reset();
                    finish();
                }
                break;
            case "chat_EVENT_CODE_015":
                sendPendingMessage(false);
                break;
            case "EVENT_CODE_0092":
                GameInfoEntity.GameInfo gameInfoEntity;
                if (event.getValue() instanceof GameInfoEntity.GameInfo) {
                    gameInfoEntity = (GameInfoEntity.GameInfo) event.getValue();
                    if (StringUtils2.isNotEmpty(gameInfoEntity.getRoomid()) && gameInfoEntity.getRoomid().equals(roomId)) {
                        handleGameInvite(gameInfoEntity);
                    }
                }
                break;
            case "EVENT_CODE_0091":
                if (event.getValue() instanceof String) {
                    inviteToGame((String) event.getValue());
                }
                break;
            case "EVENT_CODE_0086":
                AllowJoinRoomBean joinRoomBean;
                if (event.getValue() instanceof AllowJoinRoomBean) {
                    // Join-status events are handled only after an air drop was opened here.
                    if (!airDropOpened) {
                        return;
                    }
                    joinRoomBean = (AllowJoinRoomBean) event.getValue();
                    if (StringUtils2.isNotEmpty(roomId) && roomId.equals(joinRoomBean.getRoomid())) {
                        // Status "0" with popo info shows the dialog, and status "1" dismisses it.
                        // Any other status is ignored.
                        if ("0".equals(joinRoomBean.getStatus()) && joinRoomBean.getPopo_info() != null) {
                            // The dialog is created once and reused. Later events only refresh its
                            // info.
                            if (popoDialog == null) {
                                popoDialog = new PopoDialog(this);
                                popoDialog.setActionListener(new BaseDialog.OnDialogActionListener() {
                                    @Override
                                    public void onCancel(int tag) {

                                    }

                                    @Override
                                    public void onResult(int tag, Object values) {
                                        if (values instanceof String) {
                                            BeautyConfigLoader.openUrl((String)values, ChatRoomChatActivity.this);
                                        }
                                    }
                                });
                            }
                            popoDialog.setPopoInfo(joinRoomBean.getPopo_info());
                            // Cannot be dismissed by tapping outside. The user must act through
                            // the dialog.
                            popoDialog.setCancelableOutside(false);
                            popoDialog.show();
                        } else if ("1".equals(joinRoomBean.getStatus())) {
                            if (popoDialog != null) {
                                popoDialog.dismiss();
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0095":
                if (event.getValue() instanceof UserInfo) {
                    // Rapid repeated events are dropped, so the user menu opens once.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    showUserMenu((UserInfo)event.getValue());
                }
                break;
        }
    }

}
