package com.obdario.chatroom.activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatActionListener;
import com.misadex.ChatBottomPointHelper;
import com.misadex.ChatEventCallback;
import com.misadex.ChatGifController;
import com.misadex.ChatModuleManager;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.CommonUtils;
import com.misadex.ConfigCache;
import com.misadex.EmojiSpanUtil;
import com.misadex.EmptyUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ExpressionManager;
import com.misadex.FloatLiveManager;
import com.misadex.GiftUserLoader;
import com.misadex.InputStateManager;
import com.misadex.JsonUtils3;
import com.misadex.KeyboardHeightWatcher;
import com.misadex.KeyboardUtil;
import com.misadex.MessageExpiryTimer;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.ResponseParser;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ChatActionListener,
        FunctionPanelFragment.FunctionItemClickListener, GiftUserLoader.Callback, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks,
        KeyboardHeightWatcher.Listener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener,
        GiftChatRoomFragment.DestroyViewListener {
    public static ChatRoomChatActivity instance;
    public View contentView;
    public EditText inputEditText;
    public ChatReplyView replyView;
    public ChatBottomInputView bottomInputView;
    public GiftLongPressView giftLongPressView;
    public GameCountdownTimer countDownTimer;
    public SendBean sendBean;
    public ShowIcon showIcon;
    public AutoHeightLayout autoHeightLayout;
    public ChatRoomBannerView bannerView;
    public SVGAImageView svgaImageView;
    public MessageExpiryTimer messageExpiryTimer;
    public ChatRoomMessageAdapter messageAdapter;
    public ChatEventCallback roomPresenter;
    public ChatGifController gifPresenter;
    public View contentView2;
    public Button actionButton;
    public ChatMessage pendingMessage;
    public long lastActionTime;
    public LinearLayout bottomBox;
    public int roomType;
    public LinearLayout applyLayout;
    public boolean isReplying;
    public int roomMode;
    public TextView atHintView;
    public int firstVisibleItem;
    public int visibleItemCount;
    public FrameLayout fragmentContainer;
    public ImageView recordBackView;
    public TextView applyCountText;
    public FrameLayout panelContainer;
    public TextView applyCountNumber;
    public TextView titleView;
    public TextView hintView;
    public TextView tipView;
    public TextView noticeView;
    public boolean gameInviteSent;
    public boolean isLoadingHistory = false;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public String roomId = null;
    public int bannerOffset = 100;
    public int heightOffset = 0; // 虚拟按键栏高度
    public int lastFamilyCount = -1;//上次申请数量
    public boolean autoScrollEnabled = true;
    public int selectedPosition = 0;

    public final void loadPositionInfo(Map<String, Object> map) {
        Object position = map.get("position");
        if (position instanceof Integer) {
            // The position comes from the map untyped. Any value that is not an Integer is
            // ignored, and an out-of-range index throws.
            ChatMessage chatMessage = messageAdapter.getMessageList().get((Integer) position);
            if (chatMessage.getUserExt() != null)
                chatMessage.getUserExt().getPositionInfo();
        }
    }

    public final void refreshChat() {
        showPictureTipsOrPick();
    }

    public final void fillGiftReceiver2(LiveGift liveGift) {
        if (memberCache.roomMembers != null) {
            for (int i = 0; i < memberCache.roomMembers.size(); i++) {
                ChatRoomMembers m = memberCache.roomMembers.get(i);
                for (int j = 0; j < m.boyGirl.size(); j++) {
                    ChatRoomMember member = m.boyGirl.get(j);
                    // getGiftReceiverId() must be non-null here, or this line throws.
                    if (liveGift.getGiftReceiverId().equals(member.userid)) {
                        liveGift.setGiftReceiverAvatar(member.avatar);
                        liveGift.setGiftReceiver(member.nickname);
                        break;
                    }
                }

                // Once the avatar has been filled in, the outer loop stops as well. The inner
                // break alone would only leave the current group.
                if (!StringUtils.isEmpty(liveGift.getGiftReceiverAvatar())) {
                    break;
                }
            }
        }
    }

    /**
     * 显示输入键盘
     * @param isReply 是否是回复消息
     */
    public final void showInputPanel(boolean isReply) {
        // 展示消息列表
        contentView.setVisibility(View.VISIBLE);
        bottomInputView.setInterceptClick(false);
        // 底部区域隐藏
        bottomBox.setVisibility(View.GONE);
        if (isReply) {// 回复
            // In reply mode the keyboard is raised only when the input already holds text. The 200
            // ms delay gives the layout changes above time to apply first.
            if (inputEditText.getText().length() > 0) {
                // 激活输入框
                inputEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {// 调出软键盘
                        KeyboardUtil.showKeyboard(ChatRoomChatActivity.this, inputEditText);
                    }
                }, 200L);
            }
        } else {//语音
            // 语音区域展示
            showVoiceInput();
        }
        toggleInputState(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The post-increment on selectedPosition counts every ACTION_DOWN seen by this
            // activity, so its value changes on each touch and not only on list selection.
            AppLogs.e("Ryan", "dispatchTouchEvent==" + selectedPosition++);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only while the isLoadingHistory flag is set, each move event re-decides between send
            // and cancel, so the label and icon follow the finger as it crosses the threshold back
            // and forth.
            if (isLoadingHistory) {// 录音时根据手指位置切换取消或发送
                int[] origin = new int[2];
                bottomInputView.getLocationInWindow(origin);
                int height = origin[1];

                // The threshold is the top edge of the bottom input view in window coordinates
                // plus a 10 px margin. A finger more than 10 px above that edge means cancel, and
                // autoScrollEnabled is cleared to record that choice for the release.
                if (height > (int) ev.getY() + 10) {
                    // 可以取消发送
                    svgaImageView.setVisibility(View.GONE);
                    recordBackView.setVisibility(View.VISIBLE);
                    noticeView.setText("松开手指，取消发送");
                    actionButton.setText("松手\n取消");
                    autoScrollEnabled = false;
                } else {
                    // 可以发送语音
                    svgaImageView.setVisibility(View.VISIBLE);
                    recordBackView.setVisibility(View.GONE);
                    noticeView.setText("手指上滑，取消发送");
                    actionButton.setText("松手\n发送");
                    autoScrollEnabled = true;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) baseBean;
            if (userInfo.getErrno() == 0) {
                ChatRoomMember member = toChatRoomMember(userInfo);
                memberCache.membersByUserId.put(userInfo.getUserid(), member);
                if (messageAdapter!=null){
                    refreshMessageList();
                }
            }
        }else if (baseBean instanceof ChatGifBean) {
            ChatGifBean bean = (ChatGifBean) baseBean;
            if (bean.getData()!=null && bean.getData().size()>0) {
                gifPresenter.updateGifData(bean);
            }
        }
    }

    @Override
    public void onTabSelected(int position) {
        if (1 == position) {
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0044", ExpressionManager.getManagerInstance().getCachedExpressions()));
        }
    }

    /**
     * 家族房间中，族长或副族长显示待审核的申请数量
     */
    public final void updateFamilyApplyEntry(boolean isApply) {
        if (isFamilyRoom()) {
            if (ApplicationBase.userLoginInfo == null) {
                AppLog.debugTag("ChatRoomChatActivity", "ApplicationBase.userLoginInfo==null");
                return;
            }
            // The pending count is the sum of the join and quit counts stored per login user id.
            // Both default to 0, so with nothing stored the entry stays hidden.
            int applyNum = PrefsUtils.getInt(UserSession.getInstance().getLoginUserId() + "_joinHandleFamilyNum", 0);
            int quitNum = PrefsUtils.getInt(UserSession.getInstance().getLoginUserId() + "_quitHandleFamilyNum", 0);
            int countNum = applyNum + quitNum;
            if (countNum > 0 && ApplicationBase.getUserInfo().getFamily() != null) {
                // Only the role codes "15" and "10" see the entry. The class comment names these
                // as the family head and deputy head.
                if ("15".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "10".equals(ApplicationBase.getUserInfo().getFamily().getRole())) {
                    if (isApply) {
                        // When isApply is true, the entry is shown again only if the pending count
                        // has changed since the last call. An unchanged count leaves the current
                        // visibility as it is.
                        if (lastFamilyCount != countNum) {
                            setFamilyHandleVisibility(View.VISIBLE);
                        }
                    } else {
                        setFamilyHandleVisibility(View.VISIBLE);
                    }
                    // The count is recorded only when the entry is processed for an allowed role.
                    // Hidden branches leave lastFamilyCount unchanged.
                    lastFamilyCount = countNum;
                    applyLayout.setOnClickListener(this);
                    applyCountText.setText("有" + countNum + "条新的申请等待审核");
                    applyCountNumber.setText("" + countNum);
                } else {
                    setFamilyHandleVisibility(View.GONE);
                }
            } else {
                setFamilyHandleVisibility(View.GONE);
            }
        } else {
            setFamilyHandleVisibility(View.GONE);
        }
    }

    public final void toggleFunctionPanel(boolean showFaceView) {
        // In audio input mode the input panel is hidden first. Closing the panel only resets the
        // auto view height to 0 and does not raise the keyboard, unlike text mode.
        if ("audio".equals(sendBean.init.inputmode)) {
            hideInputPanel();
            if (showFaceView) {
                KeyboardUtil.hideKeyboard(this, inputEditText);
                // The 100 ms delay lets the keyboard finish hiding before the function panel is
                // opened in the space it leaves.
                autoHeightLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        triggerPanelReset(ChatRoomChatActivity.this);
                        openActivity(ChatRoomChatActivity.this,FunctionPanelFragment.class);
                    }
                }, 100);
            } else {

                autoHeightLayout.setAutoViewHeight(0);
            }
        } else {
            if (showFaceView) {
                KeyboardUtil.hideKeyboard(this, inputEditText);
                autoHeightLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        triggerPanelReset(ChatRoomChatActivity.this);
                        openActivity(ChatRoomChatActivity.this,FunctionPanelFragment.class);
                        // If the count view is still visible after the panel opens, the voice
                        // input is toggled so that both are not shown at once.
                        if (getCountTextView(ChatRoomChatActivity.this).getVisibility() == View.VISIBLE) {
                            triggerShowVoiceInput(ChatRoomChatActivity.this);
                        }
                    }
                }, 100);
            } else {
                KeyboardUtil.showKeyboard(this, inputEditText);
            }
        }
        toggleInputState(true);
    }

    public final void setGiftLayerVisibility(int visibility) {
        // Showing the gift layer always hides the banner. Hiding the gift layer restores the
        // banner only when it has ads to show.
        if (visibility == View.VISIBLE) {
            bannerView.setVisibility(View.GONE);
        } else if (EmptyUtils.isNotEmpty(bannerView.getAdInfos())) {
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
        giftLongPressView.setVisibility(visibility);
    }

    /**
     * 取消倒计时
     */
    public synchronized void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // While keyboard events are ignored, bannerOffset and the auto view keep their last
        // values.
        if (InputStateManager.getInstance().isKeyboardIgnored()) {
            return;
        }
        AppLog.debugTag("ChatRoomChatActivity", "keyboardHeight:" + keyboardHeight + ",isShow:" + isShow);
        if (keyboardHeight > 0) {// 表示键盘显示
            if (StatusBarUtils.isNavigationBarShown(this)) {// 虚拟按键栏显示
                // The navigation bar height is measured once and then reused. While heightOffset
                // stays non-zero, later keyboard changes never measure it again.
                if (heightOffset==0){
                    heightOffset = StatusBarUtils.getNavigationBarHeight(autoHeightLayout);
                }
                // The bar height is subtracted so the auto view rises only by the part of the
                // keyboard above the bar. For example, an 800 px keyboard with a 120 px bar gives
                // a bannerOffset of 680.
                bannerOffset = keyboardHeight - heightOffset;
                AppLog.debugTag("ChatRoomChatActivity", "onKeyboardChange 显示");
            } else {
                AppLog.debugTag("ChatRoomChatActivity", "onKeyboardChange 隐藏");
                bannerOffset = keyboardHeight;
            }
        } else {
            AppLog.debugTag("ChatRoomChatActivity", "onKeyboardChange 隐藏");
            // With no keyboard height, bannerOffset becomes 0 or whatever non-positive value was
            // reported. hideAutoView below then receives that value.
            bannerOffset = keyboardHeight;
        }

        if (isShow) {
            autoHeightLayout.showAutoView(bannerOffset);
        } else {
            autoHeightLayout.hideAutoView(bannerOffset);
        }
    }

    /**
     * 根据邀请状态处理游戏邀请
     */
    public final void handleGameInvite(GameInfoEntity.GameInfo gameInfo) {
        String invite_status = gameInfo.getInvite_status();
        if (StringUtils2.isEmpty(invite_status))
            return;

        // Any other status, including unknown codes, is ignored. An empty status returns before
        // reaching this switch.
        switch (invite_status) {
            case "3"://邀约
                handleGameInvite2(gameInfo);
                break;
            case "4":
                sendGameInvite(gameInfo.getMsg_id(), "4", gameInfo.getTo());
                break;
            case "5":// 游戏结束
                GameEntity.Result result = new GameEntity.Result();
                // For status "5" the result carries only the winner avatar, passed through
                // StringUtils2.safe.
                result.setAvatar(StringUtils2.safe(gameInfo.getWinner_avatar()));
                updateGameStatus(gameInfo.getMsg_id(), "5", result, gameInfo.getTo());
                break;
            case "6":
                sendGameInvite(gameInfo.getMsg_id(), "6", gameInfo.getTo());
                break;
            default:
                break;
        }
    }

    public final void replyToMessage(ChatMessage message) {
        isReplying = true;
        roomType = message.getCommType();
        replyView.setReplyName(StringUtils2.safe(message.getShowName()));
        replyView.setReplyContent(StringUtils2.safe(message.getBody()));
        showReplyView();
        // The text watcher is detached while the at-mention is inserted, so that insertion does
        // not trigger it. It is reattached right after the hint visibility is set from the new
        // text length.
        inputEditText.removeTextChangedListener(inputTextWatcher);
        atSomebodyByLongClick(message, "", "");
        atHintView.setVisibility(inputEditText.length() == 0 ? View.GONE : View.VISIBLE);
        inputEditText.addTextChangedListener(inputTextWatcher);

        if (titleView.getVisibility() == View.VISIBLE) {
            showVoiceInput();
        }
        inputEditText.requestFocus();
        // The 300 ms delay lets the reply view and any voice toggle settle before the input method
        // is requested.
        inputEditText.postDelayed(() ->
                showInputMethod(ChatRoomChatActivity.this, inputEditText)
        ,300L);
    }

    public final void attachH5Game(ChatMessage chatMessage, MessageExt messageExt) {
        if (messageExt == null)
            return;
        if (chatMessage == null)
            return;
        if (messageExt.getH5Game() == null)
            return;

        UserExt userExt = chatMessage.getUserExt();
        // A message without a UserExt gets a new one, so the H5 game can be attached and later
        // read by sendPendingMessage.
        if (userExt == null) {
            userExt = new UserExt();
            chatMessage.setUserExt(userExt);
        }
        userExt.setType("5");
        userExt.setH5Game(messageExt.getH5Game());
        pendingMessage = chatMessage;
    }

    /**
     * 根据配置刷新底部输入栏的红点与礼物图标
     */
    public final void refreshBottomRedPoints() {
        AfterBean.PrivateChatIconStatusList statusList = ApplicationBase.getAfterBean().getPrivate_chat_icon_status_list();
        if (statusList != null) {
            // The work is posted to the bottom view's queue so that the red point updates run
            // after that view is laid out.
            bottomInputView.post(new Runnable() {
                @Override
                public void run() {
                    AfterBean.PrivateChatIconStatusList.PicBean pic = statusList.getPic();
                    if (pic != null && "1".equals(statusList.getPic().getIs_redpoint())) {
                        String clicked = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + UserSession.getInstance().getLoginUserId(), "0");
                        // A red point shows only when the server flags it and the per-user
                        // "clicked" preference is not "1". The default "0" means it shows until
                        // the user taps it.
                        triggerBottomInputView(ChatRoomChatActivity.this).showRedPoint(2, !"1".equals(clicked));
                    }
                    triggerBottomInputView(ChatRoomChatActivity.this).refreshRedPoints();
                    if (statusList.getRedbag() != null && "1".equals(statusList.getRedbag().getIs_redpoint())) {
                        String clicked = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + UserSession.getInstance().getLoginUserId(), "0");
                        triggerBottomInputView(ChatRoomChatActivity.this).showRedPoint(5, !"1".equals(clicked));
                    }
                    if (statusList.getExpression() != null && "1".equals(statusList.getExpression().getIs_redpoint())) {
                        String clicked = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserSession.getInstance().getLoginUserId(), "0");
                        triggerBottomInputView(ChatRoomChatActivity.this).showRedPoint(3, !"1".equals(clicked));
                    }
                    String giftIcon = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_GIFT_ICON" + UserSession.getInstance().getLoginUserId(), "");
                    if (StringUtils2.isNotEmpty(giftIcon)) {
                        triggerBottomInputView(ChatRoomChatActivity.this).setGiftIcon(giftIcon, 0, true);
                    } else {
                        triggerBottomInputView(ChatRoomChatActivity.this).setGiftIcon("", 0, false);
                    }
                    triggerBottomInputView(ChatRoomChatActivity.this)
                            .showRedPoint(4, ChatBottomPointHelper.isPointVisible(ChatRoomChatActivity.this.roomMode == 0 ? "2" : "1"));
                }
            });
        }
    }

    @Override
    public void finish() {
        // The air drop event, the memory count reset and the last-message broadcast are all sent
        // before super.finish(), while roomId and the activity state are still set.
        sendAirDropIconEvent();
        ChatModuleManager.getInstance().resetMemoryCount(roomId);
        sendLastMessageBroadcast();
        AppLog.logDetail("ChatRoomChatActivity", "数据库", "finish()");
        super.finish();
    }

    @Override
    public void onExpressionSelected(int type, ExpressionImageInfo info) {
        if (info == null) {
            return;
        }
        // 删除键
        if (info.faceId.startsWith("DE")) {
            FaceUtil.deleteFace(inputEditText, true, null);
            return;
        }
        String faceText = FaceUtil.getFaceText(info.faceId);
        // Only the type-1 ids listed in internal_emoji_strings are inserted as image spans. All
        // other faces are inserted as plain face text at the cursor.
        if (type == 1
                && Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(info.faceId)) {
            SpannableString span = EmojiSpanUtil.buildSpan(this, FaceUtil.getFaceResId(info.faceId, FaceUtil.FaceType.WXFace), faceText);
            inputEditText.getText().insert(inputEditText.getSelectionStart(), span);
            return;
        }
        inputEditText.getText().insert(inputEditText.getSelectionStart(), faceText);
    }

    @Override
    public void showToast2(String content) {
        ResponseParser analyzeResponse = new ResponseParser();
        QuestionMessageEntity loveInfoResult = analyzeResponse.parseQuestionMessage(content);
        if (loveInfoResult == null) {
            return;
        }
        if (loveInfoResult.getErrno() == 0) {
            MessageExt messageExt = new MessageExt();
            messageExt.setSincerewords(loveInfoResult);
            // The fallback body text is what clients that cannot render the true-words extension
            // will display.
            sendMessage4("发送了一条真心话消息，您当前版本暂不支持，请升级最新版本", 7, "", 0L, messageExt, true);

        } else if (loveInfoResult.getErrno() == 619) {
            if (CommonUtils.isFirstChargeEnabled()) {
                Intent intent = new Intent(this, CommonDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(intent);
            } else {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "newChat");
                intent.putExtra("title", "钻石余额不足");
                intent.putExtra("content", "无法发起私密话，请充值钻石");
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
            }

        } else {
            ToastUtil2.showToast(loveInfoResult.getContent());
        }

    }

    /**
     * 发起游戏邀请
     *
     * @param arg_map
     */
    public final void requestGameInvite(Map<String, Object> arg_map) {

        // The checks run in order, and each one returns with no request sent: an active H5 game, a
        // busy voice or video call, a blocked floating live room, then video or voice matching.
        if (isH5GameActive()) {
            ToastUtil2.showToast("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }

        if (CommonUtils.isVoiceOrVideoBusy()) {
            return;
        }

        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }

        if (BoyVideoTalkSearchingActivity.isSearching) {
            ToastUtil2.showToast("正在视频速配，暂无法游戏");
            return;
        }

        if (BoySearchingActivity.isSearching) {
            ToastUtil2.showToast("正在语音速配，暂无法游戏");
            return;
        }

        ChatMessage chatMessage = (ChatMessage) arg_map.get("chatMessage");// 消息
        if (chatMessage == null)
            return;

        if (chatMessage.getUserExt() == null)
            return;

        if (chatMessage.getUserExt().getH5Game() == null)
            return;

        GameEntity.Game h5Game = chatMessage.getUserExt().getH5Game();// 邀请游戏类型

        // gameInviteSent is set before the request and is never cleared in this class, so each
        // activity instance sends at most one invite request.
        if (gameInviteSent)
            return;
        gameInviteSent = true;

        roomPresenter.onRoomNotice(roomId, h5Game.getGametype());// 请求邀请

    }

    public final void loadShowIcon() {
        String room_list_param = ConfigCache.getInstance(ApplicationBase.getUserInfo().getUserid()).getRoomListParam();
        // Parse failures are swallowed, which leaves showIcon at its previous value. It is
        // replaced only when errno is 0 and the config has a show_icon entry.
        if (!StringUtils.isEmpty(room_list_param)) {
            try {
                JSONObject object = JsonUtils3.parseJsonObject(room_list_param, false);
                if (object != null && object.has("errno")) {
                    int errno = object.getInt("errno");
                    if (errno == 0) {
                        if (object.has("config")) {
                            JSONObject jsonObject = JsonUtils3.optJsonObject(object, "config");
                            if (jsonObject.has("show_icon")) {
                                String show_icon = JsonUtils3.optJsonObject(jsonObject, "show_icon").toString();
                                Gson gson = new Gson();
                                showIcon = gson.fromJson(show_icon, ShowIcon.class);
                            }

                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * 更新房间游戏状态
     *
     * @param gameId 游戏id
     * @param gameStatus 游戏状态
     */
    public final void updateGameStatus(String gameId, String gameStatus, GameEntity.Result result, String roomPlayUid) {
        if (StringUtils2.isEmpty(gameId))
            return;
        if (messageAdapter == null)
            return;
        List<ChatMessage> chatMessageList = messageAdapter.getMessageList();
        if (chatMessageList == null)
            return;

        for (int i = 0, len = chatMessageList.size(); i < len; i++) {
            ChatMessage chatMessage = chatMessageList.get(i);
            // Only the first message whose id matches the game id is updated, and its expiry
            // tracking is removed. A match without an H5 game is skipped and the search continues.
            if (gameId.equals(chatMessage.getMsgID())) {// 找到指定的消息，更新状态
                if (chatMessage.getUserExt() == null || chatMessage.getUserExt().getH5Game() == null)
                    continue;

                if (messageExpiryTimer != null)
                    messageExpiryTimer.removeMessage(chatMessage);
                GameEntity.Game game = chatMessage.getUserExt().getH5Game();

                game.setGamestatus(gameStatus);

                // The room play uid and the result are overwritten only when they are supplied, so
                // empty or null arguments keep the stored values.
                if (StringUtils2.isNotEmpty(roomPlayUid))
                    game.setRoom_play_uid(roomPlayUid);
                if (result != null)
                    game.setResult(result);

                refreshMessageList();
                break;
            }
        }
    }

    @Override
    public void showGiftSent(UserInfo userInfo, Gift gift, String receiverId, boolean selectReceiver) {
        if (userInfo.errno == 0) {// 成功
            ChatRoomMember member = toChatRoomMember(userInfo);
            memberCache.membersByUserId.put(userInfo.getUserid(), member);
            // The member is cached even when it is null. The gift fragment opens only for a
            // non-null member.
            if (member != null) {// 赠送礼物
                GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                params.setNickanme(StringUtils.nullToEmpty(member.nickname));
                params.setAvatar(StringUtils.nullToEmpty(member.avatar));
                // The receiver and gift are preset only for a valid gift that is sent either to
                // the logged-in user or with selectReceiver set. Otherwise the fragment opens with
                // just the nickname and avatar.
                if (gift != null && !StringUtils.isEmpty(gift.getId()) &&
                        (UserSession.getInstance().getLoginUserId().equals(receiverId) || selectReceiver)) {
                    params.setUserid(member.userid);
                    params.setGiftid(gift.getId());
                }
                showGiftFragment(params);
            }
        }
    }

    public final void sendPendingMessage(boolean byValue) {
        if (pendingMessage == null)
            return;
        if (isH5GameActive())
            sendGameStatus(pendingMessage, "3", byValue);
        // The pending message is cleared whether or not it was sent, so it is consumed at most
        // once.
        pendingMessage = null;
    }
}
