package com.obdario.chatroom.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.ChatActionListener;
import com.misadex.ChatPanel;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomPresenter;
import com.misadex.CommonUtils;
import com.misadex.FloatLiveManager;
import com.misadex.FunctionStatistics;
import com.misadex.MessageExpiryTimer;
import com.misadex.MessageSoundManager;
import com.misadex.PanelHost;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.view.customView.XListView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import java.util.ArrayList;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ChatActionListener, FunctionPanelFragment.FunctionItemClickListener, ChatPanel.Listener, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks, PanelHost.Listener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.EmojiActionListener, EmojiFragment.DataCallback, EmojiFragment.SmallGameSelectListener, GiftChatRoomFragment.DestroyViewListener {

    public MessageSoundManager audioPlayer = new MessageSoundManager();

    /**
     * 聊天室成员管理器
     */
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public SendBean sendBean;

    public boolean gameInviteSent;
    /**
     * 消息过期管理器
     */
    public MessageExpiryTimer expiryTimer;

    public ChatRoomPresenter roomPresenter;

    /**
     * Builds a single-use LiveGift from an air-drop command, queues it, and also starts the video
     * animation when the command carries a non-zero animation type.
     */
    public final void playAirDropGift(AirDropCmdData data) {
        LiveGift gift = new LiveGift();
        gift.setPrice(data.getGift_price());
        gift.setId(data.getGift_id());
        gift.setGiftSenderAvatar(data.getSender_avatar());
        gift.setImage(data.getGift_image());
        gift.setGiftSender(StringUtils2.nullToEmpty(data.getSender_name()));
        gift.setGiftCount(data.getGift_num());
        gift.setGiftSenderId(data.getSender_userid());
        gift.setName(data.getGift_name());
        // The gift is marked as non-multi, and setMustPlay(true) keeps it from being skipped in
        // the queue.
        gift.setMulti("0");
        gift.setAnim_type(data.getAnim_type());
        gift.setGiftReceiverId(data.getReceive_userid());
        gift.setGiftReceiverAvatar(data.getReceive_avatar());
        gift.setGiftReceiver(data.getReceive_name());
        gift.setGiftNum(data.getGift_num());
        gift.setMustPlay(true);
        enqueueGift(gift);
        // An empty or "0" anim_type means the gift is only queued, with no video animation.
        if (!StringUtils.isEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
            initVideoGiftAnim();
            addGiftToAnim(gift);
        }
    }

    /**
     * 设置礼物滑动长按按钮状态
     */
    public final void setGiftPressState(int state) {
        // Only state 1 enables the button. Any other value leaves it visible at that alpha but not
        // clickable.
        giftLongPressView.setAlpha(state);
        giftLongPressView.setEnabled(state == 1);
    }

    /**
     * 发送游戏通知
     */
    public final void sendGameInvite(String action, String type, String data) {
        updateGameStatus(action, type, null, data);
    }


    /**
     * 发送游戏邀请
     */
    public final void inviteToGame(String gameType) {
        // Checks run in order, and each one returns early. Only the first three conditions show a
        // toast, so the user gets no feedback for busy, floating-live or repeated invites.
        if (isH5GameActive()) {
            ToastUtil2.show2("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        if (CommonUtils.isBusy()) {
            return;
        }
        if (FloatLiveManager.getInstance().isActive()) {
            return;
        }
        if (BoyVideoTalkSearchingActivity.isSearching) {
            ToastUtil2.show2("正在视频速配，暂无法游戏");
            return;
        }

        if (BoySearchingActivity.isSearching) {
            ToastUtil2.show2("正在语音速配，暂无法游戏");
            return;
        }
        // gameInviteSent blocks further invites once the notice has been sent. This method never
        // clears it again.
        if (gameInviteSent) {
            return;
        }
        gameInviteSent = true;
        roomPresenter.onRoomNotice(roomId, gameType);
    }

    /**
     * 播放语音消息
     *
     * @param message 需要播放的语音消息对象
     */
    public final void playVoiceMessage(final ChatMessage message) {
        // The play flag is set before the null check below, so a null message throws here first.
        message.setPlayFlag(true);
        // State 5 moves to 6 both in memory and in the DAO, so the change survives a reload. Other
        // states are left unchanged.
        if (message.getState() == 5) {
            message.setState(6);
            getChatRoomDao().updateMessageState(message.getMsgID(), 6);
        }
        // Releasing the current player first stops two voice messages from playing at once.
        releasePlayer();
        if (message != null && !StringUtils.isEmpty(message.getLocalFileName())) {
            audioPlayer.playFile(message.getLocalFileName());
        }
        // The list refreshes 100 ms later, even when there is no local file to play, so the new
        // state and play flag get drawn.
        voiceMessageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomChatActivity.triggerRefresh(ChatRoomChatActivity.this);
            }
        }, 100L);
    }

    /**
     * 将位置信息写入待发送的消息
     */
    public final void updatePositionInfo(MessageExt ext) {
        // This does nothing unless there is an extension with position info and a pending message
        // to attach it to.
        if (ext != null && pendingMessage != null && ext.getPositionInfo() != null) {
            UserExt userExt = pendingMessage.getUserExt();
            // Creates the UserExt on demand so the position can always be stored on the message.
            if (userExt == null) {
                userExt = new UserExt();
                pendingMessage.setUserExt(userExt);
            }
            pendingMessage.setLocalFileName(ext.getPositionInfo().getMapUrl());
            userExt.setPositionInfo(ext.getPositionInfo());
            // Type "8" tags the pending message's extension as carrying a position.
            userExt.setType("8");
        }
    }

    /**
     * 功能项为新项时上报并标记为已读
     */
    public final void markFunctionRead(int position, FunctionEntity entity) {
        // Items that are already read are ignored, so each new item is reported at most once.
        if (entity.isNew) {
            // roomType 0 reports as "2", and every other room type reports as "1".
            FunctionStatistics.report(entity.key, roomType == 0 ? "2" : "1");
            Fragment fragment = this.currentFragment;
            // The item is only marked read when the function panel is the fragment on screen. The
            // panel is refreshed either way.
            if (fragment instanceof FunctionPanelFragment) {
                ((FunctionPanelFragment) fragment).markItemRead(position, entity);
            }
            refreshFunctionPanel();
        }
    }

    /**
     * 底部容器
     */
    public FrameLayout bottomContainer;

    /**
     * fragment容器
     */
    public FrameLayout fragmentContainer;

    public Fragment currentFragment;

    /**
     * 发送消息实体
     */
    public ChatMessage pendingMessage = null;

    public String roomId = null;

    public GiftLongPressView giftLongPressView;

    public TextView countView;

    public ShowIcon showIcon;

    /**
     * 消息列表
     */
    public XListView messageListView;
    /**
     * 消息适配器
     */
    public ChatRoomMessageAdapter messageAdapter;

    /**
     * 房间玩法类型
     */
    public int roomType;

    public int panelState;

    public int inputState;

    public int viewState;

    /**
     * On first call this builds and binds the adapter. Later calls only re-apply the honor
     * thresholds and refresh the list.
     */
    public final void initData() {
        if (messageAdapter == null) {
            initListView();
            messageAdapter = new ChatRoomMessageAdapter(this,
                    this, 0, expiryTimer);
            // sendBean is dereferenced here before the null check further down, so it must already
            // be set before initData runs.
            messageAdapter.verifyNumericValue(sendBean.init.male_min_honor);
            messageAdapter.verifyNumeric(sendBean.init.female_min_honor);
            messageAdapter.setMemberMap(memberCache.membersByUserId);
            messageAdapter.setMessages(new ArrayList<ChatMessage>());
            messageAdapter.setListener(playListener);
            messageAdapter.setShowIcon(showIcon);
            messageAdapter.setRoomMode(roomType);
            // The adapter's current-user id is given roomId.
            messageAdapter.setCurrentUserId(roomId);
            if (sendBean != null) {
                messageAdapter.setSendBean(sendBean);
            }

            // The adapter is attached last, after all of its state is in place.
            messageListView.setAdapter(messageAdapter);
        } else {
            messageAdapter.verifyNumericValue(sendBean.init.male_min_honor);
            messageAdapter.verifyNumeric(sendBean.init.female_min_honor);
            refreshMessageList();
        }
    }
}
