package com.obdario.chatroom.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.Base64;
import com.dorrerel.tools.SharePreferenceHelp;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.makx.liv.R;
import com.misadex.AccostListener;
import com.misadex.AccostRepository;
import com.misadex.ActionHandler;
import com.misadex.ActionHelper;
import com.misadex.ActionHost;
import com.misadex.ActionPanel;
import com.misadex.AirDropCallback;
import com.misadex.AirDropCountdownThread;
import com.misadex.AirDropListDialog;
import com.misadex.AirDropTimer;
import com.misadex.AirdropUtils;
import com.misadex.AnimatorUtils;
import com.misadex.AnnounceDialog;
import com.misadex.ApiError;
import com.misadex.ApiRequests;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppInfo2;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.AsyncTaskCallback;
import com.misadex.AudioPlayRecordDao;
import com.misadex.BaseDialog;
import com.misadex.BeautyConfigLoader;
import com.misadex.BroadcastActions;
import com.misadex.BroadcastSender;
import com.misadex.BuglyHelper;
import com.misadex.CacheManager;
import com.misadex.CallActionConstants;
import com.misadex.ChatActionHelper;
import com.misadex.ChatActionListener;
import com.misadex.ChatBottomPanelListener;
import com.misadex.ChatBottomPointHelper;
import com.misadex.ChatDialogController;
import com.misadex.ChatEventCallback;
import com.misadex.ChatFlags;
import com.misadex.ChatGifController;
import com.misadex.ChatHelper;
import com.misadex.ChatInputHelper;
import com.misadex.ChatInputListener;
import com.misadex.ChatMessageDao;
import com.misadex.ChatFlags;
import com.misadex.MessageUtils;
import com.misadex.ChatModuleManager;
import com.misadex.ConfigManager;
import com.misadex.ChatPanel;
import com.misadex.ChatPanelFragment;
import com.misadex.ChatRoomCallback;
import com.misadex.ChatRoomData;
import com.misadex.ChatRoomDataManager;
import com.misadex.ChatRoomManager;
import com.misadex.ChatRoomMemberManager;
import com.misadex.ChatRoomMessageAdapter;
import com.misadex.ChatRoomPresenter;
import com.misadex.ChatRoomView;
import com.misadex.ChatTextWatcher;
import com.misadex.CheckListener;
import com.misadex.ClickDispatcher;
import com.misadex.ClickUtils;
import com.misadex.CommonDialog;
import com.misadex.CustomObdarioDialog;
import com.misadex.CommonHelper;
import com.misadex.CommonUtils;
import com.misadex.ConfigCache;
import com.misadex.ConfigSaver;
import com.misadex.ConversationInfo;
import com.misadex.DeleteMsgFilesTask;
import com.misadex.DeviceUtils2;
import com.misadex.DeviceUtils2;
import com.misadex.DownloadCallback;
import com.misadex.EmojiHelper;
import com.misadex.EmojiManager;
import com.misadex.EmojiSpanHelper;
import com.misadex.EmojiSpanUtil;
import com.misadex.ObjectUtils;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.ExpressPanelController;
import com.misadex.ExpressPanelView;
import com.misadex.ExpressionManager;
import com.misadex.FamilyMedalListTask;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.misadex.FileCacheManager;
import com.misadex.FileDownloadUtil;
import com.misadex.FileDownloader2;
import com.misadex.FloatLiveManager;
import com.misadex.ForwardHelper;
import com.misadex.FragmentFactory;
import com.misadex.FunctionStatistics;
import com.misadex.GameMessageHelper;
import com.misadex.GiftCostChecker;
import com.misadex.GiftParser;
import com.misadex.GiftSendManager;
import com.misadex.GiftUserLoader;
import com.misadex.GsonParser;
import com.misadex.Base64Utils;
import com.misadex.FamilyJoinTask;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.misadex.HttpNet;
import com.misadex.HttpRequestTask2;
import com.misadex.HttpRequestTask;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageLoadingListener2;
import com.misadex.ImageUtils;
import com.misadex.InputCallbacks;
import com.misadex.InputStateHelper;
import com.misadex.InputStateManager;
import com.misadex.ItemBinder;
import com.misadex.ItemMenuHelper;
import com.misadex.JsonParser;
import com.misadex.JsonUtils3;
import com.misadex.KeyboardHeightWatcher;
import com.misadex.KeyboardUtil;
import com.misadex.KeyboardUtils3;
import com.misadex.ListDialog;
import com.misadex.ListUtil;
import com.misadex.ListUtils;
import com.misadex.MenuActionListener;
import com.misadex.MenuHelper;
import com.misadex.MenuPanel;
import com.misadex.MenuPanelBinder;
import com.misadex.MessageExpiryTimer;
import com.misadex.MessageForwarder;
import com.misadex.MessageItemHelper;
import com.misadex.MessagePanelHelper;
import com.misadex.MessageSoundManager;
import com.misadex.MessageTypeUtil;
import com.misadex.MessageUtils;
import com.misadex.NetworkUtils2;
import com.misadex.NotificationHelper;
import com.misadex.OverlayHost;
import com.misadex.PageRouter;
import com.misadex.PanelCallback;
import com.misadex.PanelContract;
import com.misadex.PanelEventHelper;
import com.misadex.PanelHelper;
import com.misadex.PanelHost;
import com.misadex.PanelManager;
import com.misadex.PanelStateHelper;
import com.misadex.PermissionRequester;
import com.misadex.PermissionUtil;
import com.misadex.PermissionUtils2;
import com.misadex.PermissionUtils;
import com.misadex.PictureSelectUtil;
import com.misadex.PopoDialog;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PreferenceHelper;
import com.misadex.PreferenceManager2;
import com.misadex.PrefsUtils;
import com.misadex.QuickMessageType;
import com.misadex.RensaVioEmojiManager;
import com.misadex.ReportHandler;
import com.misadex.ResourceUtils;
import com.misadex.ResponseParser;
import com.misadex.ResultCallback3;
import com.misadex.ResultCallback4;
import com.misadex.ResultCallback7;
import com.misadex.ResultStringTask2;
import com.misadex.FetchStringTask2;
import com.misadex.RoomPresenter;
import com.misadex.RoomViewHelper;
import com.misadex.Router;
import com.misadex.SoundPlayer;
import com.misadex.StatusBarUtil;
import com.misadex.StatusBarUtils;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.StringUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.TabPanelContract;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.ToastUtil;
import com.misadex.TypeMarker2;
import com.misadex.UrlFetchTask;
import com.misadex.UserCacheStore;
import com.misadex.UserInfoLoader2;
import com.misadex.UserInfoTask;
import com.misadex.UserPreferences;
import com.misadex.UserSession;
import com.misadex.WeatherForecastListener;
import com.misadex.WeatherLiveListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.ChatReplyView;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DanmakuMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.QuickMsgBinder;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.activity.fragment.UserHaoqiFragmentNew;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.MemberAction;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.entity.ShowRole;
import com.obdario.chatroom.entity.bean.ChatRoomAtData;
import com.obdario.chatroom.entity.bean.RoomOwnerWelcomeBean;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.entity.MenuData;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.family.activity.FamilyAtMeActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.activity.FamilyMemberActivity;
import com.obdario.family.activity.SetFamilyInfoActivity;
import com.obdario.family.data.bean.AllowJoinRoomBean;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.FamilyUpGradeFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.me.model.result.UserInfoResult;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.more.view.GifPhotosActivity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder.ListDialogBean;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import me.drakeet.multitype.MultiTypeAdapter;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：聊天室
 */
