package com.obdario.chatroom.activity;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.opensource.svgaplayer.SVGAImageView;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppUtils;
import com.misadex.MessageExpiryTimer;
import com.misadex.PanelContract;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ResultCallback4;
import com.misadex.MessageSoundManager;
import com.misadex.ChatRoomCallback;
import com.misadex.TabPanelContract;
import com.misadex.ChatGifController;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback;
import com.misadex.EmojiManager;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity
        implements ChatRoomCallback,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        ResultCallback4,
        FunctionPanelFragment.FunctionItemClickListener,
        TabPanelContract.TabListener,
        ExpressPanelFragment.ExpressItemListener,
        AsyncTaskCallback2,
        AndroidFragmentApplication.Callbacks,
        PanelContract.PanelListener,
        AsyncTaskCallback,
        EmojiFragment.ExpressionSelectListener,
        EmojiFragment.TabChangeListener,
        EmojiFragment.SmallGameSelectListener,
        EmojiFragment.DataCallback,
        EmojiFragment.EmojiActionListener,
        GiftChatRoomFragment.DestroyViewListener {

    /**
     * A static reference to the activity. It outlives any single screen unless it is cleared when
     * the activity is destroyed.
     */
    public static ChatRoomChatActivity instance;
    /**
     * This is a single lock shared by every instance of the activity, because it is static. It is
     * reached through getLock.
     */
    public static Object lock = new Object();
    public View inputPanelView;
    public EditText inputEditText;
    public FrameLayout danmakuContainer;
    public ShareEntity shareEntity;
    public AirDropSuspendView airDropSuspendView;
    public ChatReplyView replyView;
    public ChatBottomInputView bottomInputView;
    public GiftLongPressView giftLongPressView;
    public VideoChatGiftAnimView giftAnimView;
    public CircleTextProgressbar countdownProgressbar;
    public WaveViewSquare2 waveView;
    public XListView messageListView;
    public HorizontalGlideView glideView;
    public SVGAImageView svgaImageView;
    public MessageExpiryTimer messageExpiryTimer;
    public ChatRoomMessageAdapter messageAdapter;
    public ChatGifController gifPresenter;
    public Runnable pendingRunnable;
    public View contentView;
    public Button sendButton;
    public FrameLayout giftContainer;
    public ImageView closeImageView;
    public LinearLayout leftLinearLayout;
    public TextView titleView;
    public RelativeLayout hintLayout;
    public long lastUpdateTime;
    public RelativeLayout bottomLayout;
    public int visibleCount;
    public TextView countView;
    public int giftCount;
    public boolean isMuted;
    public int redPacketCount;
    public String chatCacheKey;
    public FrameLayout fragmentContainer;
    public FrameLayout bottomContainer;
    public TextView hintTextView;
    public int scrollState;
    public TextView nameView;
    public TextView tipTextView;
    public TextView countTextView;
    public boolean hasLoaded;
    public String currentInput;
    public TextView subTitleView;
    public String roomName;
    public String announcement;
    public int totalItemCount;
    /**
     * 0 is the starting red packet state. Other values are set through updateRedPacketState.
     */
    public int redPacketState = 0;
    public MessageSoundManager audioPlayer = new MessageSoundManager();
    public boolean isLoadingHistory = false;
    public String mutedReason = "";
    /**
     * -1 means no position is selected.
     */
    public int selectedPosition = -1;
    public boolean isAtBottom = false;
    /**
     * A LinkedHashMap keeps mentions in the order they were added.
     */
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();
    public boolean isRedPacketOpening = false;
    public boolean isGiftPlaying = false;
    public List<ChatRoomMember> members = new ArrayList<>();
    public LiveRedPacket currentRedPacket = null;
    /**
     * Red packets are kept in a linked list, so waiting packets can be taken from one end in
     * arrival order.
     */
    public LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    /**
     * -1 means no gift index is selected.
     */
    public int currentGiftIndex = -1;
    public int giftSendNumber = 11;
    public int displayLimit = 10;
    public boolean isMedalShowing = false;
    public List<CustomTabItem> tabItems = new ArrayList<>();
    public boolean isPanelShowing = false;
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();
    public Handler uiHandler = new Handler();
    public boolean isPlaying = false;
    @SuppressLint("HandlerLeak")
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 3 hides the auto-hiding view
            if (message.what == 3) {
                ChatRoomChatActivity.getAutoHideView(ChatRoomChatActivity.this).setVisibility(8);
            }
        }
    };
    public boolean autoScrollEnabled = true;
    public float alpha = 0.0F;
    // Starts, switches or stops voice playback for the tapped message
    public ChatRoomMessageAdapter.MessageActionListener playListener = new ChatRoomMessageAdapter.MessageActionListener() {
        @Override
        public void onMessageAction(ChatMessage message, int position, ChatRoomMessageAdapter adapter) {
            ChatRoomChatActivity activity = ChatRoomChatActivity.this;
            // When nothing is playing, only a message whose state is non-zero starts playback; a
            // message with state 0 is ignored here.
            if (!activity.isPlaying) {
                if (message.getState() != 0) {
                    // The adapter's playing position is set before playback starts, so the row can
                    // draw its playing state when the list is next redrawn.
                    adapter.playingPosition = position;
                    ChatRoomChatActivity.callPlayVoiceMessage(ChatRoomChatActivity.this, message);
                    // The "firstPlaySoundMessage" preference defaults to true, so the hint toast
                    // appears on the very first voice playback for this preference store. It is
                    // then written false, so it never appears again unless the stored value is
                    // cleared.
                    if (SharePreferenceHelp.getInstance(ChatRoomChatActivity.this)
                            .getBooleanValue("firstPlaySoundMessage", true)) {
                        Toast toast = Toast.makeText(ChatRoomChatActivity.this,
                                "\u624b\u673a\u8d34\u8fd1\u8033\u6735\uff0c\u58f0\u97f3\u4f1a\u81ea\u52a8\u5185\u653e",
                                1);
                        // Gravity 17 centres the toast on the screen. The length argument 1 is
                        // Toast.LENGTH_LONG.
                        toast.setGravity(17, 0, 0);
                        // Shows the same toast five times, one second apart, on a background
                        // thread. Each long toast is re-shown before it can time out, so the hint
                        // stays up for about five seconds.
                        ChatRoomChatActivity.callShowToastRepeatedly(ChatRoomChatActivity.this, toast, 5);
                        SharePreferenceHelp.getInstance(ChatRoomChatActivity.this)
                                .setBooleanValue("firstPlaySoundMessage", Boolean.FALSE);
                    }
                }
            } else if (adapter.playingPosition != position) {
                adapter.playingPosition = position;
                ChatRoomChatActivity.callPlayVoiceMessage(activity, message);
            } else {
                ((ChatMessage) adapter.getMessageList().get(adapter.playingPosition)).setPlayFlag(false);
                // The player is released only when a sound manager exists and the activity still
                // believes it is playing. Otherwise only the flag above changes, and the position
                // is kept.
                if (ChatRoomChatActivity.getMessageManager(ChatRoomChatActivity.this) != null && ChatRoomChatActivity.this.isPlaying) {
                    message.setPlayFlag(false);
                    ChatRoomChatActivity.this.releasePlayer();
                    // -1 means no row is playing. notifyDataSetChanged then redraws every row
                    // without the playing indicator.
                    adapter.playingPosition = -1;
                    adapter.notifyDataSetChanged();
                    ChatRoomChatActivity.this.isPlaying = false;
                }
            }
        }
    };
    public int firstVisibleIndex = 0;
    public int pendingCount = 0;
    public int pageSize = 20;
    public List<LiveGift> giftHistory = new ArrayList<>();
    public Map<String, List<LiveGift>> giftGroups = new HashMap<>();
    public List<ChatMessage> barrageMessages = new ArrayList<>();
    public List<ChatMessage> pendingBarrageMessages = new ArrayList<>();

    public static View getContentView(ChatRoomChatActivity activity) {
        return activity.contentView;
    }

    public static AirDropSuspendView getAirDropSuspendView(ChatRoomChatActivity activity) {
        return activity.airDropSuspendView;
    }

    public static void callHideRedPacketView(ChatRoomChatActivity activity) {
        activity.hideRedPacketView();
    }

    /**
     * The setter accessors below return the value they assign. This lets callers set a field and
     * use the value in one expression.
     */
    public static String setMutedReason(ChatRoomChatActivity activity, String mutedReason) {
        activity.mutedReason = mutedReason;
        return mutedReason;
    }

    public static void callSendAirDropGift(ChatRoomChatActivity activity, AirDropEntity entity, boolean z1, boolean z2) {
        activity.sendAirDropGift(entity, z1, z2);
    }

    public static boolean setLoadingHistory(ChatRoomChatActivity activity, boolean isLoadingHistory) {
        activity.isLoadingHistory = isLoadingHistory;
        return isLoadingHistory;
    }

    public static boolean callIsKeyboardShowing(ChatRoomChatActivity activity) {
        return activity.isKeyboardShowing();
    }

    public static ArrayList getAirDropList(ChatRoomChatActivity activity) {
        return activity.airDropList;
    }

    public static MessageSoundManager getMessageManager(ChatRoomChatActivity activity) {
        return activity.audioPlayer;
    }

    public static int setSelectedPosition(ChatRoomChatActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static void callShowGiftFragment(ChatRoomChatActivity activity, GiftChatRoomFragment.GiftChatRoomParams params) {
        activity.showGiftFragment(params);
    }

    public static RelativeLayout getBottomLayout(ChatRoomChatActivity activity) {
        return activity.bottomLayout;
    }

    public static void callHideInputAndKeyboard(ChatRoomChatActivity activity) {
        activity.hideInputAndKeyboard();
    }

    public static void callRefreshBottomIcons(ChatRoomChatActivity activity) {
        activity.refreshBottomIcons();
    }

    public static View getInputPanelView(ChatRoomChatActivity activity) {
        return activity.inputPanelView;
    }

    public static void callRefreshMessageList(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    public static void callRefreshAirDropView(ChatRoomChatActivity activity) {
        activity.refreshAirDropView();
    }

    public static Handler getHideHandler(ChatRoomChatActivity activity) {
        return activity.hideHandler;
    }

    public static void callOpenRedPacket(ChatRoomChatActivity activity, LiveRedPacket packet) {
        activity.openRedPacket(packet);
    }

    public static void callToggleInputPanel(ChatRoomChatActivity activity, boolean z1) {
        activity.toggleInputPanel(z1);
    }

    public static SVGAImageView getSvgaImageView(ChatRoomChatActivity activity) {
        return activity.svgaImageView;
    }

    public static LinkedList getRedPacketQueue(ChatRoomChatActivity activity) {
        return activity.redPacketQueue;
    }

    public static void callShowAirDropView(ChatRoomChatActivity activity) {
        activity.showAirDropView();
    }

    public static void callStartGiftAnimation(ChatRoomChatActivity activity) {
        activity.startGiftAnimation();
    }

    public static int getRedPacketState(ChatRoomChatActivity activity) {
        return activity.redPacketState;
    }

    public static void callSetInputEnabled(ChatRoomChatActivity activity, boolean z1) {
        activity.setInputEnabled(z1);
    }

    public static Handler getMessageHandler(ChatRoomChatActivity activity) {
        return activity.messageHandler;
    }

    public static LiveRedPacket getCurrentRedPacket(ChatRoomChatActivity activity) {
        return activity.currentRedPacket;
    }

    public static void callUpdateMemberCount(ChatRoomChatActivity activity) {
        activity.updateMemberCount();
    }

    public static VideoChatGiftAnimView getGiftAnimView(ChatRoomChatActivity activity) {
        return activity.giftAnimView;
    }

    public static LiveRedPacket setCurrentRedPacket(ChatRoomChatActivity activity, LiveRedPacket currentRedPacket) {
        activity.currentRedPacket = currentRedPacket;
        return currentRedPacket;
    }

    public static int setScrollState(ChatRoomChatActivity activity, int scrollState) {
        activity.scrollState = scrollState;
        return scrollState;
    }

    public static void callHandleGift(ChatRoomChatActivity activity, LiveGift gift) {
        activity.handleGift(gift);
    }

    public static void callShowRedPacketReceived(ChatRoomChatActivity activity, LiveRedPacket packet) {
        activity.showRedPacketReceived(packet);
    }

    public static void callScrollToBottom(ChatRoomChatActivity activity) {
        activity.scrollToBottom();
    }

    public static void callAddMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.addMessage(message);
    }

    public static boolean isPanelShowing(ChatRoomChatActivity activity) {
        return activity.isPanelShowing;
    }

    public static boolean isRedPacketOpening(ChatRoomChatActivity activity) {
        return activity.isRedPacketOpening;
    }

    public static String setRoomName(ChatRoomChatActivity activity, String roomName) {
        activity.roomName = roomName;
        return roomName;
    }

    public static CheckListener getGiftCallback(ChatRoomChatActivity activity) {
        return activity.giftCallback;
    }

    public static boolean setRedPacketOpening(ChatRoomChatActivity activity, boolean isRedPacketOpening) {
        activity.isRedPacketOpening = isRedPacketOpening;
        return isRedPacketOpening;
    }

    public static String setAnnouncement(ChatRoomChatActivity activity, String announcement) {
        activity.announcement = announcement;
        return announcement;
    }

    public static boolean setPanelShowing(ChatRoomChatActivity activity, boolean isPanelShowing) {
        activity.isPanelShowing = isPanelShowing;
        return isPanelShowing;
    }

    public static boolean isGiftPlaying(ChatRoomChatActivity activity) {
        return activity.isGiftPlaying;
    }

    public static void callShowNextRedPacket(ChatRoomChatActivity activity) {
        activity.showNextRedPacket();
    }

    public static void callUpdateRedPacketState(ChatRoomChatActivity activity, int i2) {
        activity.updateRedPacketState(i2);
    }

    public static int getPendingCount(ChatRoomChatActivity activity) {
        return activity.pendingCount;
    }

    public static GiftLongPressView getGiftLongPressView(ChatRoomChatActivity activity) {
        return activity.giftLongPressView;
    }

    public static String setCurrentInput(ChatRoomChatActivity activity, String currentInput) {
        activity.currentInput = currentInput;
        return currentInput;
    }

    public static int setPendingCount(ChatRoomChatActivity activity, int pendingCount) {
        activity.pendingCount = pendingCount;
        return pendingCount;
    }

    public static void callSetGiftLayerVisibility(ChatRoomChatActivity activity, int i2) {
        activity.setGiftLayerVisibility(i2);
    }

    public static void callOpenMedalDialog(ChatRoomChatActivity activity, MedalAnimEntity entity) {
        activity.openMedalDialog(entity);
    }

    public static int getPageSize(ChatRoomChatActivity activity) {
        return activity.pageSize;
    }

    public static RelativeLayout getHintLayout(ChatRoomChatActivity activity) {
        return activity.hintLayout;
    }

    public static void callHideTopMessage(ChatRoomChatActivity activity) {
        activity.hideTopMessage();
    }

    public static boolean getHasLoaded(ChatRoomChatActivity activity) {
        return activity.hasLoaded;
    }

    public static void callSwitchTab(ChatRoomChatActivity activity, int i2) {
        activity.switchTab(i2);
    }

    public static void callQueryFamilyInfo(ChatRoomChatActivity activity, String s2) {
        activity.queryFamilyInfo(s2);
    }

    public static TextView getCountView(ChatRoomChatActivity activity) {
        return activity.countView;
    }

    public static List getTabItems(ChatRoomChatActivity activity) {
        return activity.tabItems;
    }

    public static LinearLayout getLeftLinearLayout(ChatRoomChatActivity activity) {
        return activity.leftLinearLayout;
    }

    public static ShareEntity getShareEntity(ChatRoomChatActivity activity) {
        return activity.shareEntity;
    }

    public static String getChatCacheKey(ChatRoomChatActivity activity) {
        return activity.chatCacheKey;
    }

    public static TextView getTitleView(ChatRoomChatActivity activity) {
        return activity.titleView;
    }

    public static int getGiftCount(ChatRoomChatActivity activity) {
        return activity.giftCount;
    }

    public static void callUpdateTabs(ChatRoomChatActivity activity) {
        activity.updateTabs();
    }

    public static void callSendGift(ChatRoomChatActivity activity, LiveGift gift) {
        activity.sendGift(gift);
    }

    public static int setGiftCount(ChatRoomChatActivity activity, int giftCount) {
        activity.giftCount = giftCount;
        return giftCount;
    }

    public static void callOpenActivity(ChatRoomChatActivity activity, Class c2) {
        activity.openActivity(c2);
    }

    public static void callShowApplyReasonDialog(ChatRoomChatActivity activity) {
        activity.showApplyReasonDialog();
    }

    /**
     * This is a post-decrement, so it returns the count from before the decrement. For example,
     * with giftCount 3 the call returns 3 and leaves 2. There is no lower bound, so the count can
     * go below zero.
     */
    public static int decrementGiftCount(ChatRoomChatActivity activity) {
        return activity.giftCount--;
    }

    public static TextView getHintTextView(ChatRoomChatActivity activity) {
        return activity.hintTextView;
    }

    public static ChatGifController getGifPresenter(ChatRoomChatActivity activity) {
        return activity.gifPresenter;
    }

    public static int getRedPacketCount(ChatRoomChatActivity activity) {
        return activity.redPacketCount;
    }

    public static void callShowVoiceInput(ChatRoomChatActivity activity) {
        activity.showVoiceInput();
    }

    public static void callHideInputPanel(ChatRoomChatActivity activity, String s2) {
        activity.hideInputPanel(s2);
    }

    public static int setRedPacketCount(ChatRoomChatActivity activity, int redPacketCount) {
        activity.redPacketCount = redPacketCount;
        return redPacketCount;
    }

    public static long getLastUpdateTime(ChatRoomChatActivity activity) {
        return activity.lastUpdateTime;
    }

    public static void callSendRandomGameMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.sendRandomGameMessage(message);
    }

    /**
     * This is a post-decrement, so it returns the count from before the decrement. For example,
     * with redPacketCount 1 the call returns 1 and leaves 0. There is no lower bound.
     */
    public static int decrementRedPacketCount(ChatRoomChatActivity activity) {
        return activity.redPacketCount--;
    }

    public static long setLastUpdateTime(ChatRoomChatActivity activity, long lastUpdateTime) {
        activity.lastUpdateTime = lastUpdateTime;
        return lastUpdateTime;
    }

    private void atSomebodyByLongClick(ChatMessage chatMessage, String str, String str2) {
        if (chatMessage != null) {
            showInputPanel(false);
            String obj = this.inputEditText.getText().toString();
            // A null show name gives just "@". The mention is still recorded, with no name after
            // the @ sign.
            String str3 = "@" + StringUtils2.nullToEmpty(chatMessage.getShowName());
            // The map key is part 2 of the sender id, as split by parseRoomPart. Mentioning the
            // same user again replaces the stored text but keeps that user's place in the
            // insertion order of the LinkedHashMap.
            this.atUserMap.put(parseRoomPart(chatMessage.getFromUserid(), 2), str3);
            // The trailing space ends the mention, so the next text typed does not run into the
            // name. For example, existing text "hi " and name "Ann" become "hi @Ann ".
            String str4 = obj + str3 + " ";
            // The whole input, old text included, is passed through the emoji conversion again
            // before it is set back into the field.
            String converted = EmojiManager.getInstance().convertEmojiTagsToChars(str4);
            this.inputEditText.setText(converted);
            AppUtils.setEditTextSize(this.inputEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
            // The cursor goes to the end of the new text, so typing continues after the mention.
            this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
            return;
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            showInputPanel(false);
            String obj2 = this.inputEditText.getText().toString();
            String str5 = "@" + str;
            // In this path the caller gives the key directly; it is not derived from a sender id.
            this.atUserMap.put(str2, str5);
            String str6 = obj2 + str5 + " ";
            String converted2 = EmojiManager.getInstance().convertEmojiTagsToChars(str6);
            this.inputEditText.setText(converted2);
            AppUtils.setEditTextSize(this.inputEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
            this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
        }
    }

    public static void callResendMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.resendMessage(message);
    }

    public static int callGetTextWidth(ChatRoomChatActivity activity, String s2) {
        return activity.getTextWidth(s2);
    }

    public static Handler getMainHandler(ChatRoomChatActivity activity) {
        return activity.mainHandler;
    }

    public static String callParseRoomPart(ChatRoomChatActivity activity, String s2, int i2) {
        return activity.parseRoomPart(s2, i2);
    }

    public static ChatReplyView getReplyView(ChatRoomChatActivity activity) {
        return activity.replyView;
    }

    public static WaveViewSquare2 getWaveView(ChatRoomChatActivity activity) {
        return activity.waveView;
    }

    public static void callPlayVoiceMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.playVoiceMessage(message);
    }

    public static ImageView getCloseImageView(ChatRoomChatActivity activity) {
        return activity.closeImageView;
    }

    public static TextView getCountTextView(ChatRoomChatActivity activity) {
        return activity.countTextView;
    }

    public static void callShowToastRepeatedly(ChatRoomChatActivity activity, Toast toast, int i2) {
        activity.showToastRepeatedly(toast, i2);
    }

    public static CircleTextProgressbar getCountdownProgressbar(ChatRoomChatActivity activity) {
        return activity.countdownProgressbar;
    }

    public static Object getLock() {
        return lock;
    }

    public static void callShowExpressMaxTips(ChatRoomChatActivity activity) {
        activity.showExpressMaxTips();
    }

    public static TextView getTipTextView(ChatRoomChatActivity activity) {
        return activity.tipTextView;
    }

    public static XListView getMessageListView(ChatRoomChatActivity activity) {
        return activity.messageListView;
    }

    public static void callShowInputPanel(ChatRoomChatActivity activity, boolean z1) {
        activity.showInputPanel(z1);
    }

    public static void callPulseView(ChatRoomChatActivity activity, TextView view) {
        activity.pulseView(view);
    }

    public static boolean isAtBottom(ChatRoomChatActivity activity) {
        return activity.isAtBottom;
    }

    public static void callShowBlockUserDialog(ChatRoomChatActivity activity, String s2, String s3) {
        activity.showBlockUserDialog(s2, s3);
    }

    public static boolean isMedalShowing(ChatRoomChatActivity activity) {
        return activity.isMedalShowing;
    }

    public static void callCountBoyGirlMembers(ChatRoomChatActivity activity) {
        activity.countBoyGirlMembers();
    }

    public static void callSendAtMessage(ChatRoomChatActivity activity, String s2, String s3) {
        activity.sendAtMessage(s2, s3);
    }

    public static boolean setMedalShowing(ChatRoomChatActivity activity, boolean isMedalShowing) {
        activity.isMedalShowing = isMedalShowing;
        return isMedalShowing;
    }

    public static int getTotalItemCount(ChatRoomChatActivity activity) {
        return activity.totalItemCount;
    }

    public static int getCurrentGiftIndex(ChatRoomChatActivity activity) {
        return activity.currentGiftIndex;
    }

    public static int getGiftSendNumber(ChatRoomChatActivity activity) {
        return activity.giftSendNumber;
    }

    public static int setTotalItemCount(ChatRoomChatActivity activity, int totalItemCount) {
        activity.totalItemCount = totalItemCount;
        return totalItemCount;
    }

    public static void callShowForbiddenWordsDialog(ChatRoomChatActivity activity, String s2, String s3) {
        activity.showForbiddenWordsDialog(s2, s3);
    }

    public static int getDisplayLimit(ChatRoomChatActivity activity) {
        return activity.displayLimit;
    }

    public static void callRefreshCountLabel(ChatRoomChatActivity activity) {
        activity.refreshCountLabel();
    }

    public static int setCurrentGiftIndex(ChatRoomChatActivity activity, int currentGiftIndex) {
        activity.currentGiftIndex = currentGiftIndex;
        return currentGiftIndex;
    }

    public static ChatBottomInputView getBottomInputView(ChatRoomChatActivity activity) {
        return activity.bottomInputView;
    }

    public static List getMembers(ChatRoomChatActivity activity) {
        return activity.members;
    }

    public static void callHandleMention(ChatRoomChatActivity activity, String s2, String s3) {
        activity.handleMention(s2, s3);
    }

    public static Runnable getPendingRunnable(ChatRoomChatActivity activity) {
        return activity.pendingRunnable;
    }

    public static void callShowNextEnterFrame(ChatRoomChatActivity activity) {
        activity.showNextEnterFrame();
    }

    public static void callShowNextMedal(ChatRoomChatActivity activity) {
        activity.showNextMedal();
    }

    public static Handler getUiHandler(ChatRoomChatActivity activity) {
        return activity.uiHandler;
    }

    public static HorizontalGlideView getGlideView(ChatRoomChatActivity activity) {
        return activity.glideView;
    }

    public static FrameLayout getDanmakuContainer(ChatRoomChatActivity activity) {
        return activity.danmakuContainer;
    }

    public static ChatRoomMessageAdapter getMessageAdapter(ChatRoomChatActivity activity) {
        return activity.messageAdapter;
    }

    public static void callUpdateBottomMargins(ChatRoomChatActivity activity) {
        activity.updateBottomMargins();
    }

    public static void callShowRoomNotice(ChatRoomChatActivity activity) {
        activity.showRoomNotice();
    }

    public static void callOpenCameraActivity(ChatRoomChatActivity activity) {
        activity.openCameraActivity();
    }

    public static void callLoadAtMeCount(ChatRoomChatActivity activity) {
        activity.loadAtMeCount();
    }

    public static void callHideRoomNotice(ChatRoomChatActivity activity) {
        activity.hideRoomNotice();
    }

    public static MessageExpiryTimer getMessageExpiryTimer(ChatRoomChatActivity activity) {
        return activity.messageExpiryTimer;
    }

    public static boolean setMuted(ChatRoomChatActivity activity, boolean isMuted) {
        activity.isMuted = isMuted;
        return isMuted;
    }

    public static FrameLayout getGiftContainer(ChatRoomChatActivity activity) {
        return activity.giftContainer;
    }

    public static boolean isAutoScrollEnabled(ChatRoomChatActivity activity) {
        return activity.autoScrollEnabled;
    }

    public static void callHandleErrorAction(ChatRoomChatActivity activity, ApiError apiError) {
        activity.handleErrorAction(apiError);
    }

    public static void callSendTypedMessage(ChatRoomChatActivity activity, String s2, long l2) {
        activity.sendTypedMessage(s2, l2);
    }

    // Shows the toast once per second, the given number of times, then cancels it
    private void showToastRepeatedly(Toast toast, int times) {
        new Thread(new Runnable() {
            // The counter is a field of the runnable, so each call keeps its own count.
            public int shownCount = 0;

            @Override
            public void run() {
                while (shownCount < times) {
                    toast.show();
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e2) {}
                    shownCount++;
                }
                // Cancel hides the toast right after the last one-second wait rather than letting
                // its own duration run out.
                toast.cancel();
            }
        }).start();
    }

    public static void callHandleErrorActionSecond(ChatRoomChatActivity activity, ApiError apiError) {
        activity.handleErrorAction(apiError);
    }

    public static ChatRoomMessageAdapter.MessageActionListener getPlayListener(ChatRoomChatActivity activity) {
        return activity.playListener;
    }
}
