package com.obdario.chatroom.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum$DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum$DialogType;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.misadex.ActionPanel;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatEventCallback;
import com.misadex.ChatMessageUtil;
import com.misadex.ChatMessageUtils;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.CheckListener;
import com.misadex.CommonDialog;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.EmojiManager;
import com.misadex.EmojiSpanHelper;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.KeyboardUtil;
import com.misadex.MenuPanel;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ResourceUtils;
import com.misadex.ResultCallback4;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback,
        View.OnClickListener, AbsListView.OnScrollListener, ResultCallback4,
        FunctionPanelFragment.FunctionItemClickListener, MenuPanel.ItemClickListener,
        ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks,
        ActionPanel.OnActionListener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {
    public static ChatRoomChatActivity instance;

    public EditText inputEditText;
    public ShareEntity shareEntity;
    public ChatReplyView replyView;
    public ChatBottomInputView bottomInputView;
    public GiftLongPressView giftLongPressView;
    public VideoChatGiftAnimView giftAnimView;
    public GameCountdownTimer countDownTimer;
    public SendBean sendBean;                                       //房间配置及基本参数
    public AutoHeightLayout autoHeightLayout;
    public XListView messageListView;                               //消息列表
    public HorizontalGlideView glideView;
    public GiftFrameLayout giftFrameLayout;
    public ChatRoomMessageAdapter messageAdapter;                   //消息适配器
    public ChatEventCallback roomPresenter;
    public View contentView2;
    public FrameLayout danmakuContainer2;
    public LinearLayout leftLinearLayout;
    public ChatMessage pendingMessage2;
    public GiftFrameLayout giftFrameLayout2;
    public long lastUpdateTime;
    public TextView giftCountTextView;
    public GiftFrameLayout giftFrameLayout3;
    public boolean countdownActive;
    public TextView tipsTitleText;
    public GiftFrameLayout giftFrameLayout4;
    public long lastActionTime;
    public TextView descriptionText;
    public boolean isQuickMessageShown;
    public int roomType;                                            //房间类型
    public FrameLayout giftAnimLayout;                              //视频页礼物动画布局
    public int retryCount;
    public boolean isMuted;                                         //是否被禁言
    public int giftCount;
    // 缓存到本地的房间 bean 的 key：roomchat_{room_id}_{用户}
    public String chatCacheKey;
    public boolean isKeywordPending;
    public FrameLayout giftAnimLayout2;
    public FrameLayout danmakuContainer;
    public TextView statusText;
    public TextView countView;
    public boolean airDropOpened;
    public int visibleCount;                                        //房间在线人数
    public boolean isLoadingMore = false;
    public String mutedReason = "";                                 //禁言原因
    public String roomId = null;                                    //房间ID
    public Gson gson = new Gson();
    public List<LiveGift> giftHistory = new ArrayList<>();          //礼物播放队列
    public Map<String, List<LiveGift>> giftGroups = new HashMap<>(); //同一礼物连续送出时的合并队列
    public List<ChatMessage> barrageMessages = new ArrayList<>();   //弹幕消息队列
    public List<ChatMessage> pendingBarrageMessages = new ArrayList<>(); //等待播放的弹幕消息

    public class GameCountdownTimer extends CountDownTimer {
        public GameCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the time runs out the tips panel is hidden and the countdown state is cleared.
            getTipsLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
            ChatRoomChatActivity.this.cancelCountDown();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining seconds are shown truncated, so 2999 ms shows as "2".
            getTipTextView(ChatRoomChatActivity.this).setText("" + millisUntilFinished / 1000L);
        }
    }

    /**
     * 弹出充值提示框
     */
    public final void showRechargeDialog(String serverName) {
        CommonUtils.showRechargeDialogWithText(this, "");
    }

    /**
     * 播放等待队列中的下一条弹幕
     */
    public final void playPendingDanmaku() {
        // The head is removed only after playDanmaku has been handed it, and nothing happens when
        // the queue is empty. Tag 2 marks this view as belonging to the second lane.
        if (pendingBarrageMessages.size() > 0) {
            ChatMessage msg = pendingBarrageMessages.get(0);
            final DanmakuFrameLayout frameLayout = new DanmakuFrameLayout(this);
            frameLayout.setCallback(giftCallback);
            frameLayout.setTag(2);
            danmakuContainer2.addView(frameLayout);
            playDanmaku(frameLayout, msg);
            pendingBarrageMessages.remove(0);
        }
    }

    public final void handleRedPacketEvent(Map map) {
        ChatMessage chatMessage = (ChatMessage) map.get("chatMessage");
        if (chatMessage == null || chatMessage.getUserExt() == null || chatMessage.getUserExt().getRedPacket() == null) {
            return;
        }
        LiveRedPacket redPack = chatMessage.getUserExt().getRedPacket();
        switch (redPack.getStatus()) {
            // Status 0 passes the packet on to be opened, with scope "family" when roomType is 0
            // and "room" otherwise. Statuses 1 to 3 show the result. Any other status is ignored.
            case 0:
                if (roomType == 0) {
                    roomPresenter.onRedPacketReceived("family", redPack);
                } else {
                    roomPresenter.onRedPacketReceived("room", redPack);
                }
                break;
            case 1:
            case 2:
            case 3:
                showRedPacketResult(redPack);
                break;
        }
    }

    public final void sendReplyMessage(CharSequence sequence, int comType, String original_msg_id, String remark) {
        MessageExt messageExt = new MessageExt();
        messageExt.setReply(true);
        messageExt.setReplyType(comType);
        messageExt.setReplyName(original_msg_id);
        messageExt.setReplyContent(remark);
        // Emoji chars are first turned into tags, and spans are then flattened to text, so the
        // sent string is plain text. Comm type 7 is used with the reply extension.
        sequence = EmojiManager.getInstance().convertCharsToEmojiTags(sequence.toString());
        sequence = EmojiSpanHelper.spansToText(sequence.toString());
        sendMessage(sequence.toString(), 7, "", 0L, messageExt, false);
        onReplySent();
    }

    public final void showDialogButton(JSONObject object, final boolean notifyServer) throws JSONException {
        if (object.has("data")) {
            DialogButton dialogButton = gson.fromJson(object.getString("data"), DialogButton.class);
            if (dialogButton != null) {
                PopupDialog popupDialog = new PopupDialog();
                popupDialog.setCheckListener(new CheckListener() {
                    @Override
                    public void onItemChanged(int status, Object data1, Object data2, Object data3) {
                        if (notifyServer) {
                            String currentRoomId = ChatRoomManager.getInstance().getCurrentRoomId();
                            // The close event is sent only when this activity still belongs to the
                            // current room, so a stale screen does not report for another room.
                            // The activity finishes either way.
                            if (StringUtils2.isNotEmpty(currentRoomId) && currentRoomId.equals(roomId)) {
                                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0088", roomId));
                            }
                        }
                        ChatRoomChatActivity.this.finish();
                    }

                    @Override
                    public void onItemChecked(int checkOptionId, Object data) {
                    }
                });
                popupDialog.show(this, 1, "", dialogButton);
                // The dialog cannot be cancelled, so the user has to press the button, which
                // finishes the activity.
                if (popupDialog.dialog != null) {
                    popupDialog.dialog.setCancelable(false);
                }
            }
        }
    }

    /**
     * 添加礼物到动画播放队列，区分新老礼物的合并规则
     *
     * @param gift
     */
    public final void enqueueGift(LiveGift gift) {
        // 3.7.2 及以上版本的礼物：礼物和数量都相同时才并入正在播放的动画
        if (!StringUtils.isEmpty(gift.getVersion()) && DeviceUtils2.compareVersion(gift.getVersion(), "3.7.2") >= 0) {
            String currentGiftId = CommonUtils.getGiftKey(gift);
            // 依次判断是否有相同礼物已经在展示
            boolean isExistInShow = giftFrameLayout.getGift() != null
                    && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout.getGift()))
                    && giftFrameLayout.giftNum == Integer.parseInt(gift.getGiftNum())
                    && addGiftToSendList(giftFrameLayout, gift);
            // The four frames are checked in a fixed order, and the first match wins, so one gift
            // is never added to two frames.
            if (!isExistInShow) {
                isExistInShow = giftFrameLayout2.getGift() != null
                        && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout2.getGift()))
                        && giftFrameLayout2.giftNum == Integer.parseInt(gift.getGiftNum())
                        && addGiftToSendList(giftFrameLayout2, gift);
            }
            if (!isExistInShow) {
                isExistInShow = giftFrameLayout3.getGift() != null
                        && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout3.getGift()))
                        && giftFrameLayout3.giftNum == Integer.parseInt(gift.getGiftNum())
                        && addGiftToSendList(giftFrameLayout3, gift);
            }
            if (!isExistInShow) {
                isExistInShow = giftFrameLayout4.getGift() != null
                        && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout4.getGift()))
                        && giftFrameLayout4.giftNum == Integer.parseInt(gift.getGiftNum())
                        && addGiftToSendList(giftFrameLayout4, gift);
            }

            // When nothing is showing this gift, it is grouped under its key only if it matches
            // the last queued entry. Otherwise it becomes a new queue entry. This keeps separate
            // runs of the same gift apart, so A, B, A queues three entries.
            if (!isExistInShow) { // 没有在播放，根据队列中最后一个礼物决定是否合并
                if (giftHistory.size() > 0) {
                    if (currentGiftId.equals(CommonUtils.getGiftKey(giftHistory.get(giftHistory.size() - 1)))) {
                        if (giftGroups.containsKey(currentGiftId)) {
                            // 存在，将节点数据添加到
                            ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) giftGroups.get(currentGiftId);
                            // A group for this key already exists, so the gift is appended to that
                            // run.
                            liveGifts.add(gift);
                        } else {
                            // 不存在，创建初始队列
                            ArrayList<LiveGift> liveGifts = new ArrayList<LiveGift>();
                            liveGifts.add(gift);
                            giftGroups.put(currentGiftId, liveGifts);
                        }
                    } else {
                        //添加到执行队列
                        this.giftHistory.add(gift);
                    }
                } else {
                    this.giftHistory.add(gift);
                }
            }
        } else { //老礼物播放逻辑
            if (gift.isMustPlay()) {
                this.giftHistory.add(gift);
            } else {
                String currentGiftId = CommonUtils.getGiftKey(gift);

                // 判断是否有相同礼物已经在展示
                if (giftFrameLayout.getGift() != null && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout.getGift()))) {

                    addGiftToSendList(giftFrameLayout, gift);

                } else if (giftFrameLayout2.getGift() != null && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout2.getGift()))) {

                    addGiftToSendList(giftFrameLayout2, gift);

                } else if (giftFrameLayout3.getGift() != null && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout3.getGift()))) {

                    addGiftToSendList(giftFrameLayout3, gift);

                } else if (giftFrameLayout4.getGift() != null && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout4.getGift()))) {

                    addGiftToSendList(giftFrameLayout4, gift);

                } else {

                    if (this.giftHistory.size() > 0) {
                        if (currentGiftId.equals(CommonUtils.getGiftKey(giftHistory.get(giftHistory.size() - 1)))) {
                            if (giftGroups.containsKey(currentGiftId)) {
                                // 存在，将节点数据添加到
                                ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) giftGroups.get(currentGiftId);
                                liveGifts.add(gift);
                            } else {
                                // 不存在，创建初始队列
                                ArrayList<LiveGift> liveGifts = new ArrayList<LiveGift>();
                                liveGifts.add(gift);
                                giftGroups.put(currentGiftId, liveGifts);
                            }
                        } else {
                            this.giftHistory.add(gift);
                        }
                    } else {
                        this.giftHistory.add(gift);
                    }

                }
            }
        }
        // Animation is restarted from here only while countdownActive is set; otherwise the gift
        // waits in the queue.
        if (countdownActive) {
            startGiftAnimation();
        }
    }

    public final void showTips() {
        SendBean.Tips tips2 = sendBean.init.tips;
        // A missing, empty or non-positive tips time hides the panel and starts no timer. A
        // non-numeric time throws from parseInt.
        if (tips2 == null || StringUtils.isEmpty(tips2.time) || Integer.parseInt(this.sendBean.init.tips.time) <= 0) {
            leftLinearLayout.setVisibility(View.GONE);
            return;
        }
        leftLinearLayout.setVisibility(View.VISIBLE);
        leftLinearLayout.setOnClickListener(this);
        giftCountTextView.setText(this.sendBean.init.tips.time);
        tipsTitleText.setText(this.sendBean.init.tips.title);
        descriptionText.setText(this.sendBean.init.tips.description);
        // The tips time is in seconds, so "30" gives a 30000 ms countdown that ticks every second.
        countDownTimer = new GameCountdownTimer(StringUtils.parseInteger(this.sendBean.init.tips.time).intValue() * 1000, 1000L);
        countDownTimer.start();
    }

    public final void hideInputAndKeyboard() {
        // In audio input mode the input panel is hidden first, then the panels and the soft
        // keyboard are closed.
        if ("audio".equals(sendBean.init.inputmode)) {
            hideInputPanel();
        }
        autoHeightLayout.collapse();
        bottomInputView.clickItemSilently(false, 3, true);
        bottomInputView.clickItemSilently(false, 4, true);
        KeyboardUtil.hideSoftInput(this, inputEditText);
        contentView2.setVisibility(View.GONE);
    }

    public final void showBlockUserDialog(final String userId, String nickname) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("温馨提醒");
        dialog.setMessageWithService(("你将对用户[") + nickname + ("]进行封号。你确定要这么做吗？ "));
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum$DialogType.ok_cancel, new CommonDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum$DialogPick pick, CommonDialog dialog2, Object obj, Object obj2) {
                if (DialogEnum$DialogPick.ok.equals(pick)) {
                    ChatRoomChatActivity.requestBlockUser(ChatRoomChatActivity.this, userId, "");
                }
            }
        });
        dialog.show();
    }

    //礼物动画初始化
    public final void initVideoGiftAnim() {
        // This runs only once, and only when the host layout exists.
        if (giftAnimView != null) {
            return;
        }
        if (giftAnimLayout == null) {
            return;
        }
        giftAnimView = new VideoChatGiftAnimView(this, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        giftAnimLayout.addView(giftAnimView, params);
        giftAnimView.setmFragmentManager(getSupportFragmentManager());
    }

    public final void showTopMessage(ChatMessage message) {
        if (sendBean != null && sendBean.init != null) {
            int num = sendBean.init.topmsg_num;
        }
        // Only type-7 messages flagged top "1" are pinned, and not games or image types 1 or 2.
        // The pinned list is cleared first, so only the latest one shows.
        if (message.getCommType() != 7 || message.getUserExt() == null || !"1".equals(message.getUserExt().top)) {
            return;
        }
        if (message.getUserExt().getGame() != null) {
            return;
        }
        if (1 == message.getUserExt().getImage_type()) {
            return;
        }
        if (2 == message.getUserExt().getImage_type()) {
            return;
        }
        setGlideViewVisibility(View.VISIBLE);
        glideView.getmTopMsgAdapter().getData().clear();
        glideView.getmTopMsgAdapter().getData().add(message);
        int size = glideView.getmTopMsgAdapter().getData().size();

        glideView.setViewPagerScroll(size);
        glideView.getmTopMsgAdapter().notifyDataChanged();
        glideView.refreshData();
    }

    public final void scrollToBottom(boolean scroll) {
        if (scroll) {
            // The delay lets the list lay out new rows before jumping to the bottom. When scroll
            // is false the list scrolls smoothly over 600 ms instead.
            messageListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMessageListView(ChatRoomChatActivity.this).setSelection(getMessageListView(ChatRoomChatActivity.this).getBottom());
                }
            }, 200L);
        } else {
            this.messageListView.smoothScrollToPositionFromTop(this.messageListView.getBottom(), 0, 600);
        }
    }

    public final void showExpressMaxTips() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("温馨提醒");
        dialog.setMessageWithService(ResourceUtils.getString(R.string.express_max_number_tips));
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum$DialogType.ok_cancel, new CommonDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum$DialogPick pick, CommonDialog dialog2, Object obj, Object obj2) {

            }
        });
        dialog.show();
    }

    @Override
    public void onChatEvent(String fromUserId, String toUserId, String msgId, int status, int msgState, String msg) {
        // Status 619 is checked before the room-id filter, so it takes effect for any target. It
        // only sets isKeywordPending when topMessageEnabled is off.
        if (619 == status) {
            handleMessageRejected();
            if (!ChatMessageUtil.topMessageEnabled) {
                isKeywordPending = true;
            }
        }
        // Every step below runs only for events addressed to this room's id.
        if (StringUtils.toSafeString(sendBean.init.room_id).equals(toUserId)) {
            AppLogs.e("ChatRoomChatActivity", "onMessageStatus() fromUserid " + fromUserId + "，"
                    + " toUserid " + toUserId + "，"
                    + " msgID " + msgId + "，"
                    + "status " + status + "，"
                    + " msgState " + msgState);

            super.onChatEvent(fromUserId, toUserId, msgId, status, msgState, msg);
            // 666、667 表示被禁言，之后按消息状态刷新对应消息
            if (status == 666) {
                ToastUtil2.show2("您已被禁言");
                isMuted = true;
            } else if (status == 667) {
                mutedReason = "";
                if (StringUtils2.isNotEmpty(msg)) {
                    try {
                        JSONObject object = new JSONObject(msg);
                        mutedReason = object.optString("msg");
                    } catch (Exception e) {
                    }
                }
                if (StringUtils2.isBlank(mutedReason)) {
                    mutedReason = "您已被禁言";
                }
                ToastUtil2.show2(mutedReason);
                isMuted = true;
            }
            // msgState -1 means no message state to apply, so the list is left as it is.
            if (messageAdapter.getMessageList() == null || msgState == -1)
                return;

            if (messageAdapter.getMessageList().size() > 0) {
                removeTopHeader();
            }
            // Only the first message with a matching non-empty id is updated, and the list is
            // refreshed once.
            for (ChatMessage msg2 : messageAdapter.getMessageList()) {
                if (!StringUtils.isEmpty(msg2.getMsgID()) && StringUtils.toSafeString(msg2.getMsgID()).equals(msgId)) {
                    msg2.setState(msgState);
                    refreshMessageList();
                    break;
                }
            }
        }

    }

    /**
     * 根据自定义规则返回字符串长度，宽字符计为 2
     * @param value
     * @return
     */
    public final int getTextWidth(String value) {
        // Width units: chars at or above 0x80 count 2 and ASCII counts 1, so "ab中" gives 4. The
        // first two ranges are already inside the third test, so any non-ASCII char counts 2.
        char[] charValue = value.toCharArray();
        int wordCount = 0;
        for (int i = 0; i < charValue.length; i++) {
            if ((charValue[i] >= 0x2E80 && charValue[i] <= 0xFE4F)
                    || (charValue[i] >= 0xA13F && charValue[i] <= 0xAA40)
                    || (charValue[i] >= 0x0080)) {
                wordCount += 2;
            } else {
                wordCount += 1;
            }
        }
        return wordCount;
    }

    /**
     * 当前待处理的消息是否为进行中的 H5 游戏
     */
    public final boolean isH5GameActive() {
        if (pendingMessage2 == null) return false;
        if (!ChatMessageUtils.isH5GameMessage(pendingMessage2)) return false;

        if (pendingMessage2.getUserExt() == null) return false;
        if (pendingMessage2.getUserExt().getH5Game() == null) return false;

        // The game counts as active only when gamestatus is "1".
        return "1".equals(pendingMessage2.getUserExt().getH5Game().getGamestatus());
    }

    public final void sendGameStatus(ChatMessage pendingGameMessage, String condition, boolean isGameProcess) {
        if (pendingGameMessage == null) return;
        // Nothing is sent unless the message carries H5 game data. The inviter id is part 2 of the
        // sender id, and the joiner id is the logged-in user.
        if (pendingGameMessage.getUserExt() == null) return;
        if (pendingGameMessage.getUserExt().getH5Game() == null) return;

        GameEntity.Game gameInfo = pendingGameMessage.getUserExt().getH5Game();
        String inviterId = parseRoomPart(pendingGameMessage.getFromUserid(), 2);
        String joinerId = UserSession.getInstance().getLoginUserId();

        roomPresenter.onRoomJoinResult(roomId, pendingGameMessage.getMsgID(), inviterId, joinerId, gameInfo.getGametype(), condition, isGameProcess);
    }

    public final void showForbiddenWordsDialog(final String userId, String nickname) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("温馨提醒");
        if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.forbidden_words_tips)) {
            dialog.setMessageWithService(sendBean.init.forbidden_words_tips.replace("{nickname}", nickname));
        } else {
            dialog.setMessageWithService(("你将对用户[") + nickname + ("]进行24小时的广场禁言操作。你确定要这么做吗？ "));
        }
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum$DialogType.ok_cancel, new CommonDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum$DialogPick pick, CommonDialog dialog2, Object obj, Object obj2) {
                if (DialogEnum$DialogPick.ok.equals(pick)) {
                    ChatRoomChatActivity.requestForbidWords(ChatRoomChatActivity.this, userId, "1");
                }
            }
        });
        dialog.show();
    }

    public final void initFromIntent() {
        this.sendBean = new SendBean();
        this.sendBean.init.backgroud = getIntent().getStringExtra("pic_background");
        this.sendBean.init.name = getIntent().getStringExtra("chatroom_name");
        this.sendBean.init.tips.time = getIntent().getStringExtra("tips_time");
        this.sendBean.init.tips.title = getIntent().getStringExtra("tips_title");
        this.sendBean.init.tips.description = getIntent().getStringExtra("tips_description");
        this.sendBean.init.room_id = getIntent().getStringExtra("room_id");
        this.sendBean.init.familyid = getIntent().getStringExtra("familyid");
        this.sendBean.init.group_key = getIntent().getStringExtra("key");
        this.sendBean.init.role = getIntent().getStringExtra("role");
        this.sendBean.init.users.setCount(getIntent().getStringExtra("count"));
        this.sendBean.init.inputmode = getIntent().getStringExtra("inputmode");
        this.sendBean.init.male_min_honor = getIntent().getStringExtra("male_min_honor");
        this.sendBean.init.female_min_honor = getIntent().getStringExtra("female_min_honor");

        // A non-numeric count extra makes valueOf throw.
        if (!StringUtils.isEmpty(sendBean.init.users.getCount())) {
            this.visibleCount = Integer.valueOf(sendBean.init.users.getCount());
        }

        // With no family id in the intent, the logged-in user's own family id is used, if one is
        // set.
        if (StringUtils.isBlank(this.sendBean.init.familyid) && ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null && StringUtils.isNotBlank(ApplicationBase.getUserInfo().getFamily().getId())) {
            this.sendBean.init.familyid = ApplicationBase.getUserInfo().getFamily().getId();
        }
        // The cache key is made from the room id and the user, for example roomchat_12_34.
        this.chatCacheKey = "roomchat_" + this.sendBean.init.room_id + "_" + super.userId;
        // The intent type sets both roomType and the static ChatMessageUtil.familyMode, with 0 as
        // the default.
        ChatMessageUtil.familyMode = this.roomType = getIntent().getIntExtra("type", 0);
        shareEntity = (ShareEntity) getIntent().getSerializableExtra("body");
        airDropOpened = getIntent().getBooleanExtra("isFamilyVisitor", false);
    }

    /**
     * 判断用户是否可以加入家族房
     *
     * @param reportTime 未使用
     * @return
     */
    public final boolean canJoinFamily(long reportTime) {

        // An enabled room type, or a family visitor, may always join. Otherwise the user may join
        // only when the stored join and quit counts are both zero or less.
        if (ChatRoomManager.getInstance().isTypeEnabled(this.roomType) || airDropOpened) {
            return true;
        }

        int joinfamilyLimitCount = PrefsUtils.getInt(ApplicationBase.currentUser.getUserid() + "_joinFamilyNum", 0);//默认是0
        int quitfamilyLimitCount = PrefsUtils.getInt(ApplicationBase.currentUser.getUserid() + "_quitFamilyNum", 0);//默认是0

        return (joinfamilyLimitCount + quitfamilyLimitCount) <= 0;
    }

    public void refreshIfPending() {
        // The flag is cleared after the animations start, so one pending refresh runs only once.
        if (isLoadingMore) {
            startRotateAnimation();
            startProgressAnimation();
            isLoadingMore = false;
        }
    }

    public void onKeyboardRefresh() {
        if (isQuickMessageShown) {
            showReplyView();
        }
    }

    /**
     * 打开勋章动画
     * @param medalAnim
     */
    public final void openMedalDialog(MedalAnimEntity medalAnim) {
        if (medalAnim != null) {
            // The medal dialog starts from the application context, which requires
            // FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(ApplicationBase.appContext, MedalGiftDialogActivity.class);
            intent.putExtra("medalAnim", medalAnim);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.appContext.startActivity(intent);
        }
    }

    /**
     * 弹幕消息入队，两条队列交替播放
     */
    public final void enqueueBarrage(ChatMessage message) {
        if (!StringUtils.isEmpty(message.getFromUserid()) && message.getUserExt() != null
                && !StringUtils.isEmpty(message.getUserExt().barrage) && "1".equals(message.getUserExt().barrage)) {
            // propertys is filled with an empty list so later rendering does not hit a null.
            if (message.getUserExt().propertys == null) {
                message.getUserExt().propertys = new ArrayList<>();
            }
            // The two danmaku queues are kept balanced: a new message goes to the primary queue
            // while it is no longer than the pending one, so the two lanes take turns. Only
            // messages with a sender and barrage "1" are queued.
            if (barrageMessages.size() <= pendingBarrageMessages.size()) {
                barrageMessages.add(message);
                showNextDanmaku();
            } else {
                pendingBarrageMessages.add(message);
                showNextPendingDanmaku();
            }
        }
    }

    public final void hideReplyView() {
        // The banner alpha follows the long-press view, staying dimmed while it is visible.
        // Nothing happens when the reply view is already hidden.
        if (replyView.getVisibility() == View.VISIBLE) {
            replyView.setVisibility(View.GONE);
            setGiftPressState(1);
            if (giftLongPressView.getVisibility() == View.VISIBLE) {
                setBannerAlpha(0);
            } else {
                setBannerAlpha(1);
            }
        }
    }

}