@TypeMarker2
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomCallback, View.OnClickListener, AbsListView.OnScrollListener, ChatActionListener, FunctionPanelFragment.FunctionItemClickListener, ExpressPanelController.ExpressPanelListener, ExpressPanelFragment.ExpressItemListener, AsyncTaskCallback2, AndroidFragmentApplication.Callbacks, ChatDialogController.ChatDialogListener, AsyncTaskCallback, EmojiFragment.ExpressionSelectListener, EmojiFragment.TabChangeListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.DataCallback, EmojiFragment.EmojiActionListener, GiftChatRoomFragment.DestroyViewListener, ResultCallback4, PanelCallback.Listener, InputCallbacks.Listener, MessageItemHelper.ItemListener, RoomViewHelper.Listener, TabPanelContract.TabListener, PanelContract.PanelListener, ChatActionHelper.Listener, PanelEventHelper.Listener, ChatInputListener.ChatInputCallback, ChatBottomPanelListener.ChatBottomItemListener, ChatPanelFragment.PanelItemListener, ChatInputHelper.InputListener, PanelHost.PanelItemListener, OverlayHost.ActionCallback, PanelHost.PanelCallback, ActionHost.ActionCallback, ExpressPanelView.PanelListener, ActionHandler.ActionListener, PanelStateHelper.Listener, InputStateHelper.Listener, ChatRoomView, ChatHelper.Listener, WeatherForecastListener, CommonHelper.Callback, WeatherLiveListener, GiftUserLoader.Callback, KeyboardHeightWatcher.Listener, ChatPanel.Listener, PanelHost.Listener, PanelManager.PanelItemListener, ClickDispatcher.ClickListener, MenuHelper.ClickListener, PanelHelper.Listener, MenuActionListener.Listener, EmojiHelper.Listener, ActionHelper.ActionListener, ItemMenuHelper.OnItemClickListener, MenuPanel.ItemClickListener, ActionPanel.OnActionListener, MenuPanelBinder.OnSelectListener, PanelHost.OnTabSelectListener, MessagePanelHelper.Callback, ChatInputHelper.Callback {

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
    public ChatMessageDao dataManager;
    public ChatGifController gifPresenter;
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
                            ChatMessage storedMessage = ChatRoomChatActivity.getDataManager(ChatRoomChatActivity.this).loadMessageByMsgId(msgId);
                            if (storedMessage == null || storedMessage.getState() == 2
                                    || storedMessage.getState() == 3) {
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
                    messageHandler.sendMessage(msg);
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
            String converted = RensaVioEmojiManager.getInstance().isImageEmoji(editable.toString())
                    ? RensaVioEmojiManager.getInstance().convertEmojiTagsToChars(editable.toString()) : null;
            // Only a text the conversion changed is set again, so setText cannot loop.
            if (converted != null && !converted.equals(editable.toString())) {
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
                    && ChatRoomChatActivity.getLastKeyCode(ChatRoomChatActivity.this) != KeyEvent.KEYCODE_DEL) {
                ChatRoomMemberManager memberManager = activity.memberCache;
                if (memberManager != null && memberManager.roomMembers != null) {
                    SendBean bean = activity.sendBean;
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
                ChatRoomChatActivity.setSelectionStart(activity, activity.inputEditText.getSelectionStart());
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
                            builder.setSpan(new BlueClickableSpan(), text.indexOf(keyword), text.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    ChatRoomChatActivity.this.inputEditText.setText(builder);
                    if (ChatRoomChatActivity.getSelectionStart(ChatRoomChatActivity.this) <= text.length()) {
                        activity.inputEditText.setSelection(ChatRoomChatActivity.getSelectionStart(activity));
                    }
                }
            } else if (ChatFlags.limitInputLength) {
                ChatRoomChatActivity.setSelectionStart(activity, activity.inputEditText.getSelectionStart());
                ChatRoomChatActivity.setSelectionEnd(activity, activity.inputEditText.getSelectionEnd());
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
                    activity.inputEditText.setSelection(ChatRoomChatActivity.getSelectionStart(activity));
                }
            } else {
                ChatRoomChatActivity.setSelectionStart(activity, activity.inputEditText.getSelectionStart());
                ChatRoomChatActivity.setSelectionEnd(activity, activity.inputEditText.getSelectionEnd());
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
                    activity.inputEditText.setSelection(ChatRoomChatActivity.getSelectionStart(activity));
                }
            }
            ChatRoomChatActivity.this.inputEditText.addTextChangedListener(this);
            // A visibility other than 0 (View.VISIBLE) means the input panel is hidden, and only
            // then is the input assistant told about the new text.
            if (ChatRoomChatActivity.getInputPanelView(ChatRoomChatActivity.this).getVisibility() != View.VISIBLE) {
                ChatRoomChatActivity.getInputAssistant(ChatRoomChatActivity.this).onInputChanged(editable.toString());
            }
        }
    }; //等待播放的弹幕消息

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
    public int count;
    public int retryCount;
    public int pageIndex;
    public TextView titleText;
    public int selectedIndex;
    public TextView hintText;
    public TextView timeText;
    public int pendingCount = 0;
    public Handler mainHandler2 = new Handler();
    public int lastFamilyCount = -1;

    // 语音播放
    public boolean isPlaying = false; // 标记音频播放状态
    @SuppressLint("HandlerLeak")
    public Handler voiceMessageHandler = new Handler() {
        // 下载未下载的语音，下载完成后播放
        public final void playVoice(int position, ChatMessage chatMessage) {
            // Nothing is downloaded, marked or flagged as playing for a null message; the
            // adapter's playing position stays as it was.
            if (chatMessage == null) {
                return;
            }
            if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                getMessageAdapter(ChatRoomChatActivity.this).playingPosition = position;
            }
            isPlaying = true;
            String audioUrl = HttpApi.getGeturl(chatMessage.getBody());
            // State 11 is both set on the in-memory message and written to the DAO under the
            // current user id before the download starts, so the list and the stored record agree
            // while the download runs.
            chatMessage.setState(11);
            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).
                    getStringValue("userid")).updateState(chatMessage.getMsgID(), 11);
            FileDownloader2 downloader = new FileDownloader2(audioUrl, new DownloadCallback() {
                @Override
                public void onSuccess(String localFileName) {
                    // On success the playing position is reset to -1 and isPlaying cleared before
                    // playback is handed to the play listener, which receives the original
                    // position again.
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        getMessageAdapter(ChatRoomChatActivity.this).playingPosition = -1;
                    }
                    isPlaying = false;
                    if (chatMessage != null) {
                        // State 5 with a local file name is what the chain logic in message 25
                        // treats as already downloaded and playable.
                        chatMessage.setState(5);
                        chatMessage.setLocalFileName(localFileName);
                    }
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        refreshMessageList(ChatRoomChatActivity.this);
                    }
                    if (getPlayListener(ChatRoomChatActivity.this) != null) {
                        getPlayListener(ChatRoomChatActivity.this).onMessageAction(chatMessage, position, getMessageAdapter(ChatRoomChatActivity.this));
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(int errorCode) {
                    // On failure the message moves to state 6 and is not played; the playing
                    // position and isPlaying are cleared so a later tap can start again.
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        getMessageAdapter(ChatRoomChatActivity.this).playingPosition = -1;
                    }
                    isPlaying = false;
                    if (chatMessage != null) {
                        chatMessage.setState(6);
                    }
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        refreshMessageList(ChatRoomChatActivity.this);
                    }
                }
            }, true);
            // The file is named after the message id, so each voice message maps to one cached
            // .amr file in the audio directory, and a repeated download of the same message
            // targets the same path.
            String fileName = chatMessage.getMsgID() + ".amr";
            downloader.setTargetPath(FileCacheManager.audioDir + "/" + fileName);
            downloader.start();
            // Refreshing right after start lets the list show the state 11 just set; the callbacks
            // refresh again when the download ends.
            if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                refreshMessageList(ChatRoomChatActivity.this);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12: // 发送录好的语音
                    Object obj = msg.obj;
                    if (obj != null) {
                        // The array is built in RecordEventActivated as {wav path, duration in
                        // ms}; the order must match the reads of res[0] and res[1] here.
                        Object[] res = (Object[]) obj;
                        if (isAutoScroll(ChatRoomChatActivity.this)) {
                            sendVoiceMessage(ChatRoomChatActivity.this, res[0].toString(), (Long) res[1]);
                            refreshChatState(ChatRoomChatActivity.this);
                        }
                    }
                    break;
                case 25: // 语音播放完毕
                    // Sent by TrackEventActivated when playback fails or ends (type -1 or 2).
                    // isPlaying is cleared before any early return so a finished track never
                    // leaves it set.
                    isPlaying = false;
                    // This reads the adapter without a null check, unlike the rest of the handler;
                    // -1 means nothing was playing, so there is nothing to continue from.
                    if (getMessageAdapter(ChatRoomChatActivity.this).playingPosition == -1) {
                        return;
                    }
                    // The list may have shrunk since playback began; a stored position at or past
                    // the end is dropped instead of indexing out of range.
                    if (getMessageAdapter(ChatRoomChatActivity.this).getMessageList().size() <= getMessageAdapter(ChatRoomChatActivity.this).playingPosition) {
                        return;
                    }
                    final ChatMessage playedMessage = getMessageAdapter(ChatRoomChatActivity.this).getMessageList().get(getMessageAdapter(ChatRoomChatActivity.this).playingPosition);
                    if (playedMessage != null) {
                        playedMessage.setPlayFlag(false);
                    }
                    // The position is saved before being reset to -1 because the loop below starts
                    // searching from the message after it.
                    int playingPosition = getMessageAdapter(ChatRoomChatActivity.this).playingPosition;
                    getMessageAdapter(ChatRoomChatActivity.this).playingPosition = -1;
                    if (getMessageAdapter(ChatRoomChatActivity.this) != null) {
                        refreshMessageList(ChatRoomChatActivity.this);
                    }
                    // 判断后面的语音消息，需要下载的先下载，已下载的同一天的语音继续播放
                    for (int i = playingPosition + 1; i < getMessageAdapter(ChatRoomChatActivity.this).getMessageList().size(); i++) {
                        final ChatMessage item = getMessageAdapter(ChatRoomChatActivity.this).getMessageList().get(i);
                        if (item != null
                                && item.getState() == 4
                                && item.getCommType() == 2) {
                            playVoice(i, item);
                            break;
                        }
                        if (item != null
                                && item.getState() == 5
                                && item.getCommType() == 2) {
                            if (getMessageAdapter(ChatRoomChatActivity.this).getMessageList() != null
                                    && playedMessage.getCreateTime() / 86400000L == item.getCreateTime() / 86400000L) {
                                final int index = i;
                                // The 450 ms delay leaves a short gap after the refresh above
                                // before the next clip starts.
                                getMessageListView(ChatRoomChatActivity.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getPlayListener(ChatRoomChatActivity.this).onMessageAction(item, index, getMessageAdapter(ChatRoomChatActivity.this));
                                    }
                                }, 450);
                                // A state 5 voice from a different day does not stop the search;
                                // the loop keeps looking for a later message that matches.
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };

    public View.OnTouchListener speakTouchListener = new View.OnTouchListener() {
        public long lastDownTime = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Any current playback is stopped before recording so the two do not overlap.
                    stopAudioPlayback();

                    // Runtime permissions apply only above API 22. Without RECORD_AUDIO the touch
                    // is consumed and the permission screen opened, and recording never starts.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (!PermissionUtils.hasPermissions(ChatRoomChatActivity.this, "android.permission.RECORD_AUDIO")) {
                            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.RECORD_AUDIO").navigation();
                            return true;
                        }
                    }
                    getChatBottomInputView(ChatRoomChatActivity.this).setInterceptClick(true);
                    refreshIfPending();

                    getTitleView(ChatRoomChatActivity.this).clearAnimation();
                    getTitleView(ChatRoomChatActivity.this).setVisibility(View.GONE);

                    // 防止短时间内重复按下
                    if (getMessageOffset(ChatRoomChatActivity.this) == 0) {
                        setMessageOffset(ChatRoomChatActivity.this, System.currentTimeMillis());
                    } else if (System.currentTimeMillis() - getMessageOffset(ChatRoomChatActivity.this) < 100) {
                        return false;
                    }
                    if (v.getId() == R.id.tv_speak) {
                        int[] speakLoc = new int[2];
                        getMoreButton(ChatRoomChatActivity.this).getLocationInWindow(speakLoc);
                        // The action button is placed relative to the more button: half its width
                        // plus 10 px to the left and half its height plus 40 px above its window
                        // position.
                        final AbsoluteLayout.LayoutParams lParams = new AbsoluteLayout.LayoutParams(
                                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                speakLoc[0] - getMoreButton(ChatRoomChatActivity.this).getWidth() / 2 - 10,
                                speakLoc[1] - getMoreButton(ChatRoomChatActivity.this).getHeight() / 2 - 40);
                        getActionButton(ChatRoomChatActivity.this).setLayoutParams(lParams);
                        // The press time is kept so ACTION_UP can tell a tap from a long press.
                        lastDownTime = System.currentTimeMillis();
                        startRecording(ChatRoomChatActivity.this);
                        setLoadingHistory(ChatRoomChatActivity.this, true);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (v.getId() == R.id.tv_speak) {
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (v.getId() == R.id.tv_speak) {
                        setMessageOffset(ChatRoomChatActivity.this, 0);
                        setLoadingHistory(ChatRoomChatActivity.this, false);
                        // A release within 700 ms shows a "hold to record" hint; stopRecord still
                        // runs, and RecordEventActivated drops clips of 1 second or less.
                        if (System.currentTimeMillis() - lastDownTime < 700) {
                            ToastUtil2.showDefault("\u957f\u6309\u5f55\u5236\u8bed\u97f3");
                        }
                        getMessageManager(ChatRoomChatActivity.this).stopRecord();
                        getActionButton(ChatRoomChatActivity.this).setVisibility(View.GONE);

                        getBottomLayout(ChatRoomChatActivity.this).clearAnimation();
                        getBottomLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
                        getInputPanelView(ChatRoomChatActivity.this).setVisibility(View.VISIBLE);
                        getChatBottomInputView(ChatRoomChatActivity.this).setInterceptClick(false);
                        // Resetting to 0 means an UP with no matching DOWN measures from the epoch
                        // and so never shows the short-press hint.
                        lastDownTime = 0;
                    }
                    break;
                }
            }
            return true;
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler hideTipHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    getTitleView(ChatRoomChatActivity.this).setVisibility(View.GONE);// 关闭提示
                    break;
            }
        }
    };
    public Animation enterAnimation = null;

    public CheckListener giftCallback = new CheckListener() {

        @Override
        public void onItemChecked(int eventType, Object value) {
            AppLog.logDetail("ChatRoomChatActivity", "\u9001\u793c\u7269", "eventModel:" + eventType);
            // 1008 plays the gift animation after sending, 1012 shows a gift, 1013 shows the gift
            // message just sent, and 1015 closes the top fragment before opening the gift store.
            if (eventType == 1008) {// 发送礼物
                handleGiftSent(ChatRoomChatActivity.this);
                getGiftAnimView(ChatRoomChatActivity.this).playNextGift();
            } else if (eventType == 1012) {
                LiveGift item = (LiveGift) value;
                showGift(ChatRoomChatActivity.this, item);
            } else if (eventType == 1013) {
                ChatMessage item = (ChatMessage) value;
                handleLongPressGift(ChatRoomChatActivity.this, item);
            } else if (eventType == 1015) {
                dismissTopFragment();
                handleGiftStore(ChatRoomChatActivity.this);
            }
        }

        @Override
        public void onItemChanged(int eventType, Object data1, Object data2, Object data3) {
            if (eventType == 20) {
                setSessionKey(ChatRoomChatActivity.this, (String) data1);
                setSessionToken(ChatRoomChatActivity.this, (String) data2);
            } else if (eventType == 117) {
                AppLog.logDetail("ChatRoomChatActivity", "\u9001\u793c\u7269", "117");
                handleSendGiftStart(ChatRoomChatActivity.this);
            } else if (eventType == 118) {
                // Only data1 == 0 hides the long-press UI, starts the countdown and stores the
                // long-press tip flag as false. data1 is cast without a null check.
                if (((Integer) data1).intValue() == 0) {
                    if (getGiftLongPressView(ChatRoomChatActivity.this) != null) {
                        setGiftLongPressVisibility(ChatRoomChatActivity.this, View.GONE);
                    }
                    if (getCountdownProgressbar(ChatRoomChatActivity.this) != null) {
                        getCountdownProgressbar(ChatRoomChatActivity.this).start();
                    }
                    PreferenceHelper.getInstance().putBoolean("KEY_LONG_PRESS_TIP_BOOLEAN", false);
                    getHintLayout(ChatRoomChatActivity.this).setVisibility(View.GONE);
                    if (getChatReplyView(ChatRoomChatActivity.this).getVisibility() != View.VISIBLE) {
                        // Input mode 1 is set only while the reply view is hidden, so an open
                        // reply view is not replaced.
                        setInputMode(ChatRoomChatActivity.this, 1);
                    }
                    onKeyboardRefresh();
                }
            } else if (eventType == 119) {// 送礼物 跳转
                // A null data1 becomes an empty user id rather than leaving the extra unset.
                String userId = "";
                if (data1 != null) {
                    userId = (String) data1;
                }
                Intent intent = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("index", 10);
                startActivity(intent);
                dismissTopFragment();
            }
        }
    };


    public int lastEventType = -1;
    public MessageSoundManager.SoundListener listener = new MessageSoundManager.SoundListener() {

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread recordThread, boolean success) {
            if (success) {
                long time = getLastRequestTime(ChatRoomChatActivity.this);
                // Clips of 1000 ms or less are not sent; message 8 is posted with no text. A
                // failed recording also posts 8, with the recording error text.
                if (time > 1000) {// 大于1秒才发送
                    Object[] obj = new Object[]{recordThread.getWavPath(), time};
                    if (getMessageHandler(ChatRoomChatActivity.this) != null) {
                        getMessageHandler(ChatRoomChatActivity.this).sendMessage(getMessageHandler(ChatRoomChatActivity.this).obtainMessage(12, obj));
                        // The duration is reset once it has been sent, so a later clip does not
                        // reuse it.
                        setLastRequestTime(ChatRoomChatActivity.this, 0);
                        getMessageHandler(ChatRoomChatActivity.this).sendMessage(getMessageHandler(ChatRoomChatActivity.this).obtainMessage(14, "LOADING"));
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 8;
                    if (getMessageHandler(ChatRoomChatActivity.this) != null) {
                        getMessageHandler(ChatRoomChatActivity.this).sendMessage(msg);
                    }
                }
            } else {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = ResourceUtils.getString(R.string.chating_recording_text2);
                if (getMessageHandler(ChatRoomChatActivity.this) != null) {
                    getMessageHandler(ChatRoomChatActivity.this).sendMessage(msg);
                }
            }

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread recordThread, long time, final float amplitude) {
            setLastRequestTime(ChatRoomChatActivity.this, time);
            // Integer division floors the time to whole seconds, so 1999 ms shows as 1 second.
            final long seconds = getLastRequestTime(ChatRoomChatActivity.this) / 1000;
            // 在UI线程中更新波形和时间
            getMessageHandler(ChatRoomChatActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    // The amplitude is scaled by 1.5 before it reaches the wave view.
                    getWaveView(ChatRoomChatActivity.this).setAmplitude(amplitude * 1.5f);
                    getUnreadTextView(ChatRoomChatActivity.this).setText(formatDuration(seconds));
                }
            });
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread newPlayer, int type) {
            // Type 1 marks playback as started and posts message 26. Types -1 and 2 go through
            // message 25 to clear the playing state. Any other type is ignored.
            if (type != -1 && type != 2) {
                if (type == 1) {// 开始播放
                    isPlaying = true;
                    if (getMessageHandler(ChatRoomChatActivity.this) != null) {
                        getMessageHandler(ChatRoomChatActivity.this).sendEmptyMessage(26);
                    }
                }
            } else if (getMessageHandler(ChatRoomChatActivity.this) != null) {
                // 播放失败，或者播放结束，需要移除播放时的状态
                Message m = getMessageHandler(ChatRoomChatActivity.this).obtainMessage();
                m.what = 25;
                m.arg1 = type;
                getMessageHandler(ChatRoomChatActivity.this).sendMessage(m);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread newPlayer, long Time, float amplitude) {
        }

    };

    public boolean autoScrollEnabled = true;
    public long lastUpdateTime;
    public int giftCount;
    public FrameLayout headerContainer;
    public FrameLayout footerContainer;
    public TextView tipView;
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.ADD_MESSAGE.equals(intent.getAction())) {
                ChatMessage chatMessage = (ChatMessage) intent.getSerializableExtra("chat_message");
                ChatRoomChatActivity.handleChatMessage(ChatRoomChatActivity.this, chatMessage);
            } else if (BroadcastActions.JOIN_NOTICE.equals(intent.getAction())) {
                // Joins and member actions both run under the shared lock so the member maps, the
                // group and the running count are not changed by two broadcasts at once.
                synchronized (ChatRoomChatActivity.getLock()) {
                    String fromUserId = intent.getStringExtra("fromUserId");
                    if (!StringUtils.isEmpty(fromUserId) && fromUserId.contains("roomchat")) {
                        // The sender id is split on "_" and its second piece is compared with the
                        // current room id, so a fromUserId of "roomchat_123" belongs to room 123
                        // and broadcasts for other rooms are ignored.
                        String[] user = fromUserId.split("_");
                        if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null && StringUtils.nullToEmpty(ChatRoomChatActivity.this.sendBean.init.room_id).equals(user[1])) {
                            String key = intent.getStringExtra("key");
                            ChatRoomMember chatRoomMember = (ChatRoomMember) intent.getSerializableExtra("chatRoomMember");
                            if (chatRoomMember == null) {
                                return;
                            }
                            chatRoomMember.key = key;

                            // The member is stored in both maps before the group check, so a
                            // repeated join for the same userid replaces the earlier entry in each
                            // map rather than adding a second one.
                            ChatRoomChatActivity.this.memberCache.pendingMembers.put(chatRoomMember.userid, chatRoomMember); //将成员添加到缓存映射中
                            ChatRoomChatActivity.this.memberCache.membersByUserId.put(chatRoomMember.userid, chatRoomMember); //将成员添加到缓存映射中
                            // The group is only appended to when containsMember reports the member
                            // absent, which keeps a duplicate join from listing the same person
                            // twice.
                            if (!ChatRoomChatActivity.this.memberCache.containsMember(chatRoomMember)) {
                                ChatRoomChatActivity.this.memberCache.addMemberToGroup(chatRoomMember);
                            }
                            // While isPlayingSound is true the whole member list is refreshed;
                            // otherwise the running count is bumped by one and only the count
                            // display is updated, so the two paths must stay in step with the
                            // decrements in the quit and kick branches.
                            if (ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                ChatRoomChatActivity.refreshMembers(ChatRoomChatActivity.this);
                            } else {
                                ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) + 1);
                                ChatRoomChatActivity.callUpdateMemberCount(ChatRoomChatActivity.this);
                            }
                            String chatroomInvisible = "0";
                            String nobleLevel = "0";
                            if (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null) {
                                // Each property string is matched by substring and the prefix
                                // stripped, so "nobleLevel_5" yields "5"; if several properties
                                // match, the last one in the list wins.
                                for (String property : (ArrayList<String>) chatRoomMember.userExt.propertys) {
                                    if (property.contains("chatroomInvisible_")) {
                                        chatroomInvisible = property.replace("chatroomInvisible_", "");
                                    }
                                    // The match here looks for "nobleLevel" without the
                                    // underscore, but the replace strips "nobleLevel_", so a
                                    // property lacking the underscore keeps its full text and
                                    // StringUtils.toInt decides its value.
                                    if (property.contains("nobleLevel")) {
                                        nobleLevel = property.replace("nobleLevel_", "");
                                    }
                                }
                            }
                            // A member is queued for the entrance display only when not marked
                            // invisible ("0") and at least one holds: isSpecialMember, a
                            // nobleLevel of 3 or more, or a non-empty property list with an anim
                            // that is neither empty nor "0". For example nobleLevel_4 with
                            // chatroomInvisible_0 is queued, while nobleLevel_4 with
                            // chatroomInvisible_1 is not.
                            if ("0".equals(chatroomInvisible) && (CommonUtils.isSpecialMember(chatRoomMember) || StringUtils.toInt(nobleLevel) >= 3 || (chatRoomMember.userExt != null && chatRoomMember.userExt.propertys != null && chatRoomMember.userExt.propertys.size() > 0 && !StringUtils.isEmpty(chatRoomMember.userExt.anim) && !"0".equals(chatRoomMember.userExt.anim)))) {
                                ChatRoomChatActivity.getMembers(ChatRoomChatActivity.this).add(chatRoomMember);
                                ChatRoomChatActivity.processEnterQueue(ChatRoomChatActivity.this);
                            }
                        }
                    }
                }
            } else if (BroadcastActions.FAMILY_TICKOUT.equals(intent.getAction())) {
                final String messageroomid = intent.getStringExtra("messageroomid");
                // The kick notice is acted on only when the broadcast room id matches the current
                // non-empty room id; an empty current id never matches.
                if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null && StringUtils.isNotEmpty(ChatRoomChatActivity.this.sendBean.init.room_id) && ChatRoomChatActivity.this.sendBean.init.room_id.equals(messageroomid)) {
                    // Room types 1 and 2 get the chat room wording; every other type gets the
                    // family wording.
                    if (1 == ChatRoomChatActivity.this.roomType || 2 == ChatRoomChatActivity.this.roomType) {
                        ToastUtil2.showToast("您已被踢出聊天室");
                    } else {
                        ToastUtil2.showToast("您已被踢出家族");
                    }
                    ChatRoomChatActivity.this.finish();
                }
            } else if (BroadcastActions.CHATROOM_TOPMSG_BROADCAST_STOP_VOICE.equals(intent.getAction())) {
                int lines = intent.getIntExtra("lines", 1);
                if (ChatRoomChatActivity.getGlideView(ChatRoomChatActivity.this) != null) {
                    ChatRoomChatActivity.getGlideView(ChatRoomChatActivity.this).updateViewPagerHeight(lines);
                }
                ChatRoomChatActivity.onLinesChanged(ChatRoomChatActivity.this);
            } else if (BroadcastActions.FAMILY_UP.equals(intent.getAction())) {
                ChatRoomChatActivity.handleRoomUpdate(ChatRoomChatActivity.this);
            } else if (BroadcastActions.CHAT_FORBIDDEN.equals(intent.getAction())) {
                String roomId = intent.getStringExtra("room_id");
                // sendBean.init is read without a null check, so this branch assumes the room has
                // been initialised; an empty room id in the intent is ignored.
                if (StringUtils2.isNotEmpty(roomId) && roomId.equals(ChatRoomChatActivity.this.sendBean.init.room_id)) {
                    boolean forbidden = intent.getBooleanExtra("forbidden_state", false);
                    ChatRoomChatActivity.setGiftShowing(ChatRoomChatActivity.this, forbidden);
                    // The reply target is cleared every time the forbidden state for this room
                    // changes, whichever way it changes.
                    ChatRoomChatActivity.setReplyTargetId(ChatRoomChatActivity.this, "");
                }
            } else if (BroadcastActions.USER_STATUS.equals(intent.getAction())) {
                synchronized (ChatRoomChatActivity.getLock()) {
                    String fromUserId = intent.getStringExtra("fromUserId");
                    if (!StringUtils.isEmpty(fromUserId) && fromUserId.contains("roomchat")) {
                        String[] user = fromUserId.split("_");
                        // Unlike the join branch, sendBean and sendBean.init are read here without
                        // a null check, so this branch assumes the room has been initialised.
                        if (!StringUtils.isEmpty(ChatRoomChatActivity.this.sendBean.init.room_id) && ChatRoomChatActivity.this.sendBean.init.room_id.equals(user[1])) {
                            ArrayList<MemberAction> memberActionList = (ArrayList) intent.getSerializableExtra("memberActionList");
                            if (memberActionList != null) {
                                for (int i = 0; i < memberActionList.size(); i++) {
                                    MemberAction memberAction = memberActionList.get(i);
                                    if (memberAction != null) {
                                        if ("join".equals(memberAction.action)) {
                                            // A failed join ("0") for the current user shows the
                                            // server text and closes the screen; failed joins of
                                            // others are ignored.
                                            if ("0".equals(memberAction.Status) && ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                ErrorToast.show(memberAction.content);
                                                ChatRoomChatActivity.this.finish();
                                            }
                                        }
                                        if ("quit".equals(memberAction.action)) {
                                            // Only a successful quit of someone other than the
                                            // current user removes a cached member; a member not
                                            // in membersByUserId leaves the count unchanged.
                                            if ("1".equals(memberAction.Status) && !ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                ChatRoomMember chatRoomMember = ChatRoomChatActivity.this.memberCache.membersByUserId.get(memberAction.UserID);
                                                if (chatRoomMember != null) { //如果在缓存中
                                                    ChatRoomChatActivity.this.memberCache.removeMember(chatRoomMember);
                                                    if (!ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                                        ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) - 1);
                                                        ChatRoomChatActivity.callUpdateMemberCount(ChatRoomChatActivity.this);
                                                    }
                                                }
                                            }
                                        }
                                        if ("kick".equals(memberAction.action)) {
                                            ChatRoomMember chatRoomMember = ChatRoomChatActivity.this.memberCache.membersByUserId.get(memberAction.UserID);
                                            // The kick sender comes from the intent extra "From",
                                            // not from the action, so the same branch
                                            // distinguishes kicks the current user made from kicks
                                            // aimed at the current user.
                                            String kickFrom = intent.getStringExtra("From");
                                            if (ApplicationBase.getUserInfo().getUserid().equals(kickFrom)) {
                                                // When the current user did the kick, status "1"
                                                // means the target is dropped from the cache; any
                                                // other status shows the server message instead.
                                                if ("1".equals(memberAction.Status)) {
                                                    if (chatRoomMember != null) { //如果在缓存中
                                                        ChatRoomChatActivity.this.memberCache.removeMember(chatRoomMember);
                                                        if (!ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                                            ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) - 1);
                                                            ChatRoomChatActivity.callUpdateMemberCount(ChatRoomChatActivity.this);
                                                        }
                                                    }
                                                } else {
                                                    ErrorToast.show(memberAction.content);
                                                }
                                            } else if (ApplicationBase.getUserInfo().getUserid().equals(memberAction.UserID)) {
                                                // When the current user is the one kicked with
                                                // status "1", the screen closes and the method
                                                // returns at once, so later actions in the same list
                                                // are not processed.
                                                if ("1".equals(memberAction.Status)) {
                                                    ErrorToast.show(memberAction.content);
                                                    // The outgoing message of type 14 is sent only while
                                                    // isRoomReady is false, before the selected position
                                                    // is reset and the activity finishes.
                                                    if (!ChatRoomChatActivity.isRoomReady(ChatRoomChatActivity.this)) {
                                                        ChatRoomChatActivity.sendRoomMessage(ChatRoomChatActivity.this, "", 14, "", 0L, null, false);
                                                    }
                                                    ChatRoomChatActivity.setSelectedPosition(ChatRoomChatActivity.this, 0);
                                                    ChatRoomChatActivity.this.finish();
                                                    return;
                                                }
                                            } else {
                                                if (chatRoomMember != null) { //如果在缓存中
                                                    ChatRoomChatActivity.this.memberCache.removeMember(chatRoomMember);
                                                    if (!ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                                        ChatRoomChatActivity.setMedalIndex(ChatRoomChatActivity.this, ChatRoomChatActivity.getMedalIndex(ChatRoomChatActivity.this) - 1);
                                                        ChatRoomChatActivity.callUpdateMemberCount(ChatRoomChatActivity.this);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // After all actions in the list are applied, one full refresh is done
                            // while isPlayingSound is true, since the per-action count updates
                            // were skipped in that state.
                            if (ChatRoomChatActivity.isPlayingSound(ChatRoomChatActivity.this)) {
                                ChatRoomChatActivity.refreshMembers(ChatRoomChatActivity.this);
                            }
                        }
                    }
                }
            } else if (BroadcastActions.CHATROOM_ATME_TIPS.equals(intent.getAction())) {
                ChatRoomChatActivity.refreshRoomView(ChatRoomChatActivity.this);
            } else if (BroadcastActions.OPEN_CAMERA_ON_CHATROOM_CHAT.equals(intent.getAction())) {
                // Runtime camera permission applies above API 22; if it is not yet granted the
                // request is made with code 1 and the camera is not opened until the result comes
                // back.
                if (Build.VERSION.SDK_INT > 22) {
                    if (PermissionRequester.checkPermission(ChatRoomChatActivity.this, "android.permission.CAMERA") != 0) {
                        PermissionRequester.requestPermissionsCompat(ChatRoomChatActivity.this, new String[]{"android.permission.CAMERA"}, 1);
                        return;
                    }
                    ChatRoomChatActivity.openCamera(ChatRoomChatActivity.this);
                } else {
                    ChatRoomChatActivity.openCamera(ChatRoomChatActivity.this);
                }
            } else if (BroadcastActions.OPEN_ALBUM_ON_CHATROOM_CHAT.equals(intent.getAction())) {
                // Nothing to do for this action.
            } else if (BroadcastActions.CLOSE_NOTICE.equals(intent.getAction())) {
                ChatRoomChatActivity.this.dismissTopFragment();
                // Only index 4 carries a red packet in "data", and it is handled only if the extra
                // really is a LiveRedPacket.
                if (intent.getIntExtra("index", 0) == 4) {
                    if (intent.getSerializableExtra("data") instanceof LiveRedPacket) {
                        LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("data");
                        ChatRoomChatActivity.handleRedPacketResult(ChatRoomChatActivity.this, liveRedPacket);
                    }
                }

                // After any dialog result, the oldest queued red packet is shown if one is waiting
                // and the chat mode is 0 or less; it is removed from the queue only after being
                // shown.
                if (ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).size() > 0 && ChatRoomChatActivity.getChatMode(ChatRoomChatActivity.this) <= 0) {
                    ChatRoomChatActivity.setCurrentRedPacket(ChatRoomChatActivity.this, (LiveRedPacket) ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).get(0));
                    ChatRoomChatActivity.showRedPacket(ChatRoomChatActivity.this, ChatRoomChatActivity.getCurrentRedPacket(ChatRoomChatActivity.this));
                    ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).remove(0);
                }

            } else if (BroadcastActions.APP_EXIT.equals(intent.getAction())) {
                if (intent.getIntExtra("index", 0) == 404) {
                    ChatRoomChatActivity.this.finish();
                }
            } else if (BroadcastActions.LIVE_GIFT_ANIMATION.equals(intent.getAction())) {

                LiveGift liveGift = (LiveGift) intent.getSerializableExtra("live_gift_for_animation");

                ChatRoomChatActivity.showGift(ChatRoomChatActivity.this, liveGift);
            } else if (BroadcastActions.GIFT_LIVE_SEND.equals(intent.getAction())) {
                AppLog.logDetail("ChatRoomChatActivity", "送礼物", "ACTION_GIFT_LIVE_SEND");
                // When this screen is not resumed and another chat screen instance exists, the
                // gift is left for that screen to send.
                if (!ChatRoomChatActivity.this.isResumed()) {
                    if (NewChatBaseActivity.activeChat != null) {
                        return;
                    }
                }
                int from = intent.getIntExtra("from", 0);
                String receiveID = intent.getStringExtra("receiveid");
                String nickname = intent.getStringExtra("receiveName");
                String avatarUrl = intent.getStringExtra("receiveAvatar");
                // A "from" value of 10 skips sending entirely; all other sources need both a gift
                // and a non-empty count.
                if (from != 10) {
                    Gift selectedGift = (Gift) intent.getSerializableExtra("gift");
                    String multiClickNum = intent.getStringExtra("multiClickNum");
                    if (selectedGift == null || StringUtils.isEmpty(multiClickNum)) {
                        return;
                    }
                    // The gift fragment is created once and reused; setup such as room id,
                    // listener, room type and room binding happens only on that first creation.
                    if (ChatRoomChatActivity.this.giftFragment == null) {
                        ChatRoomChatActivity.this.giftFragment = FragmentFactory.getInstance().createGiftFragment("chat_room");
                        // The factory may return either fragment type, so every later use checks
                        // for GiftCommonFragment and otherwise casts to GiftChatRoomFragment.
                        if (ChatRoomChatActivity.this.giftFragment instanceof GiftCommonFragment) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setRoomId(ChatRoomChatActivity.this.roomId);
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).refreshGoldBalance();
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setGiftListener(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this));
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setRoomType(ChatRoomChatActivity.this.roomType);
                            if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null) {
                                GiftSendManager.getInstance().bindRoom(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this), ChatRoomChatActivity.this.roomId, ChatRoomChatActivity.this.sendBean.init.role);
                            }

                        } else {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setRoomId(ChatRoomChatActivity.this.roomId);
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).refreshGoldBalance();
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setGiftCallback(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this));
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setSourceType(ChatRoomChatActivity.this.roomType);
                            if (ChatRoomChatActivity.this.sendBean != null && ChatRoomChatActivity.this.sendBean.init != null) {
                                GiftSendManager.getInstance().bindRoom(ChatRoomChatActivity.getAdapterHelper(ChatRoomChatActivity.this), ChatRoomChatActivity.this.roomId, ChatRoomChatActivity.this.sendBean.init.role);
                            }
                        }
                    }
                    if (ChatRoomChatActivity.this.giftFragment instanceof GiftCommonFragment) {
                        if (!TextUtils.isEmpty(receiveID)) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSendTargetId(receiveID);//设置接受者ID
                        }
                        if (StringUtils2.isNotEmpty(nickname)) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setReceiverNickname(nickname);//设置昵称
                        }
                        if (StringUtils2.isNotEmpty(avatarUrl)) {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setReceiverAvatar(avatarUrl);//设置头像
                        }
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSendCount(multiClickNum);//设置礼物数量
                        // A blind box gift is sent as a plain gift built from its blind box id,
                        // price and image, with gift type "1" and the original multi value.
                        if (MessageUtils.isBlindBoxGift(selectedGift)) {
                            Gift blindBoxGift = new Gift();
                            blindBoxGift.setId(selectedGift.getBlind_box_id());
                            blindBoxGift.setGift_type("1");
                            blindBoxGift.setPrice(selectedGift.getBlind_box_price());
                            blindBoxGift.setImage(selectedGift.getBlind_box_image());
                            blindBoxGift.setMulti(selectedGift.getMulti());
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(blindBoxGift);//设置礼物
                        } else {
                            ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(selectedGift);//设置礼物
                        }
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).setMultiClickCount(0);
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).canSendGift();
                    } else {
                        if (!TextUtils.isEmpty(receiveID)) {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setReceiverIds(receiveID);
                        }
                        if (StringUtils2.isNotEmpty(nickname)) {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setNickname(nickname);
                        }
                        if (StringUtils2.isNotEmpty(avatarUrl)) {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setTargetAvatar(avatarUrl);
                        }
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setGiftCount(multiClickNum);
                        //礼物需要把盲盒礼物转化成普通礼物
                        if (MessageUtils.isBlindBoxGift(selectedGift)) {
                            Gift blindBoxGift = new Gift();
                            blindBoxGift.setId(selectedGift.getBlind_box_id());
                            blindBoxGift.setGift_type("1");
                            blindBoxGift.setPrice(selectedGift.getBlind_box_price());
                            blindBoxGift.setImage(selectedGift.getBlind_box_image());
                            blindBoxGift.setMulti(selectedGift.getMulti());
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(blindBoxGift);
                        } else {
                            ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setSelectedGift(selectedGift);
                        }
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).setMultiClickCount(0);
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).handleSend();
                    }
                    // Progress is set to 100 once the send has been triggered.
                    ChatRoomChatActivity.updateProgress(ChatRoomChatActivity.this, 100);
                    PreferenceHelper.getInstance().getBoolean2("KEY_LONG_PRESS_TIP_BOOLEAN", true);
                }
            } else if (BroadcastActions.FAMILY_ANNOUNCE.equals(intent.getAction())) {
                String announcement = intent.getStringExtra("text");
                String roomId = intent.getStringExtra("room_id");
                if (StringUtils2.isEmpty(announcement)) {
                    return;
                } else {
                    // An announcement with a room id for another room is dropped; an announcement
                    // with no room id is shown in whatever room is open.
                    if (StringUtils2.isNotEmpty(roomId) && !roomId.equals(ChatRoomChatActivity.this.roomId)) {
                        return;
                    }

                }
                // Only room types 0 and 2 add an announcement tip; other types ignore it.
                switch (ChatRoomChatActivity.this.roomType) {
                    case 0://家族
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setCommType(8);
                        chatMessage.setRoomID(StringUtils.isNotEmpty(ChatRoomChatActivity.this.roomId) ? ChatRoomChatActivity.this.roomId : "");
                        chatMessage.setTipContent("announce");
                        chatMessage.setBody("家族公告更新：" + announcement);
                        // The tip is added to the list only if the message adapter exists, but the
                        // pending input is set either way.
                        if (ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this) != null) {
                            ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage);
                            ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                        }

                        ChatRoomChatActivity.setPendingInput(ChatRoomChatActivity.this, announcement);
                        break;
                    case 2:
                        ChatMessage announceMessage = new ChatMessage();
                        announceMessage.setCommType(8);
                        announceMessage.setRoomID(StringUtils.isNotEmpty(ChatRoomChatActivity.this.roomId) ? ChatRoomChatActivity.this.roomId : "");
                        announceMessage.setTipContent("announce");
                        announceMessage.setBody("公告更新：" + announcement);
                        if (ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this) != null) {
                            ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(announceMessage);
                            ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                        }
                        ChatRoomChatActivity.setPendingInput(ChatRoomChatActivity.this, announcement);
                        break;
                }
            } else if (BroadcastActions.FAMILY_MEDAL.equals(intent.getAction())) {
                MedalAnimEntity medalAnimEntity = (MedalAnimEntity) intent.getSerializableExtra("medalAnim");
                // When the room is neither ready nor refreshing, the medal animation is saved as
                // JSON under "addfamilymedal_Anim" to be played later instead of being dropped.
                if (ChatRoomChatActivity.isRoomReady(ChatRoomChatActivity.this) || ChatRoomChatActivity.isRefreshing(ChatRoomChatActivity.this)) {
                    ChatRoomChatActivity.playMedalAnimation(ChatRoomChatActivity.this, medalAnimEntity);
                } else {
                    PrefsUtils.putString("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
                }
            } else if (BroadcastActions.LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                Gift gift = (Gift) intent.getSerializableExtra("live_selected_gift");
                // Gift type "2" closes the top fragment and is handled separately; an airdrop gift
                // refreshes only while the countdown is active.
                if (gift != null && "2".equals(gift.getGift_type())) {
                    ChatRoomChatActivity.this.dismissTopFragment();
                    ChatRoomChatActivity.handleSpecialGift(ChatRoomChatActivity.this);
                } else if (AirdropUtils.isAirdropGift(gift)) {
                    if (ChatRoomChatActivity.this.countdownActive) {
                        ChatRoomChatActivity.callRefreshAirDropView(ChatRoomChatActivity.this);
                    }
                }
            } else if (BroadcastActions.LIVE_RED_PACKET_RECEIVER.equals(intent.getAction())) {
                LiveRedPacket liveRedPacket = (LiveRedPacket) intent.getSerializableExtra("redPacket");
                String roomID = intent.getStringExtra("roomid");
                // A red packet is taken only when the room id is non-empty and equals the current
                // room, and the packet itself is present.
                if (StringUtils.isNotEmpty(roomID) && roomID.equals(ChatRoomChatActivity.this.roomId) && liveRedPacket != null) {
                    // While the chat mode is above 0 an incoming red packet is queued rather than
                    // shown; the queue is drained one packet per dialog result.
                    if (ChatRoomChatActivity.getChatMode(ChatRoomChatActivity.this) > 0) {
                        ChatRoomChatActivity.getRedPacketQueue(ChatRoomChatActivity.this).add(liveRedPacket);
                    } else {
                        ChatRoomChatActivity.setCurrentRedPacket(ChatRoomChatActivity.this, liveRedPacket);
                        ChatRoomChatActivity.showRedPacket(ChatRoomChatActivity.this, ChatRoomChatActivity.getCurrentRedPacket(ChatRoomChatActivity.this));
                    }
                }
            } else if (BroadcastActions.LIVE_GIFT_LINK_ANIMATION.equals(intent.getAction())) {
                // Progress is applied when this screen is resumed, or when no other chat screen
                // instance exists.
                if (ChatRoomChatActivity.this.isResumed() || NewChatBaseActivity.activeChat == null) {
                    int process = intent.getIntExtra("process", 100);
                    ChatRoomChatActivity.updateProgress(ChatRoomChatActivity.this, process);
                    ChatRoomChatActivity.refreshGiftPanel(ChatRoomChatActivity.this);
                    ChatRoomChatActivity.updatePanelState(ChatRoomChatActivity.this, 0);
                }
            } else if (BroadcastActions.CHARGE_TIPS.equals(intent.getAction())) {
                String sEffectID = intent.getStringExtra("content");
                if (StringUtils.isEmpty(sEffectID)) {
                    return;
                }
                ChatRoomChatActivity.playEffect(ChatRoomChatActivity.this, sEffectID);
            } else if (BroadcastActions.OPEN_CAMERA_RESULT.equals(intent.getAction())) {
                String path = intent.getStringExtra("path");
                if (StringUtils.isNotEmpty(path)) {
                    // The camera path is turned into a file URI and cropped with request code 3;
                    // an empty path shows an error toast.
                    ChatRoomChatActivity.this.startCropPhoto(Uri.parse("file://" + path), 3);
                } else {
                    ToastHelper.getInstance().showLongToast(ChatRoomChatActivity.this, "拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(BroadcastActions.OPEN_CAMERA_ON_BEAUTY)) {
                ChatRoomChatActivity.this.startMyActivity(new Intent(ChatRoomChatActivity.this, MyCameraQiniuActivity.class));
            } else if (BroadcastActions.FAMILY_ROLE_SET.equals(intent.getAction())) {
                String roomRole = intent.getStringExtra("role");
                String roomId = intent.getStringExtra("room_id");
                // A role change for another room is ignored; the role is stored only when both the
                // room id and the role are non-empty.
                if (StringUtils2.isNotEmpty(roomId) && !roomId.equals(ChatRoomChatActivity.this.roomId)) {
                    return;
                }
                if (StringUtils2.isNotEmpty(roomId) && StringUtils2.isNotEmpty(roomRole)) {
                    ChatRoomChatActivity.this.sendBean.init.role = roomRole;
                }
            }
        }
    };
    public View inputPanelView;
    public Button sendButton;
    public FrameLayout giftContainer;
    public int redPacketCount;
    public TextView countTextView;
    public boolean hasLoaded;
    public String currentInput;
    public TextView subTitleView;
    public int totalItemCount;
    /**
     * 0 is the starting red packet state. Other values are set through updateRedPacketState.
     */
    public int redPacketState = 0;
    /**
     * -1 means no position is selected.
     */
    public int selectedPosition = -1;
    /**
     * A LinkedHashMap keeps mentions in the order they were added.
     */
    public LinkedHashMap<String, String> atUserMap = new LinkedHashMap<>();
    public boolean isRedPacketOpening = false;
    public boolean isGiftPlaying = false;
    /**
     * -1 means no gift index is selected.
     */
    public int currentGiftIndex = -1;
    public List<CustomTabItem> tabItems = new ArrayList<>();
    public boolean isPanelShowing = false;
    public Handler uiHandler = new Handler();
    @SuppressLint("HandlerLeak")
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 3 hides the auto-hiding view
            if (message.what == 3) {
                ChatRoomChatActivity.getAutoHideView(ChatRoomChatActivity.this).setVisibility(View.GONE);
            }
        }
    };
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
                                Toast.LENGTH_LONG);
                        // Centres the toast on the screen.
                        toast.setGravity(Gravity.CENTER, 0, 0);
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
                adapter.getMessageList().get(adapter.playingPosition).setPlayFlag(false);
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

    public static void callSendAirDropGift(ChatRoomChatActivity activity, AirDropEntity entity, boolean isVideo, boolean isUpAir) {
        activity.sendAirDropGift(entity, isVideo, isUpAir);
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

    public static void callToggleInputPanel(ChatRoomChatActivity activity, boolean expression) {
        activity.toggleInputPanel(expression);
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

    public static void callSetInputEnabled(ChatRoomChatActivity activity, boolean enabled) {
        activity.setInputEnabled(enabled);
    }

    public static Handler getMessageHandler(ChatRoomChatActivity activity) {
        return activity.voiceMessageHandler;
    }

    public static LiveRedPacket getCurrentRedPacket(ChatRoomChatActivity activity) {
        return activity.currentRedPacket;
    }

    public static void callUpdateMemberCount(ChatRoomChatActivity activity) {
        activity.refreshCountLabel();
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
        activity.scrollToBottom(true);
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

    public static void callUpdateRedPacketState(ChatRoomChatActivity activity, int state) {
        activity.updateRedPacketState(state);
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

    public static void callSetGiftLayerVisibility(ChatRoomChatActivity activity, int visibility) {
        activity.setGiftLayerVisibility(visibility);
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

    public static void callSwitchTab(ChatRoomChatActivity activity, int position) {
        activity.switchTab(position);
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

    public static void callOpenActivity(ChatRoomChatActivity activity, Class panel) {
        activity.openActivity(panel);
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
        activity.hideInputPanel();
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

    private void atSomebodyByLongClick(ChatMessage chatMessage, String name, String userid) {
        if (chatMessage != null) {
            showInputPanel(false);
            String currentText = this.inputEditText.getText().toString();
            // A null show name gives just "@". The mention is still recorded, with no name after
            // the @ sign.
            String atText = "@" + StringUtils2.nullToEmpty(chatMessage.getShowName());
            // The map key is part 2 of the sender id, as split by parseRoomPart. Mentioning the
            // same user again replaces the stored text but keeps that user's place in the
            // insertion order of the LinkedHashMap.
            this.atUserMap.put(getRoomIdPart(chatMessage.getFromUserid(), 2), atText);
            // The trailing space ends the mention, so the next text typed does not run into the
            // name. For example, existing text "hi " and name "Ann" become "hi @Ann ".
            String newText = currentText + atText + " ";
            // The whole input, old text included, is passed through the emoji conversion again
            // before it is set back into the field.
            String converted = EmojiManager.getInstance().convertEmojiTagsToChars(newText);
            this.inputEditText.setText(converted);
            AppUtils.setEditTextSize(this.inputEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
            // The cursor goes to the end of the new text, so typing continues after the mention.
            this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
            return;
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(userid)) {
            showInputPanel(false);
            String currentText = this.inputEditText.getText().toString();
            String atText = "@" + name;
            // In this path the caller gives the key directly; it is not derived from a sender id.
            this.atUserMap.put(userid, atText);
            String newText = currentText + atText + " ";
            String converted = EmojiManager.getInstance().convertEmojiTagsToChars(newText);
            this.inputEditText.setText(converted);
            AppUtils.setEditTextSize(this.inputEditText, getResources().getDimension(R.dimen.emoji_size_edittext));
            this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
        }
    }

    public static void callResendMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.resendMessage(message);
    }

    public static int callGetTextWidth(ChatRoomChatActivity activity, String value) {
        return activity.getTextWidth(value);
    }

    public static Handler getMainHandler(ChatRoomChatActivity activity) {
        return activity.mainHandler;
    }

    public static String callParseRoomPart(ChatRoomChatActivity activity, String value, int index) {
        return activity.getRoomIdPart(value, index);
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

    public static void callShowToastRepeatedly(ChatRoomChatActivity activity, Toast toast, int times) {
        activity.showToastRepeatedly(toast, times);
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

    /** The tips panel's countdown: the time text showTips fills (the same panel getTipsLayout gives). */
    public static TextView getTipTextView(ChatRoomChatActivity activity) {
        return activity.giftCountTextView;
    }

    public static LinearLayout getTipsLayout(ChatRoomChatActivity activity) {
        return activity.leftLinearLayout;
    }

    public static int getSelectionStart(ChatRoomChatActivity activity) {
        return activity.selectionStart;
    }

    public static void setSelectionStart(ChatRoomChatActivity activity, int selectionStart) {
        activity.selectionStart = selectionStart;
    }

    public static void decrementSelectionStart(ChatRoomChatActivity activity) {
        activity.selectionStart--;
    }

    public static int getSelectionEnd(ChatRoomChatActivity activity) {
        return activity.selectionEnd;
    }

    public static void setSelectionEnd(ChatRoomChatActivity activity, int selectionEnd) {
        activity.selectionEnd = selectionEnd;
    }

    public static void decrementSelectionEnd(ChatRoomChatActivity activity) {
        activity.selectionEnd--;
    }

    public static ArrayList<AirDropEntity> getAirDropEntities(ChatRoomChatActivity activity) {
        return activity.airDropList;
    }

    public static boolean isRefreshing(ChatRoomChatActivity activity) {
        return activity.isRefreshing;
    }

    /** The top is reached: the last history page came back empty (hasMoreMessages, "是否真的到顶"). */
    public static boolean isNoMoreHistory(ChatRoomChatActivity activity) {
        return activity.hasMoreMessages;
    }

    /** A history page is on its way (isLoadingHistory, cleared when its answer, task 2000, is handled). */
    public static boolean isLoadingMore(ChatRoomChatActivity activity) {
        return activity.isLoadingHistory;
    }

    /** The input bar's send button (R.id.sendButton, bound as sendButton_chat). */
    public static TextView getSendButton(ChatRoomChatActivity activity) {
        return activity.sendButton != null ? activity.sendButton : activity.sendButton_chat;
    }

    public static XListView getMessageListView(ChatRoomChatActivity activity) {
        return activity.messageListView;
    }

    public static void callShowInputPanel(ChatRoomChatActivity activity, boolean isReply) {
        activity.showInputPanel(isReply);
    }

    public static void callPulseView(ChatRoomChatActivity activity, TextView view) {
        activity.pulseView(view);
    }

    public static boolean isAtBottom(ChatRoomChatActivity activity) {
        return activity.isAtBottom;
    }

    public static void callShowBlockUserDialog(ChatRoomChatActivity activity, String userId, String nickname) {
        activity.showBlockUserDialog(userId, nickname);
    }

    public static boolean isMedalShowing(ChatRoomChatActivity activity) {
        return activity.isMedalShowing;
    }

    public static void callCountBoyGirlMembers(ChatRoomChatActivity activity) {
        activity.countBoyGirlMembers();
    }

    public static void callSendAtMessage(ChatRoomChatActivity activity, String userId, String nickname) {
        activity.sendAtMessage(userId, nickname);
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

    public static void callShowForbiddenWordsDialog(ChatRoomChatActivity activity, String userId, String nickname) {
        activity.showForbiddenWordsDialog(userId, nickname);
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

    public static void callHandleMention(ChatRoomChatActivity activity, String userId, String nickname) {
        activity.handleMention(userId, nickname);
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

    public static void callSendTypedMessage(ChatRoomChatActivity activity, String path, long size) {
        activity.sendTypedMessage(path, size);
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
    public long lastSendTime = 0L;
    public TextView headerTextView;
    public View rootView;

    public static ListDialog getListDialog(ChatRoomChatActivity activity) {
        return activity.dialogManager;
    }

    public static ChatMessageDao getDataManager(ChatRoomChatActivity activity) {
        return activity.dataManager;
    }

    public static LinkedHashMap getAtNameMap(ChatRoomChatActivity activity) {
        return activity.atUserMap;
    }

    public static long getMessageOffset(ChatRoomChatActivity activity) {
        return activity.lastSendTime;
    }

    public static ImageButton getMoreButton(ChatRoomChatActivity activity) {
        return activity.emojiButton;
    }

    public static Button getActionButton(ChatRoomChatActivity activity) {
        return activity.actionButton;
    }

    /**
     * Runs after the user returns from a permission request and re-checks the permission tied to
     * the pending action type. Type 1 needs the camera, 5 the microphone and 6 coarse location.
     * Any other value, including -1, does nothing but the final reset.
     */
    public final void handlePendingPermission() {
        int eventType = this.lastEventType;
        if (eventType != 1) {
            if (eventType != 5) {
                if (eventType == 6) {
                    // Location type: if granted, the input is reset. If denied and the system will
                    // not show a rationale again, which typically means "don't ask again", the
                    // settings dialog is shown instead.
                    if (PermissionUtils2.checkPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        this.resetInput();
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        CommonUtils.showLocationPermissionDialog(this);
                    }
                }
            } else if (PermissionUtils2.checkPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils2.showPermissionDialog(this, 1, "会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
            }
        } else if (PermissionUtils2.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.openCameraActivity();
        } else {
            PermissionUtils2.showPermissionDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        }
        // Cleared on every path, so a later resume does not replay the same action.
        this.lastEventType = -1;
    }

    public final void showVoiceInput() {
        this.titleView.setVisibility(View.GONE);
        this.inputEditText.setVisibility(View.VISIBLE);
        this.topMsgCheckBox.setVisibility(View.VISIBLE);
        this.audioIcon.setImageResource(R.drawable.selector_voice_open);
    }

    public void toggleInputState(boolean animate) {
        this.scrollToBottom(animate);
    }

    /**
     * Builds the long-press menu for a room member. Menu ids 2, 0 and 4 are always present. Id 3
     * (kick) is added only when the current user's cached member entry has role "1". Id 1 is
     * handled below but is never added here.
     */
    public void showMemberMenu(final ChatRoomMember member) {
        if (member == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> menuItems = new ArrayList<>(4);
        menuItems.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
        menuItems.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
        menuItems.add(new ListDialogBinder.ListDialogBean(4, "查看资料"));
        // Looks up the viewer's own role from the member cache. If the viewer is not cached yet,
        // the kick option is omitted.
        ChatRoomMember currentMember = this.memberCache.membersByUserId.get(ApplicationBase.getUserInfo().getUserid());
        if (currentMember != null && "1".equals(currentMember.role)) {
            menuItems.add(new ListDialogBinder.ListDialogBean(3, "踢出房间"));
        }

        final ListDialog menuDialog = new ListDialog(this);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setList(menuItems);
        menuDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                switch (bean.getMenuId()) {
                    case 0:
                        ChatRoomChatActivity.switchInputPanel(ChatRoomChatActivity.this, false);
                        String currentText = ChatRoomChatActivity.this.inputEditText.getText().toString();
                        String atText = "@" + member.nickname;
                        // Remembers the inserted "@nickname" text per user id. Since it is a
                        // LinkedHashMap, mentioning the same member again replaces the entry
                        // rather than adding a second one.
                        ChatRoomChatActivity.getAtNameMap(ChatRoomChatActivity.this).put(member.userid, atText);
                        // A trailing space separates the mention from the text typed next. The
                        // cursor is then moved to the end of the new text.
                        String newText = currentText + atText + " ";
                        ChatRoomChatActivity.this.inputEditText.setText(newText);
                        ChatRoomChatActivity.this.inputEditText.setSelection(ChatRoomChatActivity.this.inputEditText.getText().toString().length());
                        break;
                    case 1:
                        menuDialog.dismiss();
                        break;
                    case 2:
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setUserid(member.userid);
                        params.setNickanme(StringUtils.nullToEmpty(member.nickname));
                        params.setAvatar(StringUtils.nullToEmpty(member.avatar));
                        ChatRoomChatActivity.callShowGiftFragment(ChatRoomChatActivity.this, params);
                        break;
                    case 3:
                        // Kick request: sent as a room message with commType 15, the target's user
                        // id as content and no extension.
                        ChatRoomChatActivity.sendRoomMessage(ChatRoomChatActivity.this, member.userid, 15, "", 0L, null, false);
                        break;
                    case 4:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", ChatRoomChatActivity.resolveUserId(ChatRoomChatActivity.this, member.userid, 2));
                        ChatRoomChatActivity.this.startActivity(intent);
                }
            }
        });
        menuDialog.show();
    }

    @Override
    public void onReceiveMessage(ChatMessage message) {
        super.onReceiveMessage(message);
        String fromUserid = message.getFromUserid();
        if (!StringUtils.isEmpty(fromUserid) && fromUserid.contains("roomchat")) {
            String[] idParts = fromUserid.split("_");
            // Index 1 exists only if the sender id contains at least one "_". An id holding
            // "roomchat" but no underscore would throw here.
            if (StringUtils.nullToEmpty(this.sendBean.init.room_id).equals(idParts[1])) {
                this.removeTopHeader();
                String emptySender = "";
                // Comm types 0, 1, 6, 7 and 8 are shown in the list. Type 2 is passed to the voice
                // upload path. All other types only update the create time and scroll.
                if (message.getCommType() != 0 && message.getCommType() != 1 && message.getCommType() != 6 && message.getCommType() != 7 && message.getCommType() != 8) {
                    if (message.getCommType() == 2) {
                        this.uploadVoiceMessage(message);
                    }
                } else {
                    try {
                        if (StringUtils.isNotEmpty(message.getShowName())) {
                            // Line breaks are removed from display names so a name stays on one
                            // line. A failure here is ignored and the message is still shown.
                            message.setShowName(message.getShowName().replace("\n", ""));
                        }
                    } catch (Exception e) {
                    }

                    // The newest displayable message is kept as the pending one before being
                    // appended and shown as the top message.
                    this.pendingMessage = message;
                    this.messageAdapter.getMessageList().add(message);
                    this.refreshMessageList();
                    this.showTopMessage(message);
                    // An @-mention broadcast is sent only while the @-me screen is active and the
                    // message targets the current user with isatme "1".
                    if (FamilyAtMeActivity.isActive && StringUtils.isNotEmpty(message.getToUserid()) && StringUtils.nullToEmpty(message.getToUserid()).equals(ApplicationBase.getUserInfo().getUserid()) && StringUtils.isNotEmpty(message.getIsatme()) && "1".equals(message.getIsatme())) {
                        Intent intent = new Intent(BroadcastActions.ACTION_ROOM_AT_ME);
                        intent.putExtra("chatMessage", message);
                        this.sendBroadcast(intent);
                    }

                    if (message.getCommType() == 7) {
                        this.enqueueBarrage(message);
                        if (MessageUtils.isAirDropMessage(message)) {
                            AirDropEntity airDrop = message.getUserExt().getAirDrop();
                            airDrop.setCall_avatar(message.getUserExt().avatar);
                            airDrop.setCall_nickname(message.getShowName());
                            if ("2".equals(airDrop.getStatus())) {
                                airDrop.setPlayed(true);
                                airDrop.setClickable(true);
                                this.sendAirDropGift(airDrop, false, false);
                            }

                            this.addAirDrop(airDrop);
                            // The entrance animation plays only when the new drop is at the head
                            // of the list and has status "1". Status "2" drops are marked played
                            // and clickable and their gift is sent first.
                            if (ObjectUtils.isNotEmpty(this.airDropList) && this.airDropList.get(0) == airDrop && "1".equals(airDrop.getStatus())) {
                                this.airDropSuspendView.playTypeAnimation(1);
                            }
                        }
                    }
                }

                // Only positive create times advance the last-seen timestamp, so a message without
                // a time leaves it unchanged.
                if (message.getCreateTime() > 0L) {
                    this.lastCreateTime = message.getCreateTime();
                }

                this.scrollToBottomIfNeeded();
                if (message.getCommType() == 6) {
                    try {
                        // Gift message body: "gift" holds the gift JSON and "Forward" the receiver
                        // id array. The optional keys are "avatar", "giftNum" and "version". A
                        // JSON error abandons the remaining gift handling silently.
                        JSONObject body = new JSONObject(message.getBody());
                        Gift gift = GiftParser.parseGift(body.getJSONObject("gift").toString());
                        final String forwardJson = body.getJSONArray("Forward").toString();
                        JSONArray receivers = new JSONArray(forwardJson);
                        String receiverId;
                        if (receivers.length() > 0) {
                            receiverId = receivers.getString(0);
                            // Member info is loaded only for a single uncached receiver. A
                            // multi-receiver gift uses just the first id and loads nothing.
                            if (receivers.length() == 1 && !this.memberCache.membersByUserId.containsKey(receiverId)) {
                                this.loadMemberInfo(receiverId);
                            }
                        } else {
                            receiverId = "";
                        }

                        String senderAvatar;
                        if (body.has("avatar")) {
                            senderAvatar = body.getString("avatar");
                        } else {
                            senderAvatar = "";
                        }

                        final LiveGift liveGift = new LiveGift();
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setId(gift.getId());
                        liveGift.setGiftSenderAvatar(senderAvatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(!StringUtils.isEmpty(message.getShowName()) ? message.getShowName() : emptySender);
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));
                        // Without a sender id part, processing stops here, so no animation or
                        // receive event is produced.
                        if (idParts.length <= 2) {
                            return;
                        }

                        liveGift.setGiftSenderId(idParts[2]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (MessageUtils.hasBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }

                        liveGift.setGiftReceiverId(receiverId);
                        this.fillGiftReceiver(liveGift);
                        String giftNum;
                        if (body.has("giftNum")) {
                            giftNum = body.getString("giftNum");
                        } else {
                            giftNum = "1";
                        }

                        if (body.has("version")) {
                            liveGift.setVersion(body.getString("version"));
                        }

                        // Messages without "giftNum" are always queued. Messages with it are
                        // queued only for static animations (anim_type empty or "0") that have
                        // multi "1", and they carry the count.
                        if (!body.has("giftNum")) {
                            this.enqueueGift(liveGift);
                        } else if ((StringUtils.isEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && !StringUtils.isEmpty(liveGift.getMulti()) && "1".equals(liveGift.getMulti())) {
                            liveGift.setGiftNum(giftNum);
                            this.enqueueGift(liveGift);
                        }

                        // The user-info cache is keyed by the whole Forward array string, e.g.
                        // ["42"], not by a single user id.
                        if (this.memberCache != null && ObjectUtils.isNotEmpty(this.memberCache.userInfos) && this.memberCache.userInfos.containsKey(forwardJson)) {
                            MsUserInfoBean receiverInfo = this.memberCache.userInfos.get(forwardJson);
                            liveGift.setGiftReceiverAvatar(receiverInfo.getAvatar());
                            liveGift.setGiftReceiver(receiverInfo.getNickname());
                            receiverInfo.setUserid(forwardJson);
                        }

                        // Special animation types that still lack receiver data fetch the receiver
                        // first. The animation is played from the callback, and a failed fetch
                        // plays nothing.
                        if (this.isSpecialAnimType(gift.getAnim_type()) && StringUtils2.isEmpty(liveGift.getGiftReceiverAvatar()) && StringUtils2.isEmpty(liveGift.getGiftReceiver())) {
                            final String finalGiftNum = giftNum;
                            new UserInfoTask(liveGift.getGiftReceiverId(), "", new ResultCallback7<UserInfo>() {
                                @Override
                                public void onSuccess(UserInfo receiver) {
                                    if (receiver != null && liveGift != null) {
                                        UserInfo fetchedInfo = new UserInfo();
                                        fetchedInfo.setUserid(forwardJson);
                                        fetchedInfo.setNickname(receiver.getNickname());
                                        fetchedInfo.setAvatar(receiver.getAvatar());
                                        if (ChatRoomChatActivity.this.memberCache != null && ChatRoomChatActivity.this.memberCache.userInfos != null) {
                                            ChatRoomChatActivity.this.memberCache.userInfos.put(forwardJson, fetchedInfo);
                                        }

                                        liveGift.setGiftReceiverAvatar(receiver.getAvatar());
                                        liveGift.setGiftReceiver(receiver.getNickname());
                                        liveGift.setGiftNum(finalGiftNum);
                                        ChatRoomChatActivity.initGiftAnimView(ChatRoomChatActivity.this);
                                        if (ChatRoomChatActivity.getGiftAnimView(ChatRoomChatActivity.this) != null) {
                                            ChatRoomChatActivity.playGiftAnim(ChatRoomChatActivity.this, liveGift);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(ApiError error) {
                                }
                            }).executeTask(liveGift.getGiftReceiverId());
                        } else if (!StringUtils.isEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftNum);
                            this.initVideoGiftAnim();
                            this.addGiftToAnim(liveGift);
                        }

                        // Raised only while the @-me screen is active and the current user is
                        // among the receivers. Coin value = giftNum times price, e.g. 3 × 10 = 30.
                        // Values that are not numbers go through toInt.
                        if (FamilyAtMeActivity.isActive && CommonUtils.containsCurrentUser(receivers)) {
                            GiftReceiveBean.DataBean receiveBean = new GiftReceiveBean.DataBean();
                            receiveBean.setGift(gift);
                            receiveBean.setAvatar(senderAvatar);
                            receiveBean.setGift_num(giftNum);
                            receiveBean.setNickname(liveGift.getGiftSender());
                            receiveBean.setUserid(liveGift.getGiftSenderId());
                            receiveBean.setDateline(new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getCreateTime())));
                            receiveBean.setDesc(liveGift.getName() + "x" + giftNum);
                            receiveBean.setGoldcoin(String.valueOf(StringUtils.toInt(giftNum) * StringUtils.toInt(liveGift.getPrice())));
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0096", receiveBean));
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Closes the panel named by currentFragmentTag, but only while countdownActive is set. If the
     * gift fragment's family member picker is open, only the picker is hidden and nothing else
     * happens.
     */
    public void dismissTopFragment() {
        if (this.countdownActive && !StringUtils.isEmpty(this.currentFragmentTag)) {
            Fragment fragment = this.fragmentManager.findFragmentByTag(this.currentFragmentTag);
            if (fragment != null) {
                if (fragment instanceof GiftChatRoomFragment) {
                    GiftChatRoomFragment giftFragment = (GiftChatRoomFragment) fragment;
                    if (giftFragment.getFamilyGiftMemberView().getVisibility() == View.VISIBLE) {
                        giftFragment.getFamilyGiftMemberView().setVisibility(View.GONE);
                        return;
                    }

                    // The gift panel reports any multi-send before it is removed. The auto-height
                    // area is then collapsed to 0 and the keyboard layout refreshed.
                    giftFragment.closeGiftSendLayer();
                    this.removeFragment(fragment);
                    this.autoHeightLayout.setAutoViewHeight(0);
                    this.onKeyboardRefresh();
                }

                // This is a separate if, not an else-if, so a fragment that is both kinds would be
                // handled twice.
                if (fragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) fragment).broadcastGiftSent();
                    this.removeFragment(fragment);
                    this.autoHeightLayout.setAutoViewHeight(0);
                    this.onKeyboardRefresh();
                } else if (fragment instanceof UserHaoqiFragmentNew) {
                    this.removeFragment(fragment);
                    this.bottomContainer.setVisibility(View.GONE);
                } else if (fragment instanceof LiveRedPacketSendFragment) {
                    this.removeFragment(fragment);
                    this.redPacketState = 0;
                    this.hideInputAndKeyboard();
                } else if (fragment instanceof LiveRedPacketShowFragment) {
                    this.removeFragment(fragment);
                    this.redPacketState = 0;
                    this.currentFragmentTag = "";
                } else if (fragment instanceof LiveRedPacketDetail) {
                    this.removeFragment(fragment);
                    this.redPacketState = 0;
                }
            }

            // The container is hidden even when no fragment matched the tag.
            this.containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a null list the scroll always happens. Example: with 20 messages, the list follows only
     * when the last visible position is 16 or more.
     */
    public void scrollToBottomIfNeeded() {
        // Follow new messages only when the list is already close to its end.
        if (this.messageAdapter.getMessageList() != null && this.messageListView.getLastVisiblePosition() < this.messageAdapter.getMessageList().size() - 4) {
            return;
        }
        this.toggleInputState(false);
    }

    public final void sendAirDropCall(AirDropEntity entity) {
        MessageExt ext = new MessageExt();
        ext.setAirDrop(entity);
        // The broadcast text is a fallback for clients that do not support air drops. The drop
        // itself travels in the extension with commType 7.
        this.sendMessage("我召唤了" + entity.getName() + "，升级版本可参与抢空投礼物哦~", 7, "", 0L, ext, false);
    }

    public static void sendRoomMessage(ChatRoomChatActivity activity, String content, int commType, String extra, long length, MessageExt ext, boolean flag) {
        activity.sendMessage(content, commType, extra, length, ext, flag);
    }

    public static RecyclerView getRecyclerView(ChatRoomChatActivity activity) {
        return activity.recyclerView;
    }

    public static CheckBox getTopMsgCheckBox(ChatRoomChatActivity activity) {
        return activity.topMsgCheckBox;
    }

    public static void sendUserEvent(ChatRoomChatActivity activity, String text, long timestamp) {
        activity.reportUserEvent(text, timestamp);
    }

    public static int getInputCursorPosition(ChatRoomChatActivity activity, EditText editText) {
        return activity.getCursorPosition(editText);
    }

    /**
     * Returns the value it stores, so it can be used as an assignment expression.
     */
    public static long setMessageOffset(ChatRoomChatActivity activity, long lastSendTime) {
        activity.lastSendTime = lastSendTime;
        return lastSendTime;
    }

    public static void refreshChatState(ChatRoomChatActivity activity) {
        activity.hideMessageList();
    }
    public static String sharedText = "";

    public View contentView2;
    public int listScrollState;

    public final void initAirDrop() {
        airDropSuspendView = findViewById(R.id.airdrop_suspend);
        // When animation type 1 ends, the view moves on to type 2.
        airDropSuspendView.setSuspendAnimationListener(animationType -> {
            if (animationType == 1) {
                airDropSuspendView.playTypeAnimation(2);
            }
        });
        airDropSuspendView.setOnClickListener(this);

        // Restores the saved time value under the key "time_d_value", falling back to 0 when
        // nothing is stored.
        lastActionTime = PrefsUtils.getLong("time_d_value", 0L);

        airDropCountdownThread = new AirDropCountdownThread();
        airDropCountdownThread.setEntities(airDropList);
        airDropCountdownThread.setCallback(new AirDropCallback() {
            @Override
            public void onAirDropStart(AirDropEntity airDropEntity) {
                // isPlayed is read on the countdown thread, before the work is posted to the UI
                // thread, so the UI step gets the value as it was when the callback fired.
                boolean isPlayed = airDropEntity.isPlayed();
                runOnUiThread(() -> ChatRoomChatActivity.handleAirDropEntity(ChatRoomChatActivity.this,
                        airDropEntity, true, isPlayed));
            }

            @Override
            public void onCountdownFinish() {
                // Every callback from the countdown thread is posted with runOnUiThread, because
                // it touches views.
                runOnUiThread(() -> {
                    ChatRoomChatActivity.getAirDropSuspendView(ChatRoomChatActivity.this).hideCountdown();
                });
            }

            @Override
            public void onCountdownTick(final String time) {
                runOnUiThread(() -> {
                    // A tick that arrives after the list has been emptied hides the countdown
                    // instead of showing a time.
                    if (ListUtil.isNotEmpty(ChatRoomChatActivity.getAirDropEntities(ChatRoomChatActivity.this))) {
                        ChatRoomChatActivity.getAirDropSuspendView(ChatRoomChatActivity.this).showTime(time);
                    } else {
                        onCountdownFinish();
                    }
                });
            }

            @Override
            public void onAirDropEnd(AirDropEntity airDropEntity) {
                boolean isPlayed = airDropEntity.isPlayed();
                runOnUiThread(() -> ChatRoomChatActivity.handleAirDropEntity(ChatRoomChatActivity.this,
                        airDropEntity, false, isPlayed));
            }

            // AirDropCountdownThread reports through the four calls below; each maps onto the
            // handler above: the 5-second warning plays the drop, an opened drop ends it, the
            // tick text and an emptied list drive the countdown label.
            @Override
            public void onPlay(AirDropEntity entity) {
                onAirDropStart(entity);
            }

            @Override
            public void onAvailable(AirDropEntity entity) {
                onAirDropEnd(entity);
            }

            @Override
            public void onCountdown(String time) {
                onCountdownTick(time);
            }

            @Override
            public void onEmpty() {
                onCountdownFinish();
            }
        });
        airDropCountdownThread.start();
    }

    @Override
    public void onEmojiAction(boolean isClearEvent, RensaVioEmojiData rensaVioEmojiData) {
        if (isClearEvent) {
            // Delete acts only on non-empty text. The cursor is moved to the end first, so the
            // character removed is always the last one.
            if (inputEditText != null && inputEditText.getText() != null && inputEditText.getText().length() > 0) {
                inputEditText.setSelection(inputEditText.getText().length());
                KeyboardUtils3.deleteBackward(inputEditText);
            }
        } else {
            // Inserts at the current cursor position. A null emoji object is only checked for on
            // the delete path, not here.
            inputEditText.getText().insert(inputEditText.getSelectionStart(), StringUtils.parseEmoji(rensaVioEmojiData.getFormatContent()));
        }
    }

    @Override
    public void onRequestError(ApiError apiError) {
        // A failed request whose data is a GameEntity clears gameInviteSent, so another game
        // invite can be sent.
        if (apiError.getData() instanceof GameEntity) {
            gameInviteSent = false;
        }

        handleErrorAction(apiError);
    }

    public final void resetQuickMessageState() {
        isQuickMessageShown = false;
        hideTopMessage();
    }

    /**
     * 更新空投列表
     *
     * @param airDropListBeans
     */
    public final void updateAirDropList(List<ServerAirDropListBean> airDropListBeans) {
        if (airDropListBeans == null) {
            return;
        }

        // The list is cleared and refilled in place, so the countdown thread that holds this same
        // list sees the new entries. A null argument returns early and keeps the old list; an
        // empty list clears it and turns the air drop state off.
        airDropList.clear();
        for (ServerAirDropListBean bean : airDropListBeans) {
            AirDropEntity entity = new AirDropEntity();
            entity.setStatus(bean.getStatus());
            entity.setName(bean.getName());
            entity.setLevel(bean.getLevel());
            entity.setOpen_time(bean.getOpen_time());
            entity.setExpire_time(bean.getExpire_time());
            entity.setDelay_time(bean.getDelay_time());
            entity.setAirship_slogan(bean.getAirship_slogan());
            entity.setCall_avatar(bean.getCall_avatar());
            entity.setCall_nickname(bean.getCall_nickname());
            entity.setGender_limit(bean.getGender_limit());
            entity.setAirdrop_id(bean.getAirdrop_id());

            // A drop with status "2" is marked as already played and clickable before it is
            // queued.
            if ("2".equals(entity.getStatus())) {
                entity.setPlayed(true);
                entity.setClickable(true);
            }

            airDropList.add(entity);
        }

        // The list is sorted before being handed to the countdown thread and before reading index
        // 0, so the first element decides the suspend animation and the last element drives the
        // timer.
        Collections.sort(airDropList);
        airDropCountdownThread.setEntities(airDropList);

        if (airDropList.size() > 0) {
            AirDropEntity airDropEntity = airDropList.get(0);
            // Status "1" plays animation type 2 and status "2" plays type 3; any other status
            // leaves the current animation as it is.
            if ("1".equals(airDropEntity.getStatus())) {
                airDropSuspendView.playTypeAnimation(2);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airDropSuspendView.playTypeAnimation(3);
            }
        }
        airDropSuspendView.updateNum(airDropList.size());

        if ((ChatRoomManager.getInstance().isAirDropEnabled(roomType) || airDropOpened) && airDropList.size() > 0) {
            // The timer is started only when air drops are enabled for this room type or have been
            // opened, and the list is non-empty; otherwise the air drop state is switched off.
            updateAirDropTimer(true, airDropList.get(airDropList.size() - 1));
        } else {
            updateAirDropState(false);
        }
    }

    public final void showForwardMenu(final ChatMessage message) {
        if (message == null) {
            return;
        }

        // Messages in state 4 get no menu at all, so neither forward nor report is offered for
        // them.
        if (message.getState() == 4) {
            return;
        }

        ArrayList<ListDialogBean> items = new ArrayList<>();
        // Forward is always listed, so the list is never empty and the later emptiness check
        // always passes here.
        items.add(new ListDialogBean(1, "转发"));

        if (MessageUtils.canReport(message)) {
            items.add(new ListDialogBean(7, "举报"));
        }

        // A new dialog replaces dialogManager each time the menu opens.
        dialogManager = new ListDialog(this);
        dialogManager.setCanceledOnTouchOutside(true);

        dialogManager.setItems(items);
        dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBean item) {
                int type = item.getMenuId();
                switch (type) {
                    case 1:
                        ForwardHelper.forward(ChatRoomChatActivity.this, message);
                        break;
                    case 7:
                        // Reporting is silently skipped until the room's init data has loaded,
                        // because the family id comes from it.
                        if (sendBean != null && sendBean.init != null) {
                            // The report target is resolved from the sender id with mode 2. The
                            // report type is "msg_family" when roomType is 0 and "msg_hall"
                            // otherwise.
                            String otherid = ChatRoomChatActivity.getReportUserId(ChatRoomChatActivity.this,
                                    message.getFromUserid(), 2);
                            String msgType;
                            if (roomType == 0) {
                                msgType = "msg_family";
                            } else {
                                msgType = "msg_hall";
                            }
                            ReportHandler.report(otherid, msgType, message, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                }
            }
        });

        if (ListUtil.isNotEmpty(items)) {
            dialogManager.show();
        }
    }

    /**
     * parse forward message.
     * If forward count == 1, parse first result,
     *
     * @param message
     */
    public final void parseForwardMessage(ChatMessage message) {
        // Only messages with comm type 6 carry a forward payload.
        if (message.getCommType() != 6) {
            return;
        }

        try {
            JSONObject jsonObject =
                    new JSONObject(message.getBody());

            // The array is turned into a string and parsed again, which gives an independent
            // JSONArray.
            String jsonString = jsonObject.getJSONArray("Forward").toString();

            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() > 0) {
                String targetUserId = jsonArray.getString(0);
                // User info is fetched only for a single forward target that is not already
                // cached. Any JSON parse error is ignored, and the message is then left unparsed.
                if (jsonArray.length() == 1 && !memberCache.membersByUserId.containsKey(targetUserId)) {
                    fetchUserInfo(targetUserId);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public final void showBarrageMessage(DanmakuFrameLayout danmakuView, ChatMessage chatMessage) {
        danmakuView.setModel(chatMessage);

        danmakuView.startDanmakuAnimation().addListener(new AnimatorListenerAdapter() { // 动画监听
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When an animation ends, the oldest danmaku view is removed from index 0, so
                // views must be added in display order.
                if (ChatRoomChatActivity.getContentContainer(ChatRoomChatActivity.this).getChildCount() > 0) {
                    ChatRoomChatActivity.getContentContainer(ChatRoomChatActivity.this).removeViewAt(0);
                }

                // Queued barrages are shown before pending ones; a pending barrage runs only when
                // the main queue is empty.
                if (barrageMessages.size() > 0) {
                    ChatRoomChatActivity.showNextBarrage(ChatRoomChatActivity.this);
                } else if (pendingBarrageMessages.size() > 0) {
                    ChatRoomChatActivity.showNextPendingBarrage(ChatRoomChatActivity.this);
                }
            }
        });
    }

    public final void showGiftBarrage(DanmakuFrameLayout danmakuView, ChatMessage chatMessage) {
        danmakuView.setModel(chatMessage);

        danmakuView.startDanmakuAnimation().addListener(new AnimatorListenerAdapter() { // 动画监听
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (ChatRoomChatActivity.getGiftContainer(ChatRoomChatActivity.this).getChildCount() > 0) {
                    ChatRoomChatActivity.getGiftContainer(ChatRoomChatActivity.this).removeViewAt(0);
                }
            }
        });
    }

    public final void updateGiftProgress(int progress) {
        // 连发显示圆形进度条逻辑
        if (giftFragment == null) {
            return;
        }

        // Any gift fragment that is not a GiftCommonFragment is cast to GiftChatRoomFragment, so
        // giftFragment must be one of those two types or the cast throws.
        if (giftFragment instanceof GiftCommonFragment) {
            Gift gift = ((GiftCommonFragment) giftFragment).getSelectedGift();
            if (gift != null && StringUtils.isNotEmpty(gift.getMulti())) {
                if ("1".equals(gift.getMulti())) {
                    // A progress of exactly 100 means the combo window has run out, so the bar is
                    // reset rather than restarted.
                    if (progress == 100) {
                        countdownProgressbar.reset();
                    } else {
                        // With progress of 40 and a duration of 3000, the divisor is 3000/100 =
                        // 30, so the bar is set to 40*100/30 = 133 in integer arithmetic. A
                        // duration under 100 makes the divisor 0 and throws ArithmeticException,
                        // so the duration must be at least 100.
                        countdownProgressbar.setProgress(progress * 100 / (GiftCostChecker.getInstance().getDuration("chat_room") / 100));
                        countdownProgressbar.start();
                    }

                    // The combo layer is shown and the send button hidden only for gifts whose
                    // multi flag is "1"; other gifts leave both views as they were.
                    setGiftLayerVisibility(View.VISIBLE);
                    sendGiftButton.setVisibility(View.GONE);

                    if (((GiftCommonFragment) giftFragment).getSelectedGift() != null) {
                        ImageLoader.getInstance().displayImage(((GiftCommonFragment) giftFragment).getSelectedGift().getImage(), giftImageView, avatarDisplayOptions);
                    }
                    // GiftCommonFragment exposes its count as getSendCount, while
                    // GiftChatRoomFragment uses getGiftCount below.
                    hintTextView.setText("x" + ((GiftCommonFragment) giftFragment).getSendCount());
                }
            }
        } else {
            Gift gift = ((GiftChatRoomFragment) giftFragment).getSelectedGift();
            if (gift != null && StringUtils.isNotEmpty(gift.getMulti())) {
                if ("1".equals(gift.getMulti())) {
                    if (progress == 100) {
                        countdownProgressbar.reset();
                    } else {
                        // Same scaling as the GiftCommonFragment branch; a duration under 100
                        // divides by zero here too.
                        countdownProgressbar.setProgress(progress * 100 / (GiftCostChecker.getInstance().getDuration("chat_room") / 100));
                        countdownProgressbar.start();
                    }

                    setGiftLayerVisibility(View.VISIBLE);
                    sendGiftButton.setVisibility(View.GONE);

                    if (((GiftChatRoomFragment) giftFragment).getSelectedGift() != null) {
                        ImageLoader.getInstance().displayImage(((GiftChatRoomFragment) giftFragment).getSelectedGift().getImage(), giftImageView, avatarDisplayOptions);
                    }
                    hintTextView.setText("x" + ((GiftChatRoomFragment) giftFragment).getGiftCount());
                }
            }
        }
    }

    public final void showMessageMenu(final ChatMessage currentMessage, final String imageUrl) {
        if (currentMessage == null) {
            return;
        }

        ArrayList<ListDialogBean> items = new ArrayList<>();
        // Add-expression and forward are offered only for image types 1 and 2 and only to a
        // logged-in user; forward is also left out for messages in state 4.
        if (currentMessage.getUserExt() != null && (currentMessage.getUserExt().getImage_type() == 2 || currentMessage.getUserExt().getImage_type() == 1)) {
            if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
                items.add(new ListDialogBean(1, "添加表情"));
                if (currentMessage.getState() != 4) {
                    items.add(new ListDialogBean(2, "转发"));
                }
            }
        }

        if (MessageUtils.canReport(currentMessage)) {
            items.add(new ListDialogBean(7, "举报"));
        }

        dialogManager = new ListDialog(this);
        dialogManager.setItems(items);
        dialogManager.setCanceledOnTouchOutside(true);
        dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBean item) {
                int type = item.getMenuId();
                switch (type) {
                    case 1:
                        if (currentMessage.getUserExt() == null) {
                            ToastUtil2.show("添加失败");
                        } else {
                            // Type 2 is collected by SDK image id and md5 along with the passed
                            // url. Type 1 is collected by its own image url, and nothing happens
                            // if that url is empty.
                            if (currentMessage.getUserExt().getImage_type() == 2) {
                                String sdkImgId = currentMessage.getUserExt().getImage_id();
                                String imageMd5 = currentMessage.getUserExt().getImage_md5();

                                ExpressionManager.getInstance().collectSdkImage(imageUrl, sdkImgId, imageMd5,
                                        new ResultCallback3<ExpressionImageInfo>() {
                                            @Override
                                            public void onSuccess(ExpressionImageInfo expressionImageInfo) {
                                                Context context = AppEnv.appContext;
                                                ToastUtil2.showWithIcon(context,
                                                        context.getResources().getString(R.string.express_collection_succes),
                                                        R.drawable.ms_upload_photos_ok);
                                            }

                                            @Override
                                            public void onFailure(ApiError apiError) {
                                                // Error code 104 goes to the expression-limit
                                                // handler instead of a plain error toast.
                                                if (apiError.getCode() == 104) {
                                                    ChatRoomChatActivity.onExpressionLimitReached(ChatRoomChatActivity.this);
                                                } else {
                                                    ToastUtil2.show(apiError.getMessage());
                                                }
                                            }
                                        });
                            } else if (currentMessage.getUserExt().getImage_type() == 1) {
                                if (!TextUtils.isEmpty(currentMessage.getUserExt().getImage_url())) {
                                    ExpressionManager.getInstance().collectImage(currentMessage.getUserExt().getImage_url(),
                                            new ResultCallback3<ExpressionImageInfo>() {
                                                @Override
                                                public void onSuccess(ExpressionImageInfo expressionImageInfo) {
                                                    Context context = AppEnv.appContext;
                                                    ToastUtil2.showWithIcon(context,
                                                            context.getResources().getString(R.string.express_collection_succes),
                                                            R.drawable.ms_upload_photos_ok);
                                                }

                                                @Override
                                                public void onFailure(ApiError apiError) {
                                                    if (apiError.getCode() == 104) {
                                                        ChatRoomChatActivity.onExpressionLimitReached(ChatRoomChatActivity.this);
                                                    } else {
                                                        ToastUtil2.show(apiError.getMessage());
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                        break;
                    case 2:
                        ForwardHelper.forward(ChatRoomChatActivity.this, currentMessage);
                        break;
                    case 7:
                        if (sendBean != null && sendBean.init != null) {
                            String otherid = ChatRoomChatActivity.getReportUserId(ChatRoomChatActivity.this,
                                    currentMessage.getFromUserid(), 2);
                            String msgType;
                            if (roomType == 0) {
                                msgType = "msg_family";
                            } else {
                                msgType = "msg_hall";
                            }
                            ReportHandler.report(otherid, msgType, currentMessage, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                }
            }
        });

        // The dialog is shown only when at least one item was added; for a plain message that
        // cannot be reported, no menu appears.
        if (ListUtil.isNotEmpty(items)) {
            dialogManager.show();
        }
    }
    public static String cachedValue = "";
    public RelativeLayout bottomLayout2;
    public int lastCount;
    public int itemIndex;
    public List airDropItems = new ArrayList<>();

    /**
     * Dispatches list-item and panel events by integer type; each case casts entries of the map to
     * the types it expects, so a missing key or wrong type throws at the cast. Cases that return
     * early skip any work after the switch.
     */
    @Override
    public void onResult(int type, Map object) {
        switch (type) {
            case 1: {
                ChatMessage clickedMessage = (ChatMessage) object.get("item");
                if (clickedMessage.getCommType() == 1) {
                    if (clickedMessage.getUserExt() != null && clickedMessage.getUserExt().getImage_type() == 2) {
                        GifPhotosActivity.GifImageBean gifImageBean = new GifPhotosActivity.GifImageBean();
                        gifImageBean.setGifPath(clickedMessage.getBody());
                        Intent gifIntent = new Intent(this, GifPhotosActivity.class);
                        gifIntent.putExtra("gifImageBean", gifImageBean);
                        startActivity(gifIntent);
                        return;
                    }
                    // Only opens the photo viewer when the tapped image has either a remote body
                    // or a local file; otherwise the tap does nothing.
                    if (!StringUtils.isEmpty(clickedMessage.getBody()) || !StringUtils.isEmpty(clickedMessage.getLocalFileName())) {
                        int currentPage = -1;
                        UserPhotos userPhotos = new UserPhotos();
                        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                        int imageIndex = 0;
                        // Builds the viewer album from every image message (comm type 1) in the
                        // list, in list order, so the viewer can page through all room images, not
                        // just the tapped one.
                        for (int i = 0; i < messageAdapter.getMessageList().size(); i++) {
                            ChatMessage item = messageAdapter.getMessageList().get(i);
                            if (item.getCommType() == 1) {
                                // The starting page is the tapped image's index among images only,
                                // not its index in the whole message list. If no message ID
                                // matches, currentPage stays -1.
                                if (clickedMessage.getMsgID() != null && item.getMsgID() != null
                                        && clickedMessage.getMsgID().equals(item.getMsgID())) {
                                    currentPage = imageIndex;
                                }
                                DragUserAlbumInfo info = new DragUserAlbumInfo();
                                String iconUrl;
                                String imageUrl;
                                // A local file takes priority over the server URL, so a just-sent
                                // image shows from disk before upload completes; thumbnail and
                                // full image then use the same path.
                                if (StringUtils.isEmpty(item.getLocalFileName())) {
                                    iconUrl = ApiRequests.getImageUrl(item.getBody(), "1");
                                    imageUrl = ApiRequests.getImageUrl(item.getBody(), "0");
                                } else {
                                    iconUrl = "file:/" + item.getLocalFileName();
                                    imageUrl = "file:/" + item.getLocalFileName();
                                }
                                info.userid = item.getFromUserid();
                                info.m_icoNetWorkUrl = iconUrl;
                                info.m_id = 0L;
                                info.m_imageNetWorkUrl = imageUrl;
                                info.m_myPraiseCount = 0L;
                                info.m_myTreadCount = 0L;
                                // m_ord keeps the position in the full message list, while
                                // currentPage counts images only; for example, with images at list
                                // positions 2 and 5, tapping the second gives currentPage 1 and
                                // m_ord 5.
                                info.m_ord = i;
                                info.m_praiseCount = 0L;
                                info.status = "1";
                                albumInfos.add(info);
                                imageIndex++;
                            }
                        }
                        userPhotos.setAlbumInfos(albumInfos);
                        Intent photosIntent = new Intent(this, PhotosActivity.class);
                        photosIntent.putExtra("userPhotos", userPhotos);
                        photosIntent.putExtra("curretPage", currentPage);
                        photosIntent.putExtra("KEY_PHOTOS_FROM_INDEX", 3);
                        photosIntent.putExtra("KEY_PHOTOS_ROOMID", roomId);
                        startActivity(photosIntent);
                    }
                } else if (clickedMessage.getCommType() == 7 && clickedMessage.getUserExt() != null
                        && (clickedMessage.getUserExt().getImage_type() == 2 || clickedMessage.getUserExt().getImage_type() == 1)) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(clickedMessage.getUserExt().getImage_url());
                    // The gif picture type is set only when the message body ends with ".gif"; the
                    // preview itself loads from image_url.
                    if (clickedMessage.getBody().endsWith(".gif")) {
                        media.setPictureType("image/gif");
                    }
                    // Big-emoji preview is on only when the config bean exists and its flag is
                    // exactly "1"; a missing bean or empty flag means false.
                    boolean showBigEmoji = ApplicationBase.getAfterBean() != null
                            && StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getShow_chat_big_emoji())
                            ? "1".equals(ApplicationBase.getAfterBean().getShow_chat_big_emoji()) : false;
                    Router.getInstance().build("/picture/PicturePreviewExpressActivity")
                            .withParcelable("KEY_DATA", media)
                            .withBoolean("KEY_PREVIEW_BIG_EMOJI", showBigEmoji)
                            .navigation();
                }
                break;
            }
            case 6:
                handleMessageAction((ChatMessage) object.get("chatMessage"));
                break;
            case 8: {
                // The position must be a valid index into the adapter's message list; an
                // out-of-range value throws.
                int index = (Integer) object.get("position");
                ChatMessage chatMessage = messageAdapter.getMessageList().get(index);
                String name = "";
                String userid = "";
                // The text watcher is detached while the @mention is inserted, so the programmatic
                // edit does not trigger the watcher's own handling, and it is re-attached right
                // after.
                inputEditText.removeTextChangedListener(this.inputTextWatcher);
                atSomebodyByLongClick(chatMessage, name, userid);
                // The @ hint is shown only while the input has text.
                atHintView.setVisibility(inputEditText.length() == 0 ? View.GONE : View.VISIBLE);
                inputEditText.addTextChangedListener(this.inputTextWatcher);
                break;
            }
            case 9: {
                String fromUserId = (String) object.get("fromUserId");
                if (!StringUtils.isEmpty(fromUserId)) {
                    ChatRoomMember chatRoomMember = memberCache.membersByUserId.get(fromUserId);
                    // Mentions by user ID only when the member is cached with both a nickname and
                    // a user ID; unknown members are ignored.
                    if (chatRoomMember != null && !TextUtils.isEmpty(chatRoomMember.nickname) && !TextUtils.isEmpty(chatRoomMember.userid)) {
                        inputEditText.removeTextChangedListener(this.inputTextWatcher);
                        atSomebodyByLongClick(null, chatRoomMember.nickname, chatRoomMember.userid);
                        atHintView.setVisibility(inputEditText.length() == 0 ? View.GONE : View.VISIBLE);
                        inputEditText.addTextChangedListener(this.inputTextWatcher);
                    }
                }
                break;
            }
            case 10: {
                int index = (Integer) object.get("position");
                ChatMessage messageItem = messageAdapter.getMessageList().get(index);
                if (messageItem != null) {
                    String name = messageItem.getShowName();
                    String userid = messageItem.getFromUserid();
                    String headurl = "";
                    if (messageItem.getUserExt() != null) {
                        headurl = messageItem.getUserExt().avatar;
                    }

                    showMemberMenu(userid, name, headurl);
                }
                break;
            }
            case 11: {
                String fromUserId = (String) object.get("fromUserId");
                if (!StringUtils.isEmpty(fromUserId)) {
                    ChatRoomMember chatRoomMember = memberCache.membersByUserId.get(fromUserId);
                    // The member may be null when the user ID is not in the cache; showMemberMenu
                    // receives it as-is.
                    showMemberMenu(chatRoomMember);
                }
                break;
            }
            case 12: {
                ChatMessage chatMessage_txt = (ChatMessage) object.get("data");
                if (chatMessage_txt == null) {
                    return;
                }
                // Menus are shown only when a logged-in user ID exists.
                if (StringUtils2.isNotEmpty(ApplicationBase.getUserInfo().getUserid())) {
                    if (chatMessage_txt.getCommType() == 1) {
                        showSelfMessageMenu(chatMessage_txt);
                    } else if (chatMessage_txt.getCommType() == 2) {
                        showReportMenu(chatMessage_txt);
                    } else {
                        // For types other than 1 and 2, getUserExt() is dereferenced without a
                        // null check.
                        showOtherMessageMenu(chatMessage_txt, chatMessage_txt.getUserExt().getImage_url());
                    }
                }
                break;
            }
            case 13: {
                ChatMessage chatMessage = (ChatMessage) object.get("data");
                if (chatMessage == null) {
                    return;
                }
                ListDialog listDialog = new ListDialog(this);
                List<ListDialogBinder.ListDialogBean> listDialogBeans = new ArrayList<>();
                listDialogBeans.add(new ListDialogBinder.ListDialogBean(1, "复制"));//复制
                // State 4 decides between forward and resend: any other state offers forward, and
                // resend is offered only for state-4 messages of comm type 7.
                if (chatMessage.getState() != 4) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(2, "转发"));//转发
                } else if (chatMessage.getCommType() == 7) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(3, "重新发送"));//重新发送
                }
                if (MessageUtils.isPlainImageMessage(chatMessage) && chatMessage.getState() != 4) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(6, "回复"));//回复
                }
                if (MessageUtils.isIncomingNotice(chatMessage)) {
                    listDialogBeans.add(new ListDialogBinder.ListDialogBean(7, "举报"));//举报
                }
                listDialog.setItems(listDialogBeans);
                listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean dialogItem) {
                        switch (dialogItem.getMenuId()) {
                            case 1://复制
                                DeviceUtils2.copyTextWithToast(ChatRoomChatActivity.this, StringUtils.safeString(chatMessage.getBody()));
                                ToastUtil2.showDefault("已复制到剪贴板");
                                break;
                            case 2://转发
                                MessageForwarder.forwardMessage(ChatRoomChatActivity.this, chatMessage);
                                break;
                            case 3://重新发送
                                ChatRoomChatActivity.callResendMessage(ChatRoomChatActivity.this, chatMessage);
                                break;
                            case 6://回复
                                ChatRoomChatActivity.replyMessage(ChatRoomChatActivity.this, chatMessage);
                                break;
                            case 7://举报
                                // A report needs the room init data for its family ID; without it
                                // the report item does nothing.
                                if (sendBean != null && sendBean.init != null) {
                                    String msg = ChatRoomChatActivity.getReportInfo(ChatRoomChatActivity.this, chatMessage.getFromUserid(), 2);
                                    // roomType 0 reports under "msg_family", any other value under
                                    // "msg_hall".
                                    String action = roomType == 0 ? "msg_family" : "msg_hall";
                                    CommonUtils.reportWithUserId(msg, action, chatMessage, sendBean.init.familyid, ChatRoomChatActivity.this);
                                }
                                break;
                        }
                    }
                });
                listDialog.show();
                break;
            }
            case 14:
                showGiftFragment(new GiftChatRoomFragment.GiftChatRoomParams());
                break;
            case 15: {
                AirDropEntity airDropEntity = (AirDropEntity) object.get("data");
                if (airDropEntity != null) {
                    roomPresenter.showToast(airDropEntity.getAirdrop_id());
                }
                break;
            }
            case 16: {
                AirDropEntity airDropEntity = (AirDropEntity) object.get("data");
                if (airDropEntity != null) {
                    // 跳转空投详情界面
                    Router.getInstance().build("/app/AirDropDetailActivity")
                            .withString("KEY_ID", airDropEntity.getAirdrop_id())
                            .navigation();
                }
                break;
            }
            case 17:
                loadPositionInfo(object);
                break;
            case 18:
                handleChatMessageEvent(object);
                break;
            case 19:
                startGame(object);
                break;
            case 20:
                requestGameInvite(object);
                break;
            case 21: { // 点击送礼信息
                ChatMessage chatMessage = (ChatMessage) object.get("chatMessage");
                boolean isSendSelf = (Boolean) object.get("isSendSelf");
                JSONObject bodyJson;
                String receiverId;
                try {
                    // A body that is not valid JSON is treated as a non-gift message, and the
                    // handler returns without breaking.
                    bodyJson = new JSONObject(chatMessage.getBody());
                } catch (JSONException e) {
                    bodyJson = null;
                }
                if (bodyJson != null && bodyJson.has("gift") && bodyJson.has("Forward")) {
                    Gift gift = GiftParser.parseGift(bodyJson.optJSONObject("gift").toString());
                    String forwardText = bodyJson.optJSONArray("Forward").toString();
                    // For a gift from someone else the target comes from the "Forward" JSON array
                    // text, for example ["123"]. For the user's own gift it is the sender ID with
                    // any "roomchat_<roomId>_" prefix removed.
                    if (!isSendSelf) {
                        receiverId = forwardText;
                    } else {
                        receiverId = chatMessage.getFromUserid();
                        if (StringUtils2.nullToEmpty(receiverId).contains("roomchat_")) {
                            receiverId = receiverId.replace("roomchat_" + chatMessage.getRoomID() + "_", "");
                        }
                    }
                    // A target list containing a comma means several recipients; only
                    // single-recipient gifts are handled.
                    if (StringUtils.isEmpty(receiverId) || receiverId.contains(",")) {
                        return;
                    }
                    // Strips the array brackets and quotes, so ["123"] becomes 123, before looking
                    // up the member.
                    receiverId = receiverId.replace("[", "").replace("]", "");
                    if (receiverId.contains("\"")) {
                        receiverId = receiverId.replace("\"", "");
                    }
                    ChatRoomMember chatRoomMember = memberCache.membersByUserId.get(receiverId);
                    if (chatRoomMember != null) {
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setNickanme(StringUtils.safeString(chatRoomMember.nickname));
                        params.setAvatar(StringUtils.safeString(chatRoomMember.avatar));
                        // The gift is preselected only when it has an ID and the logged-in user
                        // sent the message or isSendSelf is set; otherwise the panel opens with
                        // the recipient's name and avatar but no target.
                        if (gift != null && !StringUtils.isEmpty(gift.getId())
                                && (UserSession.getInstance().getLoginUserId().equals(chatMessage.getFromUserid()) || isSendSelf)) {
                            params.setUserid(chatRoomMember.userid);
                            params.setGiftid(gift.getId());
                        }
                        showGiftFragment(params);
                    } else {
                        // When the recipient is not in the member cache, handling passes to the
                        // presenter with the raw ID, unless that ID is blank.
                        if (StringUtils2.isNullOrBlank(receiverId)) {
                            return;
                        }
                        roomPresenter.onGiftSent(receiverId, gift, StringUtils2.nullToEmpty(chatMessage.getFromUserid()), isSendSelf);
                    }
                    // Only a parsed gift message with both "gift" and "Forward" reaches this
                    // break; every other path returns.
                    break;
                }
                return;
            }
            case 22: { // 真心话答题
                if (object == null) {
                    return;
                }
                ChatMessage chatMessage = (ChatMessage) object.get("item");
                // The answer index must be within the answer list, and getQuestion()/getAnswer()
                // are dereferenced without null checks.
                int whichAnwser = (Integer) object.get("answer");
                if (chatMessage.getUserExt() == null) {
                    return;
                }
                QuestionMessageEntity lastSincerewords = chatMessage.getUserExt().getSincerewords();
                if (lastSincerewords == null) {
                    return;
                }
                String rawText = "问：" + lastSincerewords.getQuestion().getQcontent()
                        + "\n" + "答：" + lastSincerewords.getAnswer().get(whichAnwser).getAcontent();
                if (this.roomPresenter != null) {
                    this.roomPresenter.onPrivateChatOpened(lastSincerewords.getQaid(),
                            lastSincerewords.getAnswer().get(whichAnwser).getAid());
                }
                // Records the answered question ID in a JSON string list in preferences. An empty
                // or unparsable value starts a new list, and repeated answers add duplicate IDs.
                String jsonString = PreferenceHelper.getInstance().getString3("chat_quesition_list");
                GsonParser gson = new GsonParser();
                List<String> quesitons = null;
                if (!TextUtils.isEmpty(jsonString)) {
                    quesitons = (List<String>) gson.fromJsonType(jsonString, new TypeToken<ArrayList<String>>() {
                    }.getType());
                }
                if (quesitons == null) {
                    quesitons = new ArrayList<>();
                }
                quesitons.add(lastSincerewords.getQaid());
                PreferenceHelper.getInstance().putString("chat_quesition_list", gson.toJson(quesitons));

                // The body is a fallback text for clients that cannot render the extension; the
                // actual question and answer go in the sincerewords extension, sent as comm type
                // 7.
                String notice = "发送了一条真心话消息，您当前版本暂不支持，请升级最新版本";
                MessageExt beanExt = new MessageExt();
                QuestionMessageEntity userExt = new QuestionMessageEntity();
                userExt.setAnswerContent(rawText);
                beanExt.setSincerewords(userExt);
                sendMessage(notice, 7, "", 0L, beanExt, true);
                break;
            }
            case 23:
                if (object == null) {
                    return;
                }
                handleRedPacketEvent(object);
                break;
            default:
                break;
        }
    }

    /**
     * 下载语音文件后加入消息列表
     *
     * @param chatMessage
     */
    public final void uploadVoiceMessage(ChatMessage chatMessage) {
        // Voice messages are added to the list only after the download finishes, whether it
        // succeeds or fails, so the list never shows a voice entry before the file is on disk.
        String url = ApiRequests.getGeturl(chatMessage.getBody());
        // State 11 marks the message as downloading, both in memory and in the stored record,
        // until a callback sets state 4.
        chatMessage.setState(11);
        getCurrentUserInfo().updateMessageState(chatMessage.getMsgID(), 11);

        FileDownloader2 fileDownloader = new FileDownloader2(url, new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                chatMessage.setState(4);
                chatMessage.setLocalFileName(result);
                ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage);
                ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                ChatRoomChatActivity.this.scrollToBottomIfNeeded();
            }

            @Override
            public void onError(int error) {
                chatMessage.setState(4);
                // On error the message is still added, but with no local file name.
                ChatRoomChatActivity.getMessageAdapter(ChatRoomChatActivity.this).getMessageList().add(chatMessage);
                ChatRoomChatActivity.refreshMessageList(ChatRoomChatActivity.this);
                ChatRoomChatActivity.this.scrollToBottomIfNeeded();
            }

            @Override
            public void onProgress(int progress) {
            }
        }, true);
        // Audio (comm type 2) is saved as <msgID>.amr in the audio cache so the path can be found
        // from the ID; other types use the downloader's default path.
        if (chatMessage.getCommType() == 2) {
            fileDownloader.setTargetPath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
        }
        fileDownloader.start();
    }

    public final void bindRecordViews() {
        statusText = findViewById(R.id.tv_record_time);
        noticeView = findViewById(R.id.tv_record_hint);
        bottomLayout2 = findViewById(R.id.rl_bottom_layout);
        waveView = findViewById(R.id.waveViewSquare2);
        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.from_buttom_tomiddle);
        svgaImageView = findViewById(R.id.record_svg_iv);
        recordBackView = findViewById(R.id.record_back_iv);
    }

    /**
     * 显示进房动画
     *
     * @param enterFrameLayout
     * @param model
     */
    public final void showEnterAnimation(View enterFrameLayout, ChatRoomMember model) {
        // VIP members or nobility level 3 and up get the richer layout. The caller must pass a
        // view of the matching class, or the cast throws.
        if (CommonUtils.isVipMember(model) || StringUtils.toInt(model.getNobility_level()) >= 3) {
            EnterFrameLayout3 enterFrameLayout3 = (EnterFrameLayout3) enterFrameLayout;
            enterFrameLayout3.setModel(model);
            enterFrameLayout3.playEnterAnimation().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both paths report completion through the same hook, so the next queued
                    // entrance can play.
                    ChatRoomChatActivity.onEnterAnimationFinished(ChatRoomChatActivity.this);
                }
            });
        } else {
            EnterFrameLayout enterFrameLayout1 = (EnterFrameLayout) enterFrameLayout;
            enterFrameLayout1.setModel(model);
            enterFrameLayout1.playEnterAnimation().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ChatRoomChatActivity.onEnterAnimationFinished(ChatRoomChatActivity.this);
                }
            });
        }
    }

    /**
     * 随机取出至多三条快捷消息
     */
    public final void shuffleQuickMessages(List<MatchQuickMessageBean> list) {

        // Picks up to three distinct messages without replacement from a copy, leaving the
        // caller's list untouched. For example, with 5 inputs the picks come from 5, then 4, then
        // 3; with 2 inputs only two are picked.
        if (ObjectUtils.isEmpty(list)) return;
        List<MatchQuickMessageBean> shuffleList = new ArrayList<>();
        shuffleList.addAll(list);
        List<MatchQuickMessageBean> items = new ArrayList<>();
        Random random = new Random();
        if (shuffleList.size() > 0) {
            int index = random.nextInt(shuffleList.size());
            // This check always passes, since nextInt returns a value below size.
            if (shuffleList.size() > index) {
                MatchQuickMessageBean msg = shuffleList.get(index);
                items.add(msg);
                shuffleList.remove(index);
            }
        }
        if (shuffleList.size() > 0) {
            int index = random.nextInt(shuffleList.size());
            if (shuffleList.size() > index) {
                MatchQuickMessageBean msg = shuffleList.get(index);
                items.add(msg);
                shuffleList.remove(index);
            }
        }
        if (shuffleList.size() > 0) {
            int index = random.nextInt(shuffleList.size());
            if (shuffleList.size() > index) {
                MatchQuickMessageBean msg = shuffleList.get(index);
                items.add(msg);
                shuffleList.remove(index);
            }
        }
        // Replaces the adapter's shown items with the picks; an empty input returns early and
        // keeps the old items.
        airDropItems.clear();
        airDropItems.addAll(items);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataResult(Object data) {
        // A String result replaces the whole input text; a gif bean is sent only when the gif
        // presenter exists.
        if (data instanceof String) {
            inputEditText.setText((String) data);
        } else if (data instanceof ChatGifBean.ChatGifDataBean) {
            ChatGifController gifPresenter = this.gifPresenter;
            if (gifPresenter != null) {
                ChatGifBean.ChatGifDataBean gif = (ChatGifBean.ChatGifDataBean) data;
                gifPresenter.sendGif(StringUtils2.nullToEmpty(gif.getName()), gif);
            }
        }
    }

    /**
     * 下载消息附带的文件
     */
    public final void uploadFileMessage(ChatMessage chatMessage) {
        String url = ApiRequests.getGeturl(chatMessage.getBody());
        // Unlike the voice path, the message is not added to the list here and its in-memory state
        // is not set to 11; only the stored state changes.
        getCurrentUserInfo().updateMessageState(chatMessage.getMsgID(), 11);

        FileDownloader2 fileDownloader = new FileDownloader2(url, new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                // Outgoing messages move to state 2 after download; incoming ones only get their
                // local path.
                if ("send".equals(chatMessage.getMsgSendType())) {
                    chatMessage.setState(2);
                    chatMessage.setLocalFileName(result);
                } else {
                    chatMessage.setLocalFileName(result);
                }
            }

            @Override
            public void onError(int error) {
                chatMessage.setState(4);
            }

            @Override
            public void onProgress(int progress) {
            }
        }, true);
        if (chatMessage.getCommType() == 2) {
            fileDownloader.setTargetPath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
        }
        fileDownloader.start();
    }
    public CheckBox cbTop_input_chat;
    public EditText edittextbox_chat;
    public SVGAImageView mSvgaImageView;
    public int currentIndex;
    public ImageView backButton_chat;
    public TextView sendButton_chat;
    public int totalCount;
    public TextView roomNameView;
    public boolean insufficientBalance;
    public FrameLayout footerLayout;
    public TextView tv_speak;
    public TextView tipsView;
    //表情控件的高度
    public int expressHeight = 226;
    public float topMsgPrice = 0.0f;

    public final void initBottomInputView(){
        bottomInputView = (ChatBottomInputView) findViewById(R.id.chatBottomInputView);
        bottomInputView.setModel(1);

        backButton_chat = (ImageView) bottomInputView.findViewById(R.id.backButton);
        backButton_chat.setOnClickListener(this);
        sendButton_chat = (TextView) bottomInputView.findViewById(R.id.sendButton);
        edittextbox_chat = (EditText) bottomInputView.findViewById(R.id.editText);
        cbTop_input_chat = bottomInputView.getCbTop();
        tv_speak = (TextView) bottomInputView.findViewById(R.id.tv_speak);
        //语音提示文字
        tv_speak.setOnTouchListener(speakTouchListener);
        rightRelativeLayout = bottomInputView.getEditTextBox();
        //表情控件的高度
        expressHeight = (int)getResources().getDimension(R.dimen.common_emoji_pannel_height);
        //底部按钮条目的高度
        autoViewHeight = (int)getResources().getDimension(R.dimen.plus_panel_height);

        bottomInputView.setOnClickFuctionListener(new ChatBottomInputView.OnClickFunctionListener(){
            @Override
            public void onClick(View v, int type, boolean onTouch) {
                switch (type) {
                    case 0:
                        KeyboardUtil.hideSoftInput(ChatRoomChatActivity.this,edittextbox_chat);
                        // The gift panel opens 100 ms after the soft keyboard is hidden, so the
                        // two do not overlap.
                        edittextbox_chat.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callShowGiftFragment(ChatRoomChatActivity.this,new GiftChatRoomFragment.GiftChatRoomParams());
                            }
                        },100);
                        break;
                    case 2:
                        ChatRoomChatActivity.onImageClick(ChatRoomChatActivity.this);
                        break;
                    case 3:
                        setRedPacketOpening(ChatRoomChatActivity.this, onTouch);
                        // The per-user red-dot flag is "0" until the first time the user touches
                        // this entry. It is then stored as "1" and the dots are refreshed, so each
                        // dot is cleared only once.
                        if(onTouch && "0".equals(PreferenceHelper2.getInstance().getStringWithDefault("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserSession.getInstance().getLoginUserId(), "0"))){
                            PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserSession.getInstance().getLoginUserId(), "1");
                            refreshBottomPoint(ChatRoomChatActivity.this);
                        }
                        ChatRoomChatActivity.onEmojiClick(ChatRoomChatActivity.this, onTouch);
                        break;
                    case 4:
                        // The voice entry's red dot (ChatBottomPointHelper) clears on first touch.
                        if (onTouch && ChatBottomPointHelper.isPointVisible(ChatRoomChatActivity.this.roomType == 0 ? "2" : "1")) {
                            ChatBottomPointHelper.markClicked(ChatRoomChatActivity.this.roomType == 0 ? "2" : "1");
                            refreshBottomPoint(ChatRoomChatActivity.this);
                        }
                        ChatRoomChatActivity.onVoiceClick(ChatRoomChatActivity.this, onTouch);
                        break;
                    case 5:
                        // Same one-time red-dot clearing as for the emoji entry, but with its own
                        // per-user key.
                        if("0".equals(PreferenceHelper2.getInstance().getStringWithDefault("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + UserSession.getInstance().getLoginUserId(), "0"))){
                            PreferenceHelper2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + UserSession.getInstance().getLoginUserId(), "1");
                            refreshBottomPoint(ChatRoomChatActivity.this);
                        }
                        onRedPacketClick(ChatRoomChatActivity.this);
                        break;
                    case 6:
                        onAirDropClick();
                        break;
                }
            }
        });

    }

    /**
     *  发送webp表情
     */
    public void sendWebpMessage(String _InputContent, String url) {
        MessageExt userExt = new MessageExt();
        userExt.setImage_type(1);
        userExt.setWebp_name(StringUtils.nullToEmpty(_InputContent));
        userExt.setWebp(url);
        userExt.setImage_url(url);
        sendMessage(StringUtils.nullToEmpty(_InputContent), 7, "", 0, userExt, false);
    }

    public final void showQuickMessages() {
        String key = "";
        // Quick messages appear only in rooms of type 2 or when an air drop is open. A stored "1"
        // for this user and room means the user closed them.
        if (roomType == 2 || airDropOpened) {
            key = "KEY_CHATROOM_FAST_MSG_" + UserSession.getInstance().getLoginUserId() + "_" + roomId;
            String isClose = PreferenceHelper2.getInstance().getStringWithDefault(key, "");
            if ("1".equals(isClose)) {
                return;
            } else {
                // With no cached list, the presenter is asked to load one. Otherwise the existing
                // list is shuffled and shown again.
                if (ObjectUtils.isEmpty(matchQuickMessages)) {
                    roomPresenter.onShowMessage(QuickMessageType.ROOM_TYPE);
                } else {
                    shuffleQuickMessages(matchQuickMessages);
                }

            }
        }
    }

    @Override
    public void showLoadFailed(ApiError error) {
        if (error != null && !isDestroyed() && !isFinishing()) {
            // Error code 619 opens the recharge dialog. Every other error goes to the common
            // handler. Nothing happens once the activity is finishing or destroyed.
            if (error.getCode() == 619) {
                CommonUtils.showRechargeDialogWithText(this, "");
            }
            else {
                this.handleErrorAction(error);
            }
        }
    }

    public final void requestRoomTask(String first, String second) {
        // The task gets the arguments in reverse order, second then first. The flag is true only
        // for room type 2.
        new HttpRequestTask(this, 83, roomType == 2).executeTask(new String[]{second, first});
    }

    public void loadRoomInfo() {
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.room_id)) {
            // Nothing is requested without a non-empty room id. Unlike requestRoomTask, the flag
            // is also true while an air drop is open.
            new FetchStringTask2(this, roomType == 2 || airDropOpened).executeTask(new String[]{sendBean.init.room_id});
        }
    }

    /**
     * 发送动画表情
     */
    public void sendAnimatedExpression(String url, String id, String md5) {
        MessageExt userExt = new MessageExt();
        userExt.setImage_type(2);
        userExt.setWebp_name(getResources().getString(R.string.common_expression_name));
        userExt.setWebp(url);
        userExt.setImage_url(url);
        userExt.setImage_md5(md5);
        userExt.setImage_id(id);
        sendMessage("发送了一个[动画表情]，请升级到最新版查看", 7, "", 0, userExt, false);
    }

    public final void showSendLimitDialog(){
        // With no countdown running, the generic dialog activity opens. During a countdown, the
        // recharge dialog is shown instead.
        if (!countdownActive) {
            startActivity(new Intent(this, CommonDialogActivity.class));
            return;
        }
        CommonUtils.showRechargeDialogWithText(this, "");
    }

    public final void refreshRoomView() {
        if (sendBean != null && sendBean.init != null) {
            refreshCountLabel();
            roomNameView.setText("" + sendBean.init.name);
            initData();
            checkInputMode();
            // Tips are shown only while no game countdown timer exists.
            if (countDownTimer == null) {
                showTips();
            }
            glideView.setSendBean(sendBean);
        }
    }

    /**
     * 接收转发消息
     * @param data
     */
    public final void handleForwardMessage(Intent data) {
        ChatMessage chatMessage = (ChatMessage) data.getSerializableExtra("SEND_MSG_DATA");
        if (chatMessage == null) {
            return;
        }
        // The 600 ms delay runs the resend after the activity has returned to the foreground, not
        // inside the result callback. The message is re-sent by its kind: plain text, animated
        // expression, webp expression, then image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A type-7 message counts as plain text only when it has no extension or its
                // image_type is 0. Types 1 and 2 are routed to the branches below.
                if (chatMessage.getCommType() == 7 && (chatMessage.getUserExt() == null ||  chatMessage.getUserExt().getImage_type() == 0)) {
                    //文本消息
                    sendTextMessage(chatMessage.getBody(), false);
                } else if ((chatMessage.getCommType() == 7 || chatMessage.getCommType() == 1) && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() == 2) {
                    //转发动画表情消息
                    if (chatMessage.getCommType() == 7) {
                        sendAnimatedExpression(chatMessage.getUserExt().getImage_url(), chatMessage.getUserExt().getImage_id(), chatMessage.getUserExt().getImage_md5());
                    } else {
                        sendAnimatedExpression(chatMessage.getBody(), chatMessage.getUserExt().getImage_id(), chatMessage.getUserExt().getImage_md5());
                    }
                } else if ((chatMessage.getCommType() == 7 || chatMessage.getCommType() == 1) && chatMessage.getUserExt() != null && chatMessage.getUserExt().getImage_type() == 1) {
                    //转发webp表情
                    MessageExt userExt = new MessageExt();
                    // Same split as for animated expressions: a type-1 message keeps the webp URL
                    // in its body, a type-7 message keeps it in the extension.
                    if (chatMessage.getCommType() == 1) {
                        userExt.setWebp(chatMessage.getBody());
                    } else {
                        userExt.setWebp(chatMessage.getUserExt().getImage_url());
                    }
                    userExt.setImage_type(1);
                    String webname = chatMessage.getUserExt().getWebp_name();
                    // When the extension has no webp name, the message body is used as the name.
                    if (StringUtils2.isEmpty(webname)) {
                        webname = chatMessage.getBody();
                    }
                    userExt.setWebp_name(webname);
                    // The name is wrapped in brackets unless it already has both. For example
                    // "smile" becomes "[smile]", while "[smile]" and an empty name stay as they
                    // are. The extension keeps the unwrapped name, but sendWebpMessage builds a
                    // new extension from the wrapped one.
                    if (StringUtils2.isNotEmpty(webname) && (!webname.startsWith("[") || !webname.endsWith("]"))) {
                        webname = "[" + webname + "]";
                    }
                    sendWebpMessage(webname, userExt.getWebp());
                } else if (chatMessage.getCommType() == 1) {

                    String _ImgSrcUrl = chatMessage.getBody();
                    if (StringUtils2.isNotEmpty(_ImgSrcUrl)) {
                        // Remote and file URLs are first resolved to a local cache file on the io
                        // scheduler and then sent as a file with its size. Any other body is sent
                        // as is.
                        if (_ImgSrcUrl.startsWith("http://") || _ImgSrcUrl.startsWith("https://") || _ImgSrcUrl.startsWith("file://")) {//网络图片
                            Observable.create((ObservableOnSubscribe<File>) emitter -> {
                                File _ImageCache = FileDownloadUtil.getCachedImageFile(ChatRoomChatActivity.this, _ImgSrcUrl);
                                // When there is no cache file, nothing is emitted, so the
                                // subscriber never sends. Only the toast shows.
                                if (_ImageCache == null) {
                                    ToastUtil2.showToast("发送失败");
                                } else {
                                    emitter.onNext(_ImageCache);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(file -> {
                                if (file != null) {
                                    AppLog.errorTag("ChatRoomChatActivity", "要转发的网络图缓存路径： " + file.getPath() + " 大小： " + file.length());
                                    sendUserEvent(ChatRoomChatActivity.this, file.getPath(), file.length());
                                }
                            });

                        } else {
                            sendRoomMessage(ChatRoomChatActivity.this, chatMessage.getBody(), 1, "", 0, null, false);
                        }
                    }
                }
            }
        }, 600);
    }

    public final void sendGameInvite(GameEntity.Game game) {

        MessageExt userExt = new MessageExt();
        userExt.setH5Game(game);
        sendMessage("发送了一条小游戏邀请，您当前版本暂不支持，请升级最新版本", 7, "", 0, userExt, true);
    }

    public final void showRecordView() {
        //根据按钮位置来设置按钮的位置
        int[] location = new int[2];
        int ix = 0, iy = 0;

        emojiButton.getLocationOnScreen(location);
        ix = location[0];
        iy = location[1];
        // The record button is placed relative to the emoji button's position on screen, offset 10
        // px left and 40 px up. For example, a button at (300, 1500) puts it at (290, 1460).
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ix - 10
                , iy - 40);

        actionButton.setLayoutParams(params);

        // enterAnimation must be set before this runs. It is null until then.
        enterAnimation.setDuration(300);

        // The SVGA file is parsed and started only when the view is not already playing it, so
        // repeated calls do not restart the animation.
        if (!mSvgaImageView.isAnimating()) {
            svgaParser.decodeFromAssets("kxq_record_animation.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    getSvgaImageView(ChatRoomChatActivity.this).setImageDrawable(drawable);
                    getSvgaImageView(ChatRoomChatActivity.this).startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        }
        // 显示语音按钮布局
        bottomLayout2.setVisibility(View.VISIBLE);
        audioPlayer.startRecord();
    }

    @Override
    public void showGame(GameEntity.Game _GameBean) {

        if (!isFinishing() && !isDestroyed()) {

            hideInputAndKeyboard();
            resetBottomPanel();
            EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_020", "2"));
        }
        // The invite is always sent, even when the activity is finishing. The UI reset above is
        // skipped in that case.
        gameInviteSent = false;
        sendGameInvite(_GameBean);
    }

    public final void removeFragment(Fragment fragment) {
        // The back stack entry is popped before the fragment is removed.
        // executePendingTransactions applies both at once, so a caller sees the fragment gone as
        // soon as this returns.
        fragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public final void initExpiryTimer() {
        messageExpiryTimer = new MessageExpiryTimer();
        messageExpiryTimer.setListener(new MessageExpiryTimer.ExpiryListener() {
            @Override
            public void onExpired(final ChatMessage chatMessage) {

                // 游戏过期了，需要在UI线程更改界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getMessageAdapter(ChatRoomChatActivity.this) == null) return;
                        if (chatMessage == null) return;
                        if (chatMessage.getUserExt() == null) return;
                        if (chatMessage.getUserExt().getH5Game() == null) return;
                        GameEntity.Game game = chatMessage.getUserExt().getH5Game();
                        // Only a game with status "1" is moved to status "4". Games in any other
                        // status are left alone, so a repeated expiry changes nothing.
                        if (!"1".equals(game.getGamestatus())) return;
                        game.setGamestatus("4");
                        notifyMessageListChanged(ChatRoomChatActivity.this);

                    }
                });
            }


            @Override
            public void onTick(final ChatMessage chatMessage) {

                // 在UI线程更新游戏剩余时间
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (chatMessage == null) return;

                        TextView gameTimeView = chatMessage.getGameTimeView();
                        if (gameTimeView == null) return;

                        if (getAnimController(ChatRoomChatActivity.this) != null) {
                            int count = getAnimController(ChatRoomChatActivity.this).getRemainingSeconds(chatMessage);
                            // The remaining time is shown only while it is positive, so the last
                            // value stays after the countdown ends.
                            if (count > 0) {

                                gameTimeView.setText(getAnimController(ChatRoomChatActivity.this).getRemainingSeconds(chatMessage) + "s");
                            }
                        }
                    }
                });
            }
        });

    }

    public final void playGiftAnimation(final GiftFrameLayout giftLayout, LiveGift gift) {
        giftLayout.setModel(gift);
        // Gift count and number must be numeric strings. Integer.parseInt throws on anything else.
        AnimatorSet set = giftLayout.showGiftAnim(Integer.parseInt(gift.getGiftCount()), Integer.parseInt(gift.getGiftNum()));

        // Without an animator set, no end listener is attached, so the slot is not cleared and the
        // next gift is not pulled from here.
        if (set != null) {
            set.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    // The slot's gift is cleared before the next one is requested, so the slot
                    // reads as free when it is chosen again.
                    giftLayout.setmGift(null);
                    showNextGift(ChatRoomChatActivity.this);
                }
            });
        }
    }

    public final void showRedPacketFragment(LiveRedPacket redPacket) {

        // State 2 marks the red packet view as open. showRedPacketDetail sets it to 3.
        redPacketState = 2;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new LiveRedPacketShowFragment();
        ((LiveRedPacketShowFragment) fragment).setExtraParam(roomType == 0 ? "family" : "room");
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        bundle.putSerializable("roomid", roomId);
        fragment.setArguments(bundle);
        currentFragmentTag = "LiveShowRedPacketFragment";
        // The tag and the back stack name match currentFragmentTag, so the fragment can be found
        // again and popped by that name.
        transaction.add(R.id.fl_container, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
        transaction.commitAllowingStateLoss();
        containerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAirDropFailed(String airDropId, String message, int code) {
        // Each failure code maps to a stored air drop status. Unknown codes leave the status as it
        // is, but the message is still shown and the drop is removed.
        switch (code) {
            case 6001:
                updateAirDropStatus(airDropId, "3");
                break;
            case 5001:
            case 5003:
                updateAirDropStatus(airDropId, "5");
                break;
            case 5002:
                updateAirDropStatus(airDropId, "4");
                break;
            default:
                break;
        }
        ToastUtil2.showMessage(message);
        removeAirDrop(airDropId);
    }

    /**
     * 构建@用户数据
     */
    public final ChatRoomAtData buildAtData() {
        ChatRoomAtData data = new ChatRoomAtData();
        List list = new ArrayList<>();
        data.setNames(list);
        if (atUserMap != null && atUserMap.size() > 0) {
            Set<String> keys = atUserMap.keySet();
            StringBuilder ids = new StringBuilder();
            int count = 0;
            for (String key : keys) {
                // The user id is the third part of the map key. Keys without one are skipped.
                String userId = getRoomIdPart(key, 2);
                if (StringUtils.isNotEmpty(userId)) {
                    String tag = "<tag url=\"obdario://userinfo?userid=useridstring&nickname=nicknamestring&open_dialog=1\">username</tag>"
                            .replace("useridstring", userId);
                    String userName = StringUtils.nullToEmpty(atUserMap.get(userId));
                    String nickname;
                    try {
                        // 去掉开头的@
                        if (userName.length() > 1 && userName.charAt(0) == '@') {
                            nickname = userName.substring(1);
                        } else {
                            nickname = userName;
                        }
                    } catch (Exception e) {
                        nickname = userName;
                    }
                    String text = tag.replace("username", userName).replace("nicknamestring", nickname);
                    // The first id gets no comma. For example, users 12 and 34 give "12","34".
                    if (count == 0) {
                        ids.append("\"" + userId + "\"");
                        count++;
                    } else {
                        ids.append(",\"" + userId + "\"");
                    }
                    list.add(atUserMap.get(userId) + "#" + text);
                    data.setIds(ids.toString());
                }
            }
        }
        return data;
    }

    public final void checkBalance() {
        float balance = CommonUtils.getBalance();
        // A negative balance skips the check. The flag is only ever set to true here and is never
        // cleared.
        if (balance >= 0.0f) {
            if (sendBean != null && sendBean.init != null) {
                // topMsgPrice is updated even when the balance is enough.
                topMsgPrice = StringUtils.toFloat(sendBean.init.topmsg_price);
                float ordinaryPrice = StringUtils.toFloat(sendBean.init.ordinary_price);
                if (balance >= 0.0f && balance < ordinaryPrice) {
                    insufficientBalance = true;
                }
            }
        }
    }

    public final void sendImage(String path, long size) {
        sendMessage("", 1, path, size, null, false);
    }

    public final void showRedPacketDetail(LiveRedPacket redPacket) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new LiveRedPacketDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        fragment.setArguments(bundle);
        currentFragmentTag = "LiveRedPacketDetail";
        transaction.add(R.id.fl_container, fragment, "LiveRedPacketDetail").addToBackStack("LiveRedPacketDetail");
        transaction.commitAllowingStateLoss();
        containerLayout.setVisibility(View.VISIBLE);
        redPacketState = 3;
    }

    public final void loadBackground() {
        // sendBean and its init must not be null here, because this check reads them without
        // guarding.
        if (StringUtils.isNotEmpty(sendBean.init.backgroud)) {
            ImageLoaderManager.getInstance().downloadBitmap(StringUtils.nullToEmpty(sendBean.init.backgroud), new ImageLoadingListener2<Bitmap>() {
                @Override
                public void onLoadingComplete(String imageUri, @NonNull Bitmap loadedImage, View view) {
                    if (loadedImage != null) {
                        // The loaded background is blurred with radius 10 before being shown. A
                        // failed load leaves the current image in place.
                        getCloseImageView(ChatRoomChatActivity.this).setImageBitmap(ImageUtils.blur(ChatRoomChatActivity.this, loadedImage, 10));
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }
            });
        }
    }
    public long startTime;
    public long lastTime;
    public FrameLayout topLayout;
    public int screenHeight;
    public ChatMessage operatChatMessage = null;

    /**
     * Only avatarOptions and avatarDisplayOptions are kept; the other built options are discarded.
     */
    public final void initImageOptions() {
        avatarOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(this, 3.0F))).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(180)).showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        avatarDisplayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.waiting_bg).showImageOnFail(R.drawable.waiting_bg).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(R.drawable.ms_call_bg).showImageOnFail(R.drawable.ms_call_bg).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage(CharSequence text, boolean isFamily) {
        // Emoji characters are first converted to emoji tags and spans flattened to plain text,
        // then sent as category 7.
        String textString = EmojiSpanHelper.spansToText(RensaVioEmojiManager.getInstance().convertCharsToEmojiTags(text.toString()));
        sendMessage(textString, 7, "", 0L, null, isFamily);
    }

    public final void showReplyView() {
        // Returning early when the view is already visible avoids resetting the banner alpha and
        // gift state twice.
        if (replyView.getVisibility() == View.VISIBLE) {
            return;
        }
        replyView.setVisibility(View.VISIBLE);
        setBannerAlpha(0);
        setGiftPressState(0);
    }

    @Override
    public void showMenu(List<MenuData> list) {
        if (currentFragment != null && currentFragment instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) currentFragment).updateMenus(list);
        }

    }

    public void requestRoomInfo() {
        // The room info request is skipped until sendBean and its init data are set; the numbers
        // are sent as strings.
        if (sendBean == null || sendBean.init == null) return;
        new ResultStringTask2(this).execute(firstVisibleIndex + "", sendBean.init.room_id, pendingCount + "", pageSize + "");
    }

    public final void initQuickMsgView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_quick_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DeviceUtils2.dpToPx(ApplicationBase.instance, 4.0F)));
        // The quick-message adapter shares the airDropItems list, so changes to that list show up
        // in this list.
        multiTypeAdapter = new MultiTypeAdapter(airDropItems);
        QuickMsgBinder quickMsgBinder = new QuickMsgBinder();
        quickMsgBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<MatchQuickMessageBean>() {
            @Override
            public void OnItemClick(View view, MatchQuickMessageBean item) {
                // A disabled quick-message list ignores taps, so a tap while it is disabled sends
                // nothing.
                if (!ChatRoomChatActivity.getRecyclerView(ChatRoomChatActivity.this).isEnabled()) {
                    return;
                }
                ChatRoomChatActivity.this.sendTextMessage(StringUtils2.nullToEmpty(item.getContent()), false);
                ChatRoomChatActivity.refreshChatState(ChatRoomChatActivity.this);
                // The flag is keyed per logged-in user and per room, so using a quick message in
                // one room does not mark it for another room or account.
                PreferenceHelper2.getInstance().putStringSync("KEY_CHATROOM_FAST_MSG_" + UserSession.getInstance().getLoginUserId() + "_" + ChatRoomChatActivity.this.roomId, "1");
            }
        });
        multiTypeAdapter.register(MatchQuickMessageBean.class, quickMsgBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }


    /**
     * 按消息类型创建并发送聊天消息
     */
    public final void sendMessage(String text, int msgcat, String amount, long time, MessageExt messageExt, boolean isFamily) {

        // Line breaks are stripped from the nickname so the sender name stays on one line; a
        // missing user info gives an empty nickname.
        String nickname = (ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getNickname() : "");
        if (StringUtils.isNotEmpty(nickname)) {
            nickname = nickname.replace("\n", "");
        }


        // Message ids are the sender id followed by the current time in milliseconds, e.g. "1234"
        // + "1700000000000"; with no logged-in user id nothing is sent on any path.
        if (!StringUtils.isEmpty(super.userId)) {
            String message_id = super.userId + String.valueOf(System.currentTimeMillis());
            // Category 0 sends only non-empty text and skips the emoji, reply, air-drop and other
            // extension steps used for categories 7 and 11.
            if (msgcat == 0) {
                if (!StringUtils.isEmpty(text)) {
                    operatChatMessage = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                    sendChatMessage(operatChatMessage, false);
                }
            } else if (msgcat == 7 || msgcat == 11) {
                if (!StringUtils.isEmpty(text)) {

                    ChatRoomAtData atData = getAtData();
                    // The mention path runs only when the at-data has a non-empty id list;
                    // otherwise the same extension steps run on the unmodified text and the
                    // message is dispatched with an empty id string.
                    if (atData != null && StringUtils2.isNotEmpty(atData.getIds())) {
                        List<String> names = atData.getNames();
                        String mMessage = text;
                        if (StringUtils.isNotEmpty(text) && ObjectUtils.isNotEmpty(names)) {
                            // 每项形如 "原文#替换内容"，替换未被标记过的原文
                            for (int i = 0; i < names.size(); i++) {
                                String name = names.get(i);
                                if (StringUtils2.isNotEmpty(name) ) {
                                    int index = name.indexOf("#");
                                    if (index != -1) {
                                        // Each names entry is split at its first '#': the part
                                        // before it is matched literally and every occurrence is
                                        // replaced by the part after it. The lookbehind skips
                                        // occurrences directly preceded by `">`, so text already
                                        // wrapped in markup is not replaced a second time.
                                        // Matcher.quoteReplacement keeps '$' or '\' in the
                                        // replacement from being read as group references.
                                        mMessage = mMessage.replaceAll("(?<!\">)" + StringUtils.quote(name.substring(0, index)), Matcher.quoteReplacement(name.substring(index + 1)));
                                    } else {
                                        // An entry with no '#' cannot be split, so it is reported
                                        // and skipped while the loop goes on with the other names.
                                        BuglyHelper.reportException("body 为空");
                                    }
                                }
                            }
                        }
                        operatChatMessage = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, mMessage, msgcat, amount, time, 0, "send");
                        // The extension steps run after operatChatMessage is assigned, so they
                        // read and modify the message just built (under its other name,
                        // pendingMessage); building a new message after them would drop those
                        // extensions.
                        pendingMessage = operatChatMessage;
                        applyEmojiExt(messageExt);
                        setReplyExt(messageExt);
                        attachAirDrop(messageExt);
                        updatePositionInfo(messageExt);
                        attachH5Game(operatChatMessage, messageExt);
                        setSincereWordsExt(operatChatMessage,messageExt);
                        setRedPacketExt(operatChatMessage,messageExt);
                        dispatchMessage(operatChatMessage, false,atData.getIds(),isFamily);
                    }else {
                        operatChatMessage = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                        pendingMessage = operatChatMessage;
                        applyEmojiExt(messageExt);
                        setReplyExt(messageExt);
                        attachAirDrop(messageExt);
                        updatePositionInfo(messageExt);
                        attachH5Game(operatChatMessage, messageExt);
                        setSincereWordsExt(operatChatMessage,messageExt);
                        setRedPacketExt(operatChatMessage,messageExt);
                        dispatchMessage(operatChatMessage, false,"",isFamily);
                    }
                }
            } else if (msgcat == 13) {
                ChatMessage msg = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                sendChatMessage(msg, false);
            } else if (msgcat == 14) {
                // Only category 14 checks sendBean and sendBean.init before building; the other
                // branches read sendBean.init.room_id directly.
                if (sendBean != null && sendBean.init != null) {
                    ChatMessage msg = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                    sendChatMessage(msg, false);
                }
            } else if (msgcat == 15) {
                ChatMessage msg = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                sendChatMessage(msg, false);
            }
            else {
                operatChatMessage = ChatFlags.createChatMessageWithParams(roomId, super.userId, sendBean.init.room_id, nickname, message_id, text, msgcat, amount, time, 0, "send");
                // For category 1 with an extension, the body becomes the webp source and the image
                // fields move into a UserExt with image type 2.
                if (msgcat == 1 && messageExt != null) {
                    UserExt userExt = new UserExt();
                    userExt.setWebp_name(messageExt.getWebp_name());
                    operatChatMessage.setBody(messageExt.getWebp());
                    userExt.setImage_type(2);
                    userExt.setImage_id(messageExt.getImage_id());
                    userExt.setImage_md5(messageExt.getImage_md5());
                    operatChatMessage.setUserExt(userExt);
                }
                sendChatMessage(operatChatMessage, false);
            }
        }
    }





    public final void showRedPacketSend() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment sendRedFragment = new LiveRedPacketSendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId", roomId);

        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        // Without sendBean both minimum values default to "100"; when sendBean is present its init
        // field is read without a null check.
        liveRoomInfo.setMingold(sendBean == null ? "100" : sendBean.init.mingold);
        liveRoomInfo.setMinnum(sendBean != null ? sendBean.init.minnum : "100");
        bundle.putSerializable("liveRoomInfo", liveRoomInfo);
        // The red-packet sender receives a fixed user number of 40.
        int maxTargetCount = 40;
        bundle.putInt("userNum", maxTargetCount);
        // Air-drop mode is tagged as "family" just like a family room, so both use the same origin
        // value.
        bundle.putString("putpackets_comefrom", (isFamilyRoom() || airDropOpened) ? "family" : "room");
        sendRedFragment.setArguments(bundle);
        currentFragmentTag = "LiveSendRedPacketFragment";
        // The fragment is added to the back stack under the same tag, so back navigation removes
        // it; the commit allows state loss so it still goes through after state has been saved.
        transaction.add(R.id.fl_container, sendRedFragment, "LiveSendRedPacketFragment").addToBackStack(currentFragmentTag);
        transaction.commitAllowingStateLoss();
        containerLayout.setVisibility(View.VISIBLE);
        // A red packet state of 1 records that the send panel is showing.
        redPacketState = 1;
    }


    @Override
    public void showAirDrop(CallAirDropBean bean) {
        // Any open air-drop dialog is dismissed before a null bean is checked, so a null bean
        // still closes the dialog.
        if (airDropDialog != null) {
            airDropDialog.dismiss();
        }
        if (bean == null) return;
        AirDropEntity entity = new AirDropEntity();
        entity.setAirdrop_id(bean.getAirdrop_id());
        entity.setAirship_slogan(bean.getAirship_slogan());
        entity.setDelay_time(bean.getDelay_time());
        entity.setExpire_time(bean.getExpire_time());
        entity.setOpen_time(bean.getOpen_time());
        entity.setLevel(bean.getLevel());
        entity.setName(bean.getName());
        entity.setGender_limit(bean.getGender_limit());
        entity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        entity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());
        //时间类型是0，表示直接打开
        if ("0".equals(bean.getTime_set())) {
            entity.setStatus("2");
        } else {
            entity.setStatus("1");
        }
        sendAirDropCall(entity);
        // An immediately opened drop is marked played and clickable and its gift is sent right
        // after the call message.
        if ("2".equals(entity.getStatus())) {//直接打开
            entity.setPlayed(true);
            entity.setClickable(true);
            sendAirDropGift(entity, false, false);
        }
        addAirDrop(entity);
    }


    public final int getCursorPosition(EditText inputEditText) {
        return inputEditText.getSelectionStart();
    }


    public final void initGiftView() {
        giftLongPressView = (GiftLongPressView) findViewById(R.id.fl_live_gift_right_down);
        giftSendButton = (Button) findViewById(R.id.btn_gift_right_down);
        // The check tests the live config but reads the room config; both default values stay (11
        // gifts, 10) when the config is absent.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().live != null) {
            giftSendNumber = ApplicationBase.getAfterBean().getSend_gift_conf().room.getNum();
            displayLimit = ApplicationBase.getAfterBean().getSend_gift_conf().room.getTime();
            AppLog.debugTag("ChatRoomChatActivity", "sendGiftNumber:" + giftSendNumber + ",sendGiftDelay:" + displayLimit);
        }
        giftLongPressView.setLongPressListener(new GiftLongPressView.LongPressListener() {

            @Override
            public void onLongPress() {
                ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, true);
                // A zero count or zero delay disables long-press sending, and the pressed flag is
                // cleared again.
                if (ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this) == 0 || ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this) == 0) {
                    ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                    return;
                }
                Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                if (giftFragment instanceof GiftCommonFragment) {
                    // A pending gold-shortage prompt or an already-sent callback stops the repeat,
                    // so a long press does not keep sending after the first failure.
                    if (((GiftCommonFragment) giftFragment).goldNotEnoughShown) {
                        ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                        return;
                    }
                    ((GiftCommonFragment) giftFragment).setDefaultNumber(((GiftCommonFragment) giftFragment).getSendCount());
                } else {
                    if (((GiftChatRoomFragment) giftFragment).callbackSent) {
                        ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                        return;
                    } else {
                        ((GiftChatRoomFragment) giftFragment).setDefaultGiftCount(((GiftChatRoomFragment) giftFragment).getGiftCount());
                    }
                }
                // The first automatic send is scheduled after the delay rather than sent at once,
                // so a short press that is cancelled sends nothing extra.
                ChatRoomChatActivity.getMainHandler(ChatRoomChatActivity.this).postDelayed(ChatRoomChatActivity.getPendingRunnable(ChatRoomChatActivity.this), ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this));
            }

            @Override
            public void onPressCanceled() {
                ChatRoomChatActivity.setMedalShowing(ChatRoomChatActivity.this, false);
                // Removing the pending runnable ends the repeat chain, and the count is reset to
                // the default saved at press start.
                ChatRoomChatActivity.getMainHandler(ChatRoomChatActivity.this).removeCallbacks(ChatRoomChatActivity.getPendingRunnable(ChatRoomChatActivity.this));
                Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                if (giftFragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) giftFragment).setSendCount(((GiftCommonFragment) giftFragment).getDefaultNumber());
                    if (ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this) != null) {
                        ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this).setText("x" + ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).getSendCount());
                    }
                } else {
                    ((GiftChatRoomFragment) giftFragment).setGiftCount(((GiftChatRoomFragment) giftFragment).getDefaultGiftCount());
                    if (ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this) != null) {
                        ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this).setText("x" + ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).getGiftCount());
                    }
                }
            }

            @Override
            public void onClick() {
                Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                if (giftFragment == null) {
                    return;
                }
                if (giftFragment instanceof GiftChatRoomFragment) {
                    ((GiftChatRoomFragment) giftFragment).callbackSent = false;
                    ((GiftChatRoomFragment) giftFragment).handleSend();
                    ChatRoomChatActivity.getCountdownProgressbar(ChatRoomChatActivity.this).restart();
                    ChatRoomChatActivity.refreshGiftCountView(ChatRoomChatActivity.this, ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this));
                } else if (giftFragment instanceof GiftCommonFragment) {
                    ((GiftCommonFragment) giftFragment).goldNotEnoughShown = false;
                    ((GiftCommonFragment) giftFragment).canSendGift();
                    ChatRoomChatActivity.getCountdownProgressbar(ChatRoomChatActivity.this).restart();
                    ChatRoomChatActivity.refreshGiftCountView(ChatRoomChatActivity.this, ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this));
                }
            }
        });
        countdownProgressbar = (CircleTextProgressbar) findViewById(R.id.layout_gift_intouch);
        giftImageView = (ImageView) findViewById(R.id.img_gift);
        hintTextView = (TextView) findViewById(R.id.tv_x);
        countdownProgressbar.setVisiableType(1);
        countdownProgressbar.setCallBack(giftCallback);
        // The countdown length comes from the per-scene limit for "chat_room".
        countdownProgressbar.setTimeMillis(GiftCostChecker.getInstance().getLimit("chat_room"));
        countdownProgressbar.setProgressLineWidth(8);
        countdownProgressbar.setOutLineWidth(8);
        countdownProgressbar.setOutLineColor(ResourceUtils.getColor(R.color.translucent_white_40));
        countdownProgressbar.setProgressColor(ResourceUtils.getColor(R.color.live_right_gift_process));


        pendingRunnable = new Runnable() {
            @Override
            public void run() {

                AppLog.logDetail("ChatRoomChatActivity", "送礼物", "run 长按触发" + ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this) + "毫秒之后发送礼物一次，一次发礼物" + ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this) + "个");
                // The runnable reposts itself after each send only while the press flag is set,
                // which makes a repeating send loop that stops when the press is cancelled.
                if (ChatRoomChatActivity.isMedalShowing(ChatRoomChatActivity.this)) {
                    Fragment giftFragment = ChatRoomChatActivity.this.giftFragment;
                    if (giftFragment instanceof GiftCommonFragment) {
                        ((GiftCommonFragment) giftFragment).setSendCount(String.valueOf(ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this)));
                        ((GiftCommonFragment) ChatRoomChatActivity.this.giftFragment).canSendGift();
                    } else {
                        ((GiftChatRoomFragment) giftFragment).setGiftCount(String.valueOf(ChatRoomChatActivity.getMaxGiftCount(ChatRoomChatActivity.this)));
                        ((GiftChatRoomFragment) ChatRoomChatActivity.this.giftFragment).handleSend();
                    }
                    ChatRoomChatActivity.getCountdownProgressbar(ChatRoomChatActivity.this).restart();
                    ChatRoomChatActivity.refreshGiftCountView(ChatRoomChatActivity.this, ChatRoomChatActivity.getMoneyTextView(ChatRoomChatActivity.this));
                    ChatRoomChatActivity.getMainHandler(ChatRoomChatActivity.this).postDelayed(ChatRoomChatActivity.getPendingRunnable(ChatRoomChatActivity.this), ChatRoomChatActivity.getPageSize(ChatRoomChatActivity.this));
                }
            }
        };
    }


    public void sendChatMessage(ChatMessage msg, boolean isResend) {
        dispatchMessage(msg, isResend, "", false);
    }


    public final void hideInputPanel() {
        titleView.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        topMsgCheckBox.setVisibility(View.GONE);
        audioIcon.setImageResource(R.drawable.selector_keyboard_open);
        // inputEditText is used on the line above before this null check, so the check cannot stop
        // a failure on that line.
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }


    @Override
    public void onExpressionSelected(int type, ExpressionImageInfo info) {
        if (1 == type) {
            if ("-1".equals(info.faceId)) {
                Router.getInstance().build("/app/ExpressManagerActivity").navigation();
            } else {
                AppLog.debugTag("ChatRoomChatActivity", "发送图片：" + info.faceUrl);
                sendExpressionImage(info.faceUrl, info.faceId, info.fileMd5);
            }
        }
    }


    public final void requestAirDrop(String airDropId,String airDropTime) {
        // Request type 81 with a flag that is true only when roomType is 2.
        new HttpRequestTask(this, 81, roomType == 2).execute(sendBean.init.room_id, airDropId,airDropTime);
    }
    public ImageButton rotateButton;
    /** 文字聊天最大字数 */
    public int maxInputLength2 = 400;
    public int memberCount;
    public int keyboardHeight;
    public int panelHeight;
    public int visibleItemCount;

    /** 待显示的弹幕消息 */
    public List<ChatMessage> danmakuQueue = new ArrayList<>();

    /** 初始化文字输入范围 */
    public final void initWordLimit() {
        // Starts from the default of 400 in case no limit is configured.
        maxInputLength2 = 400;
        if (ApplicationBase.getAfterBean().getWord_limit() != null) {
            // The configured "other" limit is doubled. For example, "200" becomes 400.
            maxInputLength2 = 2 * StringUtils.toInt(ApplicationBase.getAfterBean().getWord_limit().getOther());
        }
        // Any result of zero or less falls back to 400.
        maxInputLength2 = maxInputLength2 > 0 ? maxInputLength2 : 400;
    }

    /**
     * Entry point for outgoing room messages. When isUpdateMessage is false, a non-null message is
     * saved, and most types are also shown. When it is true, only the stored state is updated. In
     * both cases the message is then sent according to its comm type.
     */
    public void dispatchMessage(ChatMessage message, boolean isUpdateMessage, String recordTime, boolean saveToAlbum) {
        if (!isUpdateMessage) {
            if (message != null) {
                if (this.sendBean != null && this.sendBean.init != null && this.sendBean.init.show_icon != null) {
                    message.getChatSettingBean().setUser_count_invisible(this.sendBean.init.show_icon.getUser_count_invisible());
                }

                // Types 13 (join) and 14 (quit) are saved and sent but never added to the visible
                // list, and they do not change the input state.
                if (message.getCommType() != 13 && message.getCommType() != 14) {
                    fillUserExt(message, saveToAlbum);
                    removeTopHeader();
                    try {
                        if (StringUtils.isNotEmpty(message.getShowName())) {
                            message.setShowName(message.getShowName().replace("\n", ""));
                        }
                    } catch (Exception e) {
                    }
                    this.messageAdapter.getMessageList().add(message);
                    refreshMessageList();
                    toggleInputState(false);
                    showTopMessage(message);
                }
                // Every new non-null message is saved, including the hidden join and quit
                // messages.
                this.dataManager.saveMessage(message);
            }
        } else {
            this.dataManager.updateState(message.getMsgID(), message.getState());
        }
        // 如果是文字消息，则发出去
        if (message.getCommType() == 0) {
            String content = ChatFlags.buildClientMessageJson(message, "Text", this.sendBean.init.role, null);
            ChatFlags.sendMessageByType("Text", content, this.chatCacheKey);

        } else if (message.getCommType() == 7) {
            // 地理位置分享
            if (MessageUtils.isPositionMessage(message)) {
                uploadMessageFile(message, recordTime);
            } else {
                String locationcontent = ChatFlags.buildClientMessageWithForward(message, "LongText", this.sendBean.init.role, recordTime, null, saveToAlbum);
                ChatFlags.sendMessageByType("LongText", locationcontent, this.chatCacheKey);
            }
        } else if(message.getCommType() == 13){//入群

            SendBean.InitBean init = this.sendBean.init;
            String json = ChatFlags.buildJoinRoomJson(message,init.role,init.group_key, init.role, init.gifid, "", null);
            ChatFlags.sendMessageByType("join_room", json, this.chatCacheKey);
        }else if(message.getCommType() == 14){//退出群
            String json = ChatFlags.buildQuitRoomJson(message);
            ChatFlags.sendMessageByType("quit_room", json, this.chatCacheKey);
        }else if(message.getCommType() == 15){//踢人
            String json = ChatFlags.buildKickOutJson(message);
            ChatFlags.sendMessageByType("kick_out", json, this.chatCacheKey);
        } else if (message.getCommType() == 1 && message.getUserExt() != null && message.getUserExt().getImage_type() == 2) {
            String content = ChatFlags.buildClientMessageJson(message, "Image", this.sendBean.init.role, null);
            ChatFlags.sendMessageByType("Image", content, this.chatCacheKey);
        } else if (message.getCommType() == 1 && StringUtils2.isNotEmpty(message.getBody()) && !message.getBody().equals("000000") && !message.getBody().startsWith("http://") && !message.getBody().startsWith("https://") && !AppUtils.isRemoteUrl(message.getBody())) {
            String content = ChatFlags.buildClientMessageJson(message, "Image", this.sendBean.init.role, null);
            ChatFlags.sendMessageByType("Image", content, this.chatCacheKey);
        } else if (message.getCommType() != 0 && message.getCommType() != 7 && message.getCommType() != 3 && message.getCommType() != 4
                && message.getCommType() != 5 && message.getCommType() != 6 && message.getCommType() != 11) {
            if (message.getState() == 4)
                ToastUtil2.showToast("网络异常，请检查网络");
            if (message.getCommType() == 1) {
                // Type 1 files are uploaded to OSS under the "groupmessage" key prefix.
                // ImageOssCallback takes over the message once the upload finishes.
                String name = AliOssHelper.getInstance().buildObjectKey("groupmessage", message.getLocalFileName());
                Uri fileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, message.getLocalFileName(), 1);
                AliOssHelper.getInstance().uploadFileAsync("type_chat", name, fileUri, new ImageOssCallback(this, message));
            } else {
                String eventModel = "";
                if (message != null && message.getCommType() == 1) {
                    int i = roomType;
                    eventModel =  i == 0 ? "family" : i == 2 ? "myroom" : "roomchat";
                }
                AsyncTask<String, Integer, HttpNet.HttpResult> task = new HttpRequestTask2(eventModel, new CheckListener() {
                    @Override
                    public void onItemChanged(final int eventModel, final Object first, final Object second, final Object third) {
                        AppLog.logDetail("ChatRoomChatActivity", "送礼物", "eventModel:" + eventModel);
                    }

                    @Override
                    public void onItemChecked(int eventModel, Object result) {
                        // Only callback code 1 carries the HTTP result. Other codes are ignored
                        // here.
                        if (eventModel == 1) {
                            HttpNet.HttpResult httpResult = (HttpNet.HttpResult) result;
                            if (httpResult.statusCode == 200) {
                                JSONObject jSONObject = OperateJson.ReadJsonString(httpResult.body, false);
                                if (jSONObject != null) {
                                    // errno 0 means the upload succeeded. The returned "mid"
                                    // replaces the body, pace becomes "100" and state becomes 1
                                    // before the command is sent. If "mid" is missing, the body
                                    // becomes an empty string.
                                    if (Integer.parseInt(OperateJson.getString(jSONObject, "errno")) == 0) {
                                        String fileid = "";
                                        try {

                                            fileid = jSONObject.getString("mid");
                                        } catch (JSONException ignored) {
                                        }
                                        message.setBody(fileid);
                                        message.setPace("100");
                                        message.setState(1);
                                        String jsonString = "";
                                        // Maps the comm type to a command name: 10 is Video, 9 is
                                        // PrivateImage, 2 is Sound and 5 is flower. Any other type
                                        // is sent as Image.
                                        if (message.getCommType() == 10) {
                                            jsonString = "Video";

                                        } else if (message.getCommType() == 9) {
                                            jsonString = "PrivateImage";

                                        } else if (message.getCommType() == 2) {
                                            jsonString = "Sound";

                                        } else if (message.getCommType() == 5) {
                                            jsonString = "flower";
                                        } else {
                                            jsonString = "Image";
                                        }
                                        String commandJson = ChatFlags.buildClientMessageJson(message, jsonString, sendBean.init.role,null);
                                        ChatFlags.sendMessageByType(jsonString, commandJson, getRoomId(ChatRoomChatActivity.this));
                                    } else {
                                        // On a non-zero errno, the message is marked failed with
                                        // pace "0" and state 4. This state is persisted so that it
                                        // survives a reload.
                                        message.setPace("0");
                                        message.setState(4);
                                        if (getDataManager(ChatRoomChatActivity.this) != null) {

                                            getDataManager(ChatRoomChatActivity.this).updateState(message.getMsgID(), message.getState());
                                        }
                                    }
                                }
                            } else {
                                message.setPace("0");
                                message.setState(4);
                                if (getDataManager(ChatRoomChatActivity.this) != null) {

                                    getDataManager(ChatRoomChatActivity.this).updateState(message.getMsgID(), message.getState());
                                }
                            }

                            // The list is refreshed on both success and failure, so the visible
                            // state always matches the new pace and state.
                            refreshMessages(ChatRoomChatActivity.this);
                            if (!NetworkUtils2.isNetworkAvailable(ApplicationBase.appContext)) {
                                ToastUtil2.showToast("网络异常，请检查网络");
                            }
                        }
                    }
                });

                // The arguments are, in order: local file, media kind ("image", "sound", or empty
                // for other types), message id and room id.
                task.execute(message.getLocalFileName(), message.getCommType() == 1 ? "image" : message.getCommType() == 2 ? "sound" : "", message.getMsgID(), sendBean.init.room_id);
            }
        }
    }

    /**
     * Opens the per-member action menu. Nothing happens if the user id is missing or the room init
     * data has not arrived yet.
     */
    public final void showUserMenu(UserInfo memberInfo) {
        if (memberInfo == null || StringUtils2.isEmpty(memberInfo.getUserid())) {
            return;
        }
        if(sendBean == null || sendBean.init == null){
            return;
        }
        final String userId = memberInfo.getUserid();
        String strHeadSmall = "";

        // The avatar is cleared on the same object that is stored as the dialog tag. The gift
        // option therefore always passes an empty avatar.
        memberInfo.setAvatar(strHeadSmall);
        if(roomPresenter != null){

            roomPresenter.onFollowChanged(roomId,userId);
        }
        // Defaults to role "0" when the member is not in the cache.
        String strOwner = "0";
        // 根据用户ID从缓存中取角色
        if (memberCache.membersByUserId != null) {
            ChatRoomMember user = memberCache.membersByUserId.get(userId);
            if (user != null) {
                strOwner = user.role;
            }
        }
        // The mute flag is always "0", so this menu offers 禁言 and never 解禁.
        final List<ListDialogBinder.ListDialogBean> beans = buildUserMenuItems(userId, strOwner, "0");
        dialogManager = new ListDialog(this);
        dialogManager.setCanceledOnTouchOutside(true);
        dialogManager.setItems(beans);
        dialogManager.setTag2(memberInfo);
        dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                // The menu ids match those assigned in buildUserMenuItems.
                switch (bean.getMenuId()) {
                    case 1:  // 给对方送礼
                        String avatar =  "";
                        String tempNickName = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            tempNickName = info.getNickname();
                            avatar = info.getAvatar();
                        }
                        GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams = new GiftChatRoomFragment.GiftChatRoomParams();
                        giftChatRoomParams.setUserid(userId);
                        giftChatRoomParams.setNickanme(tempNickName);
                        giftChatRoomParams.setAvatar(avatar);
                        callShowGiftFragment(ChatRoomChatActivity.this,giftChatRoomParams);
                        break;
                    case 2:  // @他/她
                        String nickname = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            nickname = info.getNickname();
                        }
                        toggleInputMode(ChatRoomChatActivity.this, false);
                        // 获取输入框内容
                        String strContent = inputEditText.getText().toString();
                        // Appends "@nickname " to the current input. The mapping from user id to
                        // "@nickname" is kept so the mention can be resolved when the message is
                        // sent.
                        strContent += "@" + nickname;
                        getAtNameMap(ChatRoomChatActivity.this).put(userId, "@" + nickname);
                        strContent += " ";
                        inputEditText.setText(strContent);
                        // Puts the caret after the inserted mention.
                        inputEditText.setSelection(inputEditText.getText().toString().length());
                        break;
                    case 3:  // 资料
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", userId);
                        startActivity(intent);
                        break;
                    case 4: { // 禁言
                        String targetName = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            targetName = info.getNickname();
                        }
                        muteMember(ChatRoomChatActivity.this, userId, targetName);
                    }
                    break;
                    case 5: { // 踢人
                        FamilyMedalListTask task = new FamilyMedalListTask(ChatRoomChatActivity.this, 9, false);
                        // Kicking goes through the family task with action "tick" and the room's
                        // family id.
                        task.executeTask(new String[]{sendBean.init.familyid, "tick", userId, ""});
                    }
                    break;
                    case 6: { // 封号
                        String targetName = "";
                        if (dialogManager.getTag2() instanceof UserInfo) {
                            UserInfo info = (UserInfo) dialogManager.getTag2();
                            targetName = info.getNickname();
                        }
                        banMember(ChatRoomChatActivity.this,  userId, targetName);
                    }
                    break;
                    case 7: { // 私信
                        Intent intent1 = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                        intent1.putExtra("userid", userId);
                        intent1.putExtra("KEY_USERINFO_BASE", 1);
                        startActivity(intent1);
                    }
                    break;
                    case 8:  // 解禁
                        // "2" is passed as the unmute mode.
                        unmuteMember(ChatRoomChatActivity.this, userId, "2");
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show();
    }

    public final void sendRoomCommand(String strType) {
        // Request 82 carries the room id and command type. The flag is true only when roomType is
        // 2.
        HttpRequestTask task = new HttpRequestTask(this, 82, roomType == 2);
        task.executeTask(new String[]{sendBean.init.room_id, strType});
    }

    /**
     * Role "1" may always kick. Roles 15, 10 and 5 may kick only a cached member whose role is not
     * 1 and is numerically lower than their own. Any other role may never kick.
     */
    public final boolean canKickMember(String userId) {
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            } else if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                if (memberCache.membersByUserId != null && !StringUtils.isEmpty(userId)) {
                    // Uses only the part after the last "_". For example, "roomchat_7_123" is
                    // looked up as "123", and an id without "_" is used whole.
                    String strUserId = userId.substring(userId.lastIndexOf("_") + 1);
                    ChatRoomMember member = memberCache.membersByUserId.get(strUserId);
                    if (member != null && !StringUtils.isEmpty(member.role)) {
                        // Integer.parseInt throws NumberFormatException if either role is not a
                        // plain integer.
                        int madmanRole = Integer.parseInt(sendBean.init.role);
                        int userRole = Integer.parseInt(member.role);
                        // 对方角色不为1，且自己的角色值高于对方
                        if (userRole != 1 && madmanRole > userRole) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /** 发送位置信息 */
    public final void sendLocation(PositionInfo bean) {
        MessageExt chatExt = new MessageExt();
        chatExt.setPositionInfo(bean);
        sendMessage("发送了一个位置消息，请升级到新版本查看", 7, "", 0, chatExt, false);
    }

    public final void updateJoinBar(boolean isShow, String text) {
        if (bottomLayout == null) return;
        // The bar is hidden when there is no text, when showing is not requested, or when the user
        // already belongs to a family room.
        if (StringUtils2.isEmpty(text) || !isShow || StringUtils2.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            joinHintText.setText(text);
            joinButton.setText("申请加入");
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomChatActivity.applyToJoin(ChatRoomChatActivity.this);
                }
            });
        }
    }

    /**
     * Builds the member menu in a fixed order. Gift, @ and profile always come first, then any
     * management items, and 私信 always comes last.
     */
    public final List<ListDialogBinder.ListDialogBean> buildUserMenuItems(
            String userId, String ownerRole, String isShutup) {
        List<ListDialogBinder.ListDialogBean> beans = new ArrayList<>();
        beans.add(new ListDialogBinder.ListDialogBean(1, "送礼"));
        beans.add(new ListDialogBinder.ListDialogBean(2, "@他/她"));
        beans.add(new ListDialogBinder.ListDialogBean(3, "查看资料"));

        // In the user's own family room, the mute item depends on the role comparison in
        // canManageMember. In other rooms, only role 1 or 25 gets it.
        if (isFamilyRoom()) {
            // 自己家族的房间，按角色高低决定禁言菜单
            if (canManageMember(ownerRole)) {
                // "1" means the member is already muted, so the unmute item (8) is shown instead
                // of mute (4).
                if ("1".equals(isShutup)) {
                    beans.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    beans.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        } else {
            // 其他房间，角色为1或25时显示禁言菜单
            if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                if ("1".equals(isShutup)) {
                    beans.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
                } else {
                    beans.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
            }
        }
        if (canManageMember(userId)) {
            beans.add(new ListDialogBinder.ListDialogBean(5, "踢人"));
        }
        // 角色为1时可封号
        if ("1".equals(sendBean.init.role)) {
            beans.add(new ListDialogBinder.ListDialogBean(6, "封号"));
        }
        beans.add(new ListDialogBinder.ListDialogBean(7, "私信"));
        return beans;
    }
    public final boolean isAdminRole(String role) {
        return "16".equals(role) || "15".equals(role);
    }
    /**
     * Uploads the local file under the "message" key prefix. OssFileCallback finishes the send
     * using recordTime. Nothing happens if there is no local file.
     */
    public final void uploadMessageFile(final ChatMessage message, final String recordTime) {
        String fileName = "";
        String first = "";
        if (!StringUtils2.isEmpty(message.getLocalFileName())) {
            fileName = message.getLocalFileName();
            first = AliOssHelper.getInstance().buildObjectKey("message", fileName);
            Uri fileUri = UriUtil.getUriFromFilePath(AppEnv.appContext, fileName, 1);
            AliOssHelper.getInstance().uploadFileAsync("type_chat", first, fileUri, new OssFileCallback(ChatRoomChatActivity.this, message, recordTime));
            return;
        }
    }

    public void startRotateAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        rotateButton.startAnimation(animation);
        animation.setFillAfter(true);
    }

    /** 从保存的数值中扣除 alpha，结果不小于 0，并写回保存 */
    public final float deductStoredAmount() {
        // For example, a stored value of 5.0 with alpha 7.5 gives -2.5, which is clamped to 0. The
        // result is written back as a string.
        float remaining = UserPreferences.getStoredAmount() - alpha;
        if (remaining < 0.0F) {
            remaining = 0.0F;
        }
        UserPreferences.setStoredAmount("" + remaining);
        return remaining;
    }

    /** 当前房间是否为自己家族的房间 */
    public final boolean isFamilyRoom() {
        // Compares against the user's family room id. An empty or missing room id never counts as
        // the user's family room.
        if (sendBean != null && sendBean.init != null && !StringUtils.isEmpty(sendBean.init.room_id)
                && StringUtils.toSafeString(sendBean.init.room_id).equals(ApplicationBase.getUserFamilyRoomid())) {
            return true;
        }
        return false;
    }

    /** 发送红包消息 */
    public final void sendRedPacket(LiveRedPacket packet) {
        MessageExt chatExt = new MessageExt();
        chatExt.setRedPacket(packet);
        // Also type 7, with fallback text for older clients. Unlike sendLocation, it passes true
        // through to the message send.
        sendMessage("发送了一个红包，您当前版本暂不支持，请升级最新版本", 7, "", 0L, chatExt, true);
    }

    /** 取出队首弹幕显示，已有弹幕层时停止其继续添加 */
    public final void processDanmakuQueue() {
        // The head item is removed only when a fresh danmaku layer is created for it. Otherwise it
        // stays queued, and the existing layer is told to move on to the next item.
        if (danmakuQueue.size() > 0) {
            ChatMessage message = danmakuQueue.get(0);
            if (danmakuContainer.getChildCount() <= 0) {
                DanmakuFrameLayout layout = new DanmakuFrameLayout(this);
                layout.setCallback(giftCallback);
                layout.setTag(1);
                danmakuContainer.addView(layout);
                addDanmaku(layout, message);
                danmakuQueue.remove(0);
            } else if (danmakuContainer.getChildCount() > 0) {
                DanmakuFrameLayout lastLayout = (DanmakuFrameLayout) danmakuContainer.getChildAt(danmakuContainer.getChildCount() - 1);
                if (lastLayout.isCanAddDanmakuItem()) {
                    // The flag is cleared before showNextDanmaku3 runs, so repeated calls trigger
                    // it only once until the layer allows adding again.
                    lastLayout.setCanAddDanmakuItem(false);
                    showNextDanmaku3();
                }
            }
        }
    }

    @Override
    public void onExpressionClick(ExpressionImageInfo info) {
        if (info == null) {
            return;
        }
        // The emoji is converted to face text and sent as type 0, so it goes out as a normal
        // "Text" command.
        sendMessage(FaceUtil.getFaceString(info.faceId), 0, "", 0L, null, false);
        if (expressPanel != null) {
            expressPanel.dismiss();
        }
    }

    /** 以"roomchat"开头时，按"_"分割后取第 index 段 */
    public final String getRoomIdPart(String value, int index) {
        // An empty value gives "". A value without the "roomchat" prefix is returned unchanged.
        if (StringUtils.isNotEmpty(value)) {
            if (value.startsWith("roomchat")) {
                String[] parts = null;
                try {
                    parts = value.split("_");
                } catch (Exception e) {
                }
                // At least three parts are required. For example, "roomchat_12_34" with index 1
                // gives "12". An index past the end throws ArrayIndexOutOfBoundsException.
                if (parts == null || parts.length <= 2) {
                    return "";
                }
                value = parts[index];
            }
            return value;
        }
        return "";
    }

    /**
     * Uses the same role rule as canKickMember, but parses with StringUtils.toInt rather than
     * Integer.parseInt.
     */
    public final boolean canManageMember(String role) {
        boolean result = false;
        if (sendBean != null && sendBean.init != null && StringUtils2.isNotEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            }
            if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role) || "5".equals(sendBean.init.role)) {
                int myRole = StringUtils.toInt(sendBean.init.role);
                int otherRole = StringUtils.toInt(role);
                if (otherRole != 1 && myRole > otherRole) {
                    result = true;
                }
            }
        }
        return result;
    }

    /** 发送语音消息 */
    public final void sendSoundMessage(String fileName, long duration) {
        // Type 2 with the duration. The body is empty until the upload supplies the file id.
        sendMessage("", 2, fileName, duration, null, false);
    }
    public RelativeLayout haoqibangBox;
    public String giftReceiverId;
    public String giftReceiverTag;

    // Shows the next queued danmaku, or marks the newest layout as full
    public final void showNextDanmaku2() {
        // The head of pendingBarrageMessages is consumed only when a new layout is created;
        // otherwise it stays queued for the next call.
        if (pendingBarrageMessages.size() > 0) {
            final ChatMessage msg = pendingBarrageMessages.get(0);
            // With no layout in the container, a fresh DanmakuFrameLayout (tag 2) is added and the
            // first queued message is shown in it right away.
            if (danmakuContainer2.getChildCount() <= 0) {
                DanmakuFrameLayout itemView = new DanmakuFrameLayout(this);
                itemView.setCallback(giftCallback);
                itemView.setTag(2);
                danmakuContainer2.addView(itemView);
                showDanmaku(itemView, msg);
                pendingBarrageMessages.remove(0);
            } else {
                if (danmakuContainer2.getChildCount() > 0) {
                    // Only the newest child is checked; older layouts in the container are not
                    // consulted.
                    DanmakuFrameLayout itemView = (DanmakuFrameLayout) danmakuContainer2.getChildAt(danmakuContainer2.getChildCount() - 1);
                    // The flag is cleared before calling showNextDanmaku4, so the same layout is
                    // never handed off twice.
                    if (itemView.isCanAddDanmakuItem()) {
                        itemView.setCanAddDanmakuItem(false);
                        showNextDanmaku3();
                    }
                }
            }
        }
    }

    /**
     * Nothing is requested unless sendBean, its init block and a non-empty room_id are all
     * present.
     */
    public final void queryRoomInfo() {
        if (sendBean != null && sendBean.init != null
                && !StringUtils.isEmpty(sendBean.init.room_id)) {
            UrlFetchTask task = new UrlFetchTask(this);
            task.executeTask(new String[]{sendBean.init.room_id});
        }
    }

    /**
     * This assumes sendBean.init is set; a null result is sent as an empty string.
     */
    public final void queryFamilyInfo(String result) {
        FamilyMedalListTask task = new FamilyMedalListTask(this, 2);
        task.executeTask(new String[]{sendBean.init.familyid, StringUtils.nullToEmpty(result)});
    }

    /**
     * atUserMap holds the @-mentions only for this one send and is cleared right after, so they
     * never leak into the next message.
     */
    public void sendPendingText(String key, String value, CharSequence text) {
        atUserMap.put(key, value);
        sendTextMessage(text, true);
        if (atUserMap != null) {
            atUserMap.clear();
        }
    }

    public final void showNextEnterFrame() {
        // Members are shown one at a time, first in first out, and removed only once their effect
        // has started. While enterFrameLayout is still showing, the queue waits.
        if (members.size() > 0) {
            ChatRoomMember chatRoomMember = members.get(0);
            if (!enterFrameLayout.isPlaying()) {
                // A special enter effect or a nobility level of 3 or more (for example "3" or "5",
                // but not "2") uses enterFrameLayout3 and hides the plain layout. All other
                // members use enterFrameLayout.
                if (CommonUtils.hasSpecialEnterEffect(chatRoomMember) || StringUtils.toInt(chatRoomMember.getNobility_level()) >= 3) {
                    enterFrameLayout.setVisibility(View.GONE);
                    enterFrameLayout3.setVisibility(View.VISIBLE);
                    showEnterAnimation(enterFrameLayout3, chatRoomMember);
                } else {
                    enterFrameLayout.setVisibility(View.VISIBLE);
                    enterFrameLayout3.setVisibility(View.GONE);
                    showEnterAnimation(enterFrameLayout, chatRoomMember);
                }
                members.remove(0);
            }
        }
    }

    /**
     * Restores show_icon and show_role from the per-room cache, keyed by roomId. An empty entry,
     * or JSON that parses to null, leaves the current values unchanged.
     */
    public final void loadShowIconAndRole() {
        if (sendBean != null && sendBean.init != null) {
            String showIcon = UserCacheStore.getInstance().getString("key_chatroom_showicon_" + StringUtils2.nullToEmpty(roomId));
            if (!StringUtils2.isEmpty(showIcon)) {
                ShowIcon tmpShowIcon = new JsonParser().fromJson(showIcon, ShowIcon.class);
                if (tmpShowIcon != null)
                    sendBean.init.show_icon = tmpShowIcon;
            }
            String showRole = UserCacheStore.getInstance().getString("key_chatroom_showrole_" + StringUtils2.nullToEmpty(roomId));
            if (!StringUtils2.isEmpty(showRole)) {
                ShowRole tmpShowRole = new JsonParser().fromJson(showRole, ShowRole.class);
                if (tmpShowRole != null)
                    sendBean.init.show_role = tmpShowRole;
            }
        }
    }

    /**
     * This reuses the gift-number dialog layout as a free-text prompt. The text is sent as
     * entered, even when empty, and both buttons close the dialog.
     */
    public final void showApplyReasonDialog() {
        final Dialog promptDialog;
        promptDialog = new Dialog(this, R.style.withBackgroundDialog);
        promptDialog.setCanceledOnTouchOutside(true);

        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.alert_dialog_layout_giftnum, null, false);

        TextView number = (TextView) view.findViewById(R.id.tv_num);
        final EditText editNumber = (EditText) view.findViewById(R.id.et_num);
        Button button = (Button) view.findViewById(R.id.btn_ensure);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_delete);

        number.setText("申请理由");
        editNumber.setHint("请输入申请理由");
        editNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempNumber = editNumber.getText().toString();
                ChatRoomChatActivity.submitApplyReason(ChatRoomChatActivity.this, tempNumber);
                if (promptDialog != null) {
                    promptDialog.cancel();
                }
            }
        });
        button.setText("提交申请");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptDialog != null) {
                    promptDialog.cancel();
                }
            }
        });

        promptDialog.setContentView(view);
        promptDialog.show();
    }

    /**
     * Air-drop data is copied onto pendingMessage's user extension and marks its type as "7".
     * Nothing happens when extMap, pendingMessage or the air drop is null.
     */
    public final void attachAirDrop(MessageExt extMap) {
        if (extMap == null || pendingMessage == null) {
            return;
        }
        if (extMap.getAirDrop() == null) {
            return;
        }
        UserExt userExt = pendingMessage.getUserExt();
        // A UserExt is created on demand, so the air drop always has a place to be stored.
        if (userExt == null) {
            userExt = new UserExt();
            pendingMessage.setUserExt(userExt);
        }
        userExt.setAirDrop(extMap.getAirDrop());
        userExt.setType("7");
    }

    /**
     * Each of the four gift layouts is asked for its next gift, so up to four gift animations can
     * run at once.
     */
    public final void startGiftAnimation() {
        AppLog.logEvent("ChatRoomChatActivity", "送礼物", "startGiftAnimation");
        playNextGift(giftFrameLayout);
        playNextGift(giftFrameLayout2);
        playNextGift(giftFrameLayout3);
        playNextGift(giftFrameFourth);
    }

    /**
     * Durations are in whole seconds and capped at one minute. For example 7 gives "0:07", 42
     * gives "0:42", and 75 gives "1:00". A negative value is less than 10, so -3 gives "0:0-3".
     */
    public String formatDuration(long duration) {
        String latestDuration;
        if (duration < 10) {
            latestDuration = "0:0" + duration;
        } else if (duration < 60) {
            latestDuration = "0:" + duration;
        } else {
            latestDuration = "1:00";
        }
        return latestDuration;
    }

    /**
     * The avatar is hidden while the apply layout is visible. Otherwise it shows only if the
     * stored join and quit counts for this user add up to more than 0, and never in room types
     * that matchesRoomType accepts.
     */
    public final void setFamilyHandleVisibility(int visibility) {
        // All three views must exist, or nothing changes.
        if (applyLayout != null && glideView != null && avatarImageView != null) {
            applyLayout.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                avatarImageView.setVisibility(View.GONE);
            } else {
                if (ChatRoomManager.getInstance().matchesRoomType(roomType)) {
                    avatarImageView.setVisibility(View.GONE);
                    return;
                }
                // The counts are kept per user, under keys that start with the user id.
                int singleNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0);
                int teamNum = PrefsUtils.getInt(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                if (singleNum + teamNum > 0) {
                    avatarImageView.setVisibility(View.VISIBLE);
                } else {
                    avatarImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void pulseView(TextView view) {
        if (view == null) {
            return;
        }
        AnimatorUtils.createBounceScale(view, 1.8f).start();
    }

    public void openWebLink(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            UserInfoLoader2 task = new UserInfoLoader2(this);
            task.executeTask(new String[]{userId});
        }
    }

    public final void updateAutoViewHeight() {
        if (ChatFlags.familyMode == 1) {
            autoHeightLayout.setAutoViewHeight(autoViewHeight);
        } else {
            autoHeightLayout.setAutoViewHeight(autoViewHeight);
        }
    }

    public final void openCameraActivity() {
        startActivity(new Intent(this, MyCameraQiniuActivity.class));
    }

    /**
     * The banner only takes clicks at full opacity (alpha == 1). Any other value, including 0,
     * disables it.
     */
    public final void setBannerAlpha(int alpha) {
        if (this.bannerView != null) {
            this.bannerView.setAlpha(alpha);
            this.bannerView.setEnabled(alpha == 1);
        }
    }

    /**
     * This needs cropOutputPath to be set before the call, because the crop result is written to
     * that file rather than returned in the intent. If no activity can handle the intent, the
     * exception is swallowed and nothing happens.
     */
    public void startCropPhoto(Uri uri, int requestCode) {
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent localIntent = new Intent(this, CropPhoto.class);
            localIntent.setDataAndType(uri, "image/*");
            localIntent.putExtra("crop", false);
            localIntent.putExtra("aspectX", 1);
            localIntent.putExtra("aspectY", 1);
            localIntent.putExtra("outputX", size);
            localIntent.putExtra("outputY", size);
            localIntent.putExtra("scale", false);
            localIntent.putExtra("return-data", false);
            localIntent.putExtra("quality", 85);
            localIntent.putExtra("confirmBtnText", "发送");
            localIntent.putExtra("output", Uri.fromFile(new File(cropOutputPath)));
            startActivityForResult(localIntent, requestCode);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens the gift panel in R.id.fl_container. Both fragment types get the same settings through
     * their own setters, and family rooms (roomType 0) use familyid as the gift source, while
     * other rooms use room_id.
     */
    public final void showGiftFragment(GiftChatRoomFragment.GiftChatRoomParams params) {
        if (params == null) {
            return;
        }
        // The factory decides which of the two fragment types is used. Any result that is not a
        // GiftCommonFragment is cast to GiftChatRoomFragment.
        giftFragment = FragmentFactory.getInstance().createGiftFragment("chat_room");
        if (giftFragment instanceof GiftCommonFragment) {
            GiftCommonFragment fragment = (GiftCommonFragment) giftFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!StringUtils.isEmpty(params.getGiftid())) {
                fragment.setSelectedGiftId(params.getGiftid());
            }
            fragment.setChatRoomCallback(this);
            if (StringUtils.isNotEmpty(params.getUserid())) {
                fragment.setReceiverInfoAndAvatar(params.getUserid(), params.getNickanme(), params.getAvatar());
                giftReceiverId = params.getUserid();
                // The receiver id and tag are remembered only when a target user is given, so
                // earlier values stay when the user id is empty.
                giftReceiverTag = giftReceiverTag;
            }
            fragment.setCallbackListener(giftCallback);
            fragment.setRoomId(sendBean.init.room_id);
            if (roomType == 0) {
                fragment.setGiftSource(sendBean.init.familyid);
            } else {
                fragment.setGiftSource(sendBean.init.room_id);
            }
            fragment.setSenderNickname(sendBean.init.role);
            fragment.setGiftListener(giftCallback);
            fragment.setRoomType(roomType);
            // The send manager is bound to the current room and role before the fragment is
            // committed.
            GiftSendManager.getInstance().bindRoom(giftCallback, roomId, sendBean.init.role);
            transaction.add(R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            // commitAllowingStateLoss lets the panel open even after the state has been saved, at
            // the cost of possibly losing the transaction.
            transaction.commitAllowingStateLoss();
        } else {
            GiftChatRoomFragment fragment = (GiftChatRoomFragment) giftFragment;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!StringUtils.isEmpty(params.getGiftid())) {
                fragment.setSelectedGiftId(params.getGiftid());
            }
            fragment.setDestroyViewListener(this);
            if (StringUtils.isNotEmpty(params.getUserid())) {
                fragment.setTargetUser(params.getUserid(), params.getNickanme(), params.getAvatar());
                giftReceiverId = params.getUserid();
                giftReceiverTag = giftReceiverTag;
            }
            fragment.setMemberCallback(giftCallback);
            fragment.setRoomId(sendBean.init.room_id);
            if (roomType == 0) {
                fragment.setExtraInfo(sendBean.init.familyid);
            } else {
                fragment.setExtraInfo(sendBean.init.room_id);
            }
            fragment.setSubtitle(sendBean.init.role);
            fragment.setGiftCallback(giftCallback);
            fragment.setSourceType(roomType);
            GiftSendManager.getInstance().bindRoom(giftCallback, roomId, sendBean.init.role);
            transaction.add(R.id.fl_container, giftFragment, "GiftFragment").addToBackStack("GiftFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
        // Once the panel is up, the countdown stops, the gift layer is hidden, the auto view
        // collapses to 0 height, and panel items 3 and 4 are reset without firing their listeners.
        showGiftPanel();
        countdownProgressbar.stopProgress();
        setGiftLayerVisibility(View.GONE);
        autoHeightLayout.setAutoViewHeight(0);
        toggleInputState(true);
        bottomInputView.clickItemSilently(false, 3, true);
        bottomInputView.clickItemSilently(false, 4, true);

        hideTopMessage();
    }

    public final void refreshMessageList() {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Only the profile fields are copied; the key is always "1".
     */
    public final ChatRoomMember toChatRoomMember(UserInfo userInfo) {
        ChatRoomMember chatRoomMember = new ChatRoomMember();
        chatRoomMember.key = "1";
        chatRoomMember.avatar = userInfo.getAvatar();
        chatRoomMember.nickname = userInfo.getNickname();
        chatRoomMember.username = userInfo.getUsername();
        chatRoomMember.age = userInfo.getAge();
        chatRoomMember.gender = userInfo.getGender();
        chatRoomMember.userid = userInfo.getUserid();
        return chatRoomMember;
    }

    /**
     * Room types 1 and 2 always go to the picture flow. For other rooms, a send_image status of
     * "502" shows the server's message and returns early.
     */
    public final void handleSendImageStatus() {
        int i = roomType;
        if (1 == i || 2 == i) {
            showPictureTipsOrPick2();
        } else {
            if (sendBean != null && sendBean.send_image != null && "502"
                    .equals(sendBean.send_image.status)) {
                Intent intent = new Intent(this, AlertDialogActivity.class);
                intent.putExtra("from", "ChatRoomChat");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content",
                        sendBean.send_image.content);
                intent.putExtra("ok_text", "确定");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                return;
            } else {
                refreshChat();
            }
        }
        // The gallery-icon flag moves from "0" to "1" only while the function panel is the current
        // fragment. It is never reset here.
        if ("0".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "0"))) {
            if (currentFragment instanceof FunctionPanelFragment) {
                PreferenceManager2.getInstance().putString("chat_KEY_CHAT_ROOM_PANEL_GALLERY_ICON", "1");
            }
        }
    }


    @Override
    public void onFunctionItemClick(int index, FunctionEntity entity) {
        // handleFunctionEntity runs for every item before the switch, including items whose
        // network check then fails.
        handleFunctionEntity(index, entity);
        switch (entity.key) {
            case "position":
                // Each network-bound item stops with a toast when offline; "game" and "notice"
                // skip this check.
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                requestLocationPermission();
                break;
            case "giving_goods":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                ConfigSaver.openByTag(entity.tag, this);
                break;
            case "guessing":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                MessageExt guessingMsg = new MessageExt();
                guessingMsg.setType(2);
                // Dice and guessing send the same fallback text with type 7 and are told apart
                // only by the MessageExt type: 1 for dice, 2 for guessing.
                sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7, "", 0, guessingMsg, false);
                break;
            case "dice":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                MessageExt diceMsg = new MessageExt();
                diceMsg.setType(1);
                sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版查看", 7, "", 0, diceMsg, false);
                break;
            case "true_words":
                if (!NetworkUtils2.isNetworkAvailable(this)) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                roomPresenter.onRoomNotice(roomId, "true_words");
                break;
            case "game":
                openGameList();
                break;
            case "notice":
                // Room type 1 shows the room notice. In family rooms, roles "10" and "15" open the
                // editor instead, unless airDropOpened is set.
                if (roomType == 1) {
                    if (StringUtils2.isNotEmpty(announcement)) {
                        AnnounceDialog announceDialog = new AnnounceDialog(this);
                        announceDialog.setTitle("聊天室公告");
                        announceDialog.setAnnounce(announcement);
                        announceDialog.show();
                    } else {
                        ToastUtil.showToast("暂无公告");
                    }
                } else if (airDropOpened) {
                    if (!StringUtils2.isEmpty(announcement)) {
                        AnnounceDialog announceDialog = new AnnounceDialog(this);
                        announceDialog.setAnnounce(announcement);
                        announceDialog.show();
                    } else {
                        ToastUtil.showToast("家族公告未设置");
                    }
                } else {
                    if (ApplicationBase.getUserInfo().getFamily() != null && ("10".equals(ApplicationBase.getUserInfo().getFamily().getRole()) || "15".equals(ApplicationBase.getUserInfo().getFamily().getRole()))) {
                        Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                        intent.putExtra("familyId", sendBean.init.familyid);
                        intent.putExtra("str_input", announcement);
                        intent.putExtra("role", sendBean.init.role);
                        intent.putExtra("index", 3);
                        startMyActivity(intent);
                    } else {
                        if (!StringUtils2.isEmpty(announcement)) {
                            AnnounceDialog announceDialog = new AnnounceDialog(this);
                            announceDialog.setAnnounce(announcement);
                            announceDialog.show();
                        } else {
                            ToastUtil.showToast("家族公告未设置");
                        }
                    }
                }
                break;
            case "at_msg":
                // Without sendBean.init or a member map, the @-me screen is not opened; its result
                // comes back under request code 8.
                if (sendBean == null || sendBean.init == null
                        || memberCache.membersByUserId == null) {
                    break;
                }
                Intent intent;
                intent = new Intent(this, FamilyAtMeActivity.class);
                intent.putExtra("family_at_me_sendbean_key", sendBean);
                startActivityForResult(intent, 8);
                updateAtCountView();
                break;
        }
    }

    public final void showSubmitDialog() {
        // The dialog is built once and reused. Its listener reads roomPresenter when clicked, so a
        // later-set presenter is still used.
        if (airDropDialog == null) {
            airDropDialog = new AirDropListDialog(this);
            airDropDialog.setOnSubmitClickListener(request -> {
                ChatEventCallback roomPresenter = this.roomPresenter;
                if (roomPresenter != null) {
                    roomPresenter.onAirDropCall(request);
                }
            });
        }
        airDropDialog.setRoomId(roomId);
        // The source is "1" for family rooms (roomType 0) and "2" for all other rooms.
        airDropDialog.setSource(roomType == 0 ? "1" : "2");
        airDropDialog.show();
    }

    public void showTopHaoqiUser(boolean isOpen, String url) {
        AppLogs.e("Tomas", "avatar===" + url);
        if (isOpen) {
            haoqibangBox.setVisibility(View.VISIBLE);
            // An empty url shows the waiting_bg placeholder in place of a stale avatar.
            if (!StringUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url,
                        (RoundImageView) haoqibangBox.findViewById(R.id.top_haoqi_user), avatarDisplayOptions);
            } else {
                ((RoundImageView) haoqibangBox.findViewById(R.id.top_haoqi_user)).setImageResource(R.drawable.waiting_bg);
            }
        } else {
            haoqibangBox.setVisibility(View.GONE);
        }
    }
    public FrameLayout giftPanelContainer;
    public ChatMessage pendingMessage2;

    /**
     * Shows the picture tip dialog only when it has not been flagged as seen and the server switch
     * allows it. Family rooms (roomType 0) and other rooms use separate pref keys and switches. A
     * missing or blank switch counts as on; only "1" keeps it on when set.
     */
    public void showPictureTipsOrPick2() {
        boolean tab;
        boolean tipsOnOff;
        if (roomType == 0) {
            tab = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                    getBooleanValue("common_key_family_chatroom_picture_pop_tips", false);
            tipsOnOff = true;
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils2.isBlank(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup())) {
                tipsOnOff = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getFamily_popup());
            }
        } else {
            tab = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                    getBooleanValue("common_key_chatroom_picture_pop_tips", false);
            tipsOnOff = true;
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getImg_secretary_popup_set() != null
                    && !StringUtils2.isBlank(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup())) {
                tipsOnOff = "1".equals(ApplicationBase.getAfterBean().getImg_secretary_popup_set().getChat_popup());
            }
        }
        if (!tab && tipsOnOff) {
            Intent intent = new Intent(this, PictureDialogActivity.class);
            intent.putExtra("from", "ChatRoomChatActivity");
            intent.putExtra("opentype", "1");
            startActivity(intent);
        } else {
            openImagePicker();
        }
    }

    /**
     * 空投精灵赠送动画
     *
     * @param giftEntity 空投精灵对象
     * @param isUpAir    是否是空投
     */
    public final void sendAirDropGift(AirDropEntity giftEntity, boolean isVideo, boolean isUpAir) {
        // Only a non-airdrop event gets the gift animation. The LiveGift fields are filled from
        // airdrop data: slogan as image, level as name, anim type "17", with no price and no
        // count.
        if (!isUpAir) {
            LiveGift liveGift = new LiveGift();
            liveGift.setId(giftEntity.getAirdrop_id());
            liveGift.setPrice("");
            liveGift.setImage(giftEntity.getAirship_slogan());
            liveGift.setName(giftEntity.getLevel());
            liveGift.setGiftSenderAvatar(giftEntity.getCall_avatar());
            liveGift.setMulti("0");
            liveGift.setAnim_type("17");
            liveGift.setGiftNum("");
            initVideoGiftAnim();
            if (giftAnimView != null) {
                addGiftToAnim(liveGift);
            }
        }
        // Independent of isUpAir: the suspend sprite plays animation type 3 whenever isVideo is
        // set.
        if (isVideo) {
            airDropSuspendView.playTypeAnimation(3);
        }
    }

    /**
     * 获取定位权限
     */
    public final void requestLocationPermission() {
        // Below Android M permissions are granted at install, so the input resets at once. From M
        // on, when the helper reports the permission missing, the permission page opens with
        // request code 9911; the system request with code 6 is only a second check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtil.hasPermissions(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PageRouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
                        .navigation(ChatRoomChatActivity.this, 9911);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,},
                            6);
                } else {
                    resetInput();
                }
            }
        } else {
            resetInput();
        }
    }


    @Override
    public void showRoomUserStatus(RoomUserStatusBean.DataBean curUserInfo) {
        // Refreshes the open member dialog only when its tag is a UserInfo for the same user, so a
        // status reply for another user never overwrites it. The menu items are rebuilt from the
        // new role and forbidden status.
        if (dialogManager != null && dialogManager.getTag2() instanceof UserInfo) {
            UserInfo curItemInfo = (UserInfo) dialogManager.getTag2();
            String curItemUserId = curItemInfo.getUserid();
            if (curItemUserId.equals(curUserInfo.getUserid())) {
                curItemInfo.setAvatar(curUserInfo.getAvatar());
                curItemInfo.setNickname(curUserInfo.getNickname());
                dialogManager.setTag2(curItemInfo);
                //刷新弹框数据
                List<ListDialogBinder.ListDialogBean> items = buildUserMenuItems(curUserInfo.getUserid(), curUserInfo.getRole(), curUserInfo.getForbidden_status());
                dialogManager.replaceItems(items);
            }
        }
    }


    /**
     * 根据类型设置底部输入栏UI
     */
    public final void toggleInputPanel(boolean expression) {
        // In "audio" input mode the panel is opened through the voice input path and closed by
        // height 0. In text mode, closing the panel shows the keyboard instead. Either way the
        // input state is toggled on after.
        if ("audio".equals(sendBean.init.inputmode)) {
            if (expression) {
                ExpressionManager.getManagerInstance().loadExpressions();
                showVoiceInput();
                // bannerWidth is used as the panel height in pixels here.
                autoHeightLayout.setAutoViewHeight(bannerWidth);
                switchPanel(EmojiFragment.class);
                KeyboardUtil.hideKeyboard(this, inputEditText);
            } else {
                hideInputPanel();
                autoHeightLayout.setAutoViewHeight(0);
            }
        } else {
            if (expression) {
                ExpressionManager.getManagerInstance().loadExpressions();
                autoHeightLayout.showAutoView(bannerWidth);
                switchPanel(EmojiFragment.class);
                KeyboardUtil.hideKeyboard(this, inputEditText);

                if (titleView.getVisibility() == View.VISIBLE) {
                    showVoiceInput();
                }
            } else {
                KeyboardUtil.showKeyboard(this, inputEditText);
            }
        }
        toggleInputState(true);
    }

    public void stopAudioPlayback() {

        try {
            // Because || binds looser than &&, this branch runs whenever the list is non-empty,
            // even when playingPosition is -1. The get(-1) that follows then throws and is
            // swallowed by the catch below.
            if (messageAdapter.playingPosition != -1 && messageAdapter.getMessageList() != null
                    || messageAdapter.getMessageList().size() > 0
            ) {
                ChatMessage msg = messageAdapter.getMessageList().get(messageAdapter.playingPosition);
                if (msg != null) {
                    msg.setPlayFlag(false);
                    // Playback is torn down only while isPlaying is set; otherwise just the
                    // message's play flag is cleared.
                    if (audioPlayer != null && isPlaying) {
                        msg.setPlayFlag(false);
                        releasePlayer();
                        messageAdapter.playingPosition = -1;
                        refreshMessageList();
                        isPlaying = false;
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Walks the JSON array from the last element to the first, so the output list is in reverse
     * array order. Only entries whose msgcontent cmd is "ClientMsg" become messages; others are
     * skipped. Any missing "msgcontent", "cmd" or "fromid" throws JSONException out of the whole
     * batch.
     */
    public final void parseMessages(ArrayList<ChatMessage> messages, JSONArray array, int p) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject data = array.getJSONObject(i);
            JSONObject msg = data.getJSONObject("msgcontent");
            if ("ClientMsg".equals(msg.getString("cmd"))) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFromUserid(data.getString("fromid"));
                chatMessage.setMsgID(msg.optString("MsgID"));
                // A message is marked "send" with state 2 only when its fromid equals the stored
                // local userid; every other sender is "receiver".
                if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(chatMessage.getFromUserid())) {
                    chatMessage.setMsgSendType("send");
                    chatMessage.setState(2);
                } else {
                    chatMessage.setMsgSendType("receiver");
                }
                if (msg.has("userExt")) {
                    String userext = msg.optString("userExt");
                    UserExt ext = null;
                    // A malformed userExt is logged and dropped, so the message is still added
                    // without an extension instead of failing the batch.
                    try {
                        ext = gson.fromJson(userext, UserExt.class);
                    } catch (Exception e) {
                        AppLogs.e("ChatRoomChatActivity", "error--" + e.getLocalizedMessage());
                    }
                    if (ext != null) {
                        chatMessage.setUserExt(ext);
                    }
                }
                // MsgType maps to commType: Text 0, Image 1, Sound 2, gift 6, LongText 7, Tips 8.
                // An unknown type leaves commType at the ChatMessage default.
                String msgType = msg.optString("MsgType");
                if ("Text".equals(msgType)) {
                    chatMessage.setCommType(0);
                } else if ("LongText".equals(msgType)) {
                    chatMessage.setCommType(7);
                    if (MessageTypeUtil.isMultiGameMessage(chatMessage)) {
                        chatMessage.setGameState(1);
                    }
                } else if ("Image".equals(msgType)) {
                    chatMessage.setCommType(1);
                } else if ("Sound".equals(msgType)) {
                    chatMessage.setCommType(2);
                    // For received voice messages, state 6 means a play record exists for this
                    // MsgID and state 5 means none does, so the unplayed marker survives reloads.
                    if ("receiver".equals(chatMessage.getMsgSendType())) {
                        Object obj = AudioPlayRecordDao.getInstance().findByMsgId(chatMessage.getMsgID());
                        if (null != obj) {
                            chatMessage.setState(6);
                        } else {
                            chatMessage.setState(5);
                        }
                    }
                } else if ("gift".equals(msgType)) {
                    chatMessage.setCommType(6);
                } else if ("Tips".equals(msgType)) {
                    chatMessage.setCommType(8);
                }
                chatMessage.setBody(msg.optString("Message"));
                if (msg.has("Tips")) {
                    chatMessage.setTips(msg.getString("Tips"));
                }
                long createTime = msg.optLong("createTime");
                // Only when p is 0 is lastCreateTime overwritten, once per parsed message, so it
                // ends as the createTime of the last message handled, which is the first element
                // of the array.
                if (p == 0) {
                    lastCreateTime = createTime;
                }
                chatMessage.setCreateTime(createTime);

                // An empty filelength becomes 0 rather than being passed to the parser.
                chatMessage.setFileLength(StringUtils.isEmpty(msg.optString("filelength")) ? 0L : StringUtils.toLong(msg.optString("filelength")));
                String showName = msg.optString("nickname");

                if (StringUtils.isNotEmpty(showName)) {
                    showName = showName.replace("\n", "");
                    chatMessage.setShowName(showName);
                }
                // Family rooms (roomType 0) use the init room id only while airDropOpened,
                // otherwise the user's family room id. Other room types get a room id only when
                // the type is enabled and sendBean.init exists.
                if (roomType == 0) {
                    chatMessage.setRoomID(airDropOpened ? sendBean.init.room_id : ApplicationBase.getUserFamilyRoomid());
                } else {
                    if (ChatRoomManager.getInstance().isTypeEnabled(roomType)) {
                        if (sendBean != null && sendBean.init != null) {
                            chatMessage.setRoomID(sendBean.init.room_id);
                        }
                    }
                }
                if (chatMessage.getCommType() == 2) {
                    uploadFileMessage(chatMessage);
                }
                // Keeps the last own H5 game message whose gamestatus is "1" in pendingMessage2.
                // This chain calls getUserExt().getH5Game() without null checks, so it depends on
                // isH5GameMessage implying both are present.
                if (MessageTypeUtil.isH5GameMessage(chatMessage)
                        && AppConfig.getInstance().getLoginUserId().equals(chatMessage.getFromUserid())
                        && "1".equals(chatMessage.getUserExt().getH5Game().getGamestatus())) {
                    pendingMessage2 = chatMessage;
                }
                messages.add(chatMessage);
            }
        }
    }

    public final void updateBottomMargins() {
        if (glideView.getVisibility() == View.VISIBLE) {
            // Both enter layouts get the same bottom margin: screen height less 70dp, 30dp, the
            // status bar and the glide view's pager height. This is done only while the glide view
            // is visible.
            enterFrameLayout.setMarginBottom(ApplicationBase.screenHeight - DeviceUtils2.dpToPx(this, 70.0F) - DeviceUtils2.dpToPx(this, 30.0F) - getStatusBarHeight(this) - glideView.getVpHeight());
            enterFrameLayout3.setMarginBottom(ApplicationBase.screenHeight - DeviceUtils2.dpToPx(this, 70.0F) - DeviceUtils2.dpToPx(this, 30.0F) - getStatusBarHeight(this) - glideView.getVpHeight());
        }
    }

    /**
     * Queues a gift for animation. If the view currently shows the same gift id and is animating,
     * or the new count is above 1, a count not above the shown one is raised to shown + 1 so the
     * combo keeps counting up. Example: showing 3, new gift count 1 while animating, so it is
     * queued as 4.
     */
    public final void addGiftToAnim(LiveGift gift) {
        if (gift == null || giftAnimView == null) return;
        int giftCount = StringUtils.toInt(gift.getGiftCount());

        LiveGift accumulateGift = giftAnimView.getCurLiveGift();
        if (accumulateGift != null
                && (giftAnimView.isAnimating() || giftCount > 1)) {
            int accumulateGiftCount = StringUtils.toInt(accumulateGift.getGiftCount());
            // nullToEmpty keeps a gift with no id from throwing here; a null incoming id never
            // matches.
            if (StringUtils2.nullToEmpty(accumulateGift.getId()).equals(gift.getId())) {
                if (giftCount <= accumulateGiftCount) {
                    gift.setGiftCount((accumulateGiftCount + 1) + "");
                }
            }
        }

        giftAnimView.pendingAnimGifts.add(gift);
        giftAnimView.playNextGift();
    }


    public void releasePlayer() {
        audioPlayer.stopPlay();
    }


    public void startProgressAnimation() {
        // Posts three messages of type 2 about 10 ms apart, each carrying a step of 31dp and its
        // index 0 to 2, so the handler can animate on the main thread while this thread only
        // sleeps.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 3; i++) {
                    Message message = new Message();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putInt("increase", DeviceUtils2.dpToPx(ChatRoomChatActivity.this, 31.0F));
                    bundle.putInt("time", i);
                    message.setData(bundle);
                    getHideToastHandler(ChatRoomChatActivity.this).sendMessage(message);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }.start();
    }

    /**
     * 加载 at me 数据
     */
    public final void loadAtMeCount() {
        // Unread @-me counts are stored per login user as a JSON list, and only the entry for this
        // roomId is used. An empty pref leaves the badge untouched; a list without a positive
        // count hides it and greys the count text.
        String value = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> memberList = null;
        if (!TextUtils.isEmpty(value)) {
            memberList = gson.fromJson(value, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (memberList != null) {
            AtMeBean atMeBean = null;
            for (int i = 0; i < memberList.size(); i++) {
                AtMeBean bean = memberList.get(i);
                if (!TextUtils.isEmpty(roomId) && roomId.equals(bean.getMessageroomid())) {
                    atMeBean = bean;
                    break;
                }
            }
            if (atMeBean != null && atMeBean.getMsg_nums() > 0) {
                atMeBadgeLayout.setVisibility(View.VISIBLE);
                atMeBadgeText.setVisibility(View.VISIBLE);
                atMeBadgeText.setText(atMeBean.getMsg_nums() + "");
                countView.setTextColor(Color.parseColor("#ea4941"));
            } else {
                atMeBadgeLayout.setVisibility(View.GONE);
                atMeBadgeText.setVisibility(View.GONE);
                countView.setTextColor(Color.parseColor("#888888"));
            }

        }
    }

    /**
     * 跳转游戏中心
     */

    public final void openGameList() {
        Intent intent = new Intent(this, GameListActivity.class);
        intent.putExtra("KEY_INDEXFROM", "2");
        startActivity(intent);
    }

    public final void showGiftPanel() {
        currentFragmentTag = "GiftFragment";
        containerLayout.setVisibility(View.VISIBLE);
    }

    public final void fillGiftReceiver(LiveGift gift) {
        if (gift == null) return;

        // Fills the receiver name only for members already cached by user id. An unknown receiver
        // leaves the gift unchanged.
        ChatRoomMember chatRoomMember = memberCache.membersByUserId.get(gift.getGiftReceiverId());
        if (chatRoomMember != null) {
            gift.setSendAnchorOrViceA("0");
            gift.setGiftReceiver(StringUtils.isEmpty(chatRoomMember.nickname) ? "" : chatRoomMember.nickname);
        }
    }

    /**
     * 根据游戏类型或表情类型设置待发送消息的扩展信息
     */
    public final void setPendingMessageExt(MessageExt ext) {
        if (ext != null && pendingMessage != null) {
            UserExt userExt = new UserExt();
            // Ext types 1 and 18 roll 1 to 6 and types 2 and 19 roll 1 to 3, because Math.random()
            // is below 1.0. Example: 0.999 * 6 + 1 truncates to 6. Any other type is treated as an
            // expression: image_type 2 is a collected expression with the localized name, 1 a
            // named webp. Other image types give an empty UserExt.
            if (1 != ext.getType() && 18 != ext.getType()) {
                if (2 != ext.getType() && 19 != ext.getType()) {
                    if (ext.getImage_type() == 2) {
                        userExt.setWebp_name(getResources().getString(R.string.common_expression_name));
                        userExt.setIs_gif("1");
                        userExt.setImage_type(2);
                        userExt.setImage_url(ext.getImage_url());
                        userExt.setImage_md5(ext.getImage_md5());
                        userExt.setImage_id(ext.getImage_id());
                    } else if (ext.getImage_type() == 1) {
                        userExt.setWebp_name(StringUtils.valueOrEmpty(ext.getWebp_name()));
                        userExt.setIs_gif("1");
                        userExt.setImage_type(1);
                        userExt.setImage_url(ext.getImage_url());
                    }
                } else {
                    // 随机结果 1~3
                    int result = (int) (Math.random() * 3.0 + 1.0);
                    userExt.setGame(new UserExt.Game(String.valueOf(ext.getType()), String.valueOf(result)));
                }
            } else {
                // 随机结果 1~6
                int result = (int) (Math.random() * 6.0 + 1.0);
                userExt.setGame(new UserExt.Game(String.valueOf(ext.getType()), String.valueOf(result)));
            }
            pendingMessage.setUserExt(userExt);
        }
    }

    public final void openImagePicker() {
        // Marks the gallery entry's new-item dot as seen for this user once, before opening a
        // picker of at most 5 images.
        if ("0".equals(PreferenceManager2.getInstance().getStringWithDefault("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + AppConfig.getInstance().getLoginUserId(), "0"))) {
            PreferenceManager2.getInstance().putStringSync("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + AppConfig.getInstance().getLoginUserId(), "1");
        }
        PictureSelectUtil.openCustomGallery(this, 5, PictureMimeType.ofImage(), null);
    }


    public final void switchPanel(Class<? extends Fragment> className) {
        // Opening the function panel first reports the room kind, mapped from roomType 0, 1 or 2.
        // Any other value falls back to "roomchat".
        if (className == FunctionPanelFragment.class) {
            String type = "roomchat";
            switch (roomType) {
                case 0:
                    type = "family";
                    break;
                case 1:
                    type = "roomchat";
                    break;
                case 2:
                    type = "myroom";
                    break;
            }
            roomPresenter.onUserInfoUpdated(type, roomId);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            // Asking for the emoji panel while it is already current only re-shows the container.
            // The early return skips the transaction, so nothing is detached.
            if (className == EmojiFragment.class) {
                if (currentFragment.getClass() == className) {
                    contentView2.setVisibility(View.VISIBLE);
                    return;
                }
            }
            transaction.detach(currentFragment);
        }

        String tag = className.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Fragments are found by class name as tag and attached again instead of recreated. The
        // same default arguments are set only while none exist. KEY_INDEX is "2" for family rooms,
        // "1" otherwise.
        String key_index = "1";
        if (roomType == 0) {
            key_index = "2";
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(this, tag);
            if (fragment != null && fragment.getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("KEY_INDEX", key_index);
                bundle.putBoolean("KEY_OPEN_EXPRESS", roomType == 0 ? ExpressionManager.getManagerInstance().isFamilyEnabled() : ExpressionManager.getManagerInstance().isRoomEnabled());
                bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                bundle.putBoolean("KEY_OPEN_SMALL_GAME", true);
                bundle.putBoolean("KEY_OPEN_SHANMENG", true);
                fragment.setArguments(bundle);
            }

            transaction.add(R.id.toolPanel, fragment, tag);
        } else {
            if (fragment.getArguments() == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putString("KEY_INDEX", key_index);
                if (roomType == 0) {
                    bundle.putBoolean("KEY_OPEN_EXPRESS", ExpressionManager.getManagerInstance().isFamilyEnabled());
                } else {
                    bundle.putBoolean("KEY_OPEN_EXPRESS", ExpressionManager.getManagerInstance().isRoomEnabled());
                }
                bundle.putBoolean("KEY_EMOJI_SCENE_BOOLEAN", true);
                bundle.putBoolean("KEY_OPEN_SMALL_GAME", true);
                bundle.putBoolean("KEY_OPEN_SHANMENG", true);
                fragment.setArguments(bundle);
            }
            transaction.attach(fragment);
        }
        // State loss is allowed so switching after onSaveInstanceState does not throw. Pending
        // transactions run at once so currentFragment and the emoji cast below refer to an
        // attached fragment.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        currentFragment = fragment;
        if (FunctionPanelFragment.class == className || EmojiFragment.class == className) {
            contentView2.setVisibility(View.VISIBLE);
            if (className == EmojiFragment.class) {
                EmojiFragment emojiFragment = (EmojiFragment) fragment;
                if (roomType == 0) {
                    emojiFragment.setCollectionVisible(ExpressionManager.getManagerInstance().isFamilyEnabled());
                } else {
                    emojiFragment.setCollectionVisible(ExpressionManager.getManagerInstance().isRoomEnabled());
                }
            }
        }
    }

    @Override
    public void onSmallGameSelected(int gameType, SmallGameInfo smallGameInfo) {
        // Only gameType 2 sends; small game types "1" to "4" map to ext types 1, 2, 18 and 19,
        // which setPendingMessageExt turns into dice or rock-paper-scissors rolls. The text body
        // is the fallback older clients display.
        if (2 == gameType && smallGameInfo != null) {
            switch (smallGameInfo.getType()) {
                case "1":
                    MessageExt messageExt = new MessageExt();
                    messageExt.setType(1);
                    sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
                case "2":
                    messageExt = new MessageExt();
                    messageExt.setType(2);
                    sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
                case "3":
                    messageExt = new MessageExt();
                    messageExt.setType(18);
                    sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
                case "4":
                    messageExt = new MessageExt();
                    messageExt.setType(19);
                    sendMessage("发送了一个骰子/猜拳游戏，请升级到最新版本查看", 7, "", 0L, messageExt, false);
                    break;
            }
        }
    }
    public boolean isReplying;
    public int roomMode;
    public FrameLayout panelContainer;
    public TextView hintView;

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
        showPictureTipsOrPick2();
    }

    public final void fillGiftReceiver2(LiveGift liveGift) {
        if (memberCache.roomMembers != null) {
            for (int i = 0; i < memberCache.roomMembers.size(); i++) {
                ChatRoomMembers memberGroup = memberCache.roomMembers.get(i);
                for (int j = 0; j < memberGroup.boyGirl.size(); j++) {
                    ChatRoomMember member = memberGroup.boyGirl.get(j);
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

    /** EmojiFragment tab switch: handled like a panel tab selection. */
    @Override
    public void onTabChanged(int index) {
        onTabSelected(index);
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
        } else if (ObjectUtils.isNotEmpty(bannerView.getAdInfos())) {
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
            if (StatusBarUtils.hasNavigationBar(this)) {// 虚拟按键栏显示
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
        count = message.getCommType();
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
                        triggerBottomInputView(ChatRoomChatActivity.this).setBadgeVisible(2, !"1".equals(clicked));
                    }
                    triggerBottomInputView(ChatRoomChatActivity.this).refreshAirDropBadge();
                    if (statusList.getRedbag() != null && "1".equals(statusList.getRedbag().getIs_redpoint())) {
                        String clicked = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + UserSession.getInstance().getLoginUserId(), "0");
                        triggerBottomInputView(ChatRoomChatActivity.this).setBadgeVisible(5, !"1".equals(clicked));
                    }
                    if (statusList.getExpression() != null && "1".equals(statusList.getExpression().getIs_redpoint())) {
                        String clicked = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserSession.getInstance().getLoginUserId(), "0");
                        triggerBottomInputView(ChatRoomChatActivity.this).setBadgeVisible(3, !"1".equals(clicked));
                    }
                    String giftIcon = PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_BOTTOM_GIFT_ICON" + UserSession.getInstance().getLoginUserId(), "");
                    if (StringUtils2.isNotEmpty(giftIcon)) {
                        triggerBottomInputView(ChatRoomChatActivity.this).setGiftBadge(giftIcon, 0, true);
                    } else {
                        triggerBottomInputView(ChatRoomChatActivity.this).setGiftBadge("", 0, false);
                    }
                    triggerBottomInputView(ChatRoomChatActivity.this)
                            .setBadgeVisible(4, ChatBottomPointHelper.isPointVisible(ChatRoomChatActivity.this.roomType == 0 ? "2" : "1"));
                }
            });
        }
    }

    @Override
    public void finish() {
        // The air drop event, the memory count reset and the last-message broadcast are all sent
        // before super.finish(), while roomId and the activity state are still set.
        sendAirDropIconEvent();
        ConfigManager.getInstance().resetMemoryCount(roomId);
        sendLastMessageBroadcast();
        AppLog.logDetail("ChatRoomChatActivity", "数据库", "finish()");
        super.finish();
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
            sendMessage("发送了一条真心话消息，您当前版本暂不支持，请升级最新版本", 7, "", 0L, messageExt, true);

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

        if (BoyVideoTalkSearchingActivity.isMatchStarted) {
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
    /**
     * 消息过期管理器
     */
    public MessageExpiryTimer expiryTimer;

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
        if (FloatLiveManager.getInstance().hasActiveRoom()) {
            return;
        }
        if (BoyVideoTalkSearchingActivity.isMatchStarted) {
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
                ((FunctionPanelFragment) fragment).refreshItem(position, entity);
            }
            refreshFunctionPanel();
        }
    }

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
    public RelativeLayout giftAddLayout;
    public TextView timeTagText;
    public FrameLayout toolPanel;
    public LinearLayout titleLayout;
    public ImageView backIcon;
    public ImageView shadowView;
    public TextView waveTipText;
    public List<String> emojiValues;
    public TextView titleCenterText;

    public final void initView() {
        // The message store is per user and is only set up for a non-empty user id. Otherwise
        // dataManager stays null.
        if (!StringUtils.isEmpty(super.userId)) {
            dataManager = ChatMessageDao.getInstance(super.userId);
        }
        SVGAParser.Companion.shareParser().init(this);
        svgaParser = SVGAParser.Companion.shareParser();
        initBaseViews();
        bindRecordViews();
        initGiftView();
        initQuickMsgView();
        bottomLayout = findViewById(R.id.ll_visitor_tips);
        joinHintText = findViewById(R.id.tv_visitor_tips);
        joinButton = findViewById(R.id.tv_visitor_tips_go);
        replyView = findViewById(R.id.layout_reply);
        replyView.setClickCloseListener(this);
        initBottomViews();
        shadowView = findViewById(R.id.shadow);
        danmakuContainer = findViewById(R.id.live_danmaku_layout1);
        danmakuContainer2 = findViewById(R.id.live_danmaku_layout2);
        redPacketSendLayout = findViewById(R.id.fl_live_redpacket_send);
        fragmentContainer = findViewById(R.id.fl_live_redpacket_show);
        redInfoLayout = findViewById(R.id.rl_live_red_info);
        nameView = findViewById(R.id.tv_live_red_info_nickname);
        redInfoAvatar = findViewById(R.id.iv_live_red_info_avatar);
        titleLayout = findViewById(R.id.ll_title_layout);
        bottomContainer = findViewById(R.id.fl_live_orderlist_container);
        backIcon = findViewById(R.id.iv_back);
        hintLayout = findViewById(R.id.layoutSendGiftTip);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        avatarImageView = findViewById(R.id.iv_red_dot);
        applyLayout = findViewById(R.id.ll_apply);
        glideView = findViewById(R.id.hsv_top_msg);
        glideView.setmChatRoomMembersAddMap(memberCache.pendingMembers);
        glideView.setShowIcon(showIcon);
        setFamilyHandleVisibility(View.GONE);
        setGlideViewVisibility(View.GONE);

        atMeBadgeLayout = findViewById(R.id.fl_at_me);
        haoqibangBox = findViewById(R.id.haoqibang_box);
        haoqibangBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ranking page only opens once send-ranking data has arrived.
                if (sendBean == null || sendBean.gift_send_top == null) {
                    return;
                }
                //进入排行详情
                Router.getInstance().build("/app/RankRoomActivity")
                        .withSerializable("KEY_TABS", (Serializable) getTabItems(ChatRoomChatActivity.this))
                        .withString("KEY_ROOM_ID", roomId)
                        .navigation();
            }
        });
        atMeBadgeLayout.setOnClickListener(this);
        atMeBadgeText = findViewById(R.id.tv_at_me_count);
        countView = findViewById(R.id.tv_at_me);
        countView.setText("@我");
        // The flag is copied from the checkbox before any listener is attached, so it starts in
        // step with the initial checked state. This relies on topMsgCheckBox being bound earlier,
        // since it is not looked up in this method.
        ChatFlags.topMessageEnabled = topMsgCheckBox.isChecked();
        giftFrameLayout = findViewById(R.id.live_gift_layout1);
        sendGiftButton = findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(this);
        giftFrameLayout.setCallback(giftCallback);
        // Each of the four gift layers is drawn in software and shares one callback, which is
        // presumably used to pull the next queued gift.
        giftFrameLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrameLayout2 = findViewById(R.id.live_gift_layout2);
        giftFrameLayout2.setCallback(giftCallback);
        giftFrameLayout2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrameLayout3 = findViewById(R.id.live_gift_layout3);
        giftFrameLayout3.setCallback(giftCallback);
        giftFrameLayout3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        giftFrameFourth = findViewById(R.id.live_gift_layout4);
        giftFrameFourth.setCallback(giftCallback);
        giftFrameFourth.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        enterFrameLayout = findViewById(R.id.live_enter_layout);
        enterFrameLayout3 = findViewById(R.id.live_enter_layout2);
        enterFrameLayout.setEnterIndex(1);
        enterFrameLayout3.setmIndex(1);
        // The bottom margin places the entry banner 100dp plus the status bar below the top of the
        // screen. For example, with a 1920px screen, 3x density (70dp is 210px and 30dp is 90px)
        // and a 72px status bar, the margin is 1920 - 210 - 90 - 72 = 1548.
        enterFrameLayout.setMarginBottom(ApplicationBase.screenHeight - DeviceUtils2.dpToPx(this, 70.0F) - DeviceUtils2.dpToPx(this, 30.0F) - getStatusBarHeight(this));
        enterFrameLayout3.setMarginBottom(ApplicationBase.screenHeight - DeviceUtils2.dpToPx(this, 70.0F) - DeviceUtils2.dpToPx(this, 30.0F) - getStatusBarHeight(this));
        giftAnimLayout = findViewById(R.id.video_chat_gift_anim_layout);
        familyUpGradeLayout = findViewById(R.id.family_up_framelayout);
        containerLayout = findViewById(R.id.fl_container);
        containerLayout.setOnClickListener(this);
        applyCountText = findViewById(R.id.tv_apply_desc);
        applyCountNumber = findViewById(R.id.tv_apply_num);
        leftLinearLayout = findViewById(R.id.ll_mask);
        addLayout = findViewById(R.id.fl_add);
        giftAddLayout = findViewById(R.id.rel_gift_add);
        giftCountTextView = findViewById(R.id.tv_time);
        timeTagText = findViewById(R.id.tv_time_tag);
        // the tips panel's title (showTips) is the text beside its time; no piece bound it
        tipsTitleText = timeTagText;
        rightImageView = findViewById(R.id.iv_tag);
        rightImageView.setOnClickListener(this);
        countButton = findViewById(R.id.button_right);
        countButton.setVisibility(View.VISIBLE);
        countButton.setOnClickListener(this);
        countButton.setTextColor(getResources().getColor(com.makx.liv.R.color.white));
        if (ChatFlags.familyMode == 1 || ChatFlags.familyMode == 2) {
            shadowView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
            countButton.setVisibility(View.GONE);
            countButton.setText("(" + visibleCount + ")");
        } else {
            countButton.setText("");
            countButton.setBackgroundResource(R.drawable.detail_top_more_white);
            shadowView.setVisibility(View.VISIBLE);
        }

        messageListView = findViewById(R.id.lv_chatroom_chat);
        // The list starts hidden and in the refreshing state with pull-to-refresh turned off. It
        // is shown later, once the history is in place.
        messageListView.setVisibility(View.INVISIBLE);
        messageListView.setmPullRefreshing(true);
        messageListView.refreshHeaderView();
        messageListView.setOnScrollListener(scrollListener);
        messageListView.setPullRefreshEnable(false);
        // 横幅高度 - 用为ListView的Header
        if (headerLayoutParams == null)
            headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils2.dpToPx(this, 168.0F));
        if (headerLayout == null) {
            headerLayout = new LinearLayout(this);
            headerLayout.setLayoutParams(headerLayoutParams);
        }
        messageListView.addHeaderView(headerLayout, null, true);
        DeviceUtils2.dpToPx(this, 15.0F);
        // 公告描述
        descriptionText = (TextView) findViewById(R.id.tv_description);
        showTips();
        noticeView = (TextView) findViewById(R.id.tv_record_hint);

        titleCenterText = findViewById(R.id.tv_title_center);
        // the room's name in the title (refreshRoomView writes it there too); no piece bound it
        roomNameView = titleCenterText;
        titleCenterText.setTextColor(getResources().getColor(com.makx.liv.R.color.white));
        // This dereferences sendBean.init without a null check, so sendBean and its init must be
        // set before initView runs.
        titleCenterText.setText(!StringUtils.isEmpty(sendBean.init.name) ? sendBean.init.name : "");
        cameraPhotoPath = FileCacheManager.imagesDir + "/temp.jpg";
        cropOutputPath = FileCacheManager.tempDir + "/temp.jpg";
        toolPanel = findViewById(R.id.toolPanel);
        // the panel container the emoji/function panels are added to (showPanel), shown and hidden
        // under this second name; no piece bound it
        contentView2 = toolPanel;
        autoHeightLayout.setAutoHeightLayoutView(toolPanel);
        autoHeightLayout.setOnResizeListener2(new AutoHeightLayout.ResizeListener() {
            @Override
            public void onKeyboardPop(int height) {
                AppLog.debugTag("ChatRoomChatActivity", "弹出");
                super.onKeyboardPop(height);
                getChatBottomInputView(ChatRoomChatActivity.this).resetIconForType(3);
                getChatBottomInputView(ChatRoomChatActivity.this).resetIconForType(4);
                // When the keyboard opens, both panels are closed and the list jumps toward its
                // end so the latest messages stay visible.
                getMessageListView(ChatRoomChatActivity.this).setSelection(getMessageListView(ChatRoomChatActivity.this).getBottom());
                getRootView2(ChatRoomChatActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardClose(int height) {
                super.onKeyboardClose(height);
                AppLog.debugTag("ChatRoomChatActivity", "关闭");
                toggleInputState(true);
                inputEditText.clearFocus();
                // The overlay stays visible while a red packet is opening, even after the keyboard
                // closes.
                if (!isRedPacketOpening(ChatRoomChatActivity.this)) {
                    getRootView2(ChatRoomChatActivity.this).setVisibility(View.GONE);
                }
                if (getPresenter(ChatRoomChatActivity.this) != null) {
                    getPresenter(ChatRoomChatActivity.this).onKeyboardHidden();
                }
            }
        });
        ImageView riv_header = findViewById(R.id.riv_header);
        if (ApplicationBase.getUserInfo() != null && !StringUtils.isEmpty(ApplicationBase.getUserInfo().getAvatar()))
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), riv_header, this.avatarOptions);
        initInputViews();
        bottomBox = (LinearLayout) findViewById(R.id.bottomBox);
        inputEditText.addTextChangedListener(inputTextWatcher);
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                AppLogs.d("keyCode==" + keyCode + "==KeyEvent==" + keyEvent.getAction());
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    setRedPacketIndex(ChatRoomChatActivity.this, keyCode);
                    String inputText = inputEditText.getText().toString();
                    // On an empty field the key is not consumed, so the default delete handling
                    // still runs.
                    if (inputText.length() <= 0)
                        return false;
                    if (getAtNameMap(ChatRoomChatActivity.this) != null && getAtNameMap(ChatRoomChatActivity.this).size() > 0) {
                        for (Map.Entry entry : (Set<Map.Entry>) getAtNameMap(ChatRoomChatActivity.this).entrySet()) {
                            String key = entry.getKey().toString();
                            String value = entry.getValue().toString();
                            // The text is cut at getTextLength so that the @-name match is made
                            // against the part before that point. It is re-cut on every pass, but
                            // with the same length, so only the first cut takes effect.
                            inputText = inputText.substring(0, getTextLength(ChatRoomChatActivity.this, inputEditText));
                            int atIndex = inputText.lastIndexOf("@");
                            if (atIndex != -1) {
                                String mentionName = inputText.substring(atIndex);
                                // Backspace removes a whole @-mention in one step. The match only
                                // fires when the text from the last "@" to the cut point equals a
                                // mapped name exactly. The deleted range then covers exactly that
                                // substring, and removing the map entry keeps the map in step with
                                // the text. Returning true consumes the key so the default
                                // single-character delete does not also run.
                                if (mentionName.equals(value)) {
                                    Editable text = inputEditText.getText();
                                    text.delete(getTextLength(ChatRoomChatActivity.this, inputEditText) - mentionName.length(), getTextLength(ChatRoomChatActivity.this, inputEditText));
                                    getAtNameMap(ChatRoomChatActivity.this).remove(key);
                                    return true;
                                }
                            }
                        }
                        // The at-name map is non-empty but no mention ended at the cut point, so a
                        // normal one-character delete follows.
                        return false;
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                    // The -1 set here resets the index that was set on ACTION_DOWN, so it only
                    // holds between press and release of the delete key.
                    setRedPacketIndex(ChatRoomChatActivity.this, -1);
                }
                return false;
            }
        });

        topMsgCheckBox.setVisibility(View.VISIBLE);
        // While the switch is on, the checked-change listener is removed and any click unchecks
        // the box and shows the maintenance toast. This keeps the top-message flag from being
        // turned on by the user.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
            topMsgCheckBox.setOnCheckedChangeListener(null);
            topMsgCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVoiceCheckBox(ChatRoomChatActivity.this).setChecked(false);
                    ToastUtil2.showDefault("系统维护中，暂停使用该功能");
                }
            });
        } else {
            topMsgCheckBox.setOnClickListener(null);
            topMsgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChatFlags.topMessageEnabled = isChecked;
                    if (isChecked) {
                        // The hint shows the per-message price only for a positive integer price.
                        // A missing, empty or zero price clears the hint.
                        if (null != sendBean && null != sendBean.init && !StringUtils.isEmpty(sendBean.init.topmsg_price) && StringUtils.toInt(sendBean.init.topmsg_price) > 0) {
                            inputEditText.setHint("置顶消息：" + sendBean.init.topmsg_price + "钻石/条");
                        } else {
                            inputEditText.setHint("");
                        }
                    } else {
                        if (null != sendBean && null != sendBean.init && !StringUtils.isEmpty(sendBean.init.ordinary_price) && StringUtils.toInt(sendBean.init.ordinary_price) > 0) {
                            inputEditText.setHint("消息：" + sendBean.init.ordinary_price + "钻石/条");
                        } else {
                            inputEditText.setHint("");
                        }
                    }

                }
            });
        }

        contentView = findViewById(R.id.editTextPanel);
        emojiButton = findViewById(R.id.btn_record);
        emojiButton.setOnClickListener(null);
        waveTipText = findViewById(R.id.waveCircleBall_tip);
        actionButton = findViewById(R.id.btn_record_move);
        functionButton = findViewById(R.id.btn_function);
        rotateButton = functionButton;
        audioPlayer.listener = listener;
        registerRoomReceivers();
        refreshHeader();
        checkInputMode();
        if (shareEntity != null && !StringUtils.isEmpty(shareEntity.getBody())) {
            String shareText = shareEntity.getBody();
            emojiKeys = new ArrayList<>();
            // The share body is scanned twice with independent patterns. Keys are the text between
            // the closing quote-bracket and </tag>, and values are each whole <tag url="...</tag>
            // element. The later loops pair them by index, so both lists must find the same tags
            // in the same order. For a body like a<tag url="x">Bob</tag>, the key is Bob and the
            // value is the full tag element.
            Pattern pattern = Pattern.compile("\">(.*?)</tag>");
            Matcher matcher = pattern.matcher(shareText);
            while (matcher.find()) {
                String group = matcher.group(1);
                emojiKeys.add(group);
            }
            emojiValues = new ArrayList<>();
            Pattern tagPattern = Pattern.compile("<tag url=\"(.*?)</tag>");
            Matcher tagMatcher = tagPattern.matcher(shareText);
            while (tagMatcher.find()) {
                String group = "<tag url=\"" + tagMatcher.group(1) + "</tag>";
                emojiValues.add(group);
            }
            // Each full tag element is replaced by its bare display text, so the input box shows
            // only the text. If the second pattern finds more matches than the first,
            // emojiKeys.get(i) throws IndexOutOfBoundsException.
            for (int i = 0; i < emojiValues.size(); i++) {
                String value = emojiValues.get(i);
                String key = emojiKeys.get(i);
                shareText = shareText.replace(value, key);
            }
            //把tag做处理
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(shareText);
            // Spans are placed at the first indexOf of each key in the rewritten string. When the
            // same key occurs twice, both spans land on the first occurrence. A key that is
            // missing from the string gives -1 as the start, which setSpan rejects.
            for (int k = 0; k < emojiKeys.size(); k++) {
                String key = emojiKeys.get(k);
                stringBuilder.setSpan(new BlueClickableSpan(), shareText.indexOf(key), shareText.indexOf(key) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            inputEditText.setText(stringBuilder);
            // The caret is moved to the end so that typing continues after the prefilled share
            // text.
            inputEditText.setSelection(inputEditText.getText().toString().length());
            AppLogs.e("ChatRoomChatActivity", shareEntity.toString());
        }
    }

    /**
     * 邀请启动游戏
     *
     * @param game
     */
    public final void handleGameInvite2(GameInfoEntity.GameInfo game) {
        // Nothing happens during an active voice call. Only the user named as the sender opens the
        // game locally, while the invite reply is sent in both cases.
        if (CommonUtils.isVoiceCallActive()) {
            return;
        }
        sendGameInvite(game.getMsg_id(), "3", game.getTo());
        if (AppConfig.getInstance().getLoginUserId().equals(game.getFrom())) {
            GameMessageHelper.openGameFromChat(this, game);
        }
    }

    /**
     * This plays the head of the queue only when the given layer is idle. Any merged gifts grouped
     * under the same key go onto that layer's list first, then the head and its group are both
     * dropped. If the layer is busy, the queue is left untouched so another layer or a later call
     * can take the gift.
     */
    public final void playNextGift(GiftFrameLayout binding) {
        if (giftHistory.size() > 0) {
            LiveGift giftData = giftHistory.get(0);
            // The receiver is filled in for gifts that are not must-play, and also when the entry
            // is null.
            if (giftData == null || !giftData.isMustPlay()) {
                fillGiftReceiver(giftData);
            }
            if (!binding.isAnimating()) {
                String key = CommonUtils.getGiftKey(giftData);
                if (giftGroups.containsKey(key)) {
                    ArrayList<LiveGift> giftDataList = (ArrayList<LiveGift>) giftGroups.get(key);
                    binding.getGiftSendModelList().addAll(giftDataList);
                }
                playGiftAnimation(binding, giftData);
                giftHistory.remove(0);
                giftGroups.remove(key);
            }
        }
    }

    @Override
    public void setPresenter(ChatEventCallback presenter) {
        roomPresenter = presenter;
    }
    public TextView titleRedPointView;


    public final void setSincereWordsExt(ChatMessage chatMessage, MessageExt ext) {
        if (ext != null && chatMessage != null && ext.getSincerewords() != null) {
            UserExt userExt = chatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                chatMessage.setUserExt(userExt);
            }
            userExt.setType("18");// 18诚心话
            userExt.setSincerewords(ext.getSincerewords());
        }
    }

    public final void setRedPacketExt(ChatMessage chatMessage, MessageExt ext) {
        if (ext != null && chatMessage != null && ext.getRedPacket() != null) {
            UserExt userExt = chatMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                chatMessage.setUserExt(userExt);
            }
            userExt.setType("19");// 19 发红包
            userExt.setRedPacket(ext.getRedPacket());
        }
    }

    public final void setReplyExt(MessageExt ext) {
        if (ext != null && this.pendingMessage != null && ext.isReply()) {
            UserExt userExt = this.pendingMessage.getUserExt();
            if (userExt == null) {
                userExt = new UserExt();
                this.pendingMessage.setUserExt(userExt);
            }
            UserExt.Reply replyData = new UserExt.Reply();
            replyData.setBeReplyType(ObdaRioMessageType.getMsgType(ext.getReplyType()));
            replyData.setBeReplyName(ext.getReplyName());
            replyData.setBeReplyContent(ext.getReplyContent());
            UserExt.ReplyExt beReplyExtra = new UserExt.ReplyExt();
            beReplyExtra.setSubType(1);
            replyData.setBeReplyExt(beReplyExtra);
            userExt.setReply(replyData);
        }
    }

    public final void updateAirDropState(boolean open) {
        updateAirDropTimer(open, null);
    }

    // 更新空投倒计时的结束时间并通知刷新
    public final void updateAirDropTimer(boolean open, AirDropEntity airDropEntity) {

        boolean show = ChatRoomManager.getInstance().canShowRoom(roomType, roomId) || airDropOpened;
        // A room with a nonzero type that may not be shown, and whose drop is not already opened,
        // gets no countdown update at all; type 0 always goes through.
        if (roomType != 0 && !show) {
            return;
        }
        if (open) {
            if (null == airDropEntity) {
                return;
            }
            // The end time is the open time plus the expire time, both parsed as longs; for
            // example open 1000 and expire 300 give 1300. The end time only ever moves later here,
            // so a shorter drop never cuts an active countdown short.
            long endTime = StringUtils.toLong(airDropEntity.getOpen_time()) + StringUtils.toLong(airDropEntity.getExpire_time());
            if (show) {
                if (endTime > ChatRoomManager.getInstance().getTimestamp()) {
                    ChatRoomManager.getInstance().setTimestamp(endTime);
                }
            } else if (endTime > AirDropTimer.endTime) {
                AirDropTimer.endTime = endTime;
            }
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
        } else if (airDropList.size() == 0) {
            if (show) {
                ChatRoomManager.getInstance().setTimestamp(0L);
            } else {
                AirDropTimer.endTime = 0L;
            }
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
        }

    }

    public final void updateAirDropStatus(String airDropId, String status) {
        List<ChatMessage> messageList = messageAdapter.getMessageList();
        for (ChatMessage message : messageList) {
            // A null airDropId is turned into an empty string, so it matches only messages whose
            // drop id equals that. Only the first matching message is updated before the list
            // refreshes.
            if (message.getUserExt() != null && message.getUserExt().getAirDrop() != null && StringUtils2.nullToEmpty(airDropId).equals(message.getUserExt().getAirDrop().getAirdrop_id())) {
                message.getUserExt().getAirDrop().setStatus(status);
                refreshMessageList();
                break;
            }
        }
    }

    public final boolean addGiftToSendList(GiftFrameLayout layout, LiveGift gift) {
        String giftCount;
        // The queue tail is compared first, so the layout's own gift is used only while nothing is
        // queued.
        if (layout.getGiftSendModelList().size() > 0) {
            giftCount = layout.getGiftSendModelList().get(layout.getGiftSendModelList().size() - 1).getGiftCount();
        } else {
            giftCount = layout.getGift().getGiftCount();
        }
        // A gift joins the send queue only when its count is strictly higher than the last queued
        // or currently shown count and its gift number is at most 9. Both counts must be non-empty
        // integer strings, or parseInt throws.
        if (!StringUtils.isEmpty(giftCount) && !StringUtils.isEmpty(gift.getGiftCount()) &&
                Integer.parseInt(giftCount) < Integer.parseInt(gift.getGiftCount())) {
            if (!StringUtils.isEmpty(gift.getGiftNum()) && Integer.parseInt(gift.getGiftNum()) <= 9) {
                layout.getGiftSendModelList().add(gift);
                return true;
            }
        }
        return false;
    }

    public final void setGlideViewVisibility(int visibility) {
        if (this.applyLayout == null || this.glideView == null || this.avatarImageView == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            this.setFamilyHandleVisibility(View.GONE);
        }
        this.glideView.setVisibility(visibility);
    }

    public final void trimGiftHistory() {
        if (giftHistory != null && giftHistory.size() > 10) {
            List<LiveGift> list = new ArrayList<>();
            // Copies the last ten entries newest-first, so the kept history is in reverse order;
            // for 15 entries this keeps indices 14 down to 5.
            for (int i = giftHistory.size() - 1; i >= giftHistory.size() - 10; i--) {
                list.add(giftHistory.get(i));
            }
            giftHistory.clear();
            giftHistory.addAll(list);
        }
        startGiftAnimation();
    }


    public final void handleChatMessageEvent(Map<String, Object> data) {
        Object obj = data.get("chatMessage");
        if (obj instanceof ChatMessage) {
            this.sendGameStatus((ChatMessage) obj, "3", false);
        }
    }

    public final void startGame(Map<String, Object> map) {
        // The checks run in order, calls first, then the floating live room, then the video and
        // voice match states. Only the match states show their own toast here.
        if (CommonUtils.isVoiceOrVideoBusy()) {
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }
        if (BoyVideoTalkSearchingActivity.isMatchStarted) {
            ToastUtil2.show2("正在视频速配，暂无法游戏");
            return;
        } else if (BoySearchingActivity.needsReconnect) {
            ToastUtil2.show2("正在语音速配，暂无法游戏");
            return;
        }
        // Only one game invite at a time: a pending message with game status "1" blocks starting a
        // new one.
        if (this.pendingMessage2 != null && this.pendingMessage2.getUserExt() != null &&
                this.pendingMessage2.getUserExt().getH5Game() != null && "1".equals(this.pendingMessage2.getUserExt().getH5Game().getGamestatus())) {
            ToastUtil2.show2("还有未失效的游戏邀请，快和大家一起玩吧~");
            return;
        }
        Object obj = map.get("chatMessage");
        if (obj instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) obj;
            this.sendGameStatus(msg, "1", true);
        }
    }

    public final void countBoyGirlMembers() {
        this.visibleCount = 0;
        // Sums the boyGirl list sizes over all cached members into visibleCount, then updates the
        // label.
        for (int i = 0; i < this.memberCache.roomMembers.size(); i++) {
            this.visibleCount += this.memberCache.roomMembers.get(i).boyGirl.size();
        }
        refreshCountLabel();
    }

    //发送随机猜拳和骰子
    public final void sendRandomGameMessage(ChatMessage chatMessage) {

        if (AppInfo2.isNetworkConnected()) {
            // The state is reset before sending so the list shows the message as in progress. The
            // random value is set before the refresh so the drawn value is what gets displayed and
            // sent.
            chatMessage.setState(0);
            if (chatMessage.getCommType() == 7 && chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getGame() != null) {

                chatMessage.setGameState(0);
                int value = 1;
                if (MessageUtils.isSmallGameMessage(chatMessage)) {
                    // Small games take a value from 1 to 6; the other game kinds take 1 to 3. Any
                    // other game message keeps the value 1.
                    value = (int) (Math.random() * (6) + 1);
                } else if (MessageUtils.isGame2Or19Message(chatMessage)) {
                    value = (int) (Math.random() * (3) + 1);
                }
                chatMessage.getUserExt().getGame().setValue(String.valueOf(value));
            }
            if (null != messageAdapter) {
                this.refreshMessageList();
            }

            this.sendChatMessage(chatMessage, true);
        } else {
            ToastUtil2.showDefault("网络异常，请检查网络");
        }


    }

    @Override
    public void onBackPressed() {
        // Back first closes an open input panel. While the red packet fragment is current, back is
        // swallowed and does nothing.
        boolean isInputHide = autoHeightLayout.isPanelShown();
        if (isInputHide) {
            hideInputAndKeyboard();
        } else if ("LiveShowRedPacketFragment".equals(currentFragmentTag)) {

        } else {
            super.onBackPressed();
        }
    }

    public final void sendAirDropIconEvent() {
        FamilyInfo familyInfo = new FamilyInfo();
        familyInfo.setRoom_id(roomId);
        // Both branches send the same event; only the show_airdrop_icon flag differs, 1 when drops
        // are pending and 0 when none are.
        if (this.airDropList != null && this.airDropList.size() != 0) {
            familyInfo.setShow_airdrop_icon(1);
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0094", familyInfo));
        } else {
            familyInfo.setShow_airdrop_icon(0);
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0094", familyInfo));
        }
    }

    public final void checkInputMode() {
        // In audio input mode the text box is disabled and the voice icon hidden; every other mode
        // gets the voice input.
        if ("audio".equals(this.sendBean.init.inputmode)) {
            this.hideInputPanel();
            this.inputEditText.setEnabled(false);
            this.audioIcon.setVisibility(View.GONE);
        } else {
            this.showVoiceInput();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                // Request 1 returns from the camera and passes the photo on to cropping, whose
                // result comes back as request 3. A missing path or crop failure is silently
                // ignored.
                this.startCropPhoto(Uri.fromFile(new File(this.cameraPhotoPath)), 3);
            } catch (Exception e) {

            }
        } else if (requestCode == 5) {
            if (null != data) {
                try {
                    // Each picked image prefers its compressed path and falls back to the original
                    // path when the compressed one is blank.
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : mediaList) {
                        String path = media.getCompressPath();
                        if (StringUtils2.isBlank(path)) {
                            path = media.getPath();
                        }
                        Uri uri = Uri.fromFile(new File(path));
                        if (uri != null) {
                            FileOutputStream fos = null;
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // The copy is named by the current millisecond, so images handled
                            // within the same millisecond share one file name.
                            final String imagePath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                            // This creates systemHeadDir, while the file itself is written under
                            // imagesDir.
                            File file = new File(StorageManager.systemHeadDir);
                            // 判断文件夹是否存在，不存在则创建文件夹
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            try {
                                fos = new FileOutputStream(imagePath);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            } catch (FileNotFoundException e) {
                            } finally {
                                if (fos != null) {
                                    fos.flush();
                                    fos.close();
                                }
                                bitmap.recycle();
                            }
                            if (imagePath != null) {
                                startRotateAnimation();
                                startProgressAnimation();
                                isLoadingMore = false;
                                // Sending is delayed 250 ms after the progress animations start.
                                // The value passed as the last argument is the path's string
                                // length.
                                messageListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (requestCode == 5) {
                                            sendUserEvent(ChatRoomChatActivity.this, imagePath, imagePath.length());
                                        }

                                    }
                                }, 250L);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 3) {
            try {
                if (null != data) {
                    // The cropped file is read from cropOutputPath rather than from the returned
                    // intent; data only has to be non-null.
                    Uri uri = Uri.fromFile(new File(this.cropOutputPath));
                    if (uri != null) {
                        FileOutputStream fos = null;
                        Bitmap bitmap = BitmapFactory.decodeFile(this.cropOutputPath);
                        final String imagePath = StorageManager.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                        File file = new File(StorageManager.systemHeadDir);
                        // 判断文件夹是否存在，不存在则创建文件夹
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        try {
                            fos = new FileOutputStream(imagePath);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } catch (FileNotFoundException e) {
                        } finally {
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }
                            bitmap.recycle();
                        }

                        if (imagePath != null) {
                            startRotateAnimation();
                            startProgressAnimation();
                            isLoadingMore = false;
                            messageListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestCode == 3) {
                                        sendUserEvent(ChatRoomChatActivity.this, imagePath, imagePath.length());
                                    }
                                }
                            }, 250L);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 4) {
            if (null == data) {
                return;
            }
            // @某人
            this.inputEditText.removeTextChangedListener(this.inputTextWatcher);
            String user_name = data.getStringExtra("KEY_NICKNAME");
            String user_id = data.getStringExtra("KEY_USERID");
            if (!TextUtils.isEmpty(user_name) && !TextUtils.isEmpty(user_id)) {
                if (!TextUtils.isEmpty(this.inputEditText.getText().toString())) {
                    // A trailing '@' typed by the user is removed before the mention is inserted,
                    // which avoids a doubled '@'.
                    if ('@' == (this.inputEditText.getText().toString().charAt(this.inputEditText.getText().toString().length() - 1))) {
                        String temp = this.inputEditText.getText().toString().substring(0,
                                this.inputEditText.getText().toString().length() - 1);
                        this.inputEditText.setText(temp);
                        this.atHintView.setVisibility(View.VISIBLE);
                        this.inputEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showKeyboard(ChatRoomChatActivity.this, inputEditText);
                            }
                        }, 200L);
                    }
                }
                atSomebodyByLongClick(null, user_name, user_id);
            }

            this.inputEditText.addTextChangedListener(this.inputTextWatcher);

        } else if (requestCode == 200) {
            if (null == data) {
                return;
            }
            String userid = data.getStringExtra("userid");
            String avatar = data.getStringExtra("avatar");
            String nickname = data.getStringExtra("nickname");

            // Only a member already in the cache is updated with the new avatar and nickname;
            // unknown user ids are ignored.
            ChatRoomMember userInfo = this.memberCache.membersByUserId.get(userid);
            if (null != userInfo) {
                userInfo.avatar = avatar;
                userInfo.nickname = nickname;
                refreshMessageList();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            if (data == null) {
                return;
            }
            Serializable serializable = data.getSerializableExtra("KEY_POSITION_INFO");
            if (serializable instanceof PositionInfo) {
                sendLocation((PositionInfo) serializable);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 9911) {
            resetInput();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 8) {
            if (data != null) {
                // Type 1 inserts a mention, type 2 opens the gift panel for that user, and type 3
                // sends message type 15 to them. Any other type does nothing.
                int type = data.getIntExtra("family_at_me_type_key", 0);
                if (type == 1) {
                    String user_name = data.getStringExtra("family_user_name_key");
                    String user_id = data.getStringExtra("FAMILY_USER_ID_KEY");
                    if (StringUtils2.isNotEmpty(user_name) && StringUtils2.isNotEmpty(user_id)) {
                        this.showInputPanel(false);
                        if (this.inputEditText != null) {
                            // The mention is appended as the name plus a space, and the cursor
                            // moves to the end.
                            String mentionText = this.inputEditText.getText().toString() + user_name + " ";
                            this.inputEditText.setText(mentionText);
                            this.inputEditText.setSelection(this.inputEditText.getText().toString().length());
                        }
                        if (null != atUserMap) {
                            // The map is keyed by part 2 of the user id as parsed by
                            // parseRoomPart, not by the raw id.
                            atUserMap.put(getRoomIdPart(user_id, 2), user_name);
                        }
                    }
                } else if (type == 2) {
                    String targetUserId = data.getStringExtra("FAMILY_USER_ID_KEY");
                    if (StringUtils2.isNotEmpty(targetUserId)) {
                        GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                        params.setUserid(targetUserId);
                        params.setNickanme(StringUtils.nullToEmpty(data.getStringExtra("family_user_name_key")));
                        params.setAvatar(StringUtils.nullToEmpty(data.getStringExtra("FAMILY_USER_avatar_KEY")));
                        this.showGiftFragment(params);
                    }
                } else if (type == 3) {
                    String targetUserId = data.getStringExtra("FAMILY_USER_ID_KEY");
                    if (StringUtils2.isNotEmpty(targetUserId)) {
                        sendMessage(targetUserId, 15, "", 0L, null, false);
                    }
                }
            }
        }

    }
    public MedalAnimEntity medalAnim;
    public AirDropCountdownThread airDropCountdown;
    public EmojiHelper emojiHelper;
    public PopoDialog popoDialog;
    public View maskView;
    public FrameLayout topContainer;
    public TextView infoTextView;
    public TextView statusTextView;
    public TextView labelTextView;
    public String roomTitle;
    public int localEventMode = -1;
    /**
     * Limit measured by getTextWidth, not by character count. The toast shows half of it: 80 gives
     * "最多只能输入40个字".
     */
    public int maxInputLength = 80;
    public int x = 0;
    public int y = 20;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tag:
            case R.id.button_right:
                //判断是普通房间还是家族房间
                if (ChatFlags.familyMode == 1) {
                    // The member list needs the loaded room members and a room id. Without them
                    // the tap does nothing.
                    if (null == memberCache || null == memberCache.roomMembers || null == sendBean || null == sendBean.init || StringUtils.isEmpty(sendBean.init.room_id)) {
                        return;
                    }
                    Intent intent = new Intent(this, ChatRoomUsersActivity.class);
                    intent.putExtra("sendBean", sendBean);
                    intent.putExtra("ROOM_ID", sendBean.init.room_id);
                    startActivity(intent);
                } else if (ChatFlags.familyMode == 2) {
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
                    if (!StringUtils2.isNotEmpty(mutedReason) || !ChatFlags.topMessageEnabled) {
                        if (StringUtils2.isNotEmpty(mutedReason)) {
                            ToastUtil2.show(mutedReason);
                        } else {
                            ToastUtil2.show("您" + "已被禁言");
                        }
                        return;
                    }
                }
                if (ChatFlags.topMessageEnabled) {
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
                        showSendLimitDialog();
                        return;
                    }
                } else {
                    // When top messages are off, a pending keyword check blocks sending instead of
                    // the interval check.
                    if (isKeywordPending) {
                        showSendLimitDialog();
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
        initAirDrop();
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
        // Both countdown fields are stopped; the thread started in the air-drop setup is
        // airDropCountdownThread.
        if (airDropCountdown != null) {
            airDropCountdown.stopCountdown();
        }
        if (airDropCountdownThread != null) {
            airDropCountdownThread.stopCountdown();
        }
        GiftSendManager.getInstance().release();
        // true is passed on destroy, unlike the false used for chat_EVENT_CODE_015, so a pending
        // message is flushed as the screen closes.
        sendPendingMessage(true);
        if (messageExpiryTimer != null) {
            messageExpiryTimer.release();
        }
        // The last message is written back when the room type requires it, or when an air drop was
        // opened in this session.
        if (ChatRoomManager.getInstance().shouldHandleLastMessage(roomType) || airDropOpened) {
            ConfigManager.getInstance().refreshRecentMessage(ApplicationBase.getUserLoginInfo().getUserid(), roomId);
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
                    sendMessage("", 14, "", 0, null, false);

                    if (RensaVioIMManager.getInstance().canQuitChatRoom() && roomType == 1) {
                        RensaVioIMManager.getInstance().quitChatRoom(sendBean.init.room_id);
                    }
                }
            }
        }
        // File cleanup works on the messages the adapter still holds when the activity is
        // destroyed.
        new DeleteMsgFilesTask(dataManager, roomId).executeTask(messageAdapter.getMessageList());
        memberCache.clear();
        pendingMessage = null;
        // This static flag is reset so the next room starts without top-message mode.
        ChatFlags.topMessageEnabled = false;

        //釋放光棒
        glideView.stopAutoScroll();


        // Mute and keyword state are instance fields, but are reset here together with the static
        // flag.
        isKeywordPending = false;
        isMuted = false;
        mutedReason = "";
        hasMoreMessages = false;

        if (giftAnimView != null) {
            giftAnimView.releaseResources();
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
                    if (ObjectUtils.isNotEmpty(messageAdapter.getMessageList())) {
                        // Only the first message carrying the same packet id is updated.
                        for (ChatMessage chatMessage : messageAdapter.getMessageList()) {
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
                                    public void onSelect(int index) {

                                    }

                                    @Override
                                    public void onConfirm(int tag, Object values) {
                                        if (values instanceof String) {
                                            Router.handleUrl((String) values, ChatRoomChatActivity.this);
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

    public int visibleCount2;
    public boolean isAtBottom2 = false;//解析器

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
                            ChatMessage message = messageAdapter.getMessageList().get(i);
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
        ContextCompat.registerReceiver(this, this.actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void refreshCountLabel() {
        // The count label is updated only in family mode 1.
        if (ChatFlags.familyMode == 1) {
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
    public void showRedPacket(LiveRedPacket redPacket, CheckRedPacketAsynacTask.CheckRedPacketBean redPacketBean) {
        // Statuses 2 and 3 end the red packet and notify listeners. Any other value, including
        // unparsable text, is treated as still pending.
        switch (StringUtils.toInt(redPacketBean.getStatus())) {
            case 2:
                redPacket.setStatus(2);
                redPacket.setStatusDesc("该红包已超过24小时。如已领取，可在“收支记录”中查看");
                EventSender.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", redPacket));
                onRedPacketFinished(redPacket);
                break;
            case 3:
                redPacket.setStatus(3);
                redPacket.setStatusDesc("");
                EventSender.getInstance().sendEvent(new EventMessage<LiveRedPacket>("chat_EVENT_CODE_003", redPacket));
                onRedPacketFinished(redPacket);
                break;
            default:
                onRedPacketPending(redPacket);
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
            final String timestamp = object.getString("timestamp");
            final int errno = object.optInt("errno");
            if (!StringUtils.isEmpty(timestamp)) {
                this.firstVisibleIndex = Integer.parseInt(timestamp);
            }

            // Top messages are replaced only on the first load (pendingCount == 0). The list is
            // cleared before parsing so repeated loads do not duplicate entries.
            if (object.has("messages_top") && this.pendingCount == 0){
                JSONArray array = object.getJSONArray("messages_top");
                glideView.setSendBean(sendBean);
                //置顶消息先清空
                glideView.getmTopMsgAdapter().getMessages().clear();
                this.parseMessages(glideView.getmTopMsgAdapter().getMessages(), array, 1);
                if(glideView.getmTopMsgAdapter().getMessages().size() > 0)
                {
                    this.setGlideViewVisibility(View.VISIBLE);
                }
                glideView.getmTopMsgAdapter().buildFragments();
                glideView.getmTopMsgAdapter().notifyDataSetChanged();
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
                ChatMessage announceMessage = new ChatMessage();
                announceMessage.setCommType(8);
                announceMessage.setRoomID(StringUtils.isNotEmpty(this.roomId) ? this.roomId : "");
                announceMessage.setTipContent("announce");
                announceMessage.setBody("家族公告更新：" + content);
                messageList.add(announceMessage);
            }else if (roomType == 2 && object.has("family_announce")) {
                String content = object.getString("family_announce");
                ChatMessage announceMessage = new ChatMessage();
                announceMessage.setCommType(8);
                announceMessage.setRoomID(StringUtils.isNotEmpty(this.roomId) ? this.roomId : "");
                announceMessage.setTipContent("announce");
                announceMessage.setBody("公告更新："+content);
                messageList.add(announceMessage);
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

        airDropCountdownThread.setEntities(airDropList);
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

            JSONObject userExtJson = ChatFlags.buildFullPropertysJson(message.getCommType(), "", sendBean.init.role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhaoLevel, charmLevel, "", "0", "0", null);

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
        if (ObjectUtils.isEmpty(quickMessages)) {
            return;
        }

        this.matchQuickMessages = quickMessages;
        this.shuffleQuickMessages(quickMessages);
    }



    /**
     * 添加空投到列表
     */
    public final void addAirDrop(AirDropEntity entity) {
        if (airDropList == null || airDropCountdownThread == null || isDestroyed() || isFinishing()) {
            return;
        }

        airDropList.add(entity);
        // AirDropEntity order decides which drop is shown first, so the list is sorted before it
        // is handed to the view.
        Collections.sort(airDropList);
        airDropCountdownThread.setEntities(airDropList);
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
        List<AtMeBean> atMeList = null;
        String json = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        if (!TextUtils.isEmpty(json)) {
            atMeList = gson.fromJson(json, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (atMeList != null) {
            for (int i = 0; i < atMeList.size(); i++) {
                AtMeBean atMeBean = atMeList.get(i);
                if (!TextUtils.isEmpty(roomId) && roomId.equals(atMeBean.getMessageroomid())) {
                    // Only the first record for this room is removed. The break also stops the
                    // loop right after the list is modified.
                    atMeList.remove(atMeBean);
                    break;
                }
            }
        }
        // Gson writes the string "null" when no list was read, so that string is what gets stored.
        String result = gson.toJson(atMeList);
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
    public TextView tipsTitleText;
    public GiftFrameLayout giftFrameLayout4;
    public FrameLayout giftAnimLayout2;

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
                    && giftFrameLayout.giftCount == Integer.parseInt(gift.getGiftNum())
                    && addGiftToSendList(giftFrameLayout, gift);
            // The four frames are checked in a fixed order, and the first match wins, so one gift
            // is never added to two frames.
            if (!isExistInShow) {
                isExistInShow = giftFrameLayout2.getGift() != null
                        && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout2.getGift()))
                        && giftFrameLayout2.giftCount == Integer.parseInt(gift.getGiftNum())
                        && addGiftToSendList(giftFrameLayout2, gift);
            }
            if (!isExistInShow) {
                isExistInShow = giftFrameLayout3.getGift() != null
                        && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout3.getGift()))
                        && giftFrameLayout3.giftCount == Integer.parseInt(gift.getGiftNum())
                        && addGiftToSendList(giftFrameLayout3, gift);
            }
            if (!isExistInShow) {
                isExistInShow = giftFrameLayout4.getGift() != null
                        && currentGiftId.equals(CommonUtils.getGiftKey(giftFrameLayout4.getGift()))
                        && giftFrameLayout4.giftCount == Integer.parseInt(gift.getGiftNum())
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
        SendBean.Tips tips = sendBean.init.tips;
        // A missing, empty or non-positive tips time hides the panel and starts no timer. A
        // non-numeric time throws from parseInt.
        if (tips == null || StringUtils.isEmpty(tips.time) || Integer.parseInt(this.sendBean.init.tips.time) <= 0) {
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
        final CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提醒");
        dialog.setMessageWithService(("你将对用户[") + nickname + ("]进行封号。你确定要这么做吗？ "));
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog2, Object obj, Object obj2) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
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
        glideView.getmTopMsgAdapter().getMessages().clear();
        glideView.getmTopMsgAdapter().getMessages().add(message);
        int size = glideView.getmTopMsgAdapter().getMessages().size();

        glideView.setViewPagerScroll(size);
        glideView.getmTopMsgAdapter().buildFragments();
        glideView.getmTopMsgAdapter().notifyDataSetChanged();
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
        final CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提醒");
        dialog.setMessageWithService(ResourceUtils.getString(R.string.express_max_number_tips));
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog2, Object obj, Object obj2) {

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
            if (!ChatFlags.topMessageEnabled) {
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
            for (ChatMessage message : messageAdapter.getMessageList()) {
                if (!StringUtils.isEmpty(message.getMsgID()) && StringUtils.toSafeString(message.getMsgID()).equals(msgId)) {
                    message.setState(msgState);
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
        if (!MessageUtils.isH5GameMessage(pendingMessage2)) return false;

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
        String inviterId = getRoomIdPart(pendingGameMessage.getFromUserid(), 2);
        String joinerId = UserSession.getInstance().getLoginUserId();

        roomPresenter.onRoomJoinResult(roomId, pendingGameMessage.getMsgID(), inviterId, joinerId, gameInfo.getGametype(), condition, isGameProcess);
    }

    public final void showForbiddenWordsDialog(final String userId, String nickname) {
        final CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提醒");
        if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.forbidden_words_tips)) {
            dialog.setMessageWithService(sendBean.init.forbidden_words_tips.replace("{nickname}", nickname));
        } else {
            dialog.setMessageWithService(("你将对用户[") + nickname + ("]进行24小时的广场禁言操作。你确定要这么做吗？ "));
        }
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog2, Object obj, Object obj2) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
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
        // The intent type sets both roomType and the static ChatFlags.familyMode, with 0 as
        // the default.
        ChatFlags.familyMode = this.roomType = getIntent().getIntExtra("type", 0);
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

        int joinfamilyLimitCount = PrefsUtils.getInt(ApplicationBase.userInfo.getUserid() + "_joinFamilyNum", 0);//默认是0
        int quitfamilyLimitCount = PrefsUtils.getInt(ApplicationBase.userInfo.getUserid() + "_quitFamilyNum", 0);//默认是0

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
                showNextDanmaku3();
            } else {
                pendingBarrageMessages.add(message);
                showNextDanmaku2();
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

    public final void receiveAirDrop(AirDropEntity row) {
        // Seconds left until the airdrop opens: open_time minus the server-adjusted current time
        // in seconds, with lastActionTime as the offset added to the local clock. For example,
        // open_time 1000, offset 2 and a local clock of 990 s leave 8 s, which shows the "landing"
        // toast.
        long time = StringUtils.toLong(row.getOpen_time()) - (lastActionTime + System.currentTimeMillis() / 1000);
        // Only a positive remainder blocks the claim; at zero or below the request goes to the
        // presenter under the airdrop id.
        if (time > 0) {
            // The gender check runs before the countdown messages, so a user of the excluded
            // gender sees the restriction toast whatever the time left.
            if ("1".equals(row.getGender_limit()) && "2".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastUtil2.show2("仅限男士可领哦");
            } else if ("2".equals(row.getGender_limit()) && "1".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastUtil2.show2("仅限女士可领哦");
            } else if (time > 5) {
                if (StringUtils2.isBlank(row.getCall_nickname())) {
                    ToastUtil2.show2(row.getName() + "正在降落哦~");
                } else {
                    ToastUtil2.show2(row.getCall_nickname() + "的" + row.getName() + "正在降落");
                }
            } else {
                ToastUtil2.show2("空投即将开抢！");
            }
        } else {
            roomPresenter.showToast(row.getAirdrop_id());
        }
    }

    public final void showMessageMenu(ChatMessage message) {
        // A message in state 4 never gets a menu.
        if (message != null && message.getState() != 4) {
            ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
            // Report is the only item, so the dialog is built only for reportable messages and the
            // later non-empty check always passes.
            if (MessageUtils.isReportable(message)) {
                items.add(new ListDialogBinder.ListDialogBean(7, "举报"));
                // The dialog is kept in a field so updateMenuItem can replace an entry while it is
                // open.
                dialogManager = new ListDialog(this);
                dialogManager.setCanceledOnTouchOutside(true);
                dialogManager.setItems(items);
                dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                    @Override
                    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                        if (item.getMenuId() == 7) { // 举报
                            // Reporting needs the room's init data for the family id; without it
                            // the tap does nothing.
                            if (sendBean != null && sendBean.init != null) {
                                String userId = callParseRoomPart(ChatRoomChatActivity.this, message.getFromUserid(), 2);
                                // Room type 0 reports as a family message, every other type as a
                                // hall message.
                                String source = roomType == 0 ? "msg_family" : "msg_hall";
                                CommonUtils.reportMessage(userId, source, message, sendBean.init.familyid, ChatRoomChatActivity.this);
                            }
                        }
                    }
                });
                if (ListUtil.isNotEmpty(items)) {
                    dialogManager.show();
                }
            }
        }
    }

    @Override
    public void onViewDestroy() {
        // Resets the auto-height layout when the gift fragment's view is destroyed, so the bottom
        // area no longer keeps the panel height.
        autoHeightLayout.setAutoViewHeight(0);
    }
    /**
     * Turns the item at the given position into an "unmute" entry with the given menu id; it does
     * nothing if no dialog was ever built.
     */
    public final void updateMenuItem(int position, int menuId) {
        if (dialogManager != null) {
            dialogManager.setItem(position, new ListDialogBinder.ListDialogBean(menuId, "解禁"));
        }
    }
    public final void hideMessageList() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a recent-conversation entry from a chat message and saves it under the current user.
     * Null input returns null and saves nothing.
     */
    public final RecentMessage toRecentMessage(ChatMessage message, boolean update) {
        RecentMessage recentMessage = null;
        if (message != null) {
            recentMessage = new RecentMessage();
            recentMessage.setMsgID(message.getMsgID());
            recentMessage.setRoomID(message.getRoomID());
            // Room types map to conversation kinds: 2 is "myroom", 1 is "chat", 0 is family. Any
            // other type leaves the kind unset.
            if (roomType == 2) {
                recentMessage.setChatRoomType("myroom");
            } else if (roomType == 1) {
                recentMessage.setChatRoomType("chat");
            } else if (roomType == 0) {
                // In a family room, a set airDropOpened flag records the conversation as a visit
                // rather than the user's own family.
                recentMessage.setChatRoomType(airDropOpened ? "visitfamily" : "myfamily");
            }
            recentMessage.setIsatme(message.getIsatme());
            recentMessage.setMessage(message.getBody());
            // The recent user id is the sender id with a leading "-".
            recentMessage.setUserid("-" + message.getFromUserid());

            // The sender is stored as roomchat_<roomId>_<userId> unless it already has that
            // prefix; with no room id the sender is left unset.
            if (!StringUtils2.isNullOrBlank(message.getRoomID())) {
                if (StringUtils2.nullToEmpty(message.getFromUserid())
                        .contains("roomchat_")) {
                    recentMessage.setFromUserid(message.getFromUserid());
                } else {
                    recentMessage.setFromUserid("roomchat_" + message.getRoomID() + "_"
                            + message.getFromUserid());
                }
            }
            // Saved with state 3 and no unread count.
            recentMessage.setState(3);
            recentMessage.setShowName(message.getShowName());
            recentMessage.setNewNum(0);
            String createTime = String.valueOf(message.getCreateTime());
            // 秒级时间戳转为毫秒
            if (createTime.length() <= 10) {
                message.setCreateTime(Long.parseLong(message.getCreateTime() + "000"));
            }
            recentMessage.setCreateTime(message.getCreateTime());
            recentMessage.setCommType(message.getCommType());
            recentMessage.setUserExt(message.getUserExt());
            recentMessage.setFileLength(message.getFileLength());
            ConversationInfo.getInstance(super.userId).saveRecentMessage(recentMessage);
        }
        return recentMessage;
    }

    /**
     * Builds the action menu for a tapped member. The items depend on room type, the current
     * user's role and the target's role. An empty account id shows nothing.
     */
    public void showMemberMenu(String accountId, String nickname, String avatarUrl) {
        if (!TextUtils.isEmpty(accountId)) {
            ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(4);
            boolean hasOption = false;
            // Management options exist only in room type 2, and only once the role is known.
            if (roomType == 2 && sendBean != null && sendBean.init != null && StringUtils2.isNotEmpty(sendBean.init.role)) {
                // Role 15 may set admins: it gets "revoke" if the target's cached role is 10, and
                // "set admin" otherwise.
                if ("15".equals(sendBean.init.role)) {
                    if (memberCache != null && memberCache.membersByUserId != null) {
                        // The user id is the part after the last underscore of the account id,
                        // which is the form used as the key in the member cache.
                        final String uid = accountId.substring(accountId.lastIndexOf("_") + 1);
                        ChatRoomMember member = memberCache.membersByUserId.get(uid);
                        if (member != null && "10".equals(member.role)) {
                            hasOption = true;
                            items.add(new ListDialogBinder.ListDialogBean(8, "撤销管理"));
                        }
                    }
                    if (!hasOption) {
                        items.add(new ListDialogBinder.ListDialogBean(9, "设为管理"));
                    }
                    // Role 15 counts as having an option even when neither admin entry was added
                    // from the cache.
                    hasOption = true;
                }
                // Roles 1 and 25 may always mute. Other roles get mute only when they may kick
                // this member.
                if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                    items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                    hasOption = true;
                } else if (canKickMember(accountId)) {
                    hasOption = true;
                    items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                }
                if (canKickMember(accountId)) {
                    items.add(new ListDialogBinder.ListDialogBean(10, "踢出聊天室"));
                }
                // When any management item was added, a room command is sent for the target's user
                // id, before the dialog opens.
                if (hasOption) {
                    sendRoomCommand(getRoomIdPart(accountId, 2));
                }
            }
            if (roomType == 2) {
                items.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
                items.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
                items.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));
                if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
                    if ("1".equals(sendBean.init.role)) {
                        items.add(new ListDialogBinder.ListDialogBean(6, "封号"));
                    }
                }
                // Private message is offered only for users other than the logged-in one.
                if (!StringUtils.safeString(accountId).equals(AppConfig.getInstance()
                        .getLoginUserId())) {
                    items.add(new ListDialogBinder.ListDialogBean(7, "私信"));
                }
            } else {
                items.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
                items.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
                items.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));

                if (!StringUtils.safeString(accountId).equals(AppConfig.getInstance()
                        .getLoginUserId())) {
                    // In a family room, mute depends on kick permission. Elsewhere it needs role 1
                    // or 25. The logged-in user never gets a mute option for themselves.
                    if (isFamilyRoom()) {
                        if (canKickMember(accountId)) {
                            items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                            sendRoomCommand(getRoomIdPart(accountId, 2));
                        }
                    } else if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role) && ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role))) {
                        items.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        sendRoomCommand(getRoomIdPart(accountId, 2));

                    }
                }

                if (canKickMember(accountId)) {
                    items.add(new ListDialogBinder.ListDialogBean(11, "踢人"));
                }
                if (sendBean != null && sendBean.init != null && StringUtils.isNotEmpty(sendBean.init.role)) {
                    if ("1".equals(sendBean.init.role)) {
                        items.add(new ListDialogBinder.ListDialogBean(6, "封号"));
                    }
                }
                if (!StringUtils.safeString(accountId).equals(AppConfig.getInstance()
                        .getLoginUserId())) {
                    items.add(new ListDialogBinder.ListDialogBean(7, "私信"));
                }
            }
            // A new dialog replaces any earlier one in the field, so updateMenuItem always acts on
            // the latest menu.
            dialogManager = new ListDialog(this);
            dialogManager.setItems(items);
            dialogManager.setCanceledOnTouchOutside(true);
            dialogManager.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    switch (item.getMenuId()) {
                        case 0:
                            // @-mention: remembers the display name for the user id, appends
                            // "@name " to the input and moves the cursor to the end.
                            updateInputState(ChatRoomChatActivity.this, false);
                            String content = inputEditText.getText().toString();
                            String name = "@" + StringUtils.safeString(nickname);
                            getAtNameMap(ChatRoomChatActivity.this).put(callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), name);
                            content += name + " ";
                            inputEditText.setText(content);
                            inputEditText.setSelection(inputEditText.getText()
                                    .toString().length());
                            break;
                        case 1:
                            Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "room");
                            intent.putExtra("userid", callParseRoomPart(ChatRoomChatActivity.this, accountId, 2));
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils.safeString(StringUtils.safeString(avatarUrl)));
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                            // The gift panel gets the bare user id, the part after the last
                            // underscore, not the full account id.
                            final String uid = accountId.substring(accountId.lastIndexOf("_") + 1);
                            GiftChatRoomFragment.GiftChatRoomParams params = new GiftChatRoomFragment.GiftChatRoomParams();
                            params.setUserid(uid);
                            params.setNickanme(StringUtils.safeString(nickname));
                            params.setAvatar(StringUtils.safeString(avatarUrl));
                            callShowGiftFragment(ChatRoomChatActivity.this, params);
                            break;
                        case 3:
                            sendRoomMessage(ChatRoomChatActivity.this, callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), 15, "", 0L, null, false);
                            break;
                        case 4: // 禁言
                            muteMember(ChatRoomChatActivity.this, callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), StringUtils.safeString(nickname));
                            break;
                        case 5: // 解禁
                            unmuteMember(ChatRoomChatActivity.this, callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "2");
                            break;
                        case 6: // 封号
                            banMember(ChatRoomChatActivity.this, callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), StringUtils.safeString(nickname));
                            break;
                        case 7: // 私信
                            Intent chatIntent = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                            chatIntent.putExtra("userid", callParseRoomPart(ChatRoomChatActivity.this, accountId, 2));
                            chatIntent.putExtra("KEY_USERINFO_BASE", 1);
                            startActivity(chatIntent);
                            break;
                        case 8: // 撤销管理
                            if (sendBean != null && sendBean.init != null) {
                                // Admin changes and kicks go through the same task with an action
                                // string. "set" also passes role "10", which is the admin role
                                // checked above.
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, true).executeTask(new String[]{sendBean.init.familyid, "revoked", callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), ""});
                            }
                            break;
                        case 9: // 设为管理
                            if (sendBean != null && sendBean.init != null) {
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, true).executeTask(new String[]{sendBean.init.familyid, "set", callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), "10"});
                            }
                            break;
                        case 10: // 踢出聊天室
                            if (sendBean != null && sendBean.init != null) {
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, true).executeTask(new String[]{sendBean.init.familyid, "tick", callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), ""});
                            }
                            break;
                        case 11: // 踢人
                            if (sendBean != null && sendBean.init != null) {
                                // Same kick action as item 10, but built with false as the third
                                // argument, unlike items 8 to 10.
                                new FamilyMedalListTask(ChatRoomChatActivity.this, 9, false).executeTask(new String[]{sendBean.init.familyid, "tick", callParseRoomPart(ChatRoomChatActivity.this, accountId, 2), ""});
                            }
                            break;
                    }
                }
            });
            dialogManager.show();
        }
    }
    public long enterTimeMillis;
    public int lastScrollState;
    public long lastSendTimeMillis;
    public int firstVisiblePosition;
    public TextView joinBarView;
    /**
     * 家族房间中非成员的访客
     */
    public boolean isVisitor;
    public String roomNotice;
    public ChatRoomMemberManager memberManager = new ChatRoomMemberManager();
    public int receivedCount = 0;

    @Override
    @TargetApi(21)
    public void doAfterAscTask(int taskId, Map<String, Object> result) {
        if (taskId == 1000) {
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils.isEmpty(resultStr)) {
                try {
                    BaseEntity entity = gson.fromJson(resultStr, BaseEntity.class);
                    if (entity != null && entity.errno == 0) {
                        JSONObject data = new JSONObject(gson.toJson(entity.data));
                        ArrayList<ChatRoomMembers.Type> types = gson.fromJson(gson.toJson(entity.type),
                                new TypeToken<ArrayList<ChatRoomMembers.Type>>() {}.getType());
                        // Both the groups and the running count are reset before rebuilding, so a
                        // repeated result replaces the list instead of appending to it.
                        memberManager.roomMembers.clear();
                        memberCount = 0;
                        for (int index = 0; types != null && index < types.size(); index++) {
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
                                memberManager.addMembers(type.key, memberList);
                                // This is the raw sum of all groups. For example, groups of 3 and
                                // 5 give 8 before the manager adjusts it.
                                memberCount += memberList.size();
                            }
                            members.type = type;
                            memberManager.roomMembers.add(members);
                        }
                        // The shown count is derived from the raw sum by the member manager, not
                        // taken directly.
                        memberCount = memberManager.flushPendingMembers(memberCount);
                        refreshMemberList();
                    }
                } catch (JSONException | JsonParseException e) {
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
                sendMessage("", 13, "", 0L, null, false);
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
                updateAirDropList(bean.airdrop_list);
                updateJoinBar(isVisitor, bean.init.family_visitor_notice);
                refreshBottomMenu();
                if (isVisitor && bean.init != null && !TextUtils.isEmpty(bean.init.familyid)) {
                    new FamilyMedalListTask(this, 84, false).start(bean.init.familyid);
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
                                    ConfigCache.getInstance(UserSession.getInstance().getUserId()).saveCccParam(afterJson);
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
            parseRoomMessages(gson, resultStr);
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
                        // updateMenuItem(3, 5).
                        if (StringUtils.isNotEmpty(status) && "1".equals(status)) {
                            if (roomType == 2) {
                                if (dialogManager != null) {
                                    dialogManager.replaceItem("\u7981\u8a00",
                                            new ListDialogBinder.ListDialogBean(5, "\u89e3\u7981"));
                                }
                            } else {
                                updateMenuItem(3, 5);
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
                    CustomFamilyRecommendDialog dialog = new CustomFamilyRecommendDialog(this);
                    dialog.setRecommendBean(bean);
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


    // ---- Accessors and steps the screen's listeners, receivers and helpers call ----

    /** The list's scroll listener: reaching the top loads the next page of history. */
    public AbsListView.OnScrollListener scrollListener = historyScrollListener;

    public static void refreshRoomView(ChatRoomChatActivity activity) {
        activity.refreshRoomView();
    }

    public static void showRedPacket(ChatRoomChatActivity activity, LiveRedPacket packet) {
        activity.showRedPacketFragment(packet);
    }

    /** The gift count label changed: it pulses once. */
    public static void refreshGiftCountView(ChatRoomChatActivity activity, TextView countView) {
        if (countView != null) {
            activity.pulseView(countView);
        }
    }

    /** The express panel's pick is the same as an expression picked elsewhere. */
    @Override
    public void onExpressItemSelected(int expressIndex, ExpressionImageInfo item) {
        onExpressionSelected(expressIndex, item);
    }

    /** A room request failed (codes of 5000 or less). */
    @Override
    public void attachView(ApiError apiError) {
        onRequestError(apiError);
    }

    /** A room request failed with a code above 5000: its message is shown. */
    @Override
    public void showPrompt(String url, String message, int code) {
        if (!StringUtils.isEmpty(message)) {
            ToastUtil2.showDefault(message);
        }
    }

    public static ChatBottomInputView getChatBottomInputView(ChatRoomChatActivity activity) {
        return activity.bottomInputView;
    }

    public static ChatBottomInputView triggerBottomInputView(ChatRoomChatActivity activity) {
        return activity.bottomInputView;
    }

    public static ChatReplyView getChatReplyView(ChatRoomChatActivity activity) {
        return activity.replyView;
    }

    /** The gift count label next to the gift button ("x3"). */
    public static TextView getMoneyTextView(ChatRoomChatActivity activity) {
        return activity.giftCountTextView;
    }

    /** Gifts sent per long-press step. */
    public static int getMaxGiftCount(ChatRoomChatActivity activity) {
        return activity.giftSendNumber;
    }

    /** The member count shown in the title. */
    public static int getMedalIndex(ChatRoomChatActivity activity) {
        return activity.memberCount;
    }

    public static int setMedalIndex(ChatRoomChatActivity activity, int count) {
        activity.memberCount = count;
        return count;
    }

    /** True while a voice clip is being recorded (set when recording starts). */
    public static boolean isPlayingSound(ChatRoomChatActivity activity) {
        return activity.isLoadingHistory;
    }

    public static boolean isAutoScroll(ChatRoomChatActivity activity) {
        return activity.autoScrollEnabled;
    }

    public static CheckListener getAdapterHelper(ChatRoomChatActivity activity) {
        return activity.giftCallback;
    }

    public static MessageExpiryTimer getAnimController(ChatRoomChatActivity activity) {
        return activity.messageExpiryTimer != null ? activity.messageExpiryTimer : activity.expiryTimer;
    }

    public static RelativeLayout getAutoHideView(ChatRoomChatActivity activity) {
        return activity.tipRelativeLayout != null ? activity.tipRelativeLayout : activity.hintLayout;
    }

    public static int getChatMode(ChatRoomChatActivity activity) {
        return activity.roomMode;
    }

    public static FrameLayout getContentContainer(ChatRoomChatActivity activity) {
        return activity.danmakuContainer;
    }

    public static Handler getHideToastHandler(ChatRoomChatActivity activity) {
        return activity.hideHandler;
    }

    public static List<String> getHighlightTarget(ChatRoomChatActivity activity) {
        return activity.highlightKeywords;
    }

    /** The GIF suggestions that follow the typed text. */
    public static ChatGifController getInputAssistant(ChatRoomChatActivity activity) {
        return activity.gifPresenter;
    }

    public static ChatGifController getPresenter(ChatRoomChatActivity activity) {
        return activity.gifPresenter;
    }

    /** The last key pressed in the input (67 = delete). */
    public static int getLastKeyCode(ChatRoomChatActivity activity) {
        return activity.redPacketIndex;
    }

    public static void setRedPacketIndex(ChatRoomChatActivity activity, int keyCode) {
        activity.redPacketIndex = keyCode;
    }

    /** Length of the voice clip being recorded, in ms. */
    public static long getLastRequestTime(ChatRoomChatActivity activity) {
        return activity.lastTime;
    }

    public static void setLastRequestTime(ChatRoomChatActivity activity, long time) {
        activity.lastTime = time;
    }

    public static String getReportInfo(ChatRoomChatActivity activity, String value, int index) {
        return activity.getRoomIdPart(value, index);
    }

    public static String getReportUserId(ChatRoomChatActivity activity, String value, int index) {
        return activity.getRoomIdPart(value, index);
    }

    public static String resolveUserId(ChatRoomChatActivity activity, String value, int index) {
        return activity.getRoomIdPart(value, index);
    }

    public static String getRoomId(ChatRoomChatActivity activity) {
        return activity.roomId;
    }

    /** The overlay shown over the list while the keyboard is up. */
    public static View getRootView2(ChatRoomChatActivity activity) {
        return activity.maskView;
    }

    public static int getTextLength(ChatRoomChatActivity activity, EditText editText) {
        return activity.getCursorPosition(editText);
    }

    public static int calculateTextLength(ChatRoomChatActivity activity, String text) {
        return activity.getTextWidth(text);
    }

    /** The recording time label. */
    public static TextView getUnreadTextView(ChatRoomChatActivity activity) {
        return activity.timeText != null ? activity.timeText : activity.statusText;
    }

    public static CheckBox getVoiceCheckBox(ChatRoomChatActivity activity) {
        return activity.topMsgCheckBox;
    }

    public static boolean hasSendBeanFamily(ChatRoomChatActivity activity) {
        return activity.sendBean != null && activity.sendBean.init != null && !StringUtils.isEmpty(activity.sendBean.init.familyid);
    }

    public static boolean isRoomReady(ChatRoomChatActivity activity) {
        return activity.sendBean != null && activity.sendBean.init != null;
    }

    public static void setGiftShowing(ChatRoomChatActivity activity, boolean forbidden) {
        activity.isMuted = forbidden;
    }

    public static void setReplyTargetId(ChatRoomChatActivity activity, String userId) {
        activity.atUserId = userId;
    }

    public static void setPendingInput(ChatRoomChatActivity activity, String notice) {
        setAnnouncement(activity, notice);
    }

    public static void setLoadOffset(ChatRoomChatActivity activity, long offset) {
        activity.pendingCount = (int) offset;
    }

    public static int getLoadOffset(ChatRoomChatActivity activity) {
        return activity.pendingCount;
    }

    public static void setLoadingMore(ChatRoomChatActivity activity, boolean loading) {
        activity.isLoadingHistory = loading;
    }

    /** The gift panel's selected receiver (event 20: id, tag). */
    public static void setSessionKey(ChatRoomChatActivity activity, String receiverId) {
        activity.giftReceiverId = receiverId;
    }

    public static void setSessionToken(ChatRoomChatActivity activity, String giftReceiverTag) {
        activity.giftReceiverTag = giftReceiverTag;
    }

    public static void setInputMode(ChatRoomChatActivity activity, int mode) {
        activity.inputState = mode;
    }

    public static void setGiftLongPressVisibility(ChatRoomChatActivity activity, int visibility) {
        if (activity.giftLongPressView != null) {
            activity.giftLongPressView.setVisibility(visibility);
        }
    }

    public static void updateProgress(ChatRoomChatActivity activity, int progress) {
        activity.updateGiftProgress(progress);
    }

    public static void updatePanelState(ChatRoomChatActivity activity, int state) {
        activity.setGiftPressState(state);
    }

    public static void updateInputState(ChatRoomChatActivity activity, boolean isReply) {
        activity.showInputPanel(isReply);
    }

    public static void toggleInputMode(ChatRoomChatActivity activity, boolean isReply) {
        activity.showInputPanel(isReply);
    }

    public static void switchInputPanel(ChatRoomChatActivity activity, boolean isReply) {
        activity.showInputPanel(isReply);
    }

    public static void triggerPanelReset(ChatRoomChatActivity activity) {
        activity.hideInputPanel();
    }

    public static void triggerShowVoiceInput(ChatRoomChatActivity activity) {
        activity.showVoiceInput();
    }

    public static void triggerRefresh(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    public static void refreshMessages(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    public static void notifyMessageListChanged(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    public static void refreshMessageList(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    public static void refreshMembers(ChatRoomChatActivity activity) {
        activity.countBoyGirlMembers();
        activity.refreshCountLabel();
    }

    public static void refreshBottomPoint(ChatRoomChatActivity activity) {
        activity.refreshBottomRedPoints();
    }

    public static void refreshGiftPanel(ChatRoomChatActivity activity) {
        activity.initGiftView();
    }

    public static void initGiftAnimView(ChatRoomChatActivity activity) {
        activity.initVideoGiftAnim();
    }

    public static void applyToJoin(ChatRoomChatActivity activity) {
        activity.showApplyReasonDialog();
    }

    /** Sends the family join request with the reason typed in the apply dialog. */
    public static void submitApplyReason(ChatRoomChatActivity activity, String reason) {
        if (activity.sendBean == null || activity.sendBean.init == null || StringUtils.isEmpty(activity.sendBean.init.familyid)) {
            return;
        }
        new FamilyJoinTask(Base64Utils.encode(activity.sendBean.init.familyid), Base64Utils.encode(StringUtils.safeString(reason)), new ResultCallback7<FamilyJoinResult>() {
            @Override
            public void onFailure(ApiError apiError) {
                ToastUtil2.showDefault(apiError != null ? apiError.getMessage() : "");
            }

            @Override
            public void onSuccess(FamilyJoinResult result) {
                activity.updateFamilyApplyEntry(true);
            }
        }).executeTask(activity.sendBean.init.familyid);
    }

    public static void banMember(ChatRoomChatActivity activity, String userId, String nickname) {
        activity.showBlockUserDialog(userId, nickname);
    }

    public static void muteMember(ChatRoomChatActivity activity, String userId, String nickname) {
        activity.showForbiddenWordsDialog(userId, nickname);
    }

    /** Lifts a member's mute (type "2"). */
    public static void unmuteMember(ChatRoomChatActivity activity, String userId, String type) {
        requestForbidWords(activity, userId, type);
    }

    /** Mutes ("1") or unmutes ("2") a member of this room. */
    public static void requestForbidWords(ChatRoomChatActivity activity, String userId, String type) {
        final String roomId = activity.sendBean != null && activity.sendBean.init != null ? activity.sendBean.init.room_id : activity.roomId;
        final boolean room = activity.roomType != 0;
        new Thread(() -> {
            HttpClient.HttpResult result = HttpApi.getForbiddenMsg(roomId, userId, type, room);
            activity.runOnUiThread(() -> ToastUtil2.showDefault(result != null && result.success ? "操作成功" : "操作失败"));
        }).start();
    }

    /** Puts a member on the blacklist. */
    public static void requestBlockUser(ChatRoomChatActivity activity, String userId, String posFrom) {
        final String roomId = activity.roomId;
        new Thread(() -> {
            HttpClient.HttpResult result = HttpApi.addBlack(StringUtils.toLong(userId), posFrom, roomId);
            activity.runOnUiThread(() -> ToastUtil2.showDefault(result != null && result.success ? "操作成功" : "操作失败"));
        }).start();
    }

    public static void handleAirDropEntity(ChatRoomChatActivity activity, AirDropEntity entity, boolean isVideo, boolean isUpAir) {
        activity.sendAirDropGift(entity, isVideo, isUpAir);
    }

    public static void handleChatMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.receiveRoomMessage(message);
    }

    /** Gift sent (event 1008): the gift animation view is made ready to play it. */
    public static void handleGiftSent(ChatRoomChatActivity activity) {
        activity.initVideoGiftAnim();
    }

    /** Event 1015: opens the gift store. */
    public static void handleGiftStore(ChatRoomChatActivity activity) {
        activity.startActivity(new Intent(activity, GiftShopActivity.class));
    }

    /** Event 1013: the gift message just sent (GiftSendManager, the gift panels) goes into the room's list. */
    public static void handleLongPressGift(ChatRoomChatActivity activity, ChatMessage message) {
        activity.addMessage(message);
    }

    /** Event 117: the gift panel found the gold balance too low for the send; the recharge dialog opens. */
    public static void handleSendGiftStart(ChatRoomChatActivity activity) {
        activity.showRechargeDialog("chat_room");
    }

    /** A gift of type 2 is a red packet: the red packet sender opens. */
    public static void handleSpecialGift(ChatRoomChatActivity activity) {
        activity.showRedPacketSend();
    }

    public static void handleRedPacketResult(ChatRoomChatActivity activity, LiveRedPacket packet) {
        activity.showRedPacketDetail(packet);
    }

    public static void handleRoomUpdate(ChatRoomChatActivity activity) {
        activity.queryRoomInfo();
    }

    public static void showGift(ChatRoomChatActivity activity, LiveGift gift) {
        activity.handleGift(gift);
    }

    public static void playGiftAnim(ChatRoomChatActivity activity, LiveGift gift) {
        activity.addGiftToAnim(gift);
    }

    public static void showNextGift(ChatRoomChatActivity activity) {
        activity.startGiftAnimation();
    }

    public static void playMedalAnimation(ChatRoomChatActivity activity, MedalAnimEntity entity) {
        activity.openMedalDialog(entity);
    }

    /** Plays a room effect: an SVGA file named by the effect id from the assets. */
    public static void playEffect(ChatRoomChatActivity activity, String effectId) {
        if (activity.svgaParser == null || activity.svgaImageView == null) {
            return;
        }
        activity.svgaParser.decodeFromAssets(effectId.endsWith(".svga") ? effectId : effectId + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                activity.svgaImageView.setVisibility(View.VISIBLE);
                activity.svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                activity.svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    public static void processEnterQueue(ChatRoomChatActivity activity) {
        activity.showNextEnterFrame();
    }

    public static void onEnterAnimationFinished(ChatRoomChatActivity activity) {
        activity.showNextEnterFrame();
    }

    public static void showNextBarrage(ChatRoomChatActivity activity) {
        activity.showNextDanmaku2();
    }

    public static void showNextPendingBarrage(ChatRoomChatActivity activity) {
        activity.playPendingDanmaku();
    }

    public static void onExpressionLimitReached(ChatRoomChatActivity activity) {
        activity.showExpressMaxTips();
    }

    public static void onImageClick(ChatRoomChatActivity activity) {
        activity.openImagePicker();
    }

    public static void onRedPacketClick(ChatRoomChatActivity activity) {
        activity.showRedPacketSend();
    }

    public static void onVoiceClick(ChatRoomChatActivity activity, boolean onTouch) {
        activity.toggleFunctionPanel(onTouch);
    }

    public static void onEmojiClick(ChatRoomChatActivity activity, boolean onTouch) {
        activity.toggleInputPanel(onTouch);
    }

    public static void onLinesChanged(ChatRoomChatActivity activity) {
        activity.updateAutoViewHeight();
    }

    public static void onListTouchScroll(ChatRoomChatActivity activity) {
        activity.hideInputAndKeyboard();
    }

    public static void openActivity(ChatRoomChatActivity activity, Class<? extends Fragment> panel) {
        activity.switchPanel(panel);
    }

    public static void openCamera(ChatRoomChatActivity activity) {
        activity.openCameraActivity();
    }

    public static void replyMessage(ChatRoomChatActivity activity, ChatMessage message) {
        activity.replyToMessage(message);
    }

    public static void sendVoiceMessage(ChatRoomChatActivity activity, String path, Long duration) {
        activity.sendSoundMessage(path, duration != null ? duration : 0L);
    }

    /** The speak button is held: the record view shows and recording starts. */
    public static void startRecording(ChatRoomChatActivity activity) {
        activity.showRecordView();
    }

    public final void addDanmaku(DanmakuFrameLayout layout, ChatMessage message) {
        showBarrageMessage(layout, message);
    }

    public final void showDanmaku(DanmakuFrameLayout layout, ChatMessage message) {
        showBarrageMessage(layout, message);
    }

    public final void playDanmaku(DanmakuFrameLayout layout, ChatMessage message) {
        showGiftBarrage(layout, message);
    }

    public final void addMessage(ChatMessage message) {
        receiveRoomMessage(message);
    }

    /** Adds the message to the list, or replaces the row with the same message id. */
    public final void addOrUpdateMessage(ChatMessage message) {
        if (messageAdapter == null || messageAdapter.getMessageList() == null || message == null) {
            return;
        }
        List list = messageAdapter.getMessageList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof ChatMessage && !StringUtils.isEmpty(message.getMsgID())
                    && message.getMsgID().equals(((ChatMessage) item).getMsgID())) {
                list.set(i, message);
                refreshMessageList();
                return;
            }
        }
        list.add(message);
        refreshMessageList();
    }

    /** Puts the emoji of the input (its tags) on the message's extension. */
    public final void applyEmojiExt(MessageExt messageExt) {
        setPendingMessageExt(messageExt);
    }

    public final void closeReplyView() {
        hideReplyView();
    }

    /** Loads a member's profile into the member cache when the room lacks it. */
    public final void fetchUserInfo(String userId) {
        loadMemberInfo(userId);
    }

    public final void loadMemberInfo(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        new UserInfoTask(userId, "", new ResultCallback7<UserInfo>() {
            @Override
            public void onFailure(ApiError apiError) {
            }

            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    memberCache.membersByUserId.put(userId, toChatRoomMember(info));
                    refreshMessageList();
                }
            }
        }).executeTask(userId);
    }

    public final ChatRoomAtData getAtData() {
        return buildAtData();
    }

    public final ChatMessageDao getChatRoomDao() {
        return dataManager;
    }

    /**
     * Seconds past the minimum gap of one second since the last send; negative while the gap has
     * not passed.
     */
    public final long getElapsedSeconds() {
        return (System.currentTimeMillis() - lastSendTimeMillis) / 1000 - 1;
    }

    public final void handleFunctionEntity(int index, FunctionEntity entity) {
        markFunctionRead(index, entity);
    }

    public final void handleIntent(Intent intent) {
        initFromIntent();
    }

    public final void handleSendMessageIntent(Intent intent) {
        handleForwardMessage(intent);
    }

    /** Join refused (errno 114/110): the server's dialog is shown. */
    public final void handleJoinError(JSONObject object, boolean notifyServer) {
        try {
            showDialogButton(object, notifyServer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleMention(String userId, String nickname) {
        String name = "@" + StringUtils.safeString(nickname);
        atUserMap.put(userId, name);
        String text = inputEditText.getText().toString() + name + " ";
        inputEditText.setText(text);
        inputEditText.setSelection(text.length());
    }

    public final void handleMessageAction(ChatMessage message) {
        showMessageMenu(message);
    }

    /** A message refused by the server (status 619) shows the send-limit tip. */
    public final void handleMessageRejected() {
        showSendLimitDialog();
    }

    public final void hideRedPacketView() {
        if (redInfoLayout != null) {
            redInfoLayout.setVisibility(View.GONE);
        }
    }

    public final void hideRoomNotice() {
        if (noticeView != null) {
            noticeView.setVisibility(View.GONE);
        }
    }

    public final void showRoomNotice() {
        if (noticeView != null && !StringUtils.isEmpty(roomNotice)) {
            noticeView.setText(roomNotice);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideTopMessage() {
        removeTopHeader();
    }

    public final void initBaseViews() {
        initExpiryTimer();
        loadBackground();
    }

    public final void initBottomViews() {
        initBottomInputView();
        // initView reads the top-message box right after this, before its later initInputViews
        initInputViews();
    }

    /** The input views come from the bottom input bar. */
    public final void initInputViews() {
        if (edittextbox_chat != null) {
            inputEditText = edittextbox_chat;
        }
        if (cbTop_input_chat != null) {
            topMsgCheckBox = cbTop_input_chat;
        }
        // the voice/keyboard switch and the hold-to-talk text, under the names the input-mode
        // steps (showVoiceInput, hideInputPanel,
        // toggleFunctionPanel) use
        if (audioIcon == null) {
            audioIcon = backButton_chat;
        }
        if (titleView == null) {
            titleView = tv_speak;
        }
        if (countTextView == null) {
            countTextView = tv_speak;
        }
        if (mSvgaImageView == null) {
            mSvgaImageView = svgaImageView;
        }
        if (giftFrameLayout4 == null) {
            giftFrameLayout4 = giftFrameFourth;
        }
        if (timeText == null) {
            timeText = statusText;
        }
        // the send button, under the name the @-mention steps use to show it while the text
        // watcher is detached
        if (atHintView == null) {
            atHintView = sendButton_chat;
        }
    }

    public final void initListView() {
        if (messageListView != null) {
            messageListView.setOnScrollListener(scrollListener);
        }
    }

    public final void initListeners() {
        if (inputPanelView == null) {
            inputPanelView = contentView;
        }
        if (sendButton_chat != null) {
            sendButton_chat.setOnClickListener(this);
        }
    }

    public final boolean isKeyboardShowing() {
        return keyboardHeight > 0;
    }

    public final boolean isSpecialAnimType(String animType) {
        return !StringUtils.isEmpty(animType) && !"0".equals(animType);
    }

    public final void loadHistoryMessages() {
        requestRoomInfo();
    }

    public final void onRedPacketFinished(LiveRedPacket packet) {
        showRedPacketDetail(packet);
    }

    public final void onRedPacketPending(LiveRedPacket packet) {
        showRedPacketFragment(packet);
    }

    public final void showRedPacketResult(LiveRedPacket packet) {
        showRedPacketDetail(packet);
    }

    public final void onReplySent() {
        hideReplyView();
        replyMessage = null;
    }

    public final void openActivity(Class panel) {
        switchPanel(panel);
    }

    public final void openRedPacket(LiveRedPacket packet) {
        showRedPacketDetail(packet);
    }

    public final void refreshAirDropView() {
        updateAirDropState(airDropList != null && !airDropList.isEmpty());
    }

    public final void showAirDropView() {
        updateAirDropState(true);
    }

    public final void refreshBottomIcons() {
        refreshBottomRedPoints();
    }

    public final void refreshBottomMenu() {
        refreshBottomRedPoints();
    }

    public final void refreshFamilyInfo() {
        refreshRoomView();
    }

    public final void refreshRoleViews() {
        refreshRoomView();
    }

    public final void refreshHeader() {
        refreshRoomView();
    }

    public final void refreshFunctionPanel() {
        refreshBottomRedPoints();
    }

    public final void refreshInputViews() {
        checkInputMode();
    }

    public final void refreshMemberList() {
        countBoyGirlMembers();
        refreshCountLabel();
    }

    public final void refreshShowIcon() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    public final void refreshTopMessage() {
        if (glideView != null) {
            setGlideViewVisibility(glideView.getVisibility());
        }
    }

    public final void reportUserEvent(String path, long size) {
        sendImage(path, size);
    }

    public final void sendTypedMessage(String path, long size) {
        sendImage(path, size);
    }

    public final void resendMessage(ChatMessage message) {
        sendChatMessage(message, true);
    }

    public final void resetBottomPanel() {
        hideInputPanel();
    }

    public final void resetInput() {
        if (inputEditText != null) {
            inputEditText.setText("");
        }
        atUserMap.clear();
    }

    public final void sendAtMessage(String userId, String nickname) {
        handleMention(userId, nickname);
    }

    public final void sendExpressionImage(String url, String id, String md5) {
        sendAnimatedExpression(url, id, md5);
    }

    public final void sendGift(LiveGift gift) {
        handleGift(gift);
    }

    public final void setInputEnabled(boolean enabled) {
        if (inputEditText != null) {
            inputEditText.setEnabled(enabled);
        }
    }

    public final void showGiftSendTop(boolean show, String avatar) {
        showTopHaoqiUser(show, avatar);
    }

    public final void showNextMedal() {
        if (medalAnim != null) {
            openMedalDialog(medalAnim);
            medalAnim = null;
        }
    }

    public final void showNextRedPacket() {
        if (redPacketQueue != null && !redPacketQueue.isEmpty()) {
            currentRedPacket = redPacketQueue.poll();
            showRedPacketFragment(currentRedPacket);
        }
    }

    public final void showRedPacketReceived(LiveRedPacket packet) {
        showRedPacketFragment(packet);
    }

    public final void showOtherMessageMenu(ChatMessage message, String imageUrl) {
        showMessageMenu(message, imageUrl);
    }

    public final void showReportMenu(ChatMessage message) {
        showMessageMenu(message);
    }

    public final void showSelfMessageMenu(ChatMessage message) {
        showMessageMenu(message, "");
    }

    public final void switchTab(int position) {
        onTabSelected(position);
    }

    public final void updateAtCountView() {
        loadAtMeCount();
    }

    public final void updateRedPacketState(int state) {
        redPacketState = state;
    }

    public final void updateTabs() {
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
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
}
