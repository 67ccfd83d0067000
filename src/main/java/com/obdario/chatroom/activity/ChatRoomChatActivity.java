package com.obdario.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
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
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.activity.FamilyMemberActivity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FamilyUpGradeFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;
import com.misadex.AppUtils;
import com.misadex.MessageExpiryTimer;
import com.misadex.AirDropCountdownThread;
import com.misadex.ChatTextWatcher;
import com.misadex.ErrorToast;
import com.misadex.ChatDialogController;
import com.misadex.ChatFlags;
import com.misadex.ChatActionListener;
import com.misadex.StringUtils;
import com.misadex.AirDropListDialog;
import com.misadex.TypeMarker2;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomMemberManager;
import com.misadex.MessageSoundManager;
import com.misadex.ChatRoomCallback;
import com.misadex.ExpressPanelController;
import com.misadex.ChatEventCallback;
import com.misadex.AccostListener;
import com.misadex.ChatGifController;
import com.misadex.RoomPresenterHelper;
import com.misadex.ListDialog;
import com.misadex.AsyncTaskCallback;
import com.misadex.RensaVioEmojiManager;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：聊天室
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ChatActionListener, FunctionPanelFragment.FunctionItemClickListener, ExpressPanelController.ExpressPanelListener, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks, ChatDialogController.ChatDialogListener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener {

    public static ChatRoomChatActivity instance;
    /**
     * 发送消息内容
     */
    public static String pendingText = "";
    public static Object lock = new Object();
    public View contentView;
    public AbsListView.LayoutParams headerLayoutParams;
    public Button actionButton;
    public CheckBox topMsgCheckBox;
    public EditText inputEditText;
    public FrameLayout danmakuContainer;
    public ImageButton emojiButton;
    public ImageView sendGiftButton;
    public LinearLayout headerLayout;
    public RelativeLayout bottomLayout;
    public TextView titleView;
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public RecyclerView recyclerView;
    public ShareEntity shareEntity;
    public AirDropSuspendView airDropSuspendView;
    public ChatReplyView replyView;
    public ChatBottomInputView bottomInputView;
    public GiftLongPressView giftLongPressView;
    public VideoChatGiftAnimView giftAnimView;
    public GameCountdownTimer countDownTimer;
    public SendBean sendBean;
    public ShowIcon showIcon;
    public AutoHeightLayout autoHeightLayout;
    public CircleTextProgressbar countdownProgressbar;
    public WaveViewSquare2 waveView;
    public XListView messageListView;
    public HorizontalGlideView glideView;
    public MedalAnimEntity medalAnimEntity;
    public ChatRoomBannerView bannerView;
    public EnterFrameLayout3 enterFrameLayout3;
    public EnterFrameLayout enterFrameLayout;
    public FamilyUpGradeFrameLayout familyUpGradeLayout;
    public GiftFrameLayout giftFrameLayout;
    public SVGAImageView svgaImageView;
    public SVGAParser svgaParser;
    public MessageExpiryTimer messageExpiryTimer;
    public AirDropCountdownThread airDropCountdownThread;
    public ChatDialogController chatDialogController;
    public AirDropListDialog airDropDialog;
    public ChatRoomMessageAdapter messageAdapter;
    public ExpressPanelController expressPanel;
    public ChatEventCallback roomPresenter;
    public AccostListener dataManager;
    public ChatGifController gifPresenter;
    public RoomPresenterHelper presenterHelper;
    public ListDialog dialogManager;
    public Runnable pendingRunnable;
    public MultiTypeAdapter multiTypeAdapter;
    public View footerView;
    public Button giftSendButton;
    public FrameLayout redPacketSendLayout;
    public ImageButton functionButton;
    public ImageView audioIcon;
    public LinearLayout bottomBox;
    public RelativeLayout hintLayout;
    public TextView giftCountTextView;
    public Fragment giftFragment;
    public ChatMessage pendingMessage;
    public GiftFrameLayout giftFrameLayout2;
    public long enterTime;
    public Button countButton;
    public FrameLayout atMeBadgeLayout;
    public ImageView closeImageView;
    public LinearLayout applyLayout;
    public RelativeLayout redInfoLayout;
    public TextView nameView;
    public GiftFrameLayout giftFrameLayout3;
    public boolean isMuted;
    public int visibleCount;
    public FrameLayout addLayout;
    public ImageView rightImageView;
    public LinearLayout leftLinearLayout;
    public RelativeLayout rightRelativeLayout;
    public TextView countView;
    public GiftFrameLayout giftFrameFourth;
    public long lastActionTime;
    public FrameLayout fragmentContainer;
    public ImageView avatarImageView;
    public LinearLayout bottomLayout3;
    public RelativeLayout giftAnimLayout;
    public TextView noticeView;
    public List<MatchQuickMessageBean> matchQuickMessages;
    public boolean isQuickMessageShown;
    public int firstVisibleItem;
    public FrameLayout containerLayout;
    public ImageView redInfoAvatar;
    public LinearLayout headerLayout2;
    public RelativeLayout tipRelativeLayout;
    public TextView atHintView;
    public List<String> highlightKeywords;
    public int selectionStart;
    public FrameLayout danmakuContainer2;
    public ImageView rightIconImageView;
    public TextView joinButton;
    public List<String> emojiKeys;
    public boolean isAtBottom;
    public int selectionEnd;
    public FrameLayout bottomContainer;
    public ImageView recordBackView;
    public TextView joinHintText;
    public String announcement;  //房间公告
    public boolean isKeywordPending;
    public FrameLayout topFrameLayout;
    public ImageView giftImageView;
    public TextView hintTextView;
    public FrameLayout cardLayout;
    public ImageView sendRedPacketView;
    public TextView descriptionText;
    public TextView statusText;
    public int scrollState;
    public TextView applyCountText;
    public TextView applyCountNumber;
    public TextView atMeBadgeText;
    public TextView roomNameText;
    public boolean gameInviteSent;
    public TextView onlineCountText;
    /**
     * 房间名称
     */
    public String roomName;
    public boolean countdownActive;
    public TextView tipTextView;
    public String chatCacheKey;
    public String roomId;
    public String mutedReason;
    public int roomType;
    /**
     * This counts messages not yet seen, starting at 0.
     */
    public int unreadCount = 0;
    public MessageSoundManager audioPlayer = new MessageSoundManager();
    public long lastCreateTime = 0L;
    /**
     * true表示上滑加载聊天记录，false表示初始化加载最新聊天记录
     */
    public boolean isLoadingHistory = false;
    /**
     * 是否真的到顶
     */
    public boolean hasMoreMessages = false;
    public DisplayImageOptions avatarOptions = null;
    public DisplayImageOptions avatarDisplayOptions = null;
    public String atSearchKey = "";
    public String inputCache = "";
    public String cameraPhotoPath = null;
    public String cropOutputPath = null;
    public ChatRoomMemberManager memberCache = new ChatRoomMemberManager();
    public int redPacketIndex = -1;
    public boolean isRefreshing = false;
    public String pendingKeyword = "";
    public String currentFragmentTag = "";
    public ChatMessage replyMessage = null;
    public String atUserId = null;
    public LinkedHashMap<String, String> mapAtUser = new LinkedHashMap<>();
    public boolean isLoadingMore = false;
    public boolean isNoMoreHistory = false;
    public List<ChatRoomMember> members = new ArrayList<>();
    public long lastClickTime = 0L;
    /**
     * The short limit is used when ChatFlags.limitInputLength is set. The units come from
     * calculateTextLength, and the toast reports half this value as characters.
     */
    public int shortInputLimit = 80;
    public int inputLimit = 400;
    public LiveRedPacket currentRedPacket = null;
    public LinkedList<LiveRedPacket> redPacketQueue = new LinkedList<>();
    public Gson gson = new Gson();
    public int lastRedPacketPos = -1;
    public List customItems = new ArrayList<>();
    public int giftSendNumber = 11;
    public int displayLimit = 10;
    public boolean isMedalShowing = false;
    public boolean isAutoScroll = true;
    public List<CustomTabItem> customTabItems = new ArrayList<>();
    public int bannerWidth = 226;
    public int autoViewHeight = 190;
    public int bannerOffset = 100;
    public boolean airDropOpened = false;
    public int heightOffset = 0;
    public ArrayList<AirDropEntity> airDropList = new ArrayList<>();
    public long createTime = System.currentTimeMillis();
    public Handler messageHandler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(Message msg) {
            // What 14 is the only message handled here. It carries msgID, status, msgState and
            // resbody in the Bundle built by messageReceiver.
            switch (msg.what) {
                case 14: {// 发送消息，更新消息状态
                    String msgId = msg.getData().getString("msgID");
                    int status = msg.getData().getInt("status");
                    int msgState = msg.getData().getInt("msgState");
                    String resBody = msg.getData().getString("resbody");
                    // The message is looked up again by msgID on the main thread, and the chat
                    // event is raised only when the message is still known, so status updates for
                    // unknown IDs are dropped.
                    ChatMessage messageByMsgId = ChatRoomChatActivity.getDataManager(ChatRoomChatActivity.this).getMessageByMsgId(msgId);
                    if (messageByMsgId != null) {
                        ChatRoomChatActivity.this.onChatEvent(messageByMsgId.getFromUserid(), messageByMsgId.getToUserid(), msgId, status, msgState, resBody);
                    }
                }
            }
        }
    };
    public RecevierMessageInterface messageReceiver = new RecevierMessageInterface() {
        @Override
        public void getMessgeContact(String from, String to, String m, int status, int state, final String resBody) {
            // msgState starts at 2, meaning sent successfully, and the status codes below override
            // it: 408 gives -1 or 4, any code not listed gives 4, and 100, 200, 202 and 607 keep
            // 2.
            int msgState = 2;// 默认发送成功
            String message = "";
            message = Base64.decodeStr(m, 2);
            try {
                // A decoded payload of "error" or an empty payload is ignored, so no status
                // message is posted for it.
                if ("error".equals(message)) {
                    return;
                }

                if (StringUtils.isEmpty(message)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(message);

                // Only ClientMsg commands update message state. getString throws JSONException
                // when cmd or MsgID is missing, and that exception is logged below.
                if ("ClientMsg".equals(jsonObject.getString("cmd"))) {
                    String msgId = jsonObject.getString("MsgID");
                    switch (status) {
                        case 100:
                        case 200:
                        case 202:
                            break;
                        case 408:
                            // For 408 the stored message is reloaded. If it is missing, or its
                            // state is already 2 or 3, msgState becomes -1. Otherwise it is marked
                            // 4, which is failed.
                            ChatMessage chatMessage1 = ChatRoomChatActivity.getDataManager(ChatRoomChatActivity.this).loadMessageByMsgId(msgId);
                            if (chatMessage1 == null || chatMessage1.getState() == 2
                                    || chatMessage1.getState() == 3) {
                                msgState = -1;
                            } else {
                                msgState = 4;
                            }
                            break;
                        case 607:
                            break;
                        default:
                            msgState = 4;//发送失败
                            break;
                    }
                    Message msg = new Message();
                    msg.what = 14;
                    Bundle bundle = new Bundle();
                    bundle.putString("msgID", msgId);
                    bundle.putInt("status", status);
                    bundle.putInt("msgState", msgState);
                    bundle.putString("resbody", resBody);
                    msg.setData(bundle);
                    //发送消息
                    ChatRoomChatActivity.getHandler(ChatRoomChatActivity.this).sendMessage(msg);
                }
            } catch (JSONException e) {
                AppLogs.e("ChatRoomChatActivity", "error " + e.getLocalizedMessage());
            }
        }
    };
    public AbsListView.OnScrollListener historyScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisible, int visibleItemCount, int totalItemCount) {
            // 滑到顶部时加载更多历史消息
            if (firstVisible == 0 && !ChatRoomChatActivity.isLoadingMore(ChatRoomChatActivity.this)
                    && !ChatRoomChatActivity.isNoMoreHistory(ChatRoomChatActivity.this)) {
                ChatRoomChatActivity.setLoadingMore(ChatRoomChatActivity.this, true);
                ChatRoomChatActivity activity = ChatRoomChatActivity.this;
                // The offset moves forward by one page size before loading, for example from 0 to
                // 20 when the page size is 20, so each request skips the messages already shown.
                ChatRoomChatActivity.setLoadOffset(activity,
                        ChatRoomChatActivity.getLoadOffset(activity) + ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this));
                ChatRoomChatActivity.this.loadHistoryMessages();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int newState) {
            ChatRoomChatActivity.setScrollState(ChatRoomChatActivity.this, newState);
            // State 1 is SCROLL_STATE_TOUCH_SCROLL, so only a finger drag, not a fling or idle,
            // triggers the touch-scroll handling.
            if (1 == newState) {
                ChatRoomChatActivity.onListTouchScroll(ChatRoomChatActivity.this);
            }
        }
    };
    public ChatTextWatcher inputTextWatcher = new ChatTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // When the emoji manager reports text to convert, the field is replaced and the caret
            // is moved to the end. The early return skips the length checks for this pass, because
            // setText runs this watcher again with the converted text while it is still attached.
            if (RensaVioEmojiManager.getInstance().needsConvert(editable.toString())) {
                String converted = RensaVioEmojiManager.getInstance().convert(editable.toString());
                ChatRoomChatActivity.this.inputEditText.setText(converted);
                ChatRoomChatActivity.this.inputEditText.setSelection(converted.length());
                return;
            }
            ChatRoomChatActivity activity = ChatRoomChatActivity.this;
            AppUtils.setEmojiSize(activity.inputEditText, activity.getResources().getDimension(R.dimen.emoji_size_edittext));
            AppLogs.d("keyCode==" + editable.toString() + "==keyCode=="
                    + ChatRoomChatActivity.getLastKeyCode(ChatRoomChatActivity.this));
            // 输入“@”（非删除键）时打开成员选择页
            if (!TextUtils.isEmpty(editable.toString()) && '@' == editable.toString().charAt(editable.length() - 1)
                    && ChatRoomChatActivity.getLastKeyCode(ChatRoomChatActivity.this) != 67) {
                ChatRoomChatActivity activity1 = ChatRoomChatActivity.this;
                ChatRoomMemberManager memberManager = activity1.memberCache;
                if (memberManager != null && memberManager.memberList != null) {
                    SendBean bean = activity1.sendBean;
                    if (bean != null) {
                        SendBean.InitBean init = bean.init;
                        if (init != null && !StringUtils.isEmpty(init.room_id)) {
                            // The picker screen depends on ChatFlags.roomMode. Mode 1 lists room
                            // users by ROOM_ID. Mode 0 lists family members, taken from sendBean
                            // first and then from the signed-in user's family. Mode 2 opens
                            // FamilyMemberActivity with memberType 2. Any other mode opens
                            // nothing. Every picker uses request code 4.
                            int roomMode = ChatFlags.roomMode;
                            if (roomMode == 1) {
                                Intent intent = new Intent(ChatRoomChatActivity.this, ChatRoomUsersActivity.class);
                                intent.putExtra("sendBean", ChatRoomChatActivity.this.sendBean);
                                intent.putExtra("ROOM_ID", ChatRoomChatActivity.this.sendBean.init.room_id);
                                intent.putExtra("indexFrom", 1);
                                ChatRoomChatActivity.this.startActivityForResult(intent, 4);
                            } else if (roomMode == 0) {
                                if (ChatRoomChatActivity.hasSendBeanFamily(ChatRoomChatActivity.this)) {
                                    Intent intent = new Intent(ChatRoomChatActivity.this, MemberUserListActivity.class);
                                    intent.putExtra("familyId", ChatRoomChatActivity.this.sendBean.init.familyid);
                                    intent.putExtra("role", ChatRoomChatActivity.this.sendBean.init.role);
                                    intent.putExtra("KEY_INDEXFROM", 1);
                                    ChatRoomChatActivity.this.startActivityForResult(intent, 4);
                                } else if (ApplicationBase.getUserInfo().getFamily() != null
                                        && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())
                                        && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getRole())) {
                                    Intent intent = new Intent(ChatRoomChatActivity.this, MemberUserListActivity.class);
                                    intent.putExtra("familyId", ApplicationBase.getUserInfo().getFamily().getId());
                                    intent.putExtra("role", ApplicationBase.getUserInfo().getFamily().getRole());
                                    intent.putExtra("KEY_INDEXFROM", 1);
                                    ChatRoomChatActivity.this.startActivityForResult(intent, 4);
                                }
                            } else if (roomMode == 2) {
                                SendBean currentBean = ChatRoomChatActivity.this.sendBean;
                                if (currentBean != null && currentBean.init != null) {
                                    Intent intent = new Intent(ChatRoomChatActivity.this, FamilyMemberActivity.class);
                                    intent.putExtra("familyId", ChatRoomChatActivity.this.sendBean.init.familyid);
                                    intent.putExtra("role", ChatRoomChatActivity.this.sendBean.init.role);
                                    intent.putExtra("KEY_INDEXFROM", 1);
                                    intent.putExtra("memberType", 2);
                                    ChatRoomChatActivity.this.startActivityForResult(intent, 4);
                                }
                            }
                        }
                    }
                }
                // Typing '@' always returns here, even when no picker could be opened, so the
                // send-button visibility and the length limits are not updated for that keystroke.
                return;
            }
            // The watcher detaches itself before rewriting the text, because each setText below
            // would otherwise fire afterTextChanged again and recurse; it is re-attached only at
            // the end, so every branch between here and there must fall through rather than
            // return.
            ChatRoomChatActivity.this.inputEditText.removeTextChangedListener(this);
            int length = editable.length();
            int i = 0;
            // The input counts as empty when it is blank after trimming, so whitespace alone keeps
            // the send button hidden.
            boolean emptyInput = StringUtils2.isEmpty(editable.toString().trim()) || length == 0;
            ChatRoomChatActivity.getSendButton(ChatRoomChatActivity.this).setVisibility(emptyInput ? View.GONE : View.VISIBLE);
            // This length is recorded before any trimming, so the code can tell afterwards whether
            // characters were deleted and the field needs rewriting.
            int lengthBefore = editable.length();
            if (ChatRoomChatActivity.getHighlightTarget(ChatRoomChatActivity.this) != null) {
                ChatRoomChatActivity activity1 = ChatRoomChatActivity.this;
                ChatRoomChatActivity.setSelectionStart(activity1, activity1.inputEditText.getSelectionStart());
                List<String> keywords = ChatRoomChatActivity.this.highlightKeywords;
                if (keywords != null && keywords.size() > 0) {
                    // The spans are built over the trimmed text, so offsets match only the trimmed
                    // string. If trimming shortened the text, the saved caret can fall past the
                    // end, and then it is left wherever setText puts it.
                    String text = ChatRoomChatActivity.this.inputEditText.getText().toString().trim();
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    // 关键词标蓝
                    for (; i < ChatRoomChatActivity.this.highlightKeywords.size(); i++) {
                        String keyword = ChatRoomChatActivity.this.highlightKeywords.get(i);
                        if (text.contains(keyword)) {
                            builder.setSpan(new BlueClickableSpan(), text.indexOf(keyword), text.indexOf(keyword) + keyword.length(), 33);
                        }
                    }
                    ChatRoomChatActivity.this.inputEditText.setText(builder);
                    if (ChatRoomChatActivity.getSelectionStart(ChatRoomChatActivity.this) <= text.length()) {
                        ChatRoomChatActivity activity2 = ChatRoomChatActivity.this;
                        activity2.inputEditText.setSelection(ChatRoomChatActivity.getSelectionStart(activity2));
                    }
                }
            } else if (ChatFlags.limitInputLength) {
                ChatRoomChatActivity activity1 = ChatRoomChatActivity.this;
                ChatRoomChatActivity.setSelectionStart(activity1, activity1.inputEditText.getSelectionStart());
                ChatRoomChatActivity activity2 = ChatRoomChatActivity.this;
                ChatRoomChatActivity.setSelectionEnd(activity2, activity2.inputEditText.getSelectionEnd());
                // Trimming runs only when the field is non-empty and the caret is past position 0,
                // because each deletion removes the character at caret-1 and a caret at 0 would
                // give a negative start.
                if (!TextUtils.isEmpty(ChatRoomChatActivity.this.inputEditText.getText())
                        && ChatRoomChatActivity.getSelectionStart(ChatRoomChatActivity.this) != 0
                        && ChatRoomChatActivity.getSelectionEnd(ChatRoomChatActivity.this) != 0) {
                    ChatRoomChatActivity.this.inputEditText.getText().toString().trim();
                    try {
                        // 超出长度时逐个删除光标前的字符
                        while (ChatRoomChatActivity.calculateTextLength(ChatRoomChatActivity.this, editable.toString())
                                > ChatRoomChatActivity.this.shortInputLimit) {
                            editable.delete(ChatRoomChatActivity.getSelectionStart(ChatRoomChatActivity.this) - 1,
                                    ChatRoomChatActivity.getSelectionEnd(ChatRoomChatActivity.this));
                            ChatRoomChatActivity.decrementSelectionStart(ChatRoomChatActivity.this);
                            ChatRoomChatActivity.decrementSelectionEnd(ChatRoomChatActivity.this);
                            ErrorToast.show("\u6700\u591a\u53ea\u80fd\u8f93\u5165" + ChatRoomChatActivity.this.shortInputLimit / 2
                                    + "\u4e2a\u5b57");
                        }
                    } catch (Exception ignored) {}
                }
                // The text is written back and the caret restored only if something was removed,
                // which avoids resetting the selection on ordinary input.
                if (lengthBefore != editable.length()) {
                    ChatRoomChatActivity.this.inputEditText.setText(editable);
                    ChatRoomChatActivity activity3 = ChatRoomChatActivity.this;
                    activity3.inputEditText.setSelection(ChatRoomChatActivity.getSelectionStart(activity3));
                }
            } else {
                ChatRoomChatActivity activity1 = ChatRoomChatActivity.this;
                ChatRoomChatActivity.setSelectionStart(activity1, activity1.inputEditText.getSelectionStart());
                ChatRoomChatActivity activity2 = ChatRoomChatActivity.this;
                ChatRoomChatActivity.setSelectionEnd(activity2, activity2.inputEditText.getSelectionEnd());
                if (!TextUtils.isEmpty(ChatRoomChatActivity.this.inputEditText.getText())
                        && ChatRoomChatActivity.getSelectionStart(ChatRoomChatActivity.this) != 0
                        && ChatRoomChatActivity.getSelectionEnd(ChatRoomChatActivity.this) != 0) {
                    try {
                        // Without the short-input flag, the same caret-side trimming applies
                        // against inputLimit, which starts at 400, and no toast is shown.
                        while (ChatRoomChatActivity.calculateTextLength(ChatRoomChatActivity.this, editable.toString())
                                > ChatRoomChatActivity.this.inputLimit) {
                            editable.delete(ChatRoomChatActivity.getSelectionStart(ChatRoomChatActivity.this) - 1,
                                    ChatRoomChatActivity.getSelectionEnd(ChatRoomChatActivity.this));
                            ChatRoomChatActivity.decrementSelectionStart(ChatRoomChatActivity.this);
                            ChatRoomChatActivity.decrementSelectionEnd(ChatRoomChatActivity.this);
                        }
                    } catch (Exception ignored) {}
                }
                if (lengthBefore != editable.length()) {
                    ChatRoomChatActivity.this.inputEditText.setText(editable);
                    ChatRoomChatActivity activity3 = ChatRoomChatActivity.this;
                    activity3.inputEditText.setSelection(ChatRoomChatActivity.getSelectionStart(activity3));
                }
            }
            ChatRoomChatActivity.this.inputEditText.addTextChangedListener(this);
            // A visibility other than 0 (View.VISIBLE) means the input panel is hidden, and only
            // then is the input assistant told about the new text.
            if (ChatRoomChatActivity.getInputPanel(ChatRoomChatActivity.this).getVisibility() != 0) {
                ChatRoomChatActivity.getInputAssistant(ChatRoomChatActivity.this).onInputChanged(editable.toString());
            }
        }
    };

    /**
     * This timer drives the countdown text, showing whole seconds remaining by integer division,
     * for example 5999 ms becomes "5". When it finishes, it hides the red packet layout and
     * cancels the countdown.
     */
    public class GameCountdownTimer extends CountDownTimer {

        public GameCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //单位秒
            ChatRoomChatActivity.getCountdownTextView(ChatRoomChatActivity.this).setText("" + millisUntilFinished / 1000L);
        }

        @Override
        public void onFinish() {
            ChatRoomChatActivity.getRedPacketLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
            ChatRoomChatActivity.this.cancelCountDown();
        }
    }

    /**
     * This span is used only to tint highlighted keywords blue. Its onClick does nothing, so
     * tapping a keyword has no effect.
     */
    public class BlueClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ChatRoomChatActivity.this.getResources().getColor(R.color.family_systmsg_blue));
        }
    }

}
