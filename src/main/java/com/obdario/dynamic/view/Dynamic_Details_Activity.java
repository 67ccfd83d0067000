package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.dorrerel.tools.SharePreferenceHelp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.misadex.AccostManager;
import com.misadex.AccostRepository;
import com.misadex.ActionHelper;
import com.misadex.ActivityCallback;
import com.misadex.ActivityHelper;
import com.misadex.ActivityTransitionHelper;
import com.misadex.ActivityUtil;
import com.misadex.AnimPlayer;
import com.misadex.ApiError;
import com.misadex.ApiRequests;
import com.misadex.AppInfo2;
import com.misadex.AppLog;
import com.misadex.AscTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.AsyncTaskCallback;
import com.misadex.BlogActionListener;
import com.misadex.BlogDetailView;
import com.misadex.BlogHolder;
import com.misadex.BlogInteractListener;
import com.misadex.BlogListener;
import com.misadex.BlogPosterPresenter;
import com.misadex.BroadcastActions;
import com.misadex.CallActionConstants;
import com.misadex.CheckListener;
import com.misadex.ClickHandler;
import com.misadex.ClickUtils;
import com.misadex.CloseAnnouPresenter;
import com.misadex.CommentHelper;
import com.misadex.CommentSectionAdapter;
import com.misadex.PhotoNavigator;
import com.misadex.AccostTask;
import com.misadex.BasePresenter;
import com.misadex.CommonUtils;
import com.misadex.ConfigManager2;
import com.misadex.ConnectionUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeleteBlogTask;
import com.misadex.DensityUtils;
import com.misadex.DetailController;
import com.misadex.DeviceUtils2;
import com.misadex.DialogHost;
import com.misadex.DynamicPresenter;
import com.misadex.EmojiManager;
import com.misadex.EmoticonListener;
import com.misadex.ErrorToast;
import com.misadex.EventBus2;
import com.misadex.EventBusRegister;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.FileCacheManager;
import com.misadex.GsonHolder;
import com.misadex.GuardDataManager;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.HttpNet;
import com.misadex.IPlayerOnClickCallback;
import com.misadex.ImageLoaderManager;
import com.misadex.ImageViewInfoUtil;
import com.misadex.ItemBinder;
import com.misadex.JsonParser;
import com.misadex.JsonUtil;
import com.misadex.JsonUtils3;
import com.misadex.KeyboardChangeListener;
import com.misadex.KeyboardUtil;
import com.misadex.KeyboardUtils3;
import com.misadex.KeyboardUtils;
import com.misadex.ListDialog;
import com.misadex.ListUtil2;
import com.misadex.MessageSoundManager;
import com.misadex.MessageTypeConstants;
import com.misadex.ObjectUtils;
import com.misadex.PanelHelper;
import com.misadex.PicSizeUtils;
import com.misadex.PrefsUtils;
import com.misadex.RefreshLoginPresenter;
import com.misadex.RemarkChangeEvent;
import com.misadex.RensaVioEmojiManager;
import com.misadex.ResourceUtils;
import com.misadex.ResponseParser;
import com.misadex.ResultListener4;
import com.misadex.ShareHelper;
import com.misadex.SofaTipsPopup;
import com.misadex.StatisticsUtil;
import com.misadex.StorageManager;
import com.misadex.StringUtils2;
import com.misadex.StringUtils;
import com.misadex.SvgaCallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.UserInfoLoader2;
import com.misadex.UserInfoOperationDialog;
import com.misadex.UserSession;
import com.misadex.WaitDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.bean.CommentPraisesBean;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.DeleteBlogBean;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.KXQUserInfoOperationBean;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

@TypeMarker2
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2, ExpressPanelFragment.ExpressItemListener, BlogActionListener, EmojiFragment.EmojiActionListener, CloseAnnouPresenter, RefreshLoginPresenter, EmoticonListener, ActivityCallback, BlogDetailView, com.misadex.AccostView, KeyboardChangeListener, IPlayerOnClickCallback, PanelHelper.Callback, BlogInteractListener, ActivityHelper.Callback, BlogListener, AscTaskCallback {

    /**
     * Eight dp in pixels, computed once when the class is loaded, so ApplicationBase.instance must
     * already exist by then; defaultPaddingPx and DP_8 hold the same 8 dp.
     */
    public static final int DEFAULT_PADDING_PX = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);


    /**
     * Surface wrapping the video TextureView's SurfaceTexture; set in onSurfaceTextureAvailable
     * and handed to listPlayer, which is given null again when the texture is destroyed.
     */
    public Surface playerSurface;

    /**
     * TextureView inside the player view (emptyView2); initVideoPlayer registers the listener that
     * connects its surface to listPlayer.
     */
    public TextureView videoTextureView;

    /**
     * Footer text view for the praise list, inflated in initBlogItemView from
     * layout_listview_footview_text_praise.
     */
    public View contentView;

    /**
     * Check box beside the comment input (expressCheckBox): checking it opens the keyboard and
     * then the emoji panel, and unchecking closes the panel. onResult unchecks it when the
     * keyboard rises and records that in checkBoxWasChecked.
     */
    public CheckBox anonymousCheckBox;

    /**
     * The toolPanel frame: switchFragment adds the emoji fragment into it, and getEmojiContainer
     * and getVideoContainer both return it.
     */
    public FrameLayout videoContainer;

    /**
     * The praise (love) button tv_blog_love; its image switches between kxq_dynamic_zan and
     * kxq_dynamic_zan_n with the blog's is_praise, and getLikeView returns it for the praise
     * click.
     */
    public ImageView avatarImage = null;

    /**
     * The input bar (ll_edit_bottom). Its screen position bounds the area where a touch leaves the
     * keyboard open, and scrollToReply lifts replies above its top edge.
     */
    public LinearLayout editBottomLayout;

    public RelativeLayout bottomLayout;

    public SeekBar videoSeekBar;

    /**
     * Fragment currently attached in toolPanel; switchFragment detaches it before attaching the
     * next one, so only one panel shows at a time.
     */
    public Fragment currentFragment;

    /**
     * Video player of a video blog, created by initVideoPlayer; it stays null for picture or text
     * blogs, and releasePlayer may set it back to null.
     */
    public AliListPlayer listPlayer;

    /**
     * First of the two accost animation views in the header: accostType "1" selects this one and
     * "2" selects accostAnimView2. Both start hidden in initBlogItemView.
     */
    public AccostAnimView accostAnimView;

    public CommonTitleView titleView;

    /**
     * List view of the praise tab; showListState toggles it and scheduleRefresh completes its
     * refresh while tabMode is 1, each after a null check.
     */
    public PullToRefreshListView replyListView;

    public MultiImageView imagesView;

    /**
     * The blog shown: first the intent's "entity" extra, later the copy that applyBlogDetail
     * parses from the detail answer. It is null when the page was opened with only a blog id, so
     * most readers check it first.
     */
    public BlogEntity blogEntity;

    /** 回复目标 comment 实体 */
    public CommentsInfo selectedComment;

    /**
     * Receiver registered in registerActionReceiver and unregistered in onDestroy; it must stay
     * non-null between the two so that the unregister call matches.
     */
    public DetailBroadcastReceiver actionReceiver;

    /**
     * New-user settings read in onCreate before initView; initBlogItemView compares the author's
     * register time with its register_day to decide on the newcomer badge.
     */
    public NewPeopleConfBean newPeopleConf;

    /**
     * SVGA view that plays the accost click animation over the header; closeAccostDialog starts it
     * and attachView stops it on event 999.
     */
    public RensaVioSVGAImageView accostClickSvga;

    /**
     * Wait dialog created by initPageLoader; the follow request dismisses it on each outcome when
     * it exists, so it may stay null.
     */
    public WaitDialog waitDialog;

    /**
     * Helper built in onCreate with this activity set as its callback.
     */
    public ActivityHelper helper;
    // 被点击的评论对象
    public BlogPosterPresenter presenter;

	// 用户id
	public String userId;

    public LinkedList<CommentsInfo> reviewList;

    /**
     * The tap target that opens the comment input (et_dynamic_click). The keyboard listener hides
     * it while the keyboard is up, so dispatchTouchEvent reads its visibility as the keyboard
     * state.
     */
    public View headerView;

    /**
     * Video frame of the header (fl_video): autoPlayVideo inserts the player view at index 0, and
     * bindBlogData2 sizes it from the blog's picture size.
     */
    public FrameLayout videoContainer2;

    /**
     * Description area of the header (rl_dynamic_des); setBottomBarVisibility toggles it together
     * with the follow button, and bindBlogData2 sets its bottom margin.
     */
    public RelativeLayout bottomBar;

    /**
     * The share button (layout_blog_share): its click opens the share screen, and a sign-type blog
     * hides it.
     */
    public RelativeLayout inputLayout = null;

    /**
     * Comment count beside the comment button (tv_comments); removeComment writes the word 评论
     * instead once the count reaches 0.
     */
    public TextView commentCountText = null;

    public AccostAnimView accostAnimView2;

    public PullToRefreshListView praiseListView;

    /**
     * Rows of the praise tab, each CommentsInfo typed 1 by parsePraiseList; the list is cleared on
     * the first page and set to null in onDestroy.
     */
    public LinkedList<CommentsInfo> praiseList;

    /**
     * Avatar-verified badge (iv_real_name), visible when the blog's avatar_verify is "1".
     */
    public ImageView avatarVerifyIcon;

    /**
     * Refresh header built lazily by updateHeaderRefresh; getReplyLayout returns it so that the
     * delayed removal can take it off the list.
     */
    public LinearLayout headerLoadingLayout;

    /**
     * Comment button of the header (layout_blog_comment); its click starts a comment on the blog
     * itself rather than a reply.
     */
    public RelativeLayout commentLayout = null;

    /**
     * Share count of the header (tv_shares), showing commentBlogId whenever that is neither empty
     * nor "0".
     */
    public TextView shareCountText = null;

    public LinkedList<CommentsInfo> hotReviewList;

    public boolean isPlaying;
  // "1" 第一个互动 / "2" 第二个互动
    public int tabMode = 0;

    /**
     * The blog header inflated from layout_dynamic_myblog_item and added as a header view of
     * commentListView2. Almost every header widget is looked up inside it, and a tap on it closes
     * an open emoji panel.
     */
    public View emptyView = null;

    /**
     * VIP badge, visible when the blog's vip field is "1".
     */
    public ImageView vipIcon;

    public LinearLayout actionBarLayout;

    public TextView praiseCountText;

    public LinkedList<CommentsInfo> guardReviewList;

    /**
     * Comment page counter: loadComments sends offset commentPage * 20, and way 0 resets it;
     * parseCommentList adds one for each non-empty page of type 1. With commentPage 2 the next
     * request asks for offset 40 with limit 20.
     */
    public int commentPage = 0;

    public View footerView;

    /**
     * Author's age text (tv_user_age), emptied when the blog has no age.
     */
    public TextView ageText;

    /**
     * Praise page counter, the praise tab's twin of commentPage: offset praisePage * 20, reset by
     * way 0, incremented by parsePraiseList.
     */
    public int praisePage;

    /**
     * Image view (iv_visitor) into which fixThumbUrl loads the unmodified thumb address before
     * rewriting it.
     */
    public ImageView focusIcon;

    /**
     * Loading row for the bottom of the list, built once by updateFooterLoading(0) and added or
     * removed according to footerAdded.
     */
    public LinearLayout footerLoadingLayout;

    /**
     * The delete button (tv_delete); it is visible and clickable only when the logged-in user
     * wrote the blog.
     */
    public TextView cityText;

    /**
     * Address of the blog's voice sign, copied from the blog in bindBlogData2 and fetched by
     * downloadAudio.
     */
    public String soundUrl;

	/**
	 * Value of the "list_playing" extra: when true and the blog has a sound, initBlogItemView
	 * starts the voice-playing animation at once.
	 */
	public boolean isLoading = false;

    /**
     * First visible list position, recorded on scroll while tabMode is not 1.
     */
    public int lastPosition;

    /**
     * Real-name badge (iv_true_name), shown when real_verify is "1" and avatar_verify is not.
     */
    public ImageView commentIcon;

    /**
     * Local file of the downloaded voice sign. initData2 restores it from PrefsUtils by blog id,
     * and toggleLike downloads instead of playing while it is empty.
     */
    public String localAudioPath;

    public int videoWidth;

    public ImageView praiseIcon;

    /**
     * Publish time (tv_publictime); bindBlogData writes only a non-numeric dateline, so a bare
     * number leaves the view unchanged.
     */
    public TextView datelineText;
//点击tab


	public boolean isAutoScroll = true;

    public int videoHeight;

    /**
     * The voice-playing animation view (iv_user_signsound_anim); handler code 2 puts a looping
     * AnimationDrawable on it and swaps it with giftIconView.
     */
    public ImageView shareIcon;

    public TextView userNameText;

    /**
     * Comment count as text, taken from the blog or from the list answer's count.
     * addCommentLocally adds one and removeComment subtracts one, both through
     * StringUtils.parseInt.
     */
    public String commentsCount;
//footer是否已添加
    public boolean headerAdded = false;

    public ImageView soundIcon;

    /**
     * Empty text of the comment tab; showStateView swaps it with commentListView.
     */
    public TextView emptyTextView;

    /**
     * Author name of the header (user_name), showing the remark and the nickname; red-name authors
     * get a different color, and a tap opens the profile.
     */
    public TextView userName;

    /**
     * Whether footerLoadingLayout is on commentListView2; updateFooterLoading reads it so that the
     * footer is added only once and removed only when present.
     */
    public boolean footerAdded = false;

    public ImageView soundPlayingIcon;

    /**
     * Praise count as text: set from the blog's praises and from the praise list's count, raised
     * by one in onPraiseSuccess, and passed as the second tab text.
     */
    public String authorName;

    public TextView tabCommentText;

    /** 回复目标昵称 */
    public String replyToNickname;

    /**
     * Message icon of the header (iv_message). It shows accosted_icon_00039 or accosted_icon_00086
     * depending on the accost state, and plays the accosted animation.
     */
    public ImageView accostIcon;

    /** 回复目标 user id */
    public String replyToUserId;

    /**
     * Cover of a video blog (iv_video_dynamic_cover), loaded from the first picture's share_img
     * and hidden once the video renders.
     */
    public ImageView backImage;

    /**
     * Logged-in user's nickname, read in initData2 and stamped on comments added locally;
     * currentAvatar and currentAvatarVerify below serve the same insert.
     */
    public String currentNickname;

    public boolean isFollowed;

    public ImageView moreImage;

    public TextView tabPraiseText;

    /**
     * Voice length text (tv_soundTime), set through formatDuration, or hidden when soundTime is 0.
     */
    public TextView followText;

    public String currentAvatar;

    /**
     * The follow button (tv_focus); hidden while the author is followed or when the blog is the
     * user's own.
     */
    public TextView countView;

    public String currentAvatarVerify;

    /**
     * The blog's gifts value, taken from the blog and from the detail answer.
     */
    public String coverUrl;

    /**
     * Remark name of the user being replied to, set by setRemarkName and copied into
     * replyto_remark_name of the comment added locally.
     */
    public String coverUrl2;

    public boolean hasSoundSign;

    public String accostShowType;

    /**
     * Share count text from the blog's shares, shown in shareCountText; setReplyBlogId also writes
     * this field when a comment is picked for reply.
     */
    public String commentBlogId;

    public String fromPage;

    /**
     * Logged-in user's id from initData2, used as the author of comments added locally.
     */
    public String currentUserId;

    //当前页
    public int pageIndex = 0;

    /**
     * Author id from bindBlogData2; follow-status events for any other user are ignored.
     */
    public String blogUserId = "";

    /**
     * Gate for scrollToReply: resetPageState sets it when the keyboard rises and scrollToReply
     * clears it, so the list is adjusted once per keyboard show.
     */
    public boolean isFirstLoad = false;

    public int replyPosition = -1;

    /**
     * Empty photo set built in initData2 and handed to the big-image viewer when a comment picture
     * is tapped.
     */
    public UserPhotos userPhotos = null;

    /**
     * Whether a bottom scroll may load another page. initData sets it, scheduleRefresh and
     * onLoadComplete clear it, and the three isNoMore checks all read this one flag.
     */
    public boolean hasMoreData = false;


    /**
     * Month-day hour:minute pattern for the pull-to-refresh label, in the default locale.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Handle of the last detail, watch list or follow request; onDestroy cancels it if it is still
     * running.
     */
    public org.xutils.common.Callback.Cancelable commentRequest = null;

    public org.xutils.common.Callback.Cancelable praiseRequest = null;

    /**
     * Pull-to-refresh list of the comment tab; showStateView swaps it with emptyTextView, and
     * onLoadComplete stamps its refresh label.
     */
    public PullToRefreshListView commentListView;

    /**
     * After initCommentList this is the same adapter object as commentAdapter2, so a change
     * through either name changes the one list.
     */
    public CommentSectionAdapter commentAdapter = null;

    public View commentHeaderView = null;

    public ImageView playPauseImage = null;

    /**
     * When true, bindBlogData skips the light-switch and accost icon update.
     */
    public boolean isAccostExpired = false;

    /**
     * True once the player has been given the video and prepared. autoPlayVideo does nothing while
     * it is set, and pauseVideo clears it so that the next resume plays again.
     */
    public boolean isRegistered = false;

    /**
     * Set by pauseVideo: the player holds a paused video, so autoPlayVideo calls start instead of
     * loading the source again.
     */
    public boolean isCommentsLoaded = false;

    /**
     * Whether the blog author is followed: bindBlogData derives it from isfollowed "1" or "2", and
     * a successful follow request flips it.
     */
    public Boolean followState = Boolean.FALSE;

    public boolean isSoundPlaying = false;

    public MessageSoundManager soundManager = null;

    /**
     * Voice sign row (rl_user_signsound), visible when the blog has a sound; its click toggles
     * playback.
     */
    public RelativeLayout headerLayout = null;

    public ImageView liveGiftIcon = null;

    /**
     * SVGA view over the praise button (tv_blog_love_svga) that plays dynamic_like.svga after a
     * praise.
     */
    public RensaVioSVGAImageView liveGiftView = null;

    public RelativeLayout liveLayout = null;

    public RelativeLayout guideLayout = null;

    public TextView guideTitleText = null;

    public TextView guideContentText = null;

    public TextView guideButtonText = null;

    public LinearLayout inputBarLayout = null;

    /**
     * 评论输入框
     */
    public EditText commentInput = null;

    /**
     * List position restored after a comment reload; it is applied only when it is above 0 and the
     * request was not a first load (isFirst 0).
     */
    public int commentSelection = 0;

    /** 评论文本 */
    public String commentContent = "";

    /**
     * Hint text for a reply, "回复@name:", built when a comment is picked.
     */
    public String replyHint = "";

    /** 标记：正在发送评论，防止重复发送 */
    public boolean isCommentSending = false;


	// 监听用户信息的更改
	public UserInfoDao keyboardHelper = new UserInfoDao();

    public boolean isAutoScroll2 = true;

    /**
     * Cleared by the keyboard listener whenever the keyboard shows or hides.
     */
    public boolean hasReplyTarget = false;

    /**
     * Cached screen position of editBottomLayout; measured on the first touch that finds its y at
     * 0 or below, and reused after that.
     */
    public int[] inputLocation = new int[2];

    public int maxCommentLength = 500;

    /**
     * Whether the last detail or watch list request answered, written through setLoadingState.
     */
    public boolean isCommentsLoaded2 = false;

    public boolean footerAdded2 = false;

    public boolean headerAdded2 = false;

    /**
     * Set when the first guard page of a first load comes back empty.
     */
    public boolean guardListEmpty = false;


    /**
     * Handles taps on either accost animation view; nothing happens while the author id is empty.
     */
    public AccostAnimView.AccostClickListener accostClickListener = new AccostAnimView.AccostClickListener() {
        @Override
        public void onAccostClick(AccostAnimView accostAnimView, AccostInfo accostInfo) {
            StatisticsUtil.onEvent(StatisticsUtil.BLOG_ACCOST_CLICK);
            if (!TextUtils.isEmpty(getFirstCommentId(Dynamic_Details_Activity.this))) {

                // Already accosted and show type "1": go straight to the chat with the author
                // instead of accosting again.
                if (accostAnimView.hasAccosted() && "1".equals(accostAnimView.getAccost_show_type())) {
                    Intent intent = new Intent(accostAnimView.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", getFirstCommentId(Dynamic_Details_Activity.this));
                    accostAnimView.getContext().startActivity(intent);
                } else {
                    // The view marked accosted ahead of the answer is picked by commentContent
                    // being "1" or "2"; any other value marks neither. The accost is then sent
                    // with the blog's gender, which picks the tips dialog header.
                    if ("1".equals(getCommentContent(Dynamic_Details_Activity.this))) {
                        getFirstAccostAnim(Dynamic_Details_Activity.this).updateAccostState(true);
                    } else if ("2".equals(getCommentContent(Dynamic_Details_Activity.this))) {
                        getSecondAccostAnim(Dynamic_Details_Activity.this).updateAccostState(true);
                    }
                    String type = getBlogEntity(Dynamic_Details_Activity.this).getGender();
                    doAccostUser(Dynamic_Details_Activity.this, accostInfo, getFirstCommentId(Dynamic_Details_Activity.this), getBlogId(Dynamic_Details_Activity.this), type);

                }
            }

        }
    };


    /**
     * Turns voice playback events into handler messages, so the animation changes on the handler's
     * thread. Event 1 means playing; -1 and 2 mean stopped and also clear isNeedRefresh; any other
     * event is ignored. The record and timer callbacks do nothing here.
     */
    public MessageSoundManager.SoundListener soundEventListener = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread track, int event) {
            if (event != -1 && event != 2) {
                if (event == 1) {
                    // playback started: show the playing animation
                    Message message = new Message();
                    message.what = 2;
                    message.obj = Boolean.TRUE;
                    Dynamic_Details_Activity.this.handler.sendMessage(message);
                }
            } else {
                // playback stopped or failed
                Message message = new Message();
                message.what = 2;
                message.obj = Boolean.FALSE;
                Dynamic_Details_Activity.this.handler.sendMessage(message);
                setNeedRefresh(Dynamic_Details_Activity.this, false);
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread record, boolean active) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread record, long time, float progress) {
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread track, long time, float progress) {
        }
    };


    /**
     * Main dispatcher for UI work: 0 downloads the voice sign, 1 shows a tab's list once a page
     * with rows arrives, 2 toggles the voice-playing animation, 3 starts or stops voice playback,
     * 4 shows an error toast. Built with no looper argument, it runs on the thread that created
     * the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Code 0 fetches the voice file first; toggleLike sends it when no local copy
                    // exists.
                    refreshData(Dynamic_Details_Activity.this);
                    break;
                case 1: {
                    Object count = message.obj;
                    // Code 1 carries the page's row count; a count of 0 changes nothing, so an
                    // empty page keeps the empty text it was given.
                    if (count instanceof Integer && (Integer) count > 0) {
                        // tabMode 1 shows the praise list with showListState; every other tab
                        // shows the comment list with showStateView.
                        if (getTabMode(Dynamic_Details_Activity.this) == 1) {
                            updateCounts(Dynamic_Details_Activity.this, 0, 1);
                        } else {
                            notifyResult(Dynamic_Details_Activity.this, 0, "");
                        }
                    }
                    break;
                }
                case 2:
                    // toggle the sound playing animation
                    if (message.obj != null && getGiftIconView(Dynamic_Details_Activity.this) != null) {
                        if ((Boolean) message.obj) {
                            AnimationDrawable drawable = (AnimationDrawable) ApplicationBase.instance.getResources()
                                    .getDrawable(R.drawable.list_dynamic_sound_play2);
                            // setOneShot(false) makes the frames loop until code 2 with false
                            // clears the background.
                            drawable.setOneShot(false);
                            getThumbView(Dynamic_Details_Activity.this).setBackgroundDrawable(drawable);
                            drawable.start();
                            getThumbView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                            getGiftIconView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                        } else {
                            getThumbView(Dynamic_Details_Activity.this).setBackgroundDrawable(null);
                            getThumbView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                            getGiftIconView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 3: {
                    Object playing = message.obj;
                    if (playing != null) {
                        // Code 3 with true plays the local file and marks it playing; without a
                        // file it marks playback stopped and starts the download, so the first tap
                        // only fetches.
                        if ((Boolean) playing) {
                            if (!StringUtils.isNullOrEmpty(getUserName(Dynamic_Details_Activity.this))) {
                                setNeedRefresh(Dynamic_Details_Activity.this, true);
                                Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                                activity.playTts(getUserName(activity));
                            } else {
                                setNeedRefresh(Dynamic_Details_Activity.this, false);
                                refreshData(Dynamic_Details_Activity.this);
                            }
                        } else {
                            // Stopping also broadcasts event_tag 1 on the sound action; this
                            // activity's own receiver reacts only to tag 2, so only other
                            // listeners act on it.
                            Intent intent = new Intent(CallActionConstants.SOUND_PLAY_OPERATE_ACTION);
                            intent.putExtra("event_tag", 1);
                            ApplicationBase.instance.sendBroadcast(intent);
                            Dynamic_Details_Activity.this.stopAnimation();
                        }
                    }
                    break;
                }
                case 4: {
                    // Code 4 carries the message text from a failed praise, falling back to the
                    // generic network message when it is empty.
                    String errorText = (String) message.obj;
                    if (StringUtils.isEmpty(errorText)) {
                        ErrorToast.show(ResourceUtils.getString(R.string.http_network_response));
                    } else {
                        ErrorToast.show(errorText);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Click handler for the header widgets and tabs. The tab texts only log; the avatar and the
     * name open the author's profile; the comment button starts a comment on the blog; the love
     * button praises once; the share button fills the shared ShareHelper and opens the share
     * screen; the voice row toggles playback.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dynamic_detail_tab1:
                    AppLogs.debug("===\u70b9\u51fb\u4e8b\u4ef6===TAB1===");
                    break;
                case R.id.dynamic_detail_tab2:
                    AppLogs.debug("===\u70b9\u51fb\u4e8b\u4ef6===TAB2===");
                    break;
                case R.id.iv_icon_image:
                case R.id.user_name: {
                    // The profile opened is the blog author's (userId), the same id that
                    // getFirstCommentId returns.
                    Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", getFirstCommentId(Dynamic_Details_Activity.this));
                    Dynamic_Details_Activity.this.startMyActivity(intent);
                    break;
                }
                case R.id.layout_blog_comment: {
                    StatisticsUtil.onEvent(StatisticsUtil.BLOG_DETAIL_COMMENT_CLICK);
                    // A null selectedComment makes the next send a comment on the blog rather than
                    // a reply.
                    setSelectedComment(Dynamic_Details_Activity.this, null);
                    // Focus and keyboard come 100 ms later, after the click has been handled.
                    getCommentInput(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareCommentInput(Dynamic_Details_Activity.this);
                        }
                    }, 100L);
                    break;
                }
                case R.id.layout_blog_send_gift:
                    // Fast repeat taps are dropped, so only one praise request goes out.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    StatisticsUtil.onEvent(StatisticsUtil.BLOG_DETAIL_PRAISE_CLICK);
                    if (getBlogEntity(Dynamic_Details_Activity.this) != null
                            && getLikeView(Dynamic_Details_Activity.this) != null) {
                        // is_praise "1" means the blog is praised already, which gives a toast
                        // instead of a second request.
                        if (!"1".equals(getBlogEntity(Dynamic_Details_Activity.this).getIs_praise())) {
                            Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                            activity.praiseBlog(getBlogEntity(activity), getLikeView(Dynamic_Details_Activity.this));
                            break;
                        }
                        ErrorToast.show("\u4f60\u5df2\u7ecf\u8d5e\u8fc7\u4e86");
                        break;
                    }
                    // Reached when the blog or the love button is missing.
                    ErrorToast.show("\u70b9\u8d5e\u5931\u8d25");
                    break;
                case R.id.layout_blog_share:
                    StatisticsUtil.onEvent(StatisticsUtil.BLOG_DETAIL_SHARE_CLICK);
                    if (getBlogEntity(Dynamic_Details_Activity.this) != null) {
                        // BlogHolder keeps the blog at position 0; onStop reads it back to send
                        // the update event after sharing.
                        BlogHolder.INSTANCE.setPosition(0);
                        BlogHolder.INSTANCE.setBlog(getBlogEntity(Dynamic_Details_Activity.this));
                        (BlogShareView.shareHelper = new ShareHelper())
                                .setUserId(getBlogEntity(Dynamic_Details_Activity.this).getUserid());
                        // shareHelper is a static field of BlogShareView, filled here before the
                        // share screen starts; a video blog shares its video address, any other
                        // blog its picture list.
                        BlogShareView.shareHelper.setBlogEntity(getBlogEntity(Dynamic_Details_Activity.this));
                        BlogShareView.shareHelper.setActivityName(Dynamic_Details_Activity.class.getName());
                        if (!TextUtils.isEmpty(getBlogEntity(Dynamic_Details_Activity.this).getVideo_url())) {
                            BlogShareView.shareHelper.setVideoUrl(getBlogEntity(Dynamic_Details_Activity.this).getVideo_url());
                        } else {
                            BlogShareView.shareHelper.setImageList(getBlogEntity(Dynamic_Details_Activity.this).getPictures());
                        }
                        Intent intent = new Intent(Dynamic_Details_Activity.this, BlogShareView.class);
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogType", "blog");
                        // The share entity is tagged with the blog id before it rides in the
                        // intent; a blog without one sends null.
                        ShareEntity share = getBlogEntity(Dynamic_Details_Activity.this).getShare();
                        if (share != null) {
                            share.setBlog_id(getBlogEntity(Dynamic_Details_Activity.this).getId());
                        }
                        intent.putExtra("blogEntity", share);
                        Dynamic_Details_Activity.this.startActivity(intent);
                    }
                    break;
                case R.id.leftButton:
                    Dynamic_Details_Activity.this.finish();
                    break;
                case R.id.rl_user_signsound: {
                    // toggle the auto play setting and reload the current page
                    PrefsUtils.putBoolean("dy_play_control", !isNeedRefresh(Dynamic_Details_Activity.this));
                    changePage(Dynamic_Details_Activity.this, 0);
                    break;
                }
                case R.id.sendbutton:
                    // The shown tab is never negative, so the comment goes out; the over-limit
                    // dialog is the other branch.
                    if (getCommentType(Dynamic_Details_Activity.this) >= 0) {
                        clearCommentState(Dynamic_Details_Activity.this);
                        break;
                    }
                    Dynamic_Details_Activity.this.showTextOverLimitDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public long timeMillis;

    public MultiImageView mMultiImageView;

 // presenter
    public LinkedList<CommentsInfo> commentList;
 // 评论list
    public FrameLayout resultLayout;

    public int totalCount;

    /**
     * Kept rows of the guard tab, shown when giftCount is nonzero.
     */
    public LinkedList<CommentsInfo> giftList;

    public int giftCount;

    public View mEmptyView;

    public int praiseCount;
 // 留存的点赞数
    public int currentIndex;

    public TextView commentCountView;

    public String dynamicTruth;

    public ImageView userAvatar;

    /**
     * True when the rising keyboard closed an open emoji box.
     */
    public boolean checkBoxWasChecked;

    public TextView authorNameView;

    public String sayhiContent;

    public String cardShow;

    /**
     * Characters over 140 stored as a negative number, otherwise 0; the send text posts only while
     * it is 0 or more.
     */
    public int commentCount = 0;

    public boolean firstLoad = false;

    /**
     * Set once a comment page with rows has been parsed; switching to the comment tab then shows
     * the kept list, and a new comment is inserted locally instead of reloading.
     */
    public boolean commentsLoaded = false;

    public boolean sending = false;


    // 评论列表条目及 tab 点击回调
    public CheckListener checkListener = new CheckListener() {
        // Only position 0 is forwarded; any other change notice is ignored.
        @Override
        public void onItemChanged(int position, Object data, Object extra1, Object extra2) {
            if (position == 0) {
                onItemChecked(position, data);
            }
        }

        @Override
        public void onItemChecked(int position, Object data) {
            // Position 0 picks a comment for reply: the reply target, the remark name, the input
            // hint and the blog id (the parent comment's blog id for a nested reply) are set, and
            // then the input opens.
            if (position == 0) {
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                if (mCommentsInfo != null) {
                    selectedComment = mCommentsInfo;
                    if (mCommentsInfo.getParentCommentsInfo() != null) {
                        // A nested reply belongs to its top-level comment, so the top-level
                        // comment's blog id is kept.
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.getParentCommentsInfo().blog_id);
                    } else {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.blog_id);
                    }
                    replyToUserId = mCommentsInfo.userid;
                    replyToNickname = mCommentsInfo.nickname;
                    setRemarkName(Dynamic_Details_Activity.this, mCommentsInfo.remark_name);
                    setReplyPrefix(Dynamic_Details_Activity.this, "回复@".concat(replyToNickname).concat(":"));
                    getCommentInput(Dynamic_Details_Activity.this).setHint(getReplyPrefix(Dynamic_Details_Activity.this));
                    if (getBottomBar(Dynamic_Details_Activity.this) != null) {
                        getBottomBar(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                    }

                    if (getCommentInput(Dynamic_Details_Activity.this) != null) {
                        prepareCommentInput(Dynamic_Details_Activity.this);
                    }
                }
            } else if (position == 1) {
                // Position 1 opens the commenter's profile, passing their avatar when it has text;
                // the own-user and other-user branches send the same extras.
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                if (mCommentsInfo != null && StringUtils.isNotEmpty(mCommentsInfo.userid)) {
                    if (mCommentsInfo.userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                        Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "blog");
                        if (StringUtils2.hasText(mCommentsInfo.getAvatar())) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", mCommentsInfo.getAvatar());
                        }
                        intent.putExtra("userid", mCommentsInfo.userid);
                        startMyActivity(intent);
                    } else {
                        // 打开其他用户的资料
                        Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "blog");
                        intent.putExtra("userid", mCommentsInfo.userid);
                        if (StringUtils2.hasText(mCommentsInfo.getAvatar())) {
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", mCommentsInfo.getAvatar());
                        }

                        startMyActivity(intent);
                    }
                }
            } else if (position == 2) {
                // 点击回复的人
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                // Position 2 opens the profile of the user the comment replies to.
                if (mCommentsInfo != null && StringUtils.isNotEmpty(mCommentsInfo.replyto_userid)) {
                    Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", mCommentsInfo.replyto_userid);
                    startMyActivity(intent);
                }
            } else if (position == 3) {
                // 点击图片
                if (data != null && data instanceof Integer) {
                    int index = (int) data;
                    PhotoNavigator.openBigImage(getUserPhotos(Dynamic_Details_Activity.this), index, 1, 0,
                            getBlogEntity(Dynamic_Details_Activity.this));
                }

            } else if (position == 4) {
                // Position 4 opens the copy, delete and report menu for the comment.
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                if (mCommentsInfo != null && StringUtils.isNotEmpty(mCommentsInfo.userid)) {
                    showCommentInfo(Dynamic_Details_Activity.this, mCommentsInfo);
                }
            } else if (position == 5) {
                // 回复
                CommentsInfo mCommentsInfo = (CommentsInfo) data;
                // Position 5 sets up a reply like position 0 does, without the remark name.
                if (mCommentsInfo != null) {
                    selectedComment = mCommentsInfo;
                    if (mCommentsInfo.getParentCommentsInfo() != null) {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.getParentCommentsInfo().blog_id);
                    } else {
                        setReplyBlogId(Dynamic_Details_Activity.this, mCommentsInfo.blog_id);
                    }
                    replyToUserId = mCommentsInfo.userid;
                    replyToNickname = mCommentsInfo.nickname;
                    setReplyPrefix(Dynamic_Details_Activity.this, "回复@".concat(replyToNickname).concat(":"));
                    getCommentInput(Dynamic_Details_Activity.this).setHint(getReplyPrefix(Dynamic_Details_Activity.this));
                    if (getBottomBar(Dynamic_Details_Activity.this) != null) {
                        getBottomBar(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                    }

                    if (getCommentInput(Dynamic_Details_Activity.this) != null) {
                        prepareCommentInput(Dynamic_Details_Activity.this);
                    }
                }
            } else if (position == 200) {
                AppLogs.debug("===200=======200=======200==");
            } else if (position == 201) {
                // 切换到 tab 0
                if (getCommentType(Dynamic_Details_Activity.this) != 0) {
                    setCommentType(Dynamic_Details_Activity.this, 0);
                    notifyResult(Dynamic_Details_Activity.this, 0, "");
                    commentAdapter.setTabTexts(commentsCount, getAuthorName(Dynamic_Details_Activity.this),
                            getCommentType(Dynamic_Details_Activity.this));

                    // If the comments were not fetched yet, the first page loads; if they were,
                    // the kept list shows, or its empty text when it has no rows.
                    if (!isReplyEnabled(Dynamic_Details_Activity.this)) {
                        onPositionChanged(Dynamic_Details_Activity.this, 0);
                    } else {
                        commentAdapter.setComments(commentList);
                        commentAdapter.notifyDataSetChanged();
                        if (commentList != null) {
                            updateItemState(Dynamic_Details_Activity.this, 0, commentList.size() == 0);
                        }
                    }
                }

            } else if (position == 202) {
                // 切换到 tab 1
                if (getCommentType(Dynamic_Details_Activity.this) != 1) {
                    setCommentType(Dynamic_Details_Activity.this, 1);
                    updateCounts(Dynamic_Details_Activity.this, 0, 2);
                    commentAdapter.setTabTexts(commentsCount, getAuthorName(Dynamic_Details_Activity.this),
                            getCommentType(Dynamic_Details_Activity.this));

                    if (praiseCount == 0 && !isVideoPlaying(Dynamic_Details_Activity.this)) {
                        onPositionChanged(Dynamic_Details_Activity.this, 0);
                    } else {
                        commentAdapter.setComments(praiseList);
                        commentAdapter.notifyDataSetChanged();
                        if (praiseList != null) {
                            updateItemState(Dynamic_Details_Activity.this, 1, praiseList.size() == 0);
                        }
                    }
                }

            } else if (position == 203) {
                // 切换到 tab 2
                if (getCommentType(Dynamic_Details_Activity.this) != 2) {
                    setCommentType(Dynamic_Details_Activity.this, 2);
                    updateCounts(Dynamic_Details_Activity.this, 0, 2);
                    commentAdapter.setTabTexts(commentsCount, getAuthorName(Dynamic_Details_Activity.this),
                            getCommentType(Dynamic_Details_Activity.this));
                    if (giftCount == 0) {
                        onCountChanged(Dynamic_Details_Activity.this, 1);
                    } else {
                        commentAdapter.setComments(giftList);
                    }
                }

            } else if (position != 204) {
                //点赞
                if (position == 205 && data instanceof CommentsInfo) {
                    // Position 205 praises a comment. A nested reply is sent with its parent's
                    // blog id, and the comment rides along as obj so that onPraiseSuccess can
                    // update that row.
                    CommentsInfo mCommentsInfo = (CommentsInfo) data;
                    CommentPraisesAsyncTask.CommentPraisesparams commentPraisesparams = new CommentPraisesAsyncTask.CommentPraisesparams();
                    if (mCommentsInfo.getParentCommentsInfo() != null) {
                        commentPraisesparams.setBlog_id(mCommentsInfo.getParentCommentsInfo().getBlog_id());
                    } else {
                        commentPraisesparams.setBlog_id(mCommentsInfo.getBlog_id());
                    }
                    commentPraisesparams.setC_id(mCommentsInfo.getId());
                    commentPraisesparams.setC_userid(mCommentsInfo.getUserid());
                    commentPraisesparams.setObj(mCommentsInfo);
                    presenter.praiseComment(commentPraisesparams);
                }

            } else {
                // Position 204, a long press, opens the comment menu; quick repeats are dropped.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (data instanceof CommentsInfo) {
                    CommentsInfo mCommentsInfo = (CommentsInfo) data;
                    showCommentMenu(mCommentsInfo);
                }
            }
        }
    };


    public static LinkedList getPraiseList(Dynamic_Details_Activity activity) {
        return activity.praiseList;
    }


    public static void openFragment(Dynamic_Details_Activity activity, Class fragmentClass) {
        activity.switchFragment(fragmentClass);
    }


    public static void requestInputFocus(Dynamic_Details_Activity activity) {
        activity.focusCommentInput();
    }


    public static int getGiftCount(Dynamic_Details_Activity activity) {
        return activity.giftCount;
    }


    public static String getActivityTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }


    public static void insertComment(Dynamic_Details_Activity activity, String id, String content, String dateline, String city) {
        activity.addCommentLocally(id, content, dateline, city);
    }


    public static LinkedList getGiftList(Dynamic_Details_Activity activity) {
        return activity.giftList;
    }


    /**
     * Null clears the reply target, so the next send comments on the blog itself.
     */
    public static CommentsInfo setSelectedComment(Dynamic_Details_Activity activity, CommentsInfo selectedComment) {
        activity.selectedComment = selectedComment;
        return selectedComment;
    }


    public static ImageView getBackImage(Dynamic_Details_Activity activity) {
        return activity.backImage;
    }


    public static LinkedList getCommentList(Dynamic_Details_Activity activity) {
        return activity.commentList;
    }


    public static View getEmptyView(Dynamic_Details_Activity activity) {
        return activity.emptyView;
    }


    public static TextView getCommentCountText(Dynamic_Details_Activity activity) {
        return activity.commentCountText;
    }


    public static void removeCommentItem(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.removeComment(info);
    }


    public static TextView getAuthorNameView(Dynamic_Details_Activity activity) {
        return activity.authorNameView;
    }


    public static String getCurrentUserId(Dynamic_Details_Activity activity) {
        return activity.currentUserId;
    }




    public static int getCommentCount(Dynamic_Details_Activity activity) {
        return activity.commentCount;
    }


    public static String setCurrentUserId(Dynamic_Details_Activity activity, String currentUserId) {
        activity.currentUserId = currentUserId;
        return currentUserId;
    }


    public static String getSayhiContent(Dynamic_Details_Activity activity) {
        return activity.sayhiContent;
    }


    public static int setCommentCount(Dynamic_Details_Activity activity, int commentCount) {
        activity.commentCount = commentCount;
        return commentCount;
    }


    public static void requestBlogDetail(Dynamic_Details_Activity activity, String value, int type) {
        activity.loadBlogDetail(value, type);
    }




    public static String setDynamicTruth(Dynamic_Details_Activity activity, String dynamicTruth) {
        activity.dynamicTruth = dynamicTruth;
        return dynamicTruth;
    }


    public static void deleteCommentItem(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.deleteComment(info);
    }


    public static FrameLayout getResultLayout(Dynamic_Details_Activity activity) {
        return activity.resultLayout;
    }


    public static void sendComment(Dynamic_Details_Activity activity) {
        activity.submitComment();
    }


    public static void handlePraiseSuccess(Dynamic_Details_Activity activity, BlogEntity entity, ImageView view) {
        activity.onPraiseSuccess(entity, view);
    }


    public static MultiImageView getMultiImageView(Dynamic_Details_Activity activity) {
        return activity.mMultiImageView;
    }


    public static CommentSectionAdapter getCommentAdapter(Dynamic_Details_Activity activity) {
        return activity.commentAdapter;
    }


    public static RensaVioSVGAImageView getLiveGiftView(Dynamic_Details_Activity activity) {
        return activity.liveGiftView;
    }


    /**
     * Whether the refresh header is on the comment list; isSendingComment reads the same flag.
     */
    public static boolean isHeaderAdded(Dynamic_Details_Activity activity) {
        return activity.headerAdded;
    }


    public static String setReplyToUserId(Dynamic_Details_Activity activity, String replyToUserId) {
        activity.replyToUserId = replyToUserId;
        return replyToUserId;
    }


    public static void setupPageLoader(Dynamic_Details_Activity activity) {
        activity.initPageLoader();
    }


    public static boolean setHeaderAdded(Dynamic_Details_Activity activity, boolean headerAdded) {
        activity.headerAdded = headerAdded;
        return headerAdded;
    }


    public static String getReplyToNickname(Dynamic_Details_Activity activity) {
        return activity.replyToNickname;
    }


    public static boolean setFirstLoad(Dynamic_Details_Activity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
        return firstLoad;
    }


    public static LinearLayout getHeaderLoadingLayout(Dynamic_Details_Activity activity) {
        return activity.headerLoadingLayout;
    }


    public static String setReplyToNickname(Dynamic_Details_Activity activity, String replyToNickname) {
        activity.replyToNickname = replyToNickname;
        return replyToNickname;
    }


    public static boolean setCommentsLoaded(Dynamic_Details_Activity activity, boolean commentsLoaded) {
        activity.commentsLoaded = commentsLoaded;
        return commentsLoaded;
    }


    public static int getTotalCount(Dynamic_Details_Activity activity) {
        return activity.totalCount;
    }




    public static int getPraiseCount(Dynamic_Details_Activity activity) {
        return activity.praiseCount;
    }


    public static BlogPosterPresenter getPresenter(Dynamic_Details_Activity activity) {
        return activity.presenter;
    }


    public static void handlePraiseList(Dynamic_Details_Activity activity, String value, JSONObject json, int actionType, int requestType) {
        activity.parsePraiseList(value, json, actionType, requestType);
    }




    public static ImageView getUserAvatar(Dynamic_Details_Activity activity) {
        return activity.userAvatar;
    }


    public static CheckBox getAnonymousCheckBox(Dynamic_Details_Activity activity) {
        return activity.anonymousCheckBox;
    }


    public static void handleCommentList(Dynamic_Details_Activity activity, String value, JSONObject json, int actionType, int requestType) {
        activity.parseCommentList(value, json, actionType, requestType);
    }


    public static boolean isSending(Dynamic_Details_Activity activity) {
        return activity.sending;
    }


    public static void refreshHeader(Dynamic_Details_Activity activity, int size) {
        activity.updateHeaderRefresh(size);
    }


    public static boolean isCheckBoxWasChecked(Dynamic_Details_Activity activity) {
        return activity.checkBoxWasChecked;
    }


    public static void finishLoading(Dynamic_Details_Activity activity, boolean flag) {
        activity.onLoadComplete(flag);
    }


    public static boolean setCheckBoxWasChecked(Dynamic_Details_Activity activity, boolean checkBoxWasChecked) {
        activity.checkBoxWasChecked = checkBoxWasChecked;
        return checkBoxWasChecked;
    }


    public static void handleGuardList(Dynamic_Details_Activity activity, String value, JSONObject json, int actionType, int requestType) {
        activity.parseGuardList(value, json, actionType, requestType);
    }


    public static TextView getCommentCountView(Dynamic_Details_Activity activity) {
        return activity.commentCountView;
    }


    public static void postRefresh(Dynamic_Details_Activity activity, int state) {
        activity.scheduleRefresh(state);
    }


    public static void openCopyMenu(Dynamic_Details_Activity activity, String text) {
        activity.showCopyMenu(text);
    }


    public static PullToRefreshListView getReplyListView(Dynamic_Details_Activity activity) {
        return activity.replyListView;
    }


    public static String getCommentBlogId(Dynamic_Details_Activity activity) {
        return activity.commentBlogId;
    }


    public static PullToRefreshListView getCommentListView(Dynamic_Details_Activity activity) {
        return activity.commentListView;
    }


    public static String getCardShow(Dynamic_Details_Activity activity) {
        return activity.cardShow;
    }


    /** 8dp 对应的像素值 */
    public static final int DP_8 = DeviceUtils2.dip2px(ApplicationBase.instance, 8.0F);

    public FrameLayout frameContainer;

    /**
     * Static voice icon (iv_user_signsound), hidden while the playing animation shows in its
     * place.
     */
    public ImageView giftIconView;

    public DetailController detailController;

    public boolean isPraised;

    public View loadingView;

    /**
     * The accost button (iv_accost) that updateLightSwitch shows or hides; its image switches
     * between the chat and the greet picture as the accost stays valid or expires.
     */
    public ImageView accostIcon2;

    /**
     * Last scroll state of the comment list, written on each state change.
     */
    public int scrollState;

    public boolean isFromList;

    public int viewWidth;

    public int viewHeight;

    public boolean isSelf;

    public int currentPosition;

    /**
     * True while the keyboard is up over the list, written through setOwnBlog by the keyboard
     * listener.
     */
    public boolean isEditing;

    public boolean isFullScreen;

    public ImageView moreIcon;

    public TextView countText;

    public String targetUserId;

    public String pageSource;

    public String accostType;

    /**
     * Row of this blog in the list that opened the page; it stays -1 when the page was opened by
     * id, which stops broadcastCommentChange.
     */
    public int listPosition = -1;

    public PinnedHeaderListView pinnedListView = null;

    /**
     * Voice player created in initData2 with soundEventListener attached; playTts and
     * stopAnimation drive it.
     */
    public MessageSoundManager animHelper = null;

    /**
     * The input bar (layout_input): shown together with the list, hidden when a refresh fails.
     */
    public LinearLayout bottomBar2 = null;

    public String commentText = "";

    public boolean isAccostExpiredFlag = false;


    public static boolean isAccostExpired(Dynamic_Details_Activity activity) {
        return activity.isAccostExpired;
    }


    public static AccostAnimView getAccostAnimView(Dynamic_Details_Activity activity) {
        return activity.accostAnimView;
    }


    public static boolean setAccostExpired(Dynamic_Details_Activity activity, boolean isAccostExpired) {
        activity.isAccostExpired = isAccostExpired;
        return isAccostExpired;
    }


    public static AccostAnimView getAccostAnimView2(Dynamic_Details_Activity activity) {
        return activity.accostAnimView2;
    }


    public static void doDownloadAudio(Dynamic_Details_Activity activity) {
        activity.downloadAudio();
    }


    public static BlogEntity getBlogEntity(Dynamic_Details_Activity activity) {
        return activity.blogEntity;
    }


    public static void doShowListState(Dynamic_Details_Activity activity, int first, int second) {
        activity.showListState(first, second);
    }


    /**
     * The id that each request of this page uses (blogId2), taken from the entity or from the
     * blogid extra.
     */
    public static String getBlogId(Dynamic_Details_Activity activity) {
        return activity.blogId2;
    }


    public static ImageView getGiftIconView(Dynamic_Details_Activity activity) {
        return activity.giftIconView;
    }


    public static String setBlogId(Dynamic_Details_Activity activity, String blogId) {
        activity.blogId2 = blogId;
        return blogId;
    }


    public static void doShowStateView(Dynamic_Details_Activity activity, int state, String message) {
        activity.showStateView(state, message);
    }


    public static void doAccostUser(Dynamic_Details_Activity activity, AccostInfo info, String accostKey, String accostParam1, String sex) {
        activity.accostUser(info, accostKey, accostParam1, sex);
    }


    public static ImageView getAccostIcon2(Dynamic_Details_Activity activity) {
        return activity.accostIcon2;
    }


    public static String getTagName(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }


    public static ImageView getShareIcon(Dynamic_Details_Activity activity) {
        return activity.shareIcon;
    }


    public static int setCurrentPosition(Dynamic_Details_Activity activity, int position) {
        activity.currentPosition = position;
        return position;
    }


    public static boolean setEditing(Dynamic_Details_Activity activity, boolean isEditing) {
        activity.isEditing = isEditing;
        return isEditing;
    }


    public static PinnedHeaderListView getPinnedListView(Dynamic_Details_Activity activity) {
        return activity.pinnedListView;
    }


    public static void doToggleLike(Dynamic_Details_Activity activity, int type) {
        activity.toggleLike(type);
    }


    /**
     * The shown tab; getCommentType returns the same field.
     */
    public static int getTabMode(Dynamic_Details_Activity activity) {
        return activity.tabMode;
    }


    public static ImageView getAvatarImage(Dynamic_Details_Activity activity) {
        return activity.avatarImage;
    }


    public static int setTabMode(Dynamic_Details_Activity activity, int tabMode) {
        activity.tabMode = tabMode;
        return tabMode;
    }


    public static void doPraiseBlog(Dynamic_Details_Activity activity, BlogEntity entity, ImageView view) {
        activity.praiseBlog(entity, view);
    }


    public static boolean isFullScreen(Dynamic_Details_Activity activity) {
        return activity.isFullScreen;
    }


    public static void doCommentClick(Dynamic_Details_Activity activity) {
        activity.onCommentClick();
    }


    public static boolean isFromList(Dynamic_Details_Activity activity) {
        return activity.isFromList;
    }


    public static RensaVioSVGAImageView getAccostClickSvga(Dynamic_Details_Activity activity) {
        return activity.accostClickSvga;
    }


    public static boolean isSelf(Dynamic_Details_Activity activity) {
        return activity.isSelf;
    }


    public static void doHideLightSwitch(Dynamic_Details_Activity activity) {
        activity.hideLightSwitch();
    }


    public static Surface getPlayerSurface(Dynamic_Details_Activity activity) {
        return activity.playerSurface;
    }


    public static boolean hasMoreData(Dynamic_Details_Activity activity) {
        return activity.hasMoreData;
    }


    public static String getLogTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }


    public static Surface setPlayerSurface(Dynamic_Details_Activity activity, Surface playerSurface) {
        activity.playerSurface = playerSurface;
        return playerSurface;
    }


    public static boolean setHasMoreData(Dynamic_Details_Activity activity, boolean hasMoreData) {
        activity.hasMoreData = hasMoreData;
        return hasMoreData;
    }


    public static boolean setAccostExpiredFlag(Dynamic_Details_Activity activity, boolean isAccostExpiredFlag) {
        activity.isAccostExpiredFlag = isAccostExpiredFlag;
        return isAccostExpiredFlag;
    }


    public static AliListPlayer getListPlayer(Dynamic_Details_Activity activity) {
        return activity.listPlayer;
    }


    public static boolean setPraised(Dynamic_Details_Activity activity, boolean isPraised) {
        activity.isPraised = isPraised;
        return isPraised;
    }


    public static ImageView getCommentIcon(Dynamic_Details_Activity activity) {
        return activity.commentIcon;
    }


    public static View getLoadingView(Dynamic_Details_Activity activity) {
        return activity.loadingView;
    }


    public static void doUpdateFooterLoading(Dynamic_Details_Activity activity, int state) {
        activity.updateFooterLoading(state);
    }


    public static void doUpdateLightSwitch(Dynamic_Details_Activity activity) {
        activity.updateLightSwitch();
    }


    public static String setAuthorName(Dynamic_Details_Activity activity, String authorName) {
        activity.authorName = authorName;
        return authorName;
    }


    public static void doSaveFile(Dynamic_Details_Activity activity, String video) {
        activity.saveFile(video);
    }


    public static String getCommentText(Dynamic_Details_Activity activity) {
        return activity.commentText;
    }


    public static void doLoadWatchlist(Dynamic_Details_Activity activity, int page) {
        activity.loadWatchlist(page);
    }


    public static DetailController getDetailController(Dynamic_Details_Activity activity) {
        return activity.detailController;
    }


    public static String setCommentText(Dynamic_Details_Activity activity, String commentText) {
        activity.commentText = commentText;
        return commentText;
    }


    public static void doLoadComments(Dynamic_Details_Activity activity, int page) {
        activity.loadComments(page);
    }


    public static Boolean getFollowState(Dynamic_Details_Activity activity) {
        return activity.followState;
    }


    public static LinearLayout getBottomBar2(Dynamic_Details_Activity activity) {
        return activity.bottomBar2;
    }




    public static Boolean setFollowState(Dynamic_Details_Activity activity, Boolean followState) {
        activity.followState = followState;
        return followState;
    }


    public static UserPhotos getUserPhotos(Dynamic_Details_Activity activity) {
        return activity.userPhotos;
    }


    public static int setViewWidth(Dynamic_Details_Activity activity, int width) {
        activity.viewWidth = width;
        return width;
    }


    public static TextView getCountText(Dynamic_Details_Activity activity) {
        return activity.countText;
    }


    public static void doShowCommentMenu(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.showCommentMenu(info);
    }


    public static int setViewHeight(Dynamic_Details_Activity activity, int height) {
        activity.viewHeight = height;
        return height;
    }


    public static void doApplyBlogDetail(Dynamic_Details_Activity activity, String result, JSONObject object, int first_load) {
        activity.applyBlogDetail(result, object, first_load);
    }


    public static String getReplyHint(Dynamic_Details_Activity activity) {
        return activity.replyHint;
    }


    public static EditText getCommentInput(Dynamic_Details_Activity activity) {
        return activity.commentInput;
    }


    public static boolean setCommentSending(Dynamic_Details_Activity activity, boolean isCommentSending) {
        activity.isCommentSending = isCommentSending;
        return isCommentSending;
    }


    public static void doUpdateListFooter(Dynamic_Details_Activity activity, int type, boolean hasData) {
        activity.updateListFooter(type, hasData);
    }


    public static FrameLayout getFrameContainer(Dynamic_Details_Activity activity) {
        return activity.frameContainer;
    }


    public static boolean isCommentsLoaded(Dynamic_Details_Activity activity) {
        return activity.commentsLoaded;
    }


    /**
     * The speaker is chosen by the headset state before playFile starts and set on again once
     * playFile returns; checkSHowPlayToast runs last.
     */
    public void playTts(String beanPath) {
        if (!ConfigManager2.getInstance().isHeadsetPlugged()) {
            setSpeakOn(true);
        } else {
            setSpeakOn(false);
        }
        animHelper.playFile(beanPath);
        setSpeakOn(true);
        this.checkSHowPlayToast();
    }


    /**
     * Ends a load: hasMoreData is cleared at once, and 1200 ms later the bottom loading row goes,
     * the refresh header shows its done text, and the visible tab's pull-to-refresh list finishes.
     */
    public final void scheduleRefresh(int delay) {
        hasMoreData = false;
        PullToRefreshListView.c = delay;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFooterLoading(1);
                showCommentCount(Dynamic_Details_Activity.this, 1);
                // tabMode 1 finishes the praise list, any other tab the comment list.
                if (tabMode == 1) {
                    if (getReplyListView(Dynamic_Details_Activity.this) != null) {
                        getReplyListView(Dynamic_Details_Activity.this).onRefreshComplete();
                    }
                } else {
                    if (getCommentListView(Dynamic_Details_Activity.this) != null) {
                        getCommentListView(Dynamic_Details_Activity.this).onRefreshComplete();
                    }
                }
            }
        }, 1200);
    }


    @Override
    public void onEmojiAction(boolean isBackspace, RensaVioEmojiData emoji) {
        // The backspace key removes the character before the cursor.
        if (isBackspace) {
            KeyboardUtils3.sendBackspace(commentInput);
            return;
        }
        // A null emoji does nothing; otherwise its formatted text goes in at the selection start.
        if (emoji == null) return;
        // 插入表情文本
        commentInput.getText().insert(commentInput.getSelectionStart(), StringUtils.formatText(emoji.getFormatContent()));
    }


    /**
     * Handles accost answers by event type: 999 stops the click animation and opens the common
     * dialog; 1001 with a body opens CommonDialogActivity; 9000 puts the accost icons back to the
     * not-accosted look; any other type goes to handleErrorAction.
     */
    @Override
    public void attachView(ApiError accostEventListener) {
        if (accostEventListener.getEventType() == 999) {
            if (accostEventListener.getPayload() instanceof AccostInfoBean) {
                if (accostClickSvga.isAnimating()) {
                    accostClickSvga.stopAnimation();
                    accostClickSvga.clear();
                }
            }
            CommonUtils.startCommonDialog(this);
            return;
        }
        if (accostEventListener.getPayload() instanceof AccostInfoBean) {
            AccostInfoBean bean = (AccostInfoBean) accostEventListener.getPayload();
            if (accostEventListener.getEventType() == 1001) {
                if (null != bean && bean.getBody() != null && StringUtils2.isNotEmpty(bean.getBody())) {
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(ApplicationBase.instance, CommonDialogActivity.class);
                    intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 1);
                    intent.putExtra("KEY_COMMONDIALOG_RESBODY", bean.getBody());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationBase.instance.startActivity(intent);
                    return;
                }
            }
        }
        // A 1001 event without a body falls through to here and ends in handleErrorAction.
        if (9000 == accostEventListener.getEventType()) {
            accostIcon.setImageResource(R.drawable.accosted_icon_00039);
            if ("1".equals(accostType)) {
                accostAnimView.updateAccostState(false);
            } else if ("2".equals(accostType)) {
                accostAnimView2.updateAccostState(false);
            }
        } else {
            handleErrorAction(accostEventListener);
        }
    }


    /**
     * Tells the list that opened this page about new comment or praise counts, but only when
     * listPosition is 0 or more; a page opened by id alone keeps -1 and sends nothing.
     */
    public final void broadcastCommentChange(String coms, String praises, boolean isPraised) {
        if (listPosition > -1) {
            Intent intent = new Intent(BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION);
            intent.putExtra("event_tag", 102);
            intent.putExtra("position", listPosition);
            intent.putExtra("coms", coms);
            intent.putExtra("praises", praises);
            intent.putExtra("is_praised", isPraised);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }


    /**
     * Sends the text in commentInput as a comment on blogId2, or as a reply when replyToNickname
     * and selectedComment are set. isCommentSending is the only guard against double posting, so
     * every early return after it is set must clear it again.
     */
    public final void submitComment() {
        String formatted = commentInput.getText().toString();
        // Empty text or a send already in flight: nothing happens.
        if (!StringUtils.isNotEmpty(formatted) || isCommentSending) return;

        // Emoji characters are turned into tags before the text is compared and sent.
        formatted = RensaVioEmojiManager.getInstance().convertCharsToEmojiTags(formatted);
        isCommentSending = true;
        String formattedReplyHint = null;
        String formattedReplyHint2 = null;
        // Both forms of the reply prefix are built so that a text holding only the prefix is
        // refused: for nickname abc, the text "@abc:" or "@abc" shows 请填写评论内容 and releases the
        // guard.
        if (StringUtils.isNotEmpty(replyToNickname)) {
            formattedReplyHint = "@"+ replyToNickname + ":";
            formattedReplyHint2 = "@"+ replyToNickname;
        }
        if ((!StringUtils.isEmpty(formattedReplyHint) && formattedReplyHint.equals(formatted))
                || (!StringUtils.isEmpty(formattedReplyHint2) && formattedReplyHint2.equals(formatted))) {
            ErrorToast.show("请填写评论内容");
            isCommentSending = false;
            return;
        }
        // The prefix is removed wherever it occurs: "@abc:hello" sends "hello"; a text without the
        // colon form loses each bare "@abc" instead.
        if (StringUtils.isNotEmpty(replyToNickname) && formatted.indexOf("@" + replyToNickname + ":") > -1) {
            commentContent = formatted.replace("@" + replyToNickname + ":", "");
        } else if (StringUtils.isNotEmpty(replyToNickname) && formatted.indexOf("@" + replyToNickname) > -1) {
            commentContent = formatted.replace("@" + replyToNickname, "");
        } else {
            commentContent = formatted;
        }
        // Text that held nothing besides the prefix is refused here too, and the guard is
        // released.
        if (StringUtils.isEmpty(commentContent)) {
            ErrorToast.show("请填写评论内容");
            isCommentSending = false;
            return;
        }
        // The post carries the blog id, the text without the prefix, and the reply user id, which
        // is empty or null for a comment on the blog.
        RequestParams rp = new RequestParams("https://blognew." + HttpApi.getBaseDomain() + "/comment_publish.php");
        HttpClient.configureXutilsParams(rp);
        rp.addBodyParameter("blog_id", blogId2);
        rp.addBodyParameter("content", commentContent);
        rp.addBodyParameter("replyto_userid", replyToUserId);

        // c_id is sent only for a reply; a reply to a reply sends the top-level comment's id.
        if (selectedComment != null) {
            //根据parentCommentsInfo的值来判空 如果为null  说明选择的就是一级评论  该字段为一级评论的id
            //二级评论存在 说明选择的是二级评论
            if(selectedComment.getParentCommentsInfo()!=null){
                rp.addBodyParameter("c_id", selectedComment.getParentCommentsInfo().getId());
            }else {
                rp.addBodyParameter("c_id", selectedComment.getId());
            }
        }
        x.http().post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                isCommentSending = false;
            }

            @Override
            public void onError(Throwable error, boolean isCallbackError) {
                // onError only reports; the guard is released in onFinished, which xUtils runs
                // after each outcome.
                HttpClient.getXutilsErrorCode(error);
                ErrorToast.show("发送失败(1)");
            }

            @Override
            public void onFinished() {
                isCommentSending = false;
            }

            @Override
            public void onSuccess(String jsonStr) {
                // Released at once, so a new comment can start while the list updates.
                isCommentSending = false;
                if (StringUtils.isNotEmpty(jsonStr)) {
                    JSONObject json = JsonUtil.parseJsonObject(jsonStr, false);
                    int errno = JsonUtil.optInt(json, "errno", -1);
                    String content = JsonUtil.optString(json, "content");
                    if (errno == 0) {
                        // A new comment always lands on the comment tab, with all three tab fields
                        // set to 0.
                        setCommentType(Dynamic_Details_Activity.this, 0);
                        // With a loaded, non-empty list the comment is inserted locally from the
                        // answer's comment_id, remark, dateline and city; otherwise the first page
                        // is fetched again.
                        if (commentsLoaded && ListUtil2.isNotEmpty(getCommentsList(Dynamic_Details_Activity.this))) {
                            String commentId = JsonUtil.optString(json, "comment_id");
                            String remark = json.has("remark") ? JsonUtil.optString(json, "remark") : "";
                            String dateline = JsonUtil.optString(json, "dateline");
                            String city = JsonUtil.optString(json, "city");
                            setBlogInfo(Dynamic_Details_Activity.this, commentId, remark, dateline, city);
                            showStateView(0, "");
                            CommonUtils.sendBlogIfNeeded(Dynamic_Details_Activity.this, json, blogEntity, "2");
                            getAnonymousCheckBox(Dynamic_Details_Activity.this).setChecked(false);
                        } else {
                            loadComments(0);
                        }
                        //重置评论状态
                        if(commentInput!=null){
                            commentInput.setHint("写评论");
                            commentInput.setText("");
                        }

                        // The keyboard reopens 100 ms later so that the user can keep writing.
                        commentInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showKeyboard(Dynamic_Details_Activity.this, commentInput);
                            }
                        }, 100);
                    } else if (errno == 409) {
                        // errno 409: the account has to bind a mobile number before commenting.
                        CommonUtils.showBindMobileDialog(Dynamic_Details_Activity.this);
                    } else if (StringUtils.isNotEmpty(content)) {
                        ToastUtil2.showDefault(content);
                    }
                }
            }
        });
    }


    /**
     * Sends one gift to the user through SendGiftIntentService, with blog id 0 and the accost
     * message; a null user sends nothing.
     */
    public void sendGift(AccostMessage msg, Gift item, UserInfo userInfo) {
        if (userInfo != null) {
            startService(new Intent(this, SendGiftIntentService.class)
                    .putExtra("gift", item)
                    .putExtra("userId", userInfo.getUserid())
                    .putExtra("mBlog_id", 0)
                    .putExtra("accost_message", msg)
                    .putExtra("gift_number", "1"));
        }
    }

  public void checkAndSendGift(AccostInfo mAccostInfo, UserInfo userInfo) {
        // No user or no user id: nothing is sent.
        if(userInfo==null||TextUtils.isEmpty(userInfo.getUserid()))return;
      String giftId = mAccostInfo.getGift_info().getId();
      String uId = mAccostInfo.getMsg_info().getId();
      // Gift price against gold coins: a price of "10" with 8 coins opens the recharge dialog, and
      // nothing is sent.
      if (CommonUtils.getGoldCoinFloat() < StringUtils.parseFloat(mAccostInfo.getGift_info().getPrice()) * 1.0F) {
          CommonUtils.showRechargeDialogWithText(this,"");
      } else {
        sendGift(mAccostInfo.getMsg_info(), mAccostInfo.getGift_info(), userInfo);
        // A gift to oneself is sent, but no AccostTask follows.
        if (ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) return;
        new AccostTask(null, userInfo.getUserid(), giftId, uId, mAccostInfo.getMsg_info(), "blog").execute();
      }

   }

    public long startTime;

    public FrameLayout rootLayout;

    /**
     * Video placeholder (iv_dynamic_vidoe), shown while no video plays and hidden when playback
     * starts.
     */
    public ImageView coverImage;

    /**
     * Bar that showStateView shows for the comment tab and showListState hides for the other tabs.
     */
    public LinearLayout bottomBarLayout;

    public TextView headerLoadingText;

    /**
     * Player view inflated in initVideoPlayer (layout_player_view) with the TextureView and its
     * own video_cover; autoPlayVideo moves it into videoContainer2.
     */
    public View emptyView2;

    public int listOffset;

    public TextView errorTextView;

    public int listCount;

    /**
     * Index of the shown tab, kept equal to tabMode and indexOfTab by setCommentType; it picks the
     * cache key in parseCommentList and the branches taken in addCommentLocally and
     * onPraiseSuccess.
     */
    public int commentOffset = 0;

    /**
     * 列表页参数
     */
    public PinnedHeaderListView commentListView2 = null;

    /**
     * Animated image of the refresh header, found by updateHeaderRefresh inside
     * control_loading_annimate.
     */
    public ImageView giftIcon = null;
//header是否已添加
    public boolean isNeedRefresh = false;

    /**
     * Set by scrollToComments; the next idle scroll runs scrollToCommentsIfPending once, which
     * clears it.
     */
    public boolean scrollPending = false;

    public boolean scrolledToComments = false;


    /**
     * 显示评论列表或空提示
     * @param viewType
     * @param strMsg
     */
    public final void showStateView(int viewType, String strMsg){
        // The comment tab shows the input bar and hides the action bar; viewType 1 shows the empty
        // text, any other value the list.
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.GONE);
        }
        switch (viewType) {
            case 1:// 无数据
                if (commentListView != null) {
                    commentListView.setVisibility(View.GONE);
                }
                if (emptyTextView != null) {
                    emptyTextView.setVisibility(View.VISIBLE);
                }
                break;
            default:// 正常
                if (commentListView != null) {
                    commentListView.setVisibility(View.VISIBLE);
                }
                if (emptyTextView != null) {
                    emptyTextView.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * 滚动到评论位置后继续滚动一段距离
     */
    public final void scrollToCommentsIfPending() {
        // Runs once after scrollToComments: when scrolling stops, the list moves on by
        // MessageTypeConstants.TYPE_50 pixels with no animation, and scrolledToComments records
        // that it happened.
        if (!scrollPending) {
            return;
        }
        scrollPending = false;
        commentListView2.smoothScrollBy(MessageTypeConstants.TYPE_50, 0);
        scrolledToComments = true;
    }


    /**
     * 评论点赞成功，刷新列表
     */
    @Override
    public void onPraiseSuccess(CommentPraisesBean commentPraisesBean) {
        // The praised comment comes back as obj: it is marked praised and its count raised by one,
        // so "3" becomes "4", and the adapter redraws that same object in place.
        if(commentPraisesBean.getObj() instanceof CommentsInfo){
            CommentsInfo commentsBean = (CommentsInfo) commentPraisesBean.getObj();
            commentsBean.setIs_praises("1");
            commentsBean.setPraises(StringUtils.parseInt(commentsBean.getPraises())+1+"");
            commentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Brings the first row past the blog header into view and asks for the follow-up scroll when
     * scrolling stops.
     */
    public final void scrollToComments() {
        commentListView2.smoothScrollToPosition(1);
        scrollPending = true;
    }


    /**
     * 隐藏灯光开关
     */
    public final void hideLightSwitch() {
        // INVISIBLE keeps the icon's space so the header does not shift, and disabling it blocks
        // taps while it is hidden.
        accostIcon2.setVisibility(View.INVISIBLE);
        accostIcon2.setEnabled(false);
    }


    /**
     *  更新灯光开关状态
     */
    public final void updateLightSwitch() {
        // Shown and enabled only when the light_switch setting is "0"; any other value hides it.
        if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
            accostIcon2.setVisibility(View.VISIBLE);
            accostIcon2.setEnabled(true);
        } else {
            hideLightSwitch();
        }
    }


    /**
     * Ends a refresh: on success the label shows the current time and the list replaces the
     * progress; on failure the input bar goes and the network error shows. scheduleRefresh(2)
     * finishes the refresh widgets either way.
     */
    public final void onLoadComplete(boolean isSucess) {

        hasMoreData = false;
        if (null != commentListView && isSucess) {
            // 更新刷新时间
            String label = formatDate(System.currentTimeMillis());
            //刷新最后刷新的 时间
            commentListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
        scheduleRefresh(2);
        //在请求完成之后，刷新底部的加载框
        if (isSucess) {
            updateLoadState(1);
        } else {
            if (bottomBar2 != null) {
                bottomBar2.setVisibility(View.GONE);
            }
            updateLoadState(2);
        }
    }


    /**
     * 显示列表
     * @param viewType
     */
    public final void showListState(int viewType, int errorTipID){
        // The praise and guard tabs hide the input bar and show the action bar, the opposite of
        // showStateView; viewType 1 shows the error text, any other value the list.
        if (bottomBarLayout != null) {
            bottomBarLayout.setVisibility(View.GONE);
        }
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(View.VISIBLE);
        }
        switch (viewType) {
            case 1:// 无数据
                if (replyListView != null) {
                    replyListView.setVisibility(View.GONE);
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.VISIBLE);
                }
                break;
            default:// 正常
                if (replyListView != null) {
                    replyListView.setVisibility(View.VISIBLE);
                }
                if (errorTextView != null) {
                    errorTextView.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * 更新列表footer上的加载提示
     * <p>
     * 0：表示添加正在加载提示
     * 1：表示删除正在加载提示
     *
     * @param state
     */
    public final void updateFooterLoading(int state) {
        switch (state) {
            case 0:
                // The loading row is built once and reused on later calls.
                if (footerLoadingLayout == null) {
                    footerLoadingLayout = new LinearLayout(this);
                    RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.control_loading_processbar, null);
                    footerLoadingLayout.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    footerLoadingLayout.setGravity(Gravity.CENTER);
                }

                try {
                    // Added only when it is not on the list yet, so the row is not added a second
                    // time.
                    if (!footerAdded) {
                        if (null != commentListView2 && null != footerLoadingLayout) {
                            commentListView2.addFooterView(footerLoadingLayout, null, false);
                        }
                        footerAdded = true;
                    }
                } catch (Exception e) {
                    // A failed add leaves the flag false, so that the next call tries again.
                    footerAdded = false;
                    e.printStackTrace();
                }
                break;
            case 1:
                if (null != commentListView2) {
                    if (null != footerLoadingLayout) {
                        try {
                            if (footerAdded) {
                                commentListView2.removeFooterView(footerLoadingLayout);
                                footerAdded = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If removal failed while exactly one footer is still on the list, the
                            // flag goes back to true.
                            if (commentListView2.getFooterViewsCount() == 1) {
                                footerAdded = true;
                            }
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        // The only place presenter is set. onCreate calls presenter.start() right after new
        // DynamicPresenter(this), so the presenter has to pass itself in here while it is being
        // built; any other presenter type fails the cast.
        this.presenter = (BlogPosterPresenter) presenter;
    }

    /** The detail screen asks for no accost request list. */
    @Override
    public void showAccostRequestList(com.obdario.chat.model.bean.KXQAccostRequestListBean requestList) {
    }

    @Override
    public void showError(String message) {
        // Errors from the presenter appear as a toast.
        ToastUtil2.show(message);
    }


    /**
     * 更新评论列表顶部的下拉刷新
     *
     * <p>
     * 0：表示刷新
     * 1：表示刷新完成
     *
     * @param state
     */
    public final void updateHeaderRefresh(int state) {
        // Case 0 puts a looping refresh header above the blog header; case 1 shows the done text
        // and removes that header 1500 ms later.
        switch (state) {
            case 0:

                // Built once: the animation image is reset and given a looping refresh_animation2
                // background.
                if (headerLoadingLayout == null) {
                    headerLoadingLayout = new LinearLayout(this);
                    RelativeLayout view = (RelativeLayout) View.inflate(this, R.layout.control_loading_annimate, null);
                    giftIcon = view.findViewById(R.id.control_loading_animate);
                    giftIcon.setImageMatrix(null);
                    giftIcon.clearAnimation();
                    giftIcon.setImageResource(0);
                    AnimationDrawable annimation = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.refresh_animation2);
                    annimation.setOneShot(false);
                    giftIcon.setBackgroundDrawable(annimation);
                    annimation.start();

                    headerLoadingText = view
                            .findViewById(R.id.control_refreshloadprocess_bar_text);
                    headerLoadingLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    headerLoadingLayout.setGravity(Gravity.CENTER);
                }
                try {
                    if (!headerAdded) {
                        if (null != headerLoadingText) {
                            headerLoadingText.setText(ResourceUtils.getString(R.string.refreshloadrefresh_head_refresh));
                        }
                        if (null != giftIcon) {
                            giftIcon.setVisibility(View.VISIBLE);
                        }
                        if (null != commentListView2) {
                            // The blog header is taken off and added back after the loading
                            // header, so that the loading header sits on top of the list.
                            commentListView2.removeHeaderView(emptyView);
                            if (null != headerLoadingLayout) {
                                commentListView2.addHeaderView(headerLoadingLayout, null, false);
                            }
                            commentListView2.addHeaderView(emptyView);
                        }
                        headerAdded = true;
                    }


                } catch (Exception e) {
                    // A failed add leaves headerAdded false, so that a later call tries again.
                    headerAdded = false;
                    e.printStackTrace();
                }
                break;
            case 1:
                if (null != commentListView2 && null != headerLoadingLayout) {
                    if (null != headerLoadingText) {
                        headerLoadingText.setText("刷新成功");
                    }
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // isSendingComment reads headerAdded, so only a header that is on
                                // the list gets removed.
                                if (Dynamic_Details_Activity.isSendingComment(Dynamic_Details_Activity.this)) {
                                    Dynamic_Details_Activity.getCommentListView2(Dynamic_Details_Activity.this)
                                            .removeHeaderView(Dynamic_Details_Activity.getReplyLayout(Dynamic_Details_Activity.this));
                                    Dynamic_Details_Activity.setSendingComment(Dynamic_Details_Activity.this, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If removal failed but a header is still counted, the flag is
                                // restored so that removal can be tried again.
                                if (Dynamic_Details_Activity.getCommentListView2(Dynamic_Details_Activity.this).getHeaderViewsCount() >= 1) {
                                    Dynamic_Details_Activity.setSendingComment(Dynamic_Details_Activity.this, true);
                                }
                            }
                        }
                    }, 1500L);
                }
                break;
        }
    }


    /**
     * 设置键盘状态监听
     */
    public final void setupKeyboardListener() {
        // Keyboard up hides the tap target and, with comments listed, lets scrollToReply run 250
        // ms later to lift the picked comment above the input bar; keyboard down shows the tap
        // target and clears the editing flags.
        KeyboardUtils.setKeyboardListener(this, new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                onResult(true, keyboardHeight);
                Dynamic_Details_Activity.getHeaderView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                if (ObjectUtils.isNotEmpty(Dynamic_Details_Activity.getCommentsList(Dynamic_Details_Activity.this))) {
                    // resetPageState re-arms scrollToReply, which acts only once per keyboard
                    // show.
                    Dynamic_Details_Activity.resetPageState(Dynamic_Details_Activity.this);
                    Dynamic_Details_Activity.getHeaderView(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Dynamic_Details_Activity.setHasReplyTarget(Dynamic_Details_Activity.this, false);
                            Dynamic_Details_Activity.setOwnBlog(Dynamic_Details_Activity.this, true);
                            Dynamic_Details_Activity.reloadComments(Dynamic_Details_Activity.this);
                        }
                    }, 250L);
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                onResult(false, keyboardHeight);
                Dynamic_Details_Activity.getHeaderView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                Dynamic_Details_Activity.setHasReplyTarget(Dynamic_Details_Activity.this, false);
                Dynamic_Details_Activity.setOwnBlog(Dynamic_Details_Activity.this, false);
            }
        });
    }


    /**
     * 本地添加新评论
     */
    public final void addCommentLocally(String id, String remark, String dateline, String city) {
        // Inserts the comment just sent, built from the fields submitComment filled: the content,
        // the reply target, the remark name and the logged-in user's name and avatar. It clears
        // those reply fields itself at the end, so it must run before anything else resets them.
        CommentsInfo info = new CommentsInfo();
        info.id = id;
        info.setRemark(StringUtils2.nullToEmpty(remark));
        info.content = commentContent;
        info.userid = currentUserId;
        info.nickname = currentNickname;
        info.avatar = currentAvatar;
        info.avatar_verify = currentAvatarVerify;
        info.replyto_userid = replyToUserId;
        info.replyto_nickname = replyToNickname;
        info.replyto_remark_name = coverUrl2;
        info.dateline = dateline;
        info.blog_id = blogId2;
        info.city = city;
        info.setType(0);

        // A reply goes to the front of the top-level comment's reply list; a reply to a reply is
        // also placed under the top-level comment, not under the reply.
        if (selectedComment != null) {
            if (selectedComment.getParentCommentsInfo() != null) {
                if (selectedComment.getParentCommentsInfo().getReplyto_list() == null)
                    selectedComment.getParentCommentsInfo().setReplyto_list(new ArrayList());
                selectedComment.getParentCommentsInfo().getReplyto_list().add(0, info);
            } else {
                if (selectedComment.getReplyto_list() == null) {
                    selectedComment.setReplyto_list(new ArrayList());
                }
                selectedComment.getReplyto_list().add(0, info);
            }

        } else {
            if (commentList != null) {
                // An empty list was showing its empty text, so the list view is shown before the
                // first row is added.
                if (commentList.size() == 0) {
                    // commentOffset 1 means the praise tab is shown, so that tab's list view is
                    // shown instead.
                    if (commentOffset == 1) {
                        showListState(0, 4);
                    } else {
                        showStateView(0, "");
                    }
                }
                // New comments go first, so the newest is on top.
                commentList.add(0, info);
            }
        }

        if (commentAdapter != null) {
            // The adapter total is raised by one for any new comment, reply or not, and
            // commentsCount below is raised by one as well.
            commentAdapter.setCommentCount(commentAdapter.getCommentCount() + 1);
            if (commentOffset == 0) {
                commentAdapter.setComments(commentList);
            }
            // The shown count is the previous total plus the new comment.
            this.commentsCount = String.valueOf(StringUtils.parseInt(commentsCount) + 1);
            commentAdapter.setTabTexts(commentsCount, authorName, commentOffset);
        }
        if (blogEntity != null) {
            // The blog carries the new count, and EVENT_CODE_0020 lets other screens refresh their
            // copy.
            blogEntity.setComments(commentsCount);
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
        }
        if (commentOffset == 0) {
            if (commentList != null && commentList.size() > 0)
                updateListFooter(0, false);
        }
        // Reply state is cleared, so the next send is a plain comment.
        replyToNickname = "";
        replyToUserId = "";
        selectedComment = null;
        commentContent = "";
        commentCountText.setText(StringUtils2.nullToEmpty(commentsCount));
    }



    /**
     * Voice sign switch. Without a local file it only downloads (code 0). With a file, type 0
     * flips isNeedRefresh and sends code 2 (animation) and code 3 (play or stop) with the new
     * value, while any other type does nothing; bindBlogData2's toggleLike(1) therefore only
     * fetches a missing file.
     */
    public final void toggleLike(int type) {
        if (StringUtils.isEmpty(localAudioPath)) {
            handler.sendEmptyMessage(0);
        } else {
            if (type == 0) {
                    //点赞
                    isNeedRefresh = !isNeedRefresh;
                    handler.sendMessage(handler.obtainMessage(2, isNeedRefresh));
                    handler.sendMessage(handler.obtainMessage(3, isNeedRefresh));
            }

        }
    }


    /**
     * The follow button and the description area share one visibility, so hiding the description
     * also hides the follow button.
     */
    public final void setBottomBarVisibility(int countVis) {
        countView.setVisibility(countVis);
        bottomBar.setVisibility(countVis);
    }


    /**
     * Plays the blog's video unless it is already registered with the player. A paused player
     * resumes with start; otherwise the player view is put back into the header with its cover,
     * the source is set and prepared, and the prepared listener starts playback.
     */
    public final void autoPlayVideo() {
        if (blogEntity != null && !StringUtils2.isNullOrBlank(blogEntity.getVideo_url()) && !isRegistered) {
            if (coverImage != null) {
                coverImage.setVisibility(View.GONE);
            }

            // A paused player (isCommentsLoaded) resumes with start; the flag is cleared in both
            // branches.
            if (isCommentsLoaded && listPlayer != null) {
                isCommentsLoaded = false;
                listPlayer.start();
                AppLog.debugTag(TAG, "autoPlayVideo 阿里云重新播放");
            } else {

                isCommentsLoaded = false;
                // A view can have only one parent, so the player view is taken off any FrameLayout
                // it sits in before it is added to videoContainer2.
                ViewParent parent = emptyView2 == null ? null : emptyView2.getParent();
                if (parent != null && parent instanceof FrameLayout) {
                    ((ViewGroup) parent).removeView(emptyView2);
                }
                // Without videoContainer2 or a player nothing is prepared, and isRegistered stays
                // false.
                if (videoContainer2 != null && listPlayer != null) {
                    videoContainer2.setVisibility(View.VISIBLE);
                    videoContainer2.addView(emptyView2, 0);
                    ImageView coverImage1 = (ImageView) emptyView2.findViewById(R.id.video_cover);
                    coverImage1.setVisibility(View.VISIBLE);
                    List<BlogImageEntity> pictures = blogEntity.getPictures();
                    if (pictures != null && !pictures.isEmpty()) {
                        // The first picture's share_img serves as the cover until the first frame
                        // renders.
                        ImageLoaderManager.getInstance().display(this, pictures.get(0).getShare_img(), coverImage1);
                    }

                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(blogEntity.getVideo_url());
                    listPlayer.setDataSource(urlSource);
                    listPlayer.prepare();
                    isRegistered = true;
                    AppLog.debugTag(TAG, "autoPlayVideo 阿里云开始播放:" + blogEntity.getVideo_url());
                }
            }
        }
    }


    public final void updateOwnerActions(){
        // The follow button is hidden on the user's own blog and shown on anyone else's.
        if (StringUtils2.nullToEmpty(userId).equals(UserSession.getInstance().getLoginUserId())) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the accost request for the blog author. Without the HTTP check the click animation
     * plays first; with it, the request carries type "1" and onAccostLoaded plays the animation
     * once the answer comes.
     */
    public final void onCommentClick() {
        if (!ConnectionUtils.isCheckAccostInHttp()) {
            closeAccostDialog();
            presenter.requestAccost(StringUtils2.nullToEmpty(blogEntity.getUserid()), "","","blog",blogEntity);
        } else {
            presenter.requestAccostWithType(StringUtils2.nullToEmpty(blogEntity.getUserid()), "", "", "blog", "1", blogEntity);
        }
    }


	/**
	 * The same 8 dp as DEFAULT_PADDING_PX, passed to the avatar display in bindBlogData.
	 */
	public static final int defaultPaddingPx = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);

    /**
     * Voice length in seconds, parsed from the blog's soundtime and formatted by formatDuration.
     */
    public long soundTime;

    public FrameLayout contentFrame;

    public RelativeLayout genderLayout;

    public ImageView backButton;

    public int displayWidth;

    public int displayHeight;

    public int lastVisibleItem;

    public ImageView avatarIcon;

    public int totalItemCount;

    /**
     * The list adapter, which commentAdapter also points to; created in initCommentList, so it is
     * null before initView.
     */
    public CommentSectionAdapter commentAdapter2 = null;

    /**
     * Praise count under the love button (tv_blog_gift); its color follows is_praise.
     */
    public TextView ageText2 = null;

    /**
     * Delay in ms before focusCommentInput opens the keyboard.
     */
    public int focusDelay = 500;


    /**
     * Fills the header from blogEntity: avatar, accost and follow controls, badges, name, text,
     * voice row, time and the three counts. It returns at once without a blog and needs the views
     * that initBlogItemView found.
     */
    public final void bindBlogData() {
        if (blogEntity == null) return;
        userDesc.setText(StringUtils2.nullToEmpty(blogEntity.getRemark()));
        if (!StringUtils.isEmpty(blogEntity.getAvatar())) {
            ImageLoaderManager.getInstance().displayImage(
                    this,
                    StringUtils2.nullToEmpty(blogEntity.getAvatar()),
                    avatarIcon, defaultPaddingPx);
        } else {
            avatarIcon
                    .setBackgroundResource(R.drawable.ms_common_def_header_square);
        }

        // accost_type "2" uses the accost button (light switch), hidden on the user's own blog; a
        // valid call time shows the chat icon, while a zero or old one shows the greet icon and
        // marks the accost expired.
        if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
            if (!isAccostExpired) {
                if (StringUtils2.nullToEmpty(userId).equals(
                        UserSession.getInstance().getLoginUserId())) {
                    hideLightSwitch();
                } else {
                    updateLightSwitch();
                    if (blogEntity.getCallTimes() != 0 && CommonUtils.isCallTimeValid(blogEntity.getCallTimes())) {
                        blogEntity.setAccost_expired(false);
                        accostIcon2.setImageResource(R.drawable.kxq_shouye_liaotian);
                    } else {
                        blogEntity.setAccost_expired(true);
                        accostIcon2.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                    }
                }
            }
            // isfollowed values "1" and "2" both count as followed.
            if ("1".equals(blogEntity.getIsfollowed())
                    || "2".equals(blogEntity.getIsfollowed())) {
                followState = true;
            } else {
                followState = false;
            }
        } else {
            // In the other accost modes a followed author hides the follow button; otherwise the
            // own-blog check decides.
            if ("1".equals(blogEntity.getIsfollowed())
                    || "2".equals(blogEntity.getIsfollowed())) {
                followState = true;

                countView.setVisibility(View.GONE);
            } else {
                followState = false;
                updateOwnerActions();
            }
        }

        if ("1".equals(blogEntity.getVip())) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        if ("1".equals(blogEntity.getAvatar_verify())) {
            avatarVerifyIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(blogEntity.getReal_verify())) {
            commentIcon.setVisibility(View.VISIBLE);
        }
        userName.setText(blogEntity.getRemarkAndNickname());
        // Red-name authors get the orange text color, others the default dark one.
        if ("1".equals(blogEntity.getIs_red_name())) {
            userName.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_FF8B20));
        } else {
            userName.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_1a1a1a));
        }
        // Gender "1" and "2" pick the male or the female badge, and "3" or empty none; the layout
        // is hidden below on every path, whatever background was chosen.
        if (!StringUtils.isEmpty(blogEntity.getGender())) {

            if (blogEntity.getGender().equals("3")) {
                genderLayout.setBackgroundDrawable(null);
            } else if (blogEntity.getGender().equals("1")) {
                genderLayout
                        .setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (blogEntity.getGender().equals("2")) {
                genderLayout
                        .setBackgroundResource(R.drawable.ms_female_icon_small);
            }
        } else {
            genderLayout.setBackgroundDrawable(null);
        }
        if (!StringUtils.isEmpty(blogEntity.getAge())) {
            ageText.setText(blogEntity.getAge());
        } else {
            ageText.setText("");
            genderLayout.setVisibility(View.GONE);
        }
        genderLayout.setVisibility(View.GONE);

        // With text present, sign blogs (blog_type "1") still hide the description and the follow
        // button; a blog without text hides both.
        if (StringUtils.isNotEmpty(blogEntity.getDescription())) {
            dynamicDes.setText(blogEntity.getDescription());
            if ("1".equals(blogEntity.getBlog_type())) {
                setBottomBarVisibility(View.GONE);
            } else {
                setBottomBarVisibility(View.VISIBLE);
            }
        } else {
            setBottomBarVisibility(View.GONE);
        }

        String sound_time = blogEntity.getSoundtime();
        if (StringUtils.isNotEmpty(sound_time)) {
            // A non-numeric soundtime throws NumberFormatException here.
            soundTime = Long.parseLong(sound_time);
        }

        if (StringUtils.isNotEmpty(blogEntity.getSound())) {

            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(blogEntity.getDateline())) {

            AppLogs.e("tester","m_entity.getDateline():"+blogEntity.getDateline());

            // Only a non-numeric dateline (text already formatted) is shown; a numeric one leaves
            // the view as it was.
            if(!StringUtils.isNumeric(blogEntity.getDateline())){
                datelineText.setText(blogEntity.getDateline());
                datelineText.setVisibility(View.VISIBLE);
            }
        }else{
            datelineText.setText("");
            datelineText.setVisibility(View.GONE);
        }

        // For example, soundTime 75 shows 1'15".
        if (soundTime > 0) {
            followText.setText(formatDuration());
        } else {
            followText.setVisibility(View.GONE);

        }

        // A count of "0" is not written, which leaves the view's default text.
        if (StringUtils.isNotEmpty(blogEntity.getPraises())) {
            if (!blogEntity.getPraises().equals("0")) {
                ageText2.setText(blogEntity.getPraises());
            }
        }
        if ("1".equals(blogEntity.getIs_praise())) {
            avatarImage.setImageResource(R.drawable.kxq_dynamic_zan);
            ageText2.setTextColor(getResources().getColor(R.color.common_c_ff1556));
        } else {
            avatarImage.setImageResource(R.drawable.kxq_dynamic_zan_n);
            ageText2.setTextColor(getResources().getColor(R.color.common_c_969ba7));
        }
        if (StringUtils.isNotEmpty(commentsCount)) {
            if (!commentsCount.equals("0")) {

                commentCountText.setText(commentsCount);
            }
        }
        if (StringUtils.isNotEmpty(commentBlogId)) {
            if (!commentBlogId.equals("0")) {
                shareCountText.setText(commentBlogId);
            }
        }


    }


    /**
     * A thumb containing '&' keeps its raw address in focusIcon and is replaced by the decoded
     * value of its second '&' part. For "img?w=1&src=p%2Fq.jpg" the second part is
     * "src=p%2Fq.jpg", the text after its '=' is "p%2Fq.jpg", and the stored thumb becomes
     * "p/q.jpg". Text is expected after the first '&'.
     */
    public final void fixThumbUrl(BlogImageEntity bimageEntity) {
        if (bimageEntity.getThumb().contains("&")) {
            ImageLoaderManager.getInstance().loadImage(this, bimageEntity.getThumb(), focusIcon);

            String[] split = bimageEntity.getThumb().split("&");
            String newThumb = split[1].substring(split[1].indexOf("=") + 1);
            AppLog.debugTag(TAG, "newThumb:" + newThumb);
            AppLog.debugTag(TAG, "newThumb:" + URLDecoder.decode(newThumb));
            bimageEntity.setThumb(URLDecoder.decode(newThumb));
        }
    }



    /**
     * 打招呼
     */
    public final void accostUser(final AccostInfo info, final String accostKey, final String accostParam1, final String sex) {
        // Sends an accost to the author. The first time for each logged-in user a tips dialog
        // explains it, with the male header for sex "1" and the female one otherwise; confirming
        // stores popedAccostTips plus the user id and sends. Later accosts skip the dialog, and a
        // null info does nothing.
        if (info != null) {
            if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), false)) {
                ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
                dialog.setHeaderBackground("1".equals(sex) ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                dialog.setDescription(info == null ? "" : info.getDialog().getContent());
                dialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                    @Override
                    public void onEnsure(String content) {
                        dialog.dismiss();
                        PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getLoginUserId(), true);
                        getCommentPresenter(Dynamic_Details_Activity.this).sendAccost(Dynamic_Details_Activity.this, info, accostKey, accostParam1);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                presenter.sendAccost(this, info, accostKey, accostParam1);
            }
        }
    }


    /**
     * Deletes a comment on the server by its id. Only errno 0 removes it from the list; other
     * answers toast their content. A null comment or an empty id sends nothing.
     */
    public final void deleteComment(final CommentsInfo info) {
        if (info == null) return;
        if (StringUtils.isNotEmpty(info.getId())) {
            RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseDomain() + "/comment_delete.php");
            HttpNet.configureXutilsParams(params);
            params.addBodyParameter("comment_id", info.getId());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if (StringUtils.isNotEmpty(result)) {
                        JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                        int errno = JsonUtils3.optInt(jsonObject, "errno", -1);
                        if (errno == 0) {
                            onCommentDeleted(Dynamic_Details_Activity.this, info);
                        } else {
                            if (jsonObject.has("content")) {
                                String error = JsonUtils3.optStringOrDefault(jsonObject, "content", "");
                                ToastUtil2.show2(error);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    HttpNet.getXutilsErrorCode(throwable);
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }
            });
        }
    }


    /**
     * Offers one copy item for the long-pressed blog text; empty text opens nothing.
     */
    public final void showCopyMenu(final String text) {
        if (StringUtils.isEmpty(text)) return;
        ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>(4);
        list.add(new ListDialogBinder.ListDialogBean(1, "复制"));
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setItems(list);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                int menuId = item.getMenuId();
                if (menuId == 1) {
                    String string = text;
                    DeviceUtils2.copyTextWithToast(Dynamic_Details_Activity.this,string);
                }
            }
        });
        dialog.show();
    }


    /**
     * 移除条目
     */
    public final void removeComment(CommentsInfo info) {
        // Drops a deleted comment from the list. A reply is removed from its parent's reply list
        // by id and the counts stay; a top-level comment is removed from commentList and the count
        // drops by one, so "5" becomes "4", and "1" becomes "0", which shows 评论.
        if (info == null) return;
        if (info.getParentCommentsInfo() != null
                && ObjectUtils.isNotEmpty(info.getParentCommentsInfo().getReplyto_list())) {
            for (int i = 0; i < info.getParentCommentsInfo().getReplyto_list().size(); i++) {
                CommentsInfo info2 = info.getParentCommentsInfo().getReplyto_list().get(i);
                if (info2 != null) {
                    if (StringUtils2.nullToEmpty(info.getId()).equals(info2.getId())) {
                        info.getParentCommentsInfo().getReplyto_list().remove(i);
                        break;
                    }
                }
            }
            if (commentAdapter2 != null) {
                commentAdapter2.notifyDataSetChanged();
            }
        } else {
            if (commentList != null && commentList.size() > 0) {
                for (int i = 0; i < commentList.size(); i++) {
                    CommentsInfo info2 = commentList.get(i);
                    if (info2 != null) {
                        if (StringUtils2.nullToEmpty(info.getId()).equals(info2.getId())) {
                            commentList.remove(i);
                            break;
                        }
                    }
                }
                commentsCount = String.valueOf(StringUtils.parseInt(commentsCount) - 1);
                if (blogEntity != null) {
                    blogEntity.setComments(commentsCount);
                }

                if (StringUtils.isNotEmpty(commentsCount) && !commentsCount.equals("0")) {

                    commentCountText.setText(commentsCount);
                } else {

                    commentCountText.setText("评论");
                }

                if (blogEntity != null) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blogEntity));
                }

                if (commentAdapter2 != null) {
                    commentAdapter2.setCommentCount(commentAdapter2.getCommentCount() - 1);
                    commentAdapter2.setTabTexts(commentsCount, authorName, commentOffset);
                    commentAdapter2.setComments(commentList);
                }
                // With the last comment gone, the list footer is told that the list is empty.
                if (commentList.size() == 0) {
                    updateListFooter(0, true);
                }
            }
        }
    }


    //删除微说对话框
    public final void showDeleteDialog() {
        // Asks before deleting the blog; OK runs DeleteBlogTask through showStatus and saveFile,
        // and the task's result arrives in doAfterAscTask.
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessageWithService("确定删除吗？");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定", "取消", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog dialog, Object extraData1, Object extraData2) {
                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                    //执行删除
                    showStatus(Dynamic_Details_Activity.this, getBlogEntity(Dynamic_Details_Activity.this).getId());
                }
            }
        });
        dialog.show();
    }


    /**
     * Runs DeleteBlogTask with the blog id; a DeleteBlogBean with errno 0 in doAfterAscTask
     * refreshes the lists and closes this page.
     */
    public final void saveFile(String video) {
        DeleteBlogTask task = new DeleteBlogTask(this);
        task.execute(video);
    }


    /**
     * 评论菜单
     */
    public final void showCommentMenu(final CommentsInfo info) {
        // Builds the long-press menu: copy always; delete when the logged-in user wrote the
        // comment or the blog; report unless the comment is the user's own. A null comment opens
        // nothing.
        if (info == null) return;
        ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>(4);
        list.add(new ListDialogBinder.ListDialogBean(1, "复制"));
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).
                getStringValue("userid");
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(info.userid)) {
            if (info.userid.equals(userId) ||
                    (blogEntity != null && blogEntity.getUserid().equals(userId))) {
                list.add(new ListDialogBinder.ListDialogBean(2, "删除"));
            }
        }
        //不喜欢自己举报自己
        if (!StringUtils2.nullToEmpty(info.userid).equals(ApplicationBase.getUserInfo().getUserid())) {
            list.add(new ListDialogBinder.ListDialogBean(3, "举报"));
        }
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setItems(list);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean bean) {
                CommentsInfo item = info;
                int menuId = bean.getMenuId();
                if (menuId == 2) {
                    handleCommentInfo(Dynamic_Details_Activity.this, item);
                } else if (menuId == 1) {
                    // Copy turns emoji characters into tags first.
                    if (item != null && !TextUtils.isEmpty(item.getContent())) {
                        String s = item.getContent();
                        s = EmojiManager.getInstance().convertCharsToEmojiTags(s);
                        DeviceUtils2.copyTextWithToast(Dynamic_Details_Activity.this, s);
                    }
                } else if (menuId == 3) {
                    // A report needs both the commenter and the blog id; if either is missing,
                    // nothing happens.
                    if (TextUtils.isEmpty(item.getUserid())
                            || TextUtils.isEmpty(getBlogId(Dynamic_Details_Activity.this))) {
                        return;
                    }
                    ReportParamsBean reportBean = new ReportParamsBean(Dynamic_Details_Activity.this);
                    reportBean.setUserid(item.getUserid());
                    reportBean.setReportScene("blog_comment");
                    reportBean.setBlogId(StringUtils.parseLong(getBlogId(Dynamic_Details_Activity.this)));
                    reportBean.setCommentId(StringUtils2.nullToEmpty(item.getId()));
                    CommonUtils.startReport(reportBean);
                } else if (menuId == 0) {
                    // Menu id 0 sets up a reply the way the list's reply action does, opening the
                    // input 200 ms later.
                    setSelectedComment(Dynamic_Details_Activity.this, item);
                    if (item.getParentCommentsInfo() != null) {
                        setBlogId(Dynamic_Details_Activity.this, item.getParentCommentsInfo().blog_id);
                    } else {
                        setBlogId(Dynamic_Details_Activity.this, item.blog_id);
                    }
                    setReplyUserId(Dynamic_Details_Activity.this, item.userid);
                    setReplyNickname(Dynamic_Details_Activity.this, item.nickname);
                    setReplyPrefix(Dynamic_Details_Activity.this, "回复@".concat(getReplyNickname(Dynamic_Details_Activity.this)).concat(":"));
                    getCommentInput(Dynamic_Details_Activity.this).setHint(getReplyPrefix(Dynamic_Details_Activity.this));
                    if (getBottomBar(Dynamic_Details_Activity.this) != null) {
                        getBottomBar(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                    }
                    if (getCommentInput(Dynamic_Details_Activity.this) != null) {
                        getCommentInput(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                prepareCommentInput(Dynamic_Details_Activity.this);
                            }
                        }, 200);
                    }
                }
            }
        });
        dialog.show();
    }




    /**
     * Opens the comment input after focusDelay ms when the page was started with auto_focus true,
     * as a comment on the blog itself.
     */
    public final void focusCommentInput() {
        if (getIntent() != null && getIntent().getBooleanExtra("auto_focus", false)) {
            EditText commentInput = this.commentInput;
            if (commentInput != null) {
                selectedComment = null;
                commentInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepareCommentInput(Dynamic_Details_Activity.this);
                    }
                }, focusDelay);
            }
        }
    }


    /**
     * Shown when the text is over 140 characters; OK only closes it.
     */
    public void showTextOverLimitDialog() {
        CustomObdarioDialog dialog = new CustomObdarioDialog(this);
        dialog.setMessageWithService("你输入的文字超过了规定的字数,请重新编辑");
        dialog.setCancelable(true);
        dialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
        dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialog dialog, Object extraData1, Object extraData2) {
                DialogEnum.DialogPick.ok.equals(dialogPick);
            }
        });
        dialog.show();
    }


    /**
     * 0 gives empty text; any other value is formatted as month-day hour:minute.
     */
    public final String formatDate(long time) {
        if (0 == time) {
            return "";
        }
        return dateFormat.format(new Date(time));
    }


	// 帖子 id
	public String blogId2;


	/**
	 * Tab whose list loadComments fetches: 0 the comment list, any other value the praise list. It
	 * is read from the indexOfTab extra and later set by setCommentType.
	 */
	public int indexOfTab = 0;

	/**
	 * Value of the "type" extra, read only when the blog entity came with the intent.
	 */
	public String commentDraft = "";



	public final void initPageLoader() {
		waitDialog = new WaitDialog(this);
		waitDialog.init();
		waitDialog.showSpinner();
	}


	/**
	 * Fetches the voice sign once: nothing happens when a local copy exists or the blog has no
	 * sound. The file is saved in the dynamic audio folder under its simple name; its path goes
	 * into localAudioPath and is stored per blog id, so the next visit finds it. Playback does not
	 * start on download.
	 */
	public final void downloadAudio() {
		// 下载语音留言
		if (!StringUtils.isEmpty(localAudioPath)) {
			return;
		}

		if (StringUtils.isEmpty(soundUrl)) {
			return;
		}

		RequestParams params = new RequestParams(this.soundUrl);
		HttpNet.addCommonParams(params);
		params.setSaveFilePath(StorageManager.dynamicAudiosDir + "/" + MediaManager.getSimpleFileName(this.soundUrl));
		x.http().get(params, new Callback.CommonCallback<File>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				HttpNet.handleError(arg0);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(File file) {
				if (file != null) {
					String localPath = file.getPath();
					if (StringUtils.isNotEmpty(localPath)) {
						Dynamic_Details_Activity.setUserName(Dynamic_Details_Activity.this, localPath);
						PrefsUtils.saveAudioPath(Dynamic_Details_Activity.getBlogId(Dynamic_Details_Activity.this), localPath);
					}
				}
			}
		});
	}


	/**
	 * The title bar's menu: report always, and follow or unfollow only on someone else's blog.
	 * Follow closes the input and calls changeFollow with type 2 when the author is followed, 1
	 * otherwise.
	 */
	public final void showOperationMenu() {
		if (ClickUtils.isFastClick()) {
			return;
		}


		if (blogEntity == null) {
			return;
		}

		List<KXQUserInfoOperationBean> list = new ArrayList<>();
		KXQUserInfoOperationBean report = new KXQUserInfoOperationBean("举报", R.drawable.kxq_ms_operation_report, "report");
		KXQUserInfoOperationBean operationFocus;
		if (followState) {
			operationFocus = new KXQUserInfoOperationBean("取消关注", R.drawable.kxq_ms_operation_cancel_focus, "cancel_focus");
		} else {
			operationFocus = new KXQUserInfoOperationBean("关注", R.drawable.kxq_ms_operation_focus, "focus");
		}
		if (!ApplicationBase.getUserInfo().getUserid().equals(blogEntity.getUserid())) {
			list.add(operationFocus);
		}

		list.add(report);
		UserInfoOperationDialog operationDialog = new UserInfoOperationDialog(this);
		operationDialog.setOperationItems(list);
		operationDialog.setOperationListener(new ResultListener4() {
			@Override
			public void onResult(int resultCode, Map map) {
				if (map.get("key_user_info_operation_type") instanceof KXQUserInfoOperationBean) {
					KXQUserInfoOperationBean item = (KXQUserInfoOperationBean) map.get("key_user_info_operation_type");
					switch (item.getType()) {
						//关注
						case "focus":
						case "cancel_focus":
							refreshPanel(Dynamic_Details_Activity.this);
							if (getVipFlag(Dynamic_Details_Activity.this)) {
								loadCommentPage(Dynamic_Details_Activity.this, getRemarkName(Dynamic_Details_Activity.this), 2);
							} else {
								loadCommentPage(Dynamic_Details_Activity.this, getRemarkName(Dynamic_Details_Activity.this), 1);
							}
							break;

						//举报
						case "report":
							reportBlog();

							break;
					}
				}
			}
		});
		if (operationDialog.getDivider() != null) {
			operationDialog.getDivider().setVisibility(View.GONE);
		}
		operationDialog.show();
	}



	/**
	 * 打招呼回调
	 */
	@Override
	public void onAccostLoaded(AccostInfoBean accostInfoBean) {
		//关闭打招呼对话框
		if (ConnectionUtils.isCheckAccostInHttp()) {
			// The animation plays here only in the HTTP-check mode; in the other mode
			// onCommentClick already played it.
			closeAccostDialog();
		}

		// The answer must carry the blog as its object; the blog's author, id and gender feed
		// accostUser.
		if (accostInfoBean.getObject() instanceof BlogEntity && accostInfoBean.getData() != null) {
			BlogEntity blogEntity = (BlogEntity) accostInfoBean.getObject();
			accostUser(accostInfoBean.getData(), blogEntity.getUserid(), blogEntity.getId(), blogEntity.getGender());
		}
	}


	/**
	 * Treats soundTime as a count of seconds and formats it as minutes ' seconds ". For example, 125
	 * gives 2'5", 60 gives 1', and 45 gives 45". Zero or negative values come back as the bare
	 * number.
	 */
	public final String formatDuration() {
		if (soundTime > 0) {
			StringBuffer buff = new StringBuffer();
			if (soundTime == 60) {
				buff.append("1'");
			} else if (soundTime > 60) {
				buff.append(soundTime / 60);
				buff.append("'");
				buff.append(soundTime % 60);
				buff.append("\"");
			} else {
				buff.append(soundTime);
				buff.append("\"");
			}
			return buff.toString();
		}

		return String.valueOf(soundTime);
	}


	/**
	 * Reports the blog author and the blog; both ids are needed.
	 */
	public void reportBlog() {
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(blogId2)) {
			ReportParamsBean reportParamsBean = new ReportParamsBean(Dynamic_Details_Activity.this);
			reportParamsBean.setUserid(userId);
			reportParamsBean.setReportScene("blog");
			reportParamsBean.setBlogId(StringUtils.toInt(blogId2));
			CommonUtils.startReportActivity(reportParamsBean);
		}
	}


	/**
	 * Fetches the full blog by id with no cache, so the counts are fresh. errno 0 passes the
	 * answer to applyBlogDetail with way, and setLoadingState records whether the request
	 * answered.
	 */
	public final void loadBlogDetail(final String bId, final int way) {
		String url = "https://blognew." + ApiRequests.getBaseHost() + "/blog_detail.php";
		RequestParams params = new RequestParams(url);
		HttpNet.addCommonParams(params);
		params.addBodyParameter("blog_id", bId);
		params.setCacheMaxAge(0);

		commentRequest = x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				setLoadingState(Dynamic_Details_Activity.this, false);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				setLoadingState(Dynamic_Details_Activity.this, false);
				HttpNet.handleError(arg0);
				StatisticsUtil.trackButtonEvent(75);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				setLoadingState(Dynamic_Details_Activity.this, true);
				if (StringUtils.isNotEmpty(result)) {

					final JSONObject json = JsonUtils3.parseJsonObject(result, false);
					if (json != null && json.optInt("errno") == 0) {
						handleResponse(Dynamic_Details_Activity.this, result, json, way);
					}

					StatisticsUtil.trackButtonEvent(74);
				}
			}
		});
	}


	/**
	 * 播放点赞的 SVGA 动画
	 */
	public final void playLikeAnimation(ImageView praiseActionBtn) {
		// Plays dynamic_like.svga over the love button, hiding the button until the animation
		// finishes; a decode error leaves the button as it is.
		SVGAParser.Companion.shareParser().init(this);
		SVGAParser.Companion.shareParser().decodeFromAssets("dynamic_like.svga", new SVGAParser.ParseCompletion() {

			@Override
			public void onComplete(@NonNull SVGAVideoEntity videoItem) {
				praiseActionBtn.setVisibility(View.INVISIBLE);
				getPraiseAnimView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
				getPraiseAnimView(Dynamic_Details_Activity.this).setVideoItem(videoItem);
				getPraiseAnimView(Dynamic_Details_Activity.this).startAnimation();
				getPraiseAnimView(Dynamic_Details_Activity.this).setCallback(new SvgaCallback() {
					@Override
					public void onFinished() {
						praiseActionBtn.setVisibility(View.VISIBLE);
					}
					@Override
					public void onRepeat() {
					}

					@Override
					public void onStep(int currentFrame, double percentage) {

					}
					@Override
					public void onPause() {
					}
				});
			}

			@Override
			public void onError() {

			}
		});
	}


	@Override
	public void onFollowSuccess(AddFollowBean addFollowBean) {
		// A non-zero errno shows its content and changes nothing else.
		if (addFollowBean.getErrno() != 0) {
			ToastUtil2.show2(addFollowBean.getContent());
			return;
		}
		// A follow from the header flips followState and hides the follow button when the author
		// is now followed; a follow from a comment row marks that commenter as followed ("2") and
		// redraws.
		if (addFollowBean.getObj() instanceof BlogEntity) {
			BlogEntity blogEntity2 = (BlogEntity) addFollowBean.getObj();

			if (addFollowBean.getErrno() == 0) {
				followState = followState ? false : true;
			}
			if (followState) {
				countView.setVisibility(View.GONE);
			}

		} else if (addFollowBean.getObj() instanceof CommentsInfo) {

			CommentsInfo commentsInfo = (CommentsInfo) addFollowBean.getObj();
			commentsInfo.setIsfollowed("2");
			commentAdapter2.notifyDataSetChanged();

		}

	}

    /**
     * Row offset restored after a praise reload (selection pageCount + 1), applied when it is
     * above 0 and the load was not a first load.
     */
    public int pageCount = 0;


	// 异步源
	public org.xutils.common.Callback.Cancelable blogRequest = null;

	public ImageView iconView;

	public TextView infoTextView;


	/**
	 * Reads the intent. With an "entity" extra, the blog, the author, the list position (default
	 * 0), the type and list_playing come from it; without one only blogid and userid are read, and
	 * listPosition stays -1. The logged-in user's details, the saved voice path and the playback
	 * manager are set up for later steps.
	 */
	public void initData2() {
		Intent intent = getIntent();

		indexOfTab = intent.getIntExtra("indexOfTab", 0);
		intent.getIntExtra("indexOfShow", 0);
		blogEntity = (BlogEntity) intent.getSerializableExtra("entity");
		isAutoScroll = intent.getBooleanExtra("boolean", true);

		if (blogEntity != null) {
			userId = blogEntity.getUserid();
			listPosition = intent.getIntExtra("position", 0);
			commentDraft = intent.getStringExtra("type");
			isLoading = Boolean.valueOf(intent.getBooleanExtra("list_playing", false));
			blogId2 = blogEntity.getId();
		} else {
			blogId2 = intent.getStringExtra("blogid");
			userId = intent.getStringExtra("userid");
		}


		if (ApplicationBase.getUserInfo() != null) {
			currentUserId = ApplicationBase.getUserInfo().getUserid();
			currentNickname = ApplicationBase.getUserInfo().getNickname();
			currentAvatar = ApplicationBase.getUserInfo().getAvatar();
			currentAvatarVerify = ApplicationBase.getUserInfo().getAvatar_verify();
		}

		userPhotos = new UserPhotos();
		localAudioPath = PrefsUtils.getAudioPath(blogId2);
		animHelper = new MessageSoundManager();
		animHelper.listener = soundEventListener;
	}


	/**
	 * Stops voice playback and turns the speaker off; finish calls it.
	 */
	public void stopAnimation() {
		if (animHelper != null) {
			animHelper.stopPlay();
			animHelper.setSpeakerOn(false);
		}
	}


	/**
	 * Loads one page of 20 for the current tab: indexOfTab 0 asks for the comment list, any other
	 * value the praise list. way 0 resets the tab's page counter, and a counter of 3 asks for
	 * offset 60. The answer is cached under the blog id plus tabMode, and tabMode 1 parses it as
	 * praises, anything else as comments.
	 */
	public final void loadComments(final int way) {
		String url = indexOfTab == 0 ? "https://blognew.".concat(ApiRequests.getBaseHost()).concat("/comment_list.php") :
				"https://blognew.".concat(ApiRequests.getBaseHost()).concat("/praises_list.php");
		RequestParams params = new RequestParams(url);
		HttpNet.addCommonParams(params);
		params.addBodyParameter("blog_id", blogId2);
		if (indexOfTab == 1) {
			if (way == 0) {
				praisePage = 0;
			}

			params.addBodyParameter("offset", String.valueOf(praisePage * 20));
		} else {
			if (way == 0) {
				commentPage = 0;
			}

			params.addBodyParameter("offset", String.valueOf(commentPage * 20));
		}

		params.addBodyParameter("limit", "20");

		blogRequest = x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				// Cancel and error mark the request state 1.
				setPageState(Dynamic_Details_Activity.this, 1);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				setPageState(Dynamic_Details_Activity.this, 1);
				HttpNet.handleError(arg0);
			}

			@Override
			public void onFinished() {
				setPageState(Dynamic_Details_Activity.this, 1);
			}

			@Override
			public void onSuccess(String result) {
				if (StringUtils.isNotEmpty(result)) {

					JSONObject json = JsonUtils3.parseJsonObject(result, false);
					if (json != null) {
						int errno = json.optInt("errno");
						if (errno != 0) {
							setPageState(Dynamic_Details_Activity.this, 1);
						} else {
							// The answer is cached while either page counter is still 0.
							if (getCommentTotal(Dynamic_Details_Activity.this) == 0) {
								PrefsUtils.saveCommentCache(getBlogId(Dynamic_Details_Activity.this) + getTabMode(Dynamic_Details_Activity.this), result);
							} else {
								if (getReplyCount(Dynamic_Details_Activity.this) == 0) {
									PrefsUtils.saveCommentCache(getBlogId(Dynamic_Details_Activity.this) + getTabMode(Dynamic_Details_Activity.this), result);
								}
							}
							if (getTabMode(Dynamic_Details_Activity.this) == 1) {
								sendCommentRequest(Dynamic_Details_Activity.this, result, json, 1, way);
							} else {
								requestComments(Dynamic_Details_Activity.this, result, json, 1, way);
							}
							setPageState(Dynamic_Details_Activity.this, 2);
						}
					} else {
						setPageState(Dynamic_Details_Activity.this, 1);
					}
				} else {
					setPageState(Dynamic_Details_Activity.this, 1);
				}
			}
		});
	}


	/**
	 * Shows one fragment class in toolPanel: the current fragment is detached, then an earlier
	 * instance found by its class-name tag is reattached, or a new one is added. The emoji
	 * fragment gets KEY_OPEN_EXPRESS false, and executePendingTransactions applies the change at
	 * once so that currentFragment is live.
	 */
	public final void switchFragment(Class<? extends Fragment> newClss) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.detach(currentFragment);
		}
		Fragment fragment = fragmentManager.findFragmentByTag(newClss.getName());
		if (fragment == null) {
			fragment = Fragment.instantiate(this, newClss.getName());
			transaction.add(R.id.toolPanel, fragment, newClss.getName());
		} else {
			transaction.attach(fragment);
		}
		if (EmojiFragment.class == newClss) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("KEY_OPEN_EXPRESS", false);
			fragment.setArguments(bundle);
		}
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
		currentFragment = fragment;
	}


	/**
	 * 键盘隐藏处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger down the sofa popup closes; while the keyboard is up (tap target hidden),
		// a touch above or below the input bar hides it. With the bar at y 1500 and 120 px high,
		// touches under 1500 or over 1620 close the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			SofaTipsPopup.getInstance().dismissPopup();
			if (headerView.getVisibility() != View.VISIBLE) {
				if (inputLocation[1] <= 0) {
					editBottomLayout.getLocationOnScreen(inputLocation);
				}
				if (ev.getRawY() < inputLocation[1] || ev.getRawY() > inputLocation[1] + editBottomLayout.getHeight()) {
					KeyboardUtil.hideKeyboard(this, commentInput);
				}
			}
		}
		// The event is always passed on, so the touched view still receives it.
		return super.dispatchTouchEvent(ev);
	}


	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		if (baseBean != null) {
			if (baseBean instanceof DeleteBlogBean) {
				DeleteBlogBean deleteBlogBean = (DeleteBlogBean) baseBean;
				if (deleteBlogBean.getErrno() == 0) {
					ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.BLOGLIST_REFRESH_ACTION));
					finish();
				}
			}else if (baseBean instanceof UserInfo) {
				UserInfo userInfo = (UserInfo) baseBean;
				keyboardHelper.save(userInfo);
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
					if (accostIcon != null) {
						AnimPlayer.play(R.drawable.list_accosted, accostIcon, null, new Runnable() {
							@Override
							public void run() {
								if (getHeaderImage(Dynamic_Details_Activity.this) != null) {
									getHeaderImage(Dynamic_Details_Activity.this).clearAnimation();
									getHeaderImage(Dynamic_Details_Activity.this).setImageResource(R.drawable.accosted_icon_00086);
								}
							}
						});
					}
				}
			}

		}
	}


	/**
	 * Runs UserInfoLoader2 with the given value, as changeFollow does with a user id.
	 */
	public void shareBlog(String shareURL) {
		UserInfoLoader2 userinfoLoader = new UserInfoLoader2(this);
		userinfoLoader.execute(shareURL);
	}


	/**
	 * Only the action is broadcast; the blog itself is not put into the intent.
	 */
	public final void updateListEntity(BlogEntity blogEntity) {
		// The blog lists refresh the entry from the update broadcast.
		Intent collectIntent = new Intent(BroadcastActions.UPDATE_BLOG_INFO_ACTION);
		sendBroadcast(collectIntent);

	}


	/**
	 * 键盘弹起监听
	 */
	public void onResult(boolean visible, int height) {
		// Keyboard up: an open emoji box is unchecked, and checkBoxWasChecked records it. Keyboard
		// down with blank input resets the hint to 请输入评论 and clears stray spaces.
		if (visible) {
			if (anonymousCheckBox != null && anonymousCheckBox.isChecked()) {
				checkBoxWasChecked = true;
				anonymousCheckBox.setChecked(false);
			}
			AppLog.debugTag(TAG, "onKeyboardChange==" + checkBoxWasChecked);
		} else {
			if (commentInput != null && StringUtils2.isEmpty(commentInput.getText().toString().trim())) {
				commentInput.setHint("请输入评论");
				commentInput.setText("");
			}

		}
	}

    /**
     * 页头
     */
    public CommonTitleView commonTitleView;

    /**
     * 加载进度
     */
    public RefreshLoadProcessBar loadProcessbar;

    public ImageView iconImage;

    public MultiImageView multiImageView;


    /**
     * 加载关注列表
     * @param page
     */
    public final void loadWatchlist(final int page) {
        // Fetches 20 guards of the author with no cache; the offset comes from pageIndex, while
        // page is passed on to parseGuardList.
        RequestParams params = new RequestParams(("https://friend." + ApiRequests.getBaseHost()
                + "/watchlist"));
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("userid", userId);
        params.addBodyParameter("offset", String.valueOf(pageIndex * 20));
        params.addBodyParameter("limit", "20");
        params.setCacheMaxAge(0L);
        commentRequest = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Dynamic_Details_Activity.setLoadingState(Dynamic_Details_Activity.this, false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Dynamic_Details_Activity.setLoadingState(Dynamic_Details_Activity.this, false);
                HttpNet.getXutilsErrorCode(ex);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Dynamic_Details_Activity.setLoadingState(Dynamic_Details_Activity.this, true);
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        int errno = jsonObject.optInt("errno");
                        if (errno == 0) {
                            Dynamic_Details_Activity.requestCommentList(Dynamic_Details_Activity.this, result,
                                    jsonObject, 1, page);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        stopAnimation();
    }


    @Override
    public void onExpressItemSelected(int type, ExpressionImageInfo info) {
        if (info == null) {
            return;
        }
        //删除键
        if (info.faceId.startsWith("DE")) {
            FaceUtil.deleteFaceBeforeCursor(commentInput, true, null);
            return;
        }
        String faceText = FaceUtil.getFaceText(info.faceId);
        if (type == 1
                && Arrays.asList(getResources().getStringArray(R.array.internal_emoji_strings)).contains(info.faceId)) {
            // the face's picture stands over its text
            SpannableString string = new SpannableString(faceText);
            string.setSpan(new ImageSpan(this, FaceUtil.getMap(FaceUtil.FaceType.WXFace).get(info.faceId)),
                    0, faceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentInput.getText().insert(commentInput.getSelectionStart(), string);
            return;
        }
        commentInput.getText().insert(commentInput.getSelectionStart(), faceText);
    }


    /**
     * 关注或取消关注，type 为 2 时取消关注
     */
    public final void changeFollow(final String targetUserId, int type) {
        if (new UserInfoDao().getUserInfo(targetUserId) == null) {
            new UserInfoLoader2(this).execute(targetUserId);
        }
        RequestParams params;
        if (type == 2) {
            params = new RequestParams("https://friend." + ApiRequests.getBaseHost() + "/delfollow.php");
        } else {
            params = new RequestParams("https://friend." + ApiRequests.getBaseHost() + "/addfollow.php");
        }
        HttpNet.configureXutilsParams(params);
        params.addBodyParameter("userid", targetUserId);
        params.setCacheMaxAge(0L);
        commentRequest = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
                if (Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this) != null) {
                    Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this).dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                HttpNet.getXutilsErrorCode(throwable);
            }

            @Override
            public void onFinished() {
                if (Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this) != null) {
                    Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this).dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this) != null) {
                    Dynamic_Details_Activity.getLoadingDialog(Dynamic_Details_Activity.this).dismiss();
                }
                if (StringUtils.isNotEmpty(result)) {
                    JSONObject object = JsonUtils3.parseJsonObject(result, false);
                    if (object != null) {
                        if (object.has("content")) {
                            String content = object.optString("content");
                            ErrorToast.show(!StringUtils.isNotEmpty(content) ? "\u64cd\u4f5c\u6210\u529f" : content);
                        }
                        if (object.optInt("errno") == 0) {
                            Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                            Dynamic_Details_Activity.setFollowed(activity, !Dynamic_Details_Activity.isFollowed(activity));
                        }
                        if (Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this)) {
                            Dynamic_Details_Activity.getFollowView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                        }
                        EventMessage message = new EventMessage<>("EVENT_CODE_0016",
                                new FocusStatusData(targetUserId,
                                        Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this).booleanValue()));
                        EventSender.getInstance().sendEvent(message);
                        new Thread(() -> {
                            // Followed, with an isfollowed value in the answer: that value is
                            // stored. Unfollowed: the stored state is toggled.
                            if (Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this)
                                    && object.has("isfollowed")) {
                                CommonUtils.updateFollowState(targetUserId, object.optString("isfollowed"));
                            } else if (!Dynamic_Details_Activity.isFollowed(Dynamic_Details_Activity.this)) {
                                CommonUtils.toggleFollow(targetUserId);
                            }
                        }).start();
                    }
                }
            }
        });
    }


    /**
     * 分享回调
     */
    @Override
    public void showShareText(String shareCount, BlogEntity blogEntity, int position) {
        // Takes the new share count; the event goes out only when the count is neither empty nor
        // "0".
        if (this.blogEntity != null) {
            commentBlogId = shareCount;
            this.blogEntity.setShares(shareCount);
            if (StringUtils.isNotEmpty(commentBlogId) && !commentBlogId.equals("0")) {
                shareCountText.setText(commentBlogId);
                EventMessage message = new EventMessage("EVENT_CODE_0020", this.blogEntity);
                EventSender.getInstance().sendEvent(message);
            }
        }
    }


    /**
     * 回复区域被底部输入栏遮挡时向上滚动列表
     */
    public final void scrollToReply() {
        // Runs once per keyboard show on the comment tab when the list has more than two children.
        // It measures the reply area of the third child and scrolls by the part hidden behind the
        // input bar: overflow = bar top - (reply top + reply height). A bar at 1200 and a reply at
        // 1000 with height 260 give -60, so the list scrolls 60 px in 50 ms.
        if (!isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        if (commentListView2.getChildCount() > 2) {
            CommentSectionAdapter adapter = this.commentAdapter;
            if (adapter != null && adapter.getSelectedTab() == 0) {
                View view = commentListView2.getChildAt(2).findViewById(R.id.view_reply_root);
                if (view == null) {
                    return;
                }
                int[] replyLocation = new int[2];
                view.getLocationOnScreen(replyLocation);
                int replyHeight = view.getHeight() + MessageTypeConstants.TYPE_10;
                int[] editLocation = new int[2];
                editBottomLayout.getLocationOnScreen(editLocation);
                int screenHeight = ApplicationBase.screenHeight;
                int overflow = screenHeight - (replyLocation[1] + replyHeight) - (screenHeight - editLocation[1]);
                if (overflow < 0) {
                    commentListView2.smoothScrollBy(-overflow, 50);
                }
            }
        }
    }


    public final void hideSoftInput() {
        KeyboardUtil.hideSoftInput(this, commentInput);
    }


    /**
     * 初始化数据
     */
    public final void initData() {
        // Comment parsing starts out empty, and the first comment page loads only when AppInfo2 reports
        // that the app is available.
        parseCommentList(null, null, 0, 0);
        if (AppInfo2.isAvailable()) {
            // The flag is set first, so that the first bottom scroll can ask for the next page.
            hasMoreData = true;
            loadComments(0);
        }
    }


    /**
     * Finds the title bar, the panel and the input bar, then builds the blog header before binding
     * it and before initCommentList adds it to the list. The title's menu button hides on the
     * user's own blog, and without a blog the progress shows until the detail arrives.
     */
    public final void initView() {
        commonTitleView = (CommonTitleView) findViewById(R.id.title_layout);
        videoContainer = (FrameLayout) findViewById(R.id.toolPanel);
        commonTitleView.getTv_title().setText(R.string.dynampic_detail_title);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);

        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dynamic_Details_Activity.this.finish();
            }
        });
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);

        commonTitleView.getIv_right().setImageResource(R.drawable.kxq_dongtai_yuandian);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dynamic_Details_Activity.updateBlogView(Dynamic_Details_Activity.this);
            }
        });

        editBottomLayout = (LinearLayout) findViewById(R.id.ll_edit_bottom);
        // An own blog is known either from the entity or from the userid extra.
        if (blogEntity != null && StringUtils2.isNotEmpty(blogEntity.getUserid())
                && blogEntity.getUserid().equals(UserSession.getInstance().getLoginUserId())) {
            commonTitleView.getIv_right().setVisibility(View.GONE);
        } else if (StringUtils2.isNotEmpty(userId) && userId.equals(UserSession.getInstance().getLoginUserId())) {
            commonTitleView.getIv_right().setVisibility(View.GONE);
        } else {
            commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        }

        loadProcessbar = (RefreshLoadProcessBar) findViewById(R.id.layout_progress_bar);
        initBlogItemView();

        initTabLayout();
        initInputBar();

        ResponseParser responseParser = new ResponseParser();
        responseParser.parseVipImages();
        responseParser.loadPrivilegeImages();

        //圆角
        DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(ApplicationBase.instance, 7.0F)))
                .build();

        DisplayImageOptions options3 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)     //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)         //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)   //设置图片以如何的编码方式显示
                .build();   //构建完成

        DisplayImageOptions options4 = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.color.fulltransparent)
                .showImageOnFail(R.drawable.ms_vehicle_icon)
                .build();
        // bindBlogData needs the widgets that initBlogItemView found.
        bindBlogData();

        initCommentList();

        if (blogEntity == null) {
            updateLoadState(0);
        }
    }


    /**
     * 注册动态广播接收器
     */
    public final void registerActionReceiver() {
        // One receiver handles six actions; onDestroy unregisters it.
        actionReceiver = new DetailBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.DYNAMIC_DETAILS_ACTION);
        filter.addAction(BroadcastActions.REGET_BLOG_BROADCAST_ACTION);
        filter.addAction(BroadcastActions.SEND_BLOG_GIFT_ACTION);
        filter.addAction(BroadcastActions.WATCH_LIST_CHANGE);
        filter.addAction(BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION);
        filter.addAction(BroadcastActions.SOUND_PLAY_OPERATE_ACTION);
        registerReceiver(actionReceiver, filter);
    }


    /**
     * Copies the blog into the page fields and lays out its media: a video blog gets the player,
     * the cover and the size, a picture blog the grid, and any other blog neither. It assumes
     * getPictures is not null and ends with toggleLike(1), bindBlogData and the sign-blog layout.
     */
    public final void bindBlogData2() {
        if (blogEntity != null) {
            List<BlogImageEntity> imgs = blogEntity.getPictures();

            // Each thumb address is rewritten by fixThumbUrl before the grid uses it.
            for (BlogImageEntity blogImageEntity : imgs) {
                fixThumbUrl(blogImageEntity);
            }

            blogUserId = blogEntity.getUserid();

            String soundTime = blogEntity.getSoundtime();
            if (StringUtils.isNotEmpty(soundTime)) {
                // soundtime is parsed as a long into this.soundTime. A value that is not numeric throws
                // NumberFormatException.
                this.soundTime = Long.parseLong(soundTime);
            }
            soundUrl = blogEntity.getSound();
            commentsCount = blogEntity.getComments();
            commentBlogId = blogEntity.getShares();
            userId = blogEntity.getUserid();
            coverUrl = blogEntity.getGifts();

            //多图展示
            List<BlogImageEntity> picList = blogEntity.getPictures();
            //判断视频是否存在
            if (StringUtils.isNotEmpty(blogEntity.getVideo_url())) {
                //视频播放器
                if (listPlayer == null) {
                    initVideoPlayer();
                }
                if (!isRegistered) {
                    coverImage.setVisibility(View.VISIBLE);
                }

                //视频封面
                List<BlogImageEntity> bigPicList = blogEntity.getPictures();
                if (bigPicList != null && !bigPicList.isEmpty()) {
                    ImageLoaderManager.getInstance().display(this, bigPicList.get(0).getShare_img(), backImage);
                    backImage.setVisibility(View.VISIBLE);
                }

                //视频尺寸
                Pic_Size videoSize = blogEntity.getPicture_size();
                Pic_Size size = PicSizeUtils.computeDisplaySize(videoSize);
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) videoContainer2.getLayoutParams();
                // The display size comes from PicSizeUtils and is parsed as ints for the frame.
                relParams.height = Integer.parseInt(size.getHeight());
                relParams.width = Integer.parseInt(size.getWidth());
                videoContainer2.setLayoutParams(relParams);

                //跳转详情视频
                videoContainer2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageViewInfoUtil.setImageInfos(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this), v);
                        Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
                        intent.putExtra("blogEntity", Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this));
                        if (!StringUtils2.isEmpty(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getVideo_url())) {
                            intent.putExtra("blog_orientation", 1);
                            intent.putExtra("type_name", "blog");
                        }
                        Dynamic_Details_Activity.this.startActivity(intent);
                        ActivityTransitionHelper.getInstance().applyEnterTransition(Dynamic_Details_Activity.this);
                        //无缝衔接，延迟后隐藏封面
                        Dynamic_Details_Activity.getVideoContainer(Dynamic_Details_Activity.this).postDelayed(() -> {
                            if (Dynamic_Details_Activity.getCoverImage(Dynamic_Details_Activity.this) != null) {
                                Dynamic_Details_Activity.getCoverImage(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                            }
                        }, 800L);
                    }
                });
                multiImageView.setVisibility(View.GONE);
            } else if (picList != null && picList.size() > 0) {
                multiImageView.setType(0);
                multiImageView.setPublicTime(blogEntity.getPublictime());
                if (picList.size() == 1) {
                    multiImageView.setPicSize(blogEntity.getPicture_size());
                } else {
                    multiImageView.setPicSize(null);
                }
                multiImageView.setList(picList);

                if (picList.size() == 1) {
                    // A single picture of unknown size (0 width or height) becomes a square of
                    // screen width minus 300: on a 1080 px screen, 780 by 780.
                    if ("0".equals(blogEntity.getPicture_size().getHeight()) || "0".equals(blogEntity.getPicture_size().getWidth())) {
                        int w = ApplicationBase.screenWidth;
                        w -= 300;
                        blogEntity.getPicture_size().setWidth("" + w);
                        blogEntity.getPicture_size().setHeight("" + w);
                    }
                }

                multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this) != null) {
                            if (ClickUtils.isFastClick()) {
                                return;
                            }
                            ImageViewInfoUtil.bindImageInfos(Dynamic_Details_Activity.getMultiImageView(Dynamic_Details_Activity.this),
                                    Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getPictures());
                            Intent intent = new Intent(Dynamic_Details_Activity.this, DynamicScrollActivity.class);
                            intent.putExtra("blogEntity", Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this));
                            intent.putExtra("positions", position);
                            intent.putExtra("curretPage", position);
                            if (!StringUtils2.isEmpty(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getVideo_url())) {
                                intent.putExtra("blog_orientation", 1);
                                intent.putExtra("type_name", "blog");
                            }
                            Dynamic_Details_Activity.this.startActivity(intent);
                            ActivityTransitionHelper.getInstance().applyEnterTransition(Dynamic_Details_Activity.this);
                        }
                    }
                });
                multiImageView.setVisibility(View.VISIBLE);
            } else {
                multiImageView.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
            // the text under a picture grid keeps a wider gap
            if (multiImageView.getVisibility() == View.VISIBLE) {
                params.bottomMargin = MessageTypeConstants.TYPE_10;
            } else {
                params.bottomMargin = MessageTypeConstants.TYPE_5;
            }
            bottomBar.setLayoutParams(params);
            // Type 1 only downloads a missing voice file; it never starts playback.
            toggleLike(1);
            bindBlogData();

            if ("1".equals(blogEntity.getBlog_type())) {
                //签名类动态
                llUserSign.setVisibility(View.VISIBLE);
                tvUserSignContent.setText(blogEntity.getDescription());
                setBottomBarVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                multiImageView.setVisibility(View.GONE);
                signTimeText.setText(blogEntity.getPush_time());
                if ("1".equals(blogEntity.getGender())) {
                    signLabelIcon.setImageResource(R.drawable.dynamic_autograph_man);
                    llUserSign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    signTimeText.setTextColor(getResources().getColor(R.color.blog_sign_male));
                } else if ("2".equals(blogEntity.getGender())) {
                    signLabelIcon.setImageResource(R.drawable.dynamic_autograph_woman);
                    llUserSign.setBackgroundResource(R.drawable.bg_dynamic_sign_female);
                    signTimeText.setTextColor(getResources().getColor(R.color.blog_sign_female));
                } else {
                    signLabelIcon.setImageResource(R.drawable.dynamic_autograph_man);
                    llUserSign.setBackgroundResource(R.drawable.bg_dynamic_sign_male);
                    signTimeText.setTextColor(getResources().getColor(R.color.blog_sign_male));
                }
            } else {
                llUserSign.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public long recordTime;

    public int selectedIndex;

    public int currentState;

    /**
     * Newcomer badge (iv_newer), shown when newPeopleConf counts the author as new.
     */
    public ImageView closeIcon;

    /**
     * True between onResume and onPause; the prepared callback starts the video only while it is
     * set.
     */
    public boolean isTagShown;


    /**
     * Wires the input bar: the emoji check box, the tap target, the text watcher and the send
     * text.
     */
    public final void initInputBar() {
        bottomBar2 = (LinearLayout) findViewById(R.id.layout_input);
        anonymousCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
        commentCountView = (TextView) findViewById(R.id.textSend);
        anonymousCheckBox.setChecked(false);
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the keyboard opens first and the emoji panel shows 200 ms later,
                // announced by EVENT_CODE_0078.
                if(isChecked){
                    // 显示键盘
                    Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                    KeyboardUtil.showKeyboard(activity, getCommentInput(activity));
                    getAnonymousCheckBox(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getEmojiContainer(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                            showFragment(Dynamic_Details_Activity.this, EmojiFragment.class);
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0078"));
                        }
                    }, 200L);

                }else{
                    AppLog.debugTag(getDebugTag(Dynamic_Details_Activity.this),
                            "otherClicked==" + isOtherClicked(Dynamic_Details_Activity.this));
                    getEmojiContainer(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                    // When the user unchecks it, the keyboard comes back; when a header tap
                    // unchecks it (otherClicked), the keyboard stays closed and the flag is reset.
                    if (!isOtherClicked(Dynamic_Details_Activity.this)) {
                        showCommentInput(Dynamic_Details_Activity.this);
                    }else{
                        setOtherClicked(Dynamic_Details_Activity.this, false);
                    }
                }

            }
        });
        commentInput = (EditText) findViewById(R.id.et_input_text);
        headerView = findViewById(R.id.et_dynamic_click);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedComment(Dynamic_Details_Activity.this, null);
                showCommentInput(Dynamic_Details_Activity.this);
            }
        });
        commentInput.setHintTextColor(ResourceUtils.getColor(R.color.edit_hite_text_color));

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().trim();
                if (StringUtils2.isBlank(text)) {
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                    return;
                }
                // 含表情标签时转换后重新赋值
                if (RensaVioEmojiManager.getInstance().isImageEmoji(text)) {
                    // Setting the converted text triggers this watcher again, and the second pass
                    // finds no tags left.
                    String replaceText = RensaVioEmojiManager.getInstance().convertEmojiTagsToChars(text);
                    getCommentInput(Dynamic_Details_Activity.this).setText(replaceText);
                    getCommentInput(Dynamic_Details_Activity.this).setSelection(replaceText.length());
                    return;
                }
                ActivityUtil.setEditTextSize(getCommentInput(Dynamic_Details_Activity.this), 0.0F);
                if (CommonUtils.isBlankString(text)) {
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                } else if (StringUtils2.isBlank(s.toString().trim())) {
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                } else {
                    int length = s.length();
                    // Over 140 characters the negative excess is kept: 150 characters store -10,
                    // which makes the send text open the limit dialog.
                    if (length > 140) {
                        setCommentCount(Dynamic_Details_Activity.this, 140 - length);
                    } else {
                        setCommentCount(Dynamic_Details_Activity.this, 0);
                    }
                    getCountTextView(Dynamic_Details_Activity.this).setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only while the stored count is 0 or more.
                if (getCommentCount(Dynamic_Details_Activity.this) >= 0) {
                    sendComment(Dynamic_Details_Activity.this);
                }else{
                    Dynamic_Details_Activity.this.showTextOverLimitDialog();
                }
            }
        } );
    }

    @Override
    public void onInsufficientBalance(AccostInfo info,String memberId,String chatType) {
        // A zero call time shows the not-accosted state and any other value the accosted one, on
        // the view that accostType chooses.
        if(blogEntity.getCallTimes()==0L){
            accostIcon.setImageResource(R.drawable.accosted_icon_00039);
            if ("1".equals(accostType)) {
                accostAnimView.updateAccostState(false);
            } else if ("2".equals(accostType)) {
                accostAnimView2.updateAccostState(false);
            }
        }else {
            accostIcon.setImageResource(R.drawable.accosted_icon_00086);
            if ("1".equals(accostType)) {
                accostAnimView.updateAccostState(true);
            } else if ("2".equals(accostType)) {
                accostAnimView2.updateAccostState(true);
            }
        }
    }

    /**
     * Builds the player view and the list player: the TextureView's surface is handed to the
     * player when it is available and taken back when it is destroyed. The player clears its frame
     * on stop, loops, starts when prepared, plays muted, and caches up to 1000 s and 2 * 1024 =
     * 2048 MB in the daily cache folder.
     */
    public final void initVideoPlayer() {

        emptyView2 = View.inflate(this, R.layout.layout_player_view, null);
        videoTextureView = (TextureView) emptyView2.findViewById(R.id.video_textureview);
        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A new Surface wraps each available texture, and the player redraws on it.
                setSurface(Dynamic_Details_Activity.this, new Surface(surface));

                if (getListPlayer(Dynamic_Details_Activity.this) != null) {
                    // 设置Surface
                    getListPlayer(Dynamic_Details_Activity.this).setSurface(getSurface(Dynamic_Details_Activity.this));
                    getListPlayer(Dynamic_Details_Activity.this).redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (getListPlayer(Dynamic_Details_Activity.this) != null) {
                    getListPlayer(Dynamic_Details_Activity.this).setSurface(null);
                }
                // Returning true lets the texture be released now that the player no longer draws
                // on it.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (getListPlayer(Dynamic_Details_Activity.this) != null) {
                    getListPlayer(Dynamic_Details_Activity.this).redraw();
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // 创建播放器

        listPlayer = AliPlayerFactory.createAliListPlayer(getApplicationContext());
        PlayerConfig playerConfig=listPlayer.getConfig();
        playerConfig.mClearFrameWhenStop=true;
        listPlayer.setConfig(playerConfig);
        listPlayer.setLoop(true);
        listPlayer.setAutoPlay(true);
        listPlayer.setVolume(0f);

        CacheConfig cacheConfig=new CacheConfig();
        cacheConfig.mEnable=true;
        cacheConfig.mMaxDurationS=1000L;
        cacheConfig.mDir= FileCacheManager.getInstance().getDailyDirectory();
        cacheConfig.mMaxSizeMB=2*1024;
        listPlayer.setCacheConfig(cacheConfig);

        // 异步准备完成事件
        listPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // The PLAY-quality track sets the scale: a width/height ratio under 0.6 fills the
                // frame, as 720 x 1280 gives 0.5625, while 1280 x 720 gives 1.78 and fits.
                for(TrackInfo info: getListPlayer(Dynamic_Details_Activity.this).getMediaInfo().getTrackInfos()) {
                    if (info.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        float radio=(float) info.getVideoWidth()/info.getVideoHeight();

                        if (radio < 0.6f) {//竖屏比
                            getListPlayer(Dynamic_Details_Activity.this).setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);//铺满全屏
                        } else {
                            getListPlayer(Dynamic_Details_Activity.this).setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);//原比例缩放
                        }
                        break;
                    }
                }
                // No start once the activity is destroyed, nor while the page is not shown.
                if (ActivityUtil.isContextDestroyed(Dynamic_Details_Activity.this)) {
                    return;
                }
                if (!isPlayerPaused(Dynamic_Details_Activity.this)) {
                    getListPlayer(Dynamic_Details_Activity.this).start();
                    AppLog.logDetail(getPlayerTag(Dynamic_Details_Activity.this), "阿里播放器", "播放 mListPlayer.start()");
                }

            }
        });
        listPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (getPlayerView(Dynamic_Details_Activity.this) == null) {
                    return;
                }
                // The covers hide 50 ms after the first frame renders.
                getPlayerView(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtil.isContextDestroyed(Dynamic_Details_Activity.this)) {
                            return;
                        }
                        if (getReleaseSurfaceView(Dynamic_Details_Activity.this) != null) {
                            getReleaseSurfaceView(Dynamic_Details_Activity.this).findViewById(R.id.video_cover).setVisibility(View.GONE);
                        }
                        if (getDynamicCoverDelay(Dynamic_Details_Activity.this) != null) {

                            getPlayerView(Dynamic_Details_Activity.this).findViewById(R.id.layout_video_dynamic_cover).setVisibility(View.GONE);
                            getDynamicCoverDelay(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                            getDynamicCoverNow(Dynamic_Details_Activity.this).setVisibility(View.GONE);
                        }
                    }
                }, 50L);

                AppLog.logDetail(getRenderTag(Dynamic_Details_Activity.this),"阿里", "封面隐藏");
            }
        });

        // If the page is already shown, playback starts right away instead of waiting for
        // onResume.
        if (isTagShown) {
            autoPlayVideo();
        }
    }


    /**
     * 0 shows the progress in place of the list; 1 shows the list and the input bar; 2 shows the
     * progress with the network error text; other values do nothing.
     */
    public final void updateLoadState(int state) {
        switch (state) {// 设置状态
            case 0:
                if (loadProcessbar != null)
                    loadProcessbar.setVisibility(View.VISIBLE);
                if (commentListView2 != null) {
                    commentListView2.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (loadProcessbar != null)
                    loadProcessbar.setVisibility(View.GONE);
                if (commentListView2 != null) {
                    commentListView2.setVisibility(View.VISIBLE);
                }
                if (bottomBar2 != null) {

                    bottomBar2.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                if (loadProcessbar != null) {
                    loadProcessbar.setVisibility(View.VISIBLE);
                    loadProcessbar.setShowText(ResourceUtils.getString(R.string.http_network_error2));
                }
                if (commentListView2 != null) {
                    commentListView2.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * List handed to the adapter when it is created; cleared together with praiseList on the first
     * praise page.
     */
    public LinkedList<CommentsInfo> likeList;

    /**
     * Rows of the guard tab, built by parseGuardList.
     */
    public LinkedList<CommentsInfo> guardList;

    /**
     * Sets up the pinned list with the blog header and one adapter over an initially empty list.
     * Scrolling records the first visible row; stopping at the last row with more pages and no
     * load running marks loading, clears otherClicked and asks for the next page 500 ms later.
     * Each stop also runs a pending scroll and the video.
     */
    public final void initCommentList() {
        commentListView2 = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        commentListView2.setCacheColorHint(0);
        commentListView2.setDivider(null);
        commentListView2.addHeaderView(emptyView);

        commentList = new LinkedList<CommentsInfo>();
        praiseList = new LinkedList<CommentsInfo>();
        likeList = new LinkedList<CommentsInfo>();
        guardList = new LinkedList<CommentsInfo>();

        commentAdapter2 = new CommentSectionAdapter(this, 0, userId, blogUserId,
                likeList
        , checkListener);
        commentAdapter = commentAdapter2;
        commentListView2.setAdapter(commentAdapter2);

        commentAdapter2.setTabTexts(commentsCount,authorName , commentOffset);

        commentListView2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (getTabMode(Dynamic_Details_Activity.this) == 1) {
                    setNewestPosition(Dynamic_Details_Activity.this, firstVisibleItem);
                } else {
                    setHotPosition(Dynamic_Details_Activity.this, firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollState(Dynamic_Details_Activity.this, scrollState);
                if (scrollState == SCROLL_STATE_FLING) {
                    setFlinging(Dynamic_Details_Activity.this, true);
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                    boolean shouldLoadMore = (getTabMode(activity) == 1
                            ? !isNoMoreNewest(activity) :
                            getTabMode(activity) == 0 ? !isNoMoreHot(activity) :
                                    getTabMode(activity) == 2 && !isNoMorePraise(activity));
                    // 是否滚动到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)
                            && shouldLoadMore && !isLoadingMore(activity)) {
                        setLoadingMore(activity, true);
                        setRefreshing(activity, false);
                        setRefreshCount(activity, 0);
                        getCommentListView(activity).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getTabMode(Dynamic_Details_Activity.this) == 2) {
                                    // Tab 2 and the other tabs both call loadComments; way 1 and
                                    // way 5 keep the page counters, unlike 0.
                                    requestPraiseData(Dynamic_Details_Activity.this, 1);
                                } else {
                                    requestCommentData(Dynamic_Details_Activity.this, 5);
                                }

                            }
                        }, 500L);
                    }

                    refreshDynamic(activity);
                    updateVideoPlay(activity);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Header buttons: accost, delete, message, menu, back and follow.
        switch (v.getId()){
            case R.id.iv_accost:
                if (blogEntity != null) {
                    // An expired accost sends a new one, possibly after a dialog whose accept and
                    // skip both send; a live one opens the chat.
                    if (blogEntity.isAccost_expired()) {
                        if (ConnectionUtils.shouldShowAccostDialog("blog")) {
                            ConnectionUtils.showAccostDialog("blog", this, new ConnectionUtils.AccostDialogCallback() {

                                @Override
                                public void onAccepted() {
                                    doCommentClick(Dynamic_Details_Activity.this);
                                }

                                @Override
                                public void onSkipped() {
                                    // the dialog could not show: the accost carries on without it
                                    doCommentClick(Dynamic_Details_Activity.this);
                                }
                            });
                            return;
                        }
                        onCommentClick();
                    } else {
                        Intent intent_new_chat = new Intent(this, NewChatActivity.class);
                        intent_new_chat.putExtra("userid", blogEntity.getUserid());
                        startActivity(intent_new_chat);
                    }
                }
                break;
            case R.id.tv_delete:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (blogEntity != null
                        && !TextUtils.isEmpty(blogEntity.getId())) {
                    showDeleteDialog();
                }
                break;
            case R.id.iv_message:
                StatisticsUtil.onEvent(StatisticsUtil.dtxqDs);
                if (!TextUtils.isEmpty(userId)) {
                    // The message icon plays its accosted animation and ends on
                    // accosted_icon_00086, while the presenter starts the chat for this blog.
                    AnimPlayer.play(R.drawable.list_accosted,(ImageView)v,null,new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView)v).setImageResource(R.drawable.accosted_icon_00086);

                            ((ImageView)v).clearAnimation();
                        }
                    });
                    presenter.startChat(userId, blogId2);
                }
                break;
            case R.id.rightButton:
                showOperationMenu();
                break;
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.tv_focus:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtil.onEvent(StatisticsUtil.dtGz);
                if (blogEntity != null && StringUtils2.isNotBlank(blogEntity.getUserid())) {
                    // The presenter's answer arrives in onFollowSuccess.
                    presenter.sendFollow(blogEntity,blogEntity.getUserid(),"");

                }
                break;
            default:
                break;
        }

    }

    public TextureView textureView;

    public View commentFooterView;

    public SeekBar progressSeekBar;

    /**
     * First tab text (dynamic_detail_tab1); likeCountText below is the second.
     */
    public TextView durationText;

    public DetailBroadcastReceiver generalReBroadcastReceiver;

    public TextView likeCountText;

    /**
     * Remark line of the header (tv_user_desc).
     */
    public TextView userDesc;

    public int scrollPosition;

    public int scrollOffset;

    /**
     * Set when the first comment page of a first load came back empty; onDestroy clears it.
     */
    public boolean commentListEmpty;

    public int currentTab;

    /**
     * Card for sign blogs (blog_type "1"), colored by gender.
     */
    public RelativeLayout llUserSign;

    /**
     * Blog text (tv_dynamic_des); a long press offers to copy it.
     */
    public TextView dynamicDes;

    /**
     * Set when the first praise page of a first load came back empty; onDestroy clears it.
     */
    public boolean isAttached;

    public ImageView signLabelIcon;

    public TextView tvUserSignContent;

    public TextView signTimeText;

    /**
     * Last follow state from EVENT_CODE_0016 for this author.
     */
    public Boolean isMyFollow = Boolean.FALSE;

    /**
     * Container of the love button (layout_blog_send_gift); its click praises the blog.
     */
    public RelativeLayout layoutBlogSendGift = null;


    /**
     * Order matters: the presenter must exist before initView, which queries accost records
     * through it, and initData2 fills the blog and the ids that initView and bindBlogData2 read.
     * The detail request goes out only when the "boolean" extra was true or missing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail_lp);
        newPeopleConf = CommonUtils.getNewPeopleConf();
        StatisticsUtil.onEvent(StatisticsUtil.dongtaixiangqing);
        new DynamicPresenter(this);
        presenter.start();
        initData2();
        helper = new ActivityHelper(this);
        helper.setCallback(this);
        initView();
        bindBlogData2();
        if (isAutoScroll) {
            loadBlogDetail(blogId2, 1);
        }
        initData();
        registerActionReceiver();
        setupKeyboardListener();
        focusCommentInput();
        // bindBlogData2 already builds the player for a video blog; this check builds one only if
        // none exists.
        if (blogEntity != null && !StringUtils2.isNullOrBlank(blogEntity.getVideo_url())) {
            if (listPlayer == null) {
                initVideoPlayer();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver, releases the player, cancels running requests and drops the
        // lists and flags.
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        releasePlayer();
        actionReceiver = null;
        if (blogRequest != null && !blogRequest.isCancelled()) {
            blogRequest.cancel();
        }
        if (commentRequest != null && !commentRequest.isCancelled()) {
            commentRequest.cancel();
        }
        blogRequest = null;
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        commentListView = null;
        if (praiseList != null) {
            praiseList.clear();
            praiseList = null;
        }
        replyListView = null;
        commentOffset = 0;
        hasMoreData = true;
        isAttached = false;
        commentListEmpty = false;
        System.gc();
        AppLogs.logError("===日常详情onDestroy=====");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A first back press finishes the page; held-down repeats fall through to the
                // default handling.
                if (event.getRepeatCount() == 0) {
                    finish();
                    return false;
                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Bus events: 0016 is a follow change of this author, 0022 a new accost call time, 0028 a new
     * remark name for the author. Follow changes for other users return early.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        super.onMessageEvent(msg);
        switch (msg.getKey()) {
            case "EVENT_CODE_0016":
                if (msg.getValue() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) msg.getValue();
                    if (blogUserId != null && !blogUserId.equals(focusStatusData.getUserId()))
                        return;
                    // isMyFollow takes the new state and the branch tests it: followed hides the
                    // follow button, unfollowed re-runs the own-blog check.
                    if (isMyFollow = focusStatusData.isFollowed()) {
                        countView.setVisibility(View.GONE);
                    } else {
                        updateOwnerActions();
                    }
                }
                break;
            case "EVENT_CODE_0022":
                BlogEntity blogTmp = (BlogEntity) msg.getValue();
                if (blogEntity != null && blogTmp != null) {
                    // Keeps the accost call time in step with the list's copy of the blog.
                    blogEntity.setCallTimes(blogTmp.getCallTimes());
                }
                break;
            case "EVENT_CODE_0028"://修改备注事件
                if (!(msg.getValue() instanceof RemarkChangeEvent)) {
                    break;
                }
                RemarkChangeEvent event = (RemarkChangeEvent) msg.getValue();
                // Only a new remark name for the author renames the header.
                if (StringUtils2.isNotEmpty(event.getUserId()) && event.getUserId().equals(userId)) {
                    if (null != blogEntity) {
                        blogEntity.setRemark_name(event.getRemarkName());
                        userName.setText(blogEntity.getRemarkAndNickname());
                    }
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the video and marks the page hidden, so that a late prepare does not start
        // playback.
        pauseVideo();
        isTagShown = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes or is prepared here; isTagShown is set right after, which lets the
        // prepared callback start it.
        autoPlayVideo();
        isTagShown = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        // After a share from this page BlogHolder still holds the blog, and EVENT_CODE_0020 sends
        // it 100 ms later; the holder is reset either way.
        if (BlogHolder.INSTANCE.hasPosition()) {
            if (BlogHolder.INSTANCE.getFlag()) {
                if (BlogHolder.INSTANCE.getBlog() != null) {
                    final BlogEntity sharedBlog = BlogHolder.INSTANCE.getBlog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", sharedBlog));
                        }
                    }, 100L);
                }
            }
        }
        BlogHolder.INSTANCE.reset();
    }


    /**
     * 初始化TabLayout
     */
    public final void initTabLayout() {
        // Inflates the tab texts and gives them clickListener, whose tab cases only log.
        LinearLayout mTabLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dynamic_control_tab, null);
        durationText = (TextView) mTabLayout.findViewById(R.id.dynamic_detail_tab1);
        likeCountText = (TextView) mTabLayout.findViewById(R.id.dynamic_detail_tab2);
        durationText.setOnClickListener(clickListener);
        likeCountText.setOnClickListener(clickListener);
    }


    /**
     * 初始化日常Item
     */
    public final void initBlogItemView() {
        // Inflates the list footers and the blog header and finds the header widgets. It sets up
        // both accost views, the delete button for the user's own blog, the playing animation when
        // the page was opened during playback, the newcomer badge and the accost state.
        LayoutInflater inflater = LayoutInflater.from(this);

        commentFooterView = inflater.inflate(R.layout.layout_listview_footview_text_com, null);
        contentView = inflater.inflate(R.layout.layout_listview_footview_text_praise, null);
        emptyView = inflater.inflate(R.layout.layout_dynamic_myblog_item, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the header closes an open emoji panel; otherClicked is set first so
                // that the keyboard is not reopened.
                if (null != getCheckBox(Dynamic_Details_Activity.this)
                        && getCheckBox(Dynamic_Details_Activity.this).isChecked()) {
                    setRefreshing(Dynamic_Details_Activity.this, true);
                    getCheckBox(Dynamic_Details_Activity.this).setChecked(false);
                }
            }
        });

        bottomBar = (RelativeLayout) emptyView.findViewById(R.id.rl_dynamic_des);
        userDesc = (TextView) emptyView.findViewById(R.id.tv_user_desc);
        vipIcon = (ImageView) emptyView.findViewById(R.id.iv_vip);
        closeIcon = (ImageView) emptyView.findViewById(R.id.iv_newer);
        videoContainer2 = (FrameLayout) emptyView.findViewById(R.id.fl_video);
        backImage = (ImageView) emptyView.findViewById(R.id.iv_video_dynamic_cover);

        closeIcon.setVisibility(View.GONE);
        avatarVerifyIcon = (ImageView) emptyView.findViewById(R.id.iv_real_name);
        avatarVerifyIcon.setVisibility(View.GONE);
        commentIcon = (ImageView) emptyView.findViewById(R.id.iv_true_name);
        commentIcon.setVisibility(View.GONE);
        emptyView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        emptyView.findViewById(R.id.iv_bottom_line).setVisibility(View.GONE);

        accostIcon = (ImageView) emptyView.findViewById(R.id.iv_message);
        accostAnimView = (AccostAnimView) emptyView.findViewById(R.id.accostAnimView);
        accostAnimView.setAccost_type("blog");
        accostAnimView.setUserId(userId);
        accostAnimView.setAccosted(false);
        accostAnimView2 = (AccostAnimView) emptyView.findViewById(R.id.accostAnimView_type2);
        accostAnimView2.setAccost_type("blog");
        accostAnimView2.setUserId(userId);
        accostAnimView2.setAccosted(false);
        accostAnimView.setVisibility(View.GONE);
        accostAnimView2.setVisibility(View.GONE);
        accostIcon.setImageResource(R.drawable.accosted_icon_00039);
        accostIcon.setOnClickListener(this);
        // Only the view picked by accostType gets the click listener.
        if ("1".equals(accostType)) {
            accostAnimView.setOnAccostClickListener(accostClickListener);
        } else if ("2".equals(accostType)) {
            accostAnimView2.setOnAccostClickListener(accostClickListener);
        }
        multiImageView = (MultiImageView) emptyView.findViewById(R.id.dynamic_multiImagView);
        dynamicDes = (TextView) emptyView.findViewById(R.id.tv_dynamic_des);
        focusIcon = (ImageView) emptyView.findViewById(R.id.iv_visitor);
        dynamicDes.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                showBlogTitle(activity, getDynamicDes(activity).getText().toString());
                return true;
            }
        });
        coverImage = (ImageView) emptyView.findViewById(R.id.iv_dynamic_vidoe);
        headerLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_user_signsound);
        headerLayout.setOnClickListener(clickListener);
        giftIconView = (ImageView) emptyView.findViewById(R.id.iv_user_signsound);
        shareIcon = (ImageView) emptyView.findViewById(R.id.iv_user_signsound_anim);
        followText = (TextView) emptyView.findViewById(R.id.tv_soundTime);
        datelineText = (TextView) emptyView.findViewById(R.id.tv_publictime);
        ageText = (TextView) emptyView.findViewById(R.id.tv_user_age);

        genderLayout = (RelativeLayout) emptyView.findViewById(R.id.ll_user_sex);
        userName = (TextView) emptyView.findViewById(R.id.user_name);
        countView = (TextView) emptyView.findViewById(R.id.tv_focus);
        countView.setOnClickListener(this);

        accostIcon2 = (ImageView) emptyView.findViewById(R.id.iv_accost);
        accostIcon2.setOnClickListener(this);

        hideLightSwitch();

        accostClickSvga = (RensaVioSVGAImageView) emptyView.findViewById(R.id.svga_accost_click);
        accostClickSvga.setLoops(1);
        accostClickSvga.setVisibility(View.GONE);

        userName.setOnClickListener(clickListener);

        emptyView.findViewById(R.id.img_blog_try).setVisibility(View.GONE);
        cityText = (TextView) emptyView.findViewById(R.id.tv_delete);
        // On the user's own blog the delete button shows, and the message icon and the accost view
        // hide.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && ApplicationBase.getUserInfo().getUserid().equals(userId)) {
            cityText.setVisibility(View.VISIBLE);
            cityText.setOnClickListener(this);
            accostIcon.setVisibility(View.GONE);
            if ("1".equals(accostType)) {
                accostAnimView.setVisibility(View.INVISIBLE);
            } else if ("2".equals(accostType)) {
                accostAnimView2.setVisibility(View.INVISIBLE);
            }
        } else {
            cityText.setVisibility(View.GONE);
        }
        layoutBlogSendGift = (RelativeLayout) emptyView.findViewById(R.id.layout_blog_send_gift);
        avatarImage = (ImageView) emptyView.findViewById(R.id.tv_blog_love);
        liveGiftView = (RensaVioSVGAImageView) emptyView.findViewById(R.id.tv_blog_love_svga);
        inputLayout = (RelativeLayout) emptyView.findViewById(R.id.layout_blog_share);
        commentLayout = (RelativeLayout) emptyView.findViewById(R.id.layout_blog_comment);
        commentCountText = (TextView) emptyView.findViewById(R.id.tv_comments);
        shareCountText = (TextView) emptyView.findViewById(R.id.tv_shares);
        ageText2 = (TextView) emptyView.findViewById(R.id.tv_blog_gift);

        layoutBlogSendGift.setOnClickListener(clickListener);
        inputLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);

        avatarIcon = (ImageView) emptyView.findViewById(R.id.iv_icon_image);
        avatarIcon.setOnClickListener(clickListener);
        progressSeekBar = (SeekBar) findViewById(R.id.play_voice_recorder_pbar);

        llUserSign = (RelativeLayout) emptyView.findViewById(R.id.rl_sign);
        signLabelIcon = (ImageView) emptyView.findViewById(R.id.iv_sign_label);
        tvUserSignContent = (TextView) emptyView.findViewById(R.id.tv_sign_message);
        signTimeText = (TextView) emptyView.findViewById(R.id.tv_sign_time);

        // Opened while the list was playing the voice: the playing animation continues here.
        if (isLoading) {
            if (blogEntity != null && StringUtils.isNotEmpty(blogEntity.getSound())) {
                isNeedRefresh = true;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = true;
                handler.sendMessage(msg);
            }
        }

        if (blogEntity != null) {
            if (newPeopleConf != null) {
                // registered within the configured number of days
                boolean isNewUser = System.currentTimeMillis() - StringUtils.toLong(blogEntity.getRegistertime()) * 1000L
                        < StringUtils.toInt(newPeopleConf.getRegister_day()) * 86400000L;
                // registertime is in seconds and register_day in days: with register_day "7", an
                // author registered less than 604,800,000 ms ago counts as new, and blog_list "1"
                // then shows the badge.
                if ("1".equals(newPeopleConf.getBlog_list()) && isNewUser) {
                    closeIcon.setVisibility(View.VISIBLE);
                }
            }

            // A valid call time on the blog shows the accosted state; otherwise the local accost
            // record for this blog is checked, and its call time is copied to the blog when valid.
            if (blogEntity.getCallTimes() != 0L && CommonUtils.isBlogAccostValid(blogEntity.getCallTimes())) {
                accostIcon.setImageResource(R.drawable.accosted_icon_00086);
                if ("1".equals(accostType)) {
                    accostAnimView.setAccosted(true);
                } else if ("2".equals(accostType)) {
                    accostAnimView2.setAccosted(true);
                }
            } else {
                AccostEntity entity = presenter.queryAccost(blogEntity.getId());
                if (entity != null && CommonUtils.isBlogAccostValid(entity.getCall_time())) {
                    blogEntity.setCallTimes(entity.getCall_time());
                    accostIcon.setImageResource(R.drawable.accosted_icon_00086);
                    if ("1".equals(accostType)) {
                        accostAnimView.setAccosted(true);
                    } else if ("2".equals(accostType)) {
                        accostAnimView2.setAccosted(true);
                    }
                } else {
                    accostIcon.setImageResource(R.drawable.accosted_icon_00039);
                    if ("1".equals(accostType)) {
                        accostAnimView.setAccosted(false);
                    } else if ("2".equals(accostType)) {
                        accostAnimView2.setAccosted(false);
                    }
                }
            }
        }
    }


    /**
     * With use_video_oom the shared release helper frees the player and the field is cleared;
     * otherwise the surface is detached and the player released in place.
     */
    public final void releasePlayer() {
        if (listPlayer != null) {
            if (ApplicationBase.getAfterBean().getUse_video_oom()) {
                CommonUtils.releasePlayer(listPlayer);
                listPlayer = null;
            } else {
                listPlayer.setSurface(null);
                listPlayer.release();
            }
        }
    }


	/**
	 * Parses one praise page into type 1 rows. Without an answer on the first page it reads the
	 * cached copy. first_load 1 takes the server count and advances praisePage; a page with rows
	 * replaces the list on page 0 or appends to it; an empty first page shows the empty state. Any
	 * exception is logged and dropped.
	 */
	public final void parsePraiseList(String result, JSONObject jsonObject, int first_load, int isFirst) {
		try {
			String praiseListMsg = result;
			if (StringUtils.isEmpty(praiseListMsg) && praisePage == 0) {
				// fall back to the cached first page
				praiseListMsg = PrefsUtils.getString(blogId2 + String.valueOf(praisePage));
			}
			if (StringUtils.isEmpty(praiseListMsg)) {
				return;
			}
			if(jsonObject==null){
				jsonObject = JsonUtils3.parseJsonObject(praiseListMsg,false);
			}
		    // Only a first load (1) trusts the server count and moves praisePage on; other calls
		    // only parse rows.
		    if(1==first_load){
                String count =jsonObject.optString("count");
                if(!TextUtils.isEmpty(count) && commentAdapter2!=null){
                    commentAdapter2.setPraiseCount(Integer.parseInt(count));
                }
                // A changed count is kept, sent to the list page and written to the blog:
                // authorName "3" with count "4" broadcasts praises "4".
                if (StringUtils.isNotEmpty(count)&&(authorName==null||!authorName.equals(count))){
                    authorName=count;
					broadcastCommentChange("",count,false);
					if(blogEntity!=null){
						blogEntity.setPraises(authorName);
					}
                }
            }
			if (jsonObject.has("list_default_text")) {
				String defaultText = jsonObject.optString("list_default_text");
				commentAdapter2.setPraiseEmptyTip(defaultText);
			}
			JSONArray arr1 = jsonObject.optJSONArray("data");
			if (arr1 != null) {
				int nums = arr1.length();
				AppLogs.logError("===parseParseList==nums ="+nums);

				if (nums > 0) {
				    // Page 0 replaces the list; later pages append to it.
				    if(praisePage==0){
                        try{
                            praiseList.clear();
                            likeList.clear();
                        }catch (Exception e){

                        }
                    }
                    if(1==first_load)
					praisePage++;
					for (int i = 0; i < nums; i++) {
						JSONObject object = arr1.optJSONObject(i);
						if(object!=null)
						{
							CommentsInfo commentsInfo = new JsonParser().fromJson(object.toString(), CommentsInfo.class);
							if(commentsInfo==null) continue;
							commentsInfo.setType(1);
							if(praiseList!=null){
								praiseList.add(commentsInfo);
							}
						}
					}
                    updateListFooter(1,false);
					commentAdapter2.setComments(praiseList);
                    // The adapter is set again, which returns the list to the top before any saved
                    // position is applied.
                    commentListView2.setAdapter(commentAdapter2);
                    if (pageCount > 0&&isFirst!=0){
                        commentListView2.setSelection(pageCount + 1);
                    }
					// Code 1 with the row count shows the list view.
					handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));
				}else{
					// An empty first page clears the list and shows the praise tab's error text;
					// an empty later page changes nothing.
					if(1==first_load) {
						isAttached = true;
                        if(praisePage==0) {
                            if (praiseList != null) {
                                try {
                                    praiseList.clear();
                                } catch (Exception e) {

                                }
                            }
                            handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));
                            commentAdapter2.setComments(praiseList);
                            updateListFooter(1,true);
                            showListState(1,0);
                        }
					}
				}
				// Tab texts are rebuilt from the blog's counts, which hold the count stored above.
				if(blogEntity!=null){
					authorName=blogEntity.getPraises();
					commentsCount=blogEntity.getComments();
				}
				if(commentAdapter2!=null){
					commentAdapter2.setTabTexts(commentsCount,authorName,commentOffset);
				}

			}
		} catch (Exception e) {
			AppLogs.logError("==22222=====e=="+e.getMessage());
		}
	}

	
	@Override
	public void doAfterAscTask(int syncId, Map<String, Object> resultParams) {

		// Sync id 15 carries an accost info and a user; the accost gift is then checked and sent.
		if(syncId == 15){
			AccostInfo accosTinfo = (AccostInfo) resultParams.get("accostInfo");
			UserInfo userinfo = (UserInfo) resultParams.get("userInfo");
            if ( accosTinfo != null ) {
                checkAndSendGift(accosTinfo, userinfo);
            }
		}

	}


	public final void updateListFooter(int type, boolean hasData) {

	}


	/**
	 * The new count is the praised blog's count plus one, so "9" becomes "10". The love button,
	 * the tab text and the blog are updated, the animation plays, EVENT_CODE_0020 spreads the
	 * change, and the praise tab reloads its first page when it is shown.
	 */
	public final void onPraiseSuccess(BlogEntity blogEntity1, ImageView imageView) {
		authorName=String.valueOf(StringUtils.toInt(blogEntity1.getPraises())+1);
		if(blogEntity!=null){
			blogEntity.setIs_praise("1");
			avatarImage.setImageResource(R.drawable.kxq_dynamic_zan);
		}
		if(ageText2 !=null){
			ageText2.setText(authorName);
			if("1".equals(blogEntity.getIs_praise()))
			ageText2.setTextColor(getResources().getColor(R.color.common_c_ff1556));
		}
		if(commentAdapter2!=null) {
			commentAdapter2.setTabTexts(commentsCount, authorName,commentOffset);
			commentAdapter2.notifyDataSetChanged();
		}
		playLikeAnimation(imageView);
		if(blogEntity!=null){
			blogEntity.setPraises(authorName);
			blogEntity.setIs_praise("1");

			EventSender sender = EventSender.getInstance();
        	sender.sendEvent(new EventMessage<>("EVENT_CODE_0020",blogEntity));
		}
		if(commentOffset==1){
			loadComments(0);
		}
		if(accostAnimView2!=null)accostAnimView2.showGuideAnim();
	}


	/**
	 * Praises the blog with a POST. errno 0 updates the page through onPraiseSuccess; any other
	 * answer sends its msg to handler code 4 for a toast.
	 */
	public final void praiseBlog(final BlogEntity blogEntity, final ImageView imageView3) {
		RequestParams params = new RequestParams("https://blognew." + ApiRequests.getBaseHost() + "/blog_praises.php");

		HttpClient.configureXutilsParams(params);
		params.addBodyParameter("blog_id", blogEntity.getId());

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
            public void onSuccess(final String result) {

                if (StringUtils.isNotEmpty(result)) {

                    JSONObject jsonObject = JsonUtils3.parseJsonObject(result,false);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("errno") == 0) {

                            Dynamic_Details_Activity.bindBlogHeader(Dynamic_Details_Activity.this, blogEntity, imageView3);
							CommonUtils.sendBlogIfNeeded(Dynamic_Details_Activity.this, jsonObject, blogEntity, "1");
                        } else {
	                        Message msg = new Message();
	                        msg.what = 4;
	                        msg.obj = jsonObject.optString("msg");
	                        handler.sendMessage(msg);
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                HttpClient.getXutilsErrorCode(arg0);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

	/**
	 * Plays the accost click animation unless the page is finishing or destroyed, with the accost
	 * button hidden while it runs. When it ends, the call time decides the icon: valid shows chat,
	 * otherwise greet, with accost_expired set to match. ConnectionUtils.vibrateOnAccost runs once
	 * the animation starts.
	 */
	public final void closeAccostDialog() {
		if (!isFinishing() && !isDestroyed()) {
			if (accostClickSvga.isAnimating()) {

				accostClickSvga.stopAnimation();
				accostClickSvga.clear();
			}
			accostClickSvga.setVisibility(View.VISIBLE);
			SVGAParser.Companion.shareParser().init(this);
			SVGAParser.Companion.shareParser().decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem2) {
					SVGADrawable drawable = new SVGADrawable(videoItem2);
					Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).setImageDrawable(drawable);
					Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).startAnimation();
					Dynamic_Details_Activity.resetView(Dynamic_Details_Activity.this);
					Dynamic_Details_Activity.setAccostRunning(Dynamic_Details_Activity.this, true);
					Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).setCallback(new SvgaCallback() {
						@Override
						public void onStart() {

						}

						@Override
						public void onFinished() {
							Dynamic_Details_Activity.setAccostRunning(Dynamic_Details_Activity.this, false);
							Dynamic_Details_Activity.getAccostSvgView(Dynamic_Details_Activity.this).setVisibility(View.GONE);
							// Accost no longer valid after the animation: greet icon and expired;
							// still valid: chat icon.
							if (!CommonUtils.isBlogAccostValid(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getCallTimes())) {
								Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).setAccost_expired(true);
								if (Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this) != null) {
									Dynamic_Details_Activity.clearComments(Dynamic_Details_Activity.this);
									Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this).setImageResource(R.drawable.kxq_shouye_dazhaohu);
								}
							} else {
								Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).setAccost_expired(false);
								if (Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this) != null) {
									Dynamic_Details_Activity.clearComments(Dynamic_Details_Activity.this);
									Dynamic_Details_Activity.getMoreView(Dynamic_Details_Activity.this).setImageResource(R.drawable.kxq_shouye_liaotian);
								}
							}
						}

						@Override
						public void onStep(int frame, double percentage) {

						}

						@Override
						public void onPause() {

						}
					});
					ConnectionUtils.vibrateOnAccost();
				}

				@Override
				public void onError() {
				}
			});
		}
	}

	/**
	 * Parses the whole answer as a BlogEntity and swaps it in, keeping a local call time above 0.
	 * The list pages are then told by broadcast, both bind passes run again, and the tab texts get
	 * the blog's comments, praises and watchmans.
	 */
	public final void applyBlogDetail(String result, JSONObject jsonObject, int first_load) {

		if (jsonObject != null && result != null) {
			Gson gson = GsonHolder.gson;
			Type blogEntityType = new TypeToken<BlogEntity>() {}.getType();
			BlogEntity placeholder = (BlogEntity) gson.fromJson(result, blogEntityType);
			if (blogEntity != null && placeholder != null && blogEntity.getCallTimes() > 0L) {
				// keep the accost count already known locally
				placeholder.setCallTimes(blogEntity.getCallTimes());
			}
			if (placeholder != null) {
				blogEntity = placeholder;
				// Other screens refresh their entry; then bindBlogData2 redoes the media and
				// fields and bindBlogData the header.
				updateListEntity(placeholder);
				bindBlogData2();
				commentsCount = jsonObject.optString("comments");
				coverUrl = jsonObject.optString("gifts");
				bindBlogData();
				if (blogEntity != null) {
					commentsCount = blogEntity.getComments();
					authorName = blogEntity.getPraises();
				}
				if (commentAdapter2 != null) {
					// watchmans goes into the third tab text.
					commentAdapter2.setTabTextsWithWatch(commentsCount, authorName, this.blogEntity.getWatchmans(), commentOffset);
					commentAdapter2.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Parses one guard page into type 2 rows whose text is the guard's friendly value, saving each
	 * guard for this author. pageIndex advances on first_load 1, and page 0 replaces the list; a
	 * count above 0 goes into the tab text. An empty first page clears the list.
	 */
	public final void parseGuardList(String result, JSONObject jsonObject, int first_load, int isFirst) {
		try {
			if (StringUtils.isEmpty(result)) {
				return;
			}
			if(jsonObject==null){
				jsonObject = JsonUtils3.parseJsonObject(result,false);
			}
			int count2 = 0;
			try {
				count2 = jsonObject.optInt("count");
			}catch (Exception e){

			}
			JSONArray jsonArray =jsonObject.optJSONArray("data");
			if(jsonArray!=null) {
				if(jsonArray.length()>0){
					// Guards are saved in the store of the logged-in user, keyed by this author.
					GuardDataManager guardDataManager = GuardDataManager.getInstance(SharePreferenceHelp.getInstance
							(ApplicationBase.instance)
							.getStringValue("userid"));
					ResponseParser responseParser = new ResponseParser();
					ArrayList<UserGuardInfo> guardInfoList = responseParser.parseUserGuardList(this.userId,result);

					guardDataManager.hasGuard(this.userId);
					if(guardInfoList!=null&&guardInfoList.size()>0) {
                        // Page 0 replaces the guard rows; later pages append to them.
                        if(pageIndex==0)
						guardList.clear();
						for (int i = 0; i < guardInfoList.size(); i++) {
							UserGuardInfo guardInfo = guardInfoList.get(i);
							if(guardInfo!=null) {
								CommentsInfo commentsInfo = new CommentsInfo();
								commentsInfo.setAvatar(guardInfo.getAvatar());
								commentsInfo.setNickname(guardInfo.getNickname());
								commentsInfo.setUserid(guardInfo.getUserid());
								commentsInfo.setContent(guardInfo.getFriendly());
								commentsInfo.setType(2);
								guardList.add(commentsInfo);
								guardDataManager.saveGuard(userId, guardInfo);
							}
						}
					}
                    if(1==first_load)
                    pageIndex++;
					commentAdapter2.setComments(guardList);
					// A count above 0 becomes the watch tab's text.
					if(commentAdapter2!=null&&count2>0){
						commentAdapter2.setTabTextsWithWatch(commentsCount, authorName, String.valueOf(count2), commentOffset);
					}
				}else{
					if(1==first_load) {
						guardListEmpty = true;
                        if(pageIndex==0) {
                            if (guardList != null) {
                                try {
                                    guardList.clear();
                                } catch (Exception e) {

                                }
                            }
                            commentAdapter2.setComments(guardList);
                        }
					}
				}
			}
		}catch (Exception e){
			AppLogs.logError("==33333=====e=="+e.getMessage());
		}
	}


	/**
	 * Pauses an existing player, shows the cover, and marks the video for resuming by start
	 * (isCommentsLoaded), while letting autoPlayVideo run again.
	 */
	public final void pauseVideo() {
		if(listPlayer==null) return;
		isCommentsLoaded=true;
		if(coverImage!=null)
		coverImage.setVisibility(View.VISIBLE);
        listPlayer.pause();
		isRegistered=false;
	}


	public final void showAccostMessage(UserInfo userInfo, String title, String content, AccostMessage accostMessage) {
	}


	/**
	 * Receiver for the page's six actions; as an inner class it updates this activity's fields
	 * directly.
	 */
	public class DetailBroadcastReceiver extends BroadcastReceiver {

		public DetailBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// event_tag is -1 when the extra is absent.
			int tag = intent.getIntExtra("event_tag", -1);
			if (BroadcastActions.DYNAMIC_DETAILS_ACTION.equals(intent.getAction())) {
				// Tag 1 brings a new comment count as text.
				if (1 == tag) {
					String num = intent.getStringExtra("dynamic_nums");
					if (StringUtils.isNotEmpty(num) && Dynamic_Details_Activity.getCommentCountText(Dynamic_Details_Activity.this) != null) {
						commentsCount = num;
						Dynamic_Details_Activity.getCommentCountText(Dynamic_Details_Activity.this)
								.setText(commentsCount);
					}
				}

			} else if(intent.getAction().equals(BroadcastActions.REGET_BLOG_BROADCAST_ACTION)){
				Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
				// A blog refetch request reloads the detail with way 1; a sent gift reloads it
				// with way 2.
				Dynamic_Details_Activity.showReplyHint(activity, Dynamic_Details_Activity.getBlogId(activity), 1);
            } else if(BroadcastActions.SOUND_PLAY_OPERATE_ACTION.equals(intent.getAction())){
                // Tag 2 on the sound action means playback stopped elsewhere, so the playing flag
                // and the animation reset.
                if (2==tag){
                    Dynamic_Details_Activity.setNeedRefresh(Dynamic_Details_Activity.this, false);
                    Message message2 = new Message();
					message2.what = 2;
					message2.obj = Boolean.FALSE;
					handler.sendMessage(message2);
                }
            } else if (BroadcastActions.SEND_BLOG_GIFT_ACTION.equals(intent.getAction())) {
				Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
				Dynamic_Details_Activity.showReplyHint(activity, Dynamic_Details_Activity.getBlogId(activity), 2);
            }else  if(BroadcastActions.WATCH_LIST_CHANGE.equals(intent.getAction())){

				AppLogs.logError("====详情页面==更新贡献榜======");
			} else if (BroadcastActions.DYNAMIC_NEW_OPERATE_ACTION.equals(intent.getAction()) ) {

				// Tag 103: this blog was shared, so its share count goes up by one and is shown.
				if (103==tag) {
					String id = intent.getStringExtra("share_blog_id");
					if (StringUtils.isNotEmpty(id) && Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this) != null
							&& Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getId() != null
							&& Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getId().equals(id)) {
						Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this)
								.setShares(StringUtils.increment(Dynamic_Details_Activity.getBlogEntity(Dynamic_Details_Activity.this).getShares()));
						Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
						Dynamic_Details_Activity.setCommentBlogId(activity, Dynamic_Details_Activity.getBlogEntity(activity).getShares());
						shareCountText.setText(commentBlogId);
						if (Dynamic_Details_Activity.getCommentAdapter(Dynamic_Details_Activity.this) != null) {
							Dynamic_Details_Activity.getCommentAdapter(Dynamic_Details_Activity.this).notifyDataSetChanged();
						}
					}
				}
			}
		}

	}


	/**
	 * Parses one comment page into type 0 rows, the comment tab's twin of parsePraiseList: cached
	 * fallback on page 0, server count on type 1, rows replacing on page 0 or appending, and the
	 * empty state with the answer's content for an empty first page. commentsLoaded is set after a
	 * page with rows.
	 */
	public final void parseCommentList(String result, JSONObject jsonObject, int type, int isFirst) {
		try {
			String commentListMsg = result;
			if (StringUtils.isEmpty(commentListMsg) && commentPage == 0) {
				// fall back to the cached first page
				commentListMsg = PrefsUtils.getString(blogId2 + String.valueOf(commentOffset));
			}
			if (StringUtils.isEmpty(commentListMsg)) {
				return;
			}
			if(jsonObject==null){
				jsonObject = JsonUtils3.parseJsonObject(commentListMsg,false);
			}
			if (1 == type) {
				String count = jsonObject.optString("count");
				if (!TextUtils.isEmpty(count) && commentAdapter2 != null) {
					commentAdapter2.setCommentCount(Integer.parseInt(count));
				}
				// A changed count is stored, broadcast to the list page and written to the blog.
				if (StringUtils.isNotEmpty(count) && (commentsCount == null || !commentsCount.equals(count))) {
					commentsCount = count;
					broadcastCommentChange(count,"",false);
					if (blogEntity != null) {
						blogEntity.setComments(commentsCount);
					}
				}
			}
			if (jsonObject.has("list_default_text")) {
                String defaultText = jsonObject.optString("list_default_text");
                commentAdapter2.setEmptyCommentTip(defaultText);
            }
			JSONArray commentArr = jsonObject.optJSONArray("data");
			if (commentArr != null) {
				int nums = commentArr.length();
				if (nums > 0) {
                    if(commentPage==0 && commentList!=null){
                        try{
                            commentList.clear();
                        }catch (Exception e){

                        }
                    }
                    if(1==type)
					commentPage++;
					for (int i = 0; i < nums; i++) {
						JSONObject object = commentArr.optJSONObject(i);
						if(object!=null)
						{
							CommentsInfo commentsInfo = new JsonParser().fromJson(object.toString(), CommentsInfo.class);
							if(commentsInfo==null) continue;
							commentsInfo.setType(0);
							if(commentList!=null){
								commentList.add(commentsInfo);
							}
						}
					}
                    updateListFooter(0,false);
					commentAdapter2.setComments(commentList);
                    commentListView2.setAdapter(commentAdapter2);

                    // The saved position is applied after the adapter reset when it is above 0 and
                    // the load was not a first load.
                    if (commentSelection > 0&&isFirst!=0){
                        commentListView2.setSelection(commentSelection + 1);
                    }
					showStateView(0,"");
					handler.sendMessage(handler.obtainMessage(1,Integer.valueOf(nums)));
					if(1==type)
					commentsLoaded=true;
				} else {
					if(1==type) {
						commentListEmpty = true;
                        if(commentPage==0) {
                            if (commentList != null) {
                                try {
                                    commentList.clear();
                                } catch (Exception e) {

                                }
                            }
                            handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));
                            updateListFooter(0, true);
                            showStateView(1, jsonObject.optString("content"));
                        }
						if(commentAdapter2!=null)
						commentAdapter2.setComments(commentList);
					}
				}
				if(blogEntity!=null){
					commentsCount=blogEntity.getComments();
					authorName=blogEntity.getPraises();
				}
				if(commentAdapter2!=null){
					commentAdapter2.setTabTexts(commentsCount,authorName,commentOffset);
				}
			}
		} catch (Exception e) {
			AppLogs.logError("===111111====e==" + e.getMessage());
		}
	}

    /**
     * Text of the comment being sent; accostClickListener also compares it.
     */
    public static String getCommentContent(Dynamic_Details_Activity activity) {
        return activity.commentContent;
    }

    public static RelativeLayout getBottomBar(Dynamic_Details_Activity activity) {
        return activity.bottomBar;
    }

    public static String getAuthorName(Dynamic_Details_Activity activity) {
        return activity.authorName;
    }

    public static PinnedHeaderListView getCommentListView2(Dynamic_Details_Activity activity) {
        return activity.commentListView2;
    }

    public static View getHeaderView(Dynamic_Details_Activity activity) {
        return activity.headerView;
    }

    public static FrameLayout getVideoContainer(Dynamic_Details_Activity activity) {
        return activity.videoContainer;
    }

    public static ImageView getCoverImage(Dynamic_Details_Activity activity) {
        return activity.coverImage;
    }


    public static TextView getDynamicDes(Dynamic_Details_Activity activity) {
        return activity.dynamicDes;
    }

    public static void setHasReplyTarget(Dynamic_Details_Activity activity, boolean value) {
        activity.hasReplyTarget = value;
    }

    public static void setScrollState(Dynamic_Details_Activity activity, int value) {
        activity.scrollState = value;
    }

    public static void setCommentBlogId(Dynamic_Details_Activity activity, String value) {
        activity.commentBlogId = value;
    }
    /** True while the accost click animation plays over the accost icon. */
    public boolean accostRunning;

    /** The blog author's id: the accost target and the profile the header opens. */
    public static String getFirstCommentId(Dynamic_Details_Activity activity) {
        return activity.userId;
    }

    public static AccostAnimView getFirstAccostAnim(Dynamic_Details_Activity activity) {
        return activity.accostAnimView;
    }

    public static AccostAnimView getSecondAccostAnim(Dynamic_Details_Activity activity) {
        return activity.accostAnimView2;
    }

    /** The playing animation of the voice sign (iv_user_signsound_anim). */
    public static ImageView getThumbView(Dynamic_Details_Activity activity) {
        return activity.shareIcon;
    }

    /** The downloaded voice sign file of the blog. */
    public static String getUserName(Dynamic_Details_Activity activity) {
        return activity.localAudioPath;
    }

    public static String setUserName(Dynamic_Details_Activity activity, String localAudioPath) {
        activity.localAudioPath = localAudioPath;
        return localAudioPath;
    }

    /** Whether the voice sign is playing. */
    public static boolean isNeedRefresh(Dynamic_Details_Activity activity) {
        return activity.isNeedRefresh;
    }

    public static boolean setNeedRefresh(Dynamic_Details_Activity activity, boolean isNeedRefresh) {
        activity.isNeedRefresh = isNeedRefresh;
        return isNeedRefresh;
    }

    /** Fetches the voice sign file when it is not on the device yet. */
    public static void refreshData(Dynamic_Details_Activity activity) {
        activity.downloadAudio();
    }

    /** Plays or stops the voice sign. */
    public static void changePage(Dynamic_Details_Activity activity, int type) {
        activity.toggleLike(type);
    }

    public static RensaVioSVGAImageView getAccostSvgView(Dynamic_Details_Activity activity) {
        return activity.accostClickSvga;
    }

    /** Hides the accost icon while its click animation plays. */
    public static void resetView(Dynamic_Details_Activity activity) {
        activity.hideLightSwitch();
    }

    /** Shows the accost icon again as the light switch setting allows. */
    public static void clearComments(Dynamic_Details_Activity activity) {
        activity.updateLightSwitch();
    }

    public static ImageView getMoreView(Dynamic_Details_Activity activity) {
        return activity.accostIcon2;
    }

    public static boolean setAccostRunning(Dynamic_Details_Activity activity, boolean accostRunning) {
        activity.accostRunning = accostRunning;
        return accostRunning;
    }

    public static Boolean isFollowed(Dynamic_Details_Activity activity) {
        return activity.followState;
    }

    public static Boolean setFollowed(Dynamic_Details_Activity activity, Boolean followState) {
        activity.followState = followState;
        return followState;
    }

    /** The follow button of the header (tv_focus). */
    public static TextView getFollowView(Dynamic_Details_Activity activity) {
        return activity.countView;
    }

    /** The message icon that plays the accosted animation. */
    public static ImageView getHeaderImage(Dynamic_Details_Activity activity) {
        return activity.accostIcon;
    }

    /** The praise animation over the love button (tv_blog_love_svga). */
    public static RensaVioSVGAImageView getPraiseAnimView(Dynamic_Details_Activity activity) {
        return activity.liveGiftView;
    }

    /** The love (praise) button (tv_blog_love). */
    public static ImageView getLikeView(Dynamic_Details_Activity activity) {
        return activity.avatarImage;
    }
    /** Closes the input panel before the follow request of the operation menu. */
    public static void refreshPanel(Dynamic_Details_Activity activity) {
        activity.hideSoftInput();
    }

    /** Whether the blog author is followed: the menu then unfollows. */
    public static boolean getVipFlag(Dynamic_Details_Activity activity) {
        return Boolean.TRUE.equals(activity.followState);
    }

    /** The blog author the operation menu follows or unfollows. */
    public static String getRemarkName(Dynamic_Details_Activity activity) {
        return activity.userId;
    }

    /** Follows (type 1) or unfollows (type 2) the user. */
    public static void loadCommentPage(Dynamic_Details_Activity activity, String targetUserId, int type) {
        activity.changeFollow(targetUserId, type);
    }
    /** The blog id a reply goes to (the parent comment's for a nested reply). */
    public static String setReplyBlogId(Dynamic_Details_Activity activity, String commentBlogId) {
        activity.commentBlogId = commentBlogId;
        return commentBlogId;
    }

    /** The remark name of the replied user, kept on the comment added locally. */
    public static String setRemarkName(Dynamic_Details_Activity activity, String remarkName) {
        activity.coverUrl2 = remarkName;
        return remarkName;
    }

    /** The input hint of a reply, "回复@name:". */
    public static String setReplyPrefix(Dynamic_Details_Activity activity, String replyHint) {
        activity.replyHint = replyHint;
        return replyHint;
    }

    public static String getReplyPrefix(Dynamic_Details_Activity activity) {
        return activity.replyHint;
    }

    public static String setReplyUserId(Dynamic_Details_Activity activity, String replyToUserId) {
        activity.replyToUserId = replyToUserId;
        return replyToUserId;
    }

    public static String setReplyNickname(Dynamic_Details_Activity activity, String replyToNickname) {
        activity.replyToNickname = replyToNickname;
        return replyToNickname;
    }

    public static String getReplyNickname(Dynamic_Details_Activity activity) {
        return activity.replyToNickname;
    }

    /** Adds the comment just sent to the list (id, remark, time and city from the answer). */
    public static void setBlogInfo(Dynamic_Details_Activity activity, String id, String remark, String dateline, String city) {
        activity.addCommentLocally(id, remark, dateline, city);
    }

    /** Puts the cursor in the comment input and opens the keyboard. */
    public static void prepareCommentInput(Dynamic_Details_Activity activity) {
        if (activity.commentInput != null) {
            activity.commentInput.requestFocus();
            KeyboardUtil.showKeyboard(activity, activity.commentInput);
        }
    }

    /** The comment menu's delete item. */
    public static void handleCommentInfo(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.deleteComment(info);
    }

    /** A long press on a comment opens its menu (copy, delete, report). */
    public static void showCommentInfo(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.showCommentMenu(info);
    }

    /** The server deleted the comment: it leaves the list. */
    public static void onCommentDeleted(Dynamic_Details_Activity activity, CommentsInfo info) {
        activity.removeComment(info);
    }

    public static BlogPosterPresenter getCommentPresenter(Dynamic_Details_Activity activity) {
        return activity.presenter;
    }

    /** The delete dialog's OK: deletes the blog. */
    public static void showStatus(Dynamic_Details_Activity activity, String blogId) {
        activity.saveFile(blogId);
    }
    /** Whether the refresh header sits on the comment list. */
    public static boolean isSendingComment(Dynamic_Details_Activity activity) {
        return activity.headerAdded;
    }

    public static boolean setSendingComment(Dynamic_Details_Activity activity, boolean headerAdded) {
        activity.headerAdded = headerAdded;
        return headerAdded;
    }

    /** The refresh header of the comment list. */
    public static LinearLayout getReplyLayout(Dynamic_Details_Activity activity) {
        return activity.headerLoadingLayout;
    }

    public static LinkedList<CommentsInfo> getCommentsList(Dynamic_Details_Activity activity) {
        return activity.commentList;
    }

    /** Lets scrollToReply measure once more (it runs once per load). */
    public static void resetPageState(Dynamic_Details_Activity activity) {
        activity.isFirstLoad = true;
    }

    /** Whether the keyboard is up over the comment list. */
    public static boolean setOwnBlog(Dynamic_Details_Activity activity, boolean isEditing) {
        activity.isEditing = isEditing;
        return isEditing;
    }

    /** Scrolls the replied comment clear of the input bar. */
    public static void reloadComments(Dynamic_Details_Activity activity) {
        activity.scrollToReply();
    }
    /** A praise page arrived: parse and show it. */
    public static void sendCommentRequest(Dynamic_Details_Activity activity, String result, JSONObject json, int firstLoad, int way) {
        activity.parsePraiseList(result, json, firstLoad, way);
    }

    /** A comment page arrived: parse and show it. */
    public static void requestComments(Dynamic_Details_Activity activity, String result, JSONObject json, int firstLoad, int way) {
        activity.parseCommentList(result, json, firstLoad, way);
    }

    /** A guard (watch list) page arrived: parse and show it. */
    public static void requestCommentList(Dynamic_Details_Activity activity, String result, JSONObject json, int firstLoad, int page) {
        activity.parseGuardList(result, json, firstLoad, page);
    }

    /** The blog detail arrived: bind it. */
    public static void handleResponse(Dynamic_Details_Activity activity, String result, JSONObject json, int way) {
        activity.applyBlogDetail(result, json, way);
    }

    /** The list request's state: 1 finished without data, 2 parsed. */
    public static int setPageState(Dynamic_Details_Activity activity, int state) {
        activity.currentState = state;
        return state;
    }

    /** Whether the last detail or guard request answered. */
    public static boolean setLoadingState(Dynamic_Details_Activity activity, boolean answered) {
        activity.isCommentsLoaded2 = answered;
        return answered;
    }

    /** The comment page counter: the first page (0) is cached. */
    public static int getCommentTotal(Dynamic_Details_Activity activity) {
        return activity.commentPage;
    }

    /** The praise page counter: the first page (0) is cached. */
    public static int getReplyCount(Dynamic_Details_Activity activity) {
        return activity.praisePage;
    }

    /** The shown tab of the list: 0 comments, 1 praises, 2 gifts. */
    public static int getCommentType(Dynamic_Details_Activity activity) {
        return activity.tabMode;
    }

    /**
     * For example, setCommentType(a, 1) makes loadComments ask for praises, routes
     * addCommentLocally and onPraiseSuccess to their praise paths through commentOffset 1, and
     * makes scheduleRefresh finish the praise list.
     */
    public static int setCommentType(Dynamic_Details_Activity activity, int tabMode) {
        // the pieces read the shown tab also as indexOfTab (loadComments) and commentOffset
        activity.tabMode = activity.indexOfTab = activity.commentOffset = tabMode;
        return tabMode;
    }
    /** The send button: posts the comment in the input. */
    public static void clearCommentState(Dynamic_Details_Activity activity) {
        activity.submitComment();
    }
    /** Set when a tap elsewhere closes the emoji panel, so the keyboard is not opened for it. */
    public boolean otherClicked;
    public boolean flinging;
    public boolean loadingMore;
    public int refreshCount;

    /**
     * The same check box that getAnonymousCheckBox returns.
     */
    public static CheckBox getCheckBox(Dynamic_Details_Activity activity) {
        return activity.anonymousCheckBox;
    }

    public static boolean isOtherClicked(Dynamic_Details_Activity activity) {
        return activity.otherClicked;
    }

    public static boolean setOtherClicked(Dynamic_Details_Activity activity, boolean otherClicked) {
        activity.otherClicked = otherClicked;
        return otherClicked;
    }

    /**
     * Writes otherClicked, just as setOtherClicked does.
     */
    public static boolean setRefreshing(Dynamic_Details_Activity activity, boolean otherClicked) {
        activity.otherClicked = otherClicked;
        return otherClicked;
    }

    /** The panel the emoji fragment shows in (toolPanel). */
    public static FrameLayout getEmojiContainer(Dynamic_Details_Activity activity) {
        return activity.videoContainer;
    }

    public static void showFragment(Dynamic_Details_Activity activity, Class<? extends Fragment> fragmentClass) {
        activity.switchFragment(fragmentClass);
    }

    public static String getDebugTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }

    public static void showCommentInput(Dynamic_Details_Activity activity) {
        prepareCommentInput(activity);
    }

    /** The count and send text beside the input (textSend). */
    public static TextView getCountTextView(Dynamic_Details_Activity activity) {
        return activity.commentCountView;
    }

    public static int setNewestPosition(Dynamic_Details_Activity activity, int position) {
        activity.scrollPosition = position;
        return position;
    }

    public static int setHotPosition(Dynamic_Details_Activity activity, int position) {
        activity.lastPosition = position;
        return position;
    }

    public static boolean setFlinging(Dynamic_Details_Activity activity, boolean flinging) {
        activity.flinging = flinging;
        return flinging;
    }

    /**
     * The three tabs all read the one hasMoreData flag.
     */
    public static boolean isNoMoreNewest(Dynamic_Details_Activity activity) {
        return !activity.hasMoreData;
    }

    public static boolean isNoMoreHot(Dynamic_Details_Activity activity) {
        return !activity.hasMoreData;
    }

    public static boolean isNoMorePraise(Dynamic_Details_Activity activity) {
        return !activity.hasMoreData;
    }

    public static boolean isLoadingMore(Dynamic_Details_Activity activity) {
        return activity.loadingMore;
    }

    public static boolean setLoadingMore(Dynamic_Details_Activity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
        return loadingMore;
    }

    public static int setRefreshCount(Dynamic_Details_Activity activity, int refreshCount) {
        activity.refreshCount = refreshCount;
        return refreshCount;
    }

    /** The next page of the list at the bottom of the scroll. */
    public static void requestPraiseData(Dynamic_Details_Activity activity, int way) {
        // way 1 keeps the praise page counter.
        activity.loadComments(way);
    }

    /**
     * way 5 keeps the comment page counter.
     */
    public static void requestCommentData(Dynamic_Details_Activity activity, int way) {
        activity.loadComments(way);
    }

    /** Scrolling stopped: a pending scroll to the comments runs now. */
    public static void refreshDynamic(Dynamic_Details_Activity activity) {
        activity.scrollToCommentsIfPending();
    }

    /** Scrolling stopped: the blog's video plays. */
    public static void updateVideoPlay(Dynamic_Details_Activity activity) {
        activity.autoPlayVideo();
    }

    /**
     * Writes the same field as setPlayerSurface.
     */
    public static Surface setSurface(Dynamic_Details_Activity activity, Surface surface) {
        activity.playerSurface = surface;
        return surface;
    }

    public static Surface getSurface(Dynamic_Details_Activity activity) {
        return activity.playerSurface;
    }

    /** The video stays paused while the page is not shown. */
    public static boolean isPlayerPaused(Dynamic_Details_Activity activity) {
        return !activity.isTagShown;
    }

    public static String getPlayerTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }

    public static String getRenderTag(Dynamic_Details_Activity activity) {
        return activity.TAG;
    }

    /** The video frame of the blog (fl_video). */
    public static FrameLayout getPlayerView(Dynamic_Details_Activity activity) {
        return activity.videoContainer2;
    }

    /** The player view with its cover (layout_player_view). */
    public static View getReleaseSurfaceView(Dynamic_Details_Activity activity) {
        return activity.emptyView2;
    }

    /**
     * The header's video placeholder, hidden on the first rendered frame.
     */
    public static ImageView getDynamicCoverDelay(Dynamic_Details_Activity activity) {
        return activity.coverImage;
    }

    /**
     * The header's video cover, hidden on the first rendered frame.
     */
    public static ImageView getDynamicCoverNow(Dynamic_Details_Activity activity) {
        return activity.backImage;
    }
    /** The title bar's "..." opens the operation menu (follow, report). */
    public static void updateBlogView(Dynamic_Details_Activity activity) {
        activity.showOperationMenu();
    }

    /** A long press on the blog text offers to copy it. */
    public static void showBlogTitle(Dynamic_Details_Activity activity, String text) {
        activity.showCopyMenu(text);
    }

    /** Takes the refresh header off the list once the reload is done. */
    public static void showCommentCount(Dynamic_Details_Activity activity, int state) {
        activity.updateHeaderRefresh(state);
    }

    /** The praise went through: the love button and count follow it. */
    public static void bindBlogHeader(Dynamic_Details_Activity activity, BlogEntity entity, ImageView view) {
        activity.onPraiseSuccess(entity, view);
    }

    /** The blog changed elsewhere (reget, gift): its detail is loaded again. */
    public static void showReplyHint(Dynamic_Details_Activity activity, String blogId, int way) {
        activity.loadBlogDetail(blogId, way);
    }
    /** The wait dialog shown during the follow request. */
    public static WaitDialog getLoadingDialog(Dynamic_Details_Activity activity) {
        return activity.waitDialog;
    }
    /** The comment tab: its list or its empty text (0 list, 1 empty). */
    public static void notifyResult(Dynamic_Details_Activity activity, int viewType, String message) {
        activity.showStateView(viewType, message);
    }

    /** The praise and gift tabs: their list or their empty text (0 list, 1 empty). */
    public static void updateCounts(Dynamic_Details_Activity activity, int viewType, int errorTipId) {
        activity.showListState(viewType, errorTipId);
    }

    /** Shows the tab's cached list, or its empty text when the list is empty. */
    public static void updateItemState(Dynamic_Details_Activity activity, int tab, boolean empty) {
        if (tab == 0) {
            activity.showStateView(empty ? 1 : 0, "");
        } else {
            activity.showListState(empty ? 1 : 0, 0);
        }
    }

    /** Whether the comments were loaded already (then the cached list is shown). */
    public static boolean isReplyEnabled(Dynamic_Details_Activity activity) {
        return activity.commentsLoaded;
    }

    /** Whether praises were loaded already (then the cached list is shown). */
    public static boolean isVideoPlaying(Dynamic_Details_Activity activity) {
        return activity.praiseList != null && !activity.praiseList.isEmpty();
    }

    /** Loads the shown tab from its first page. */
    public static void onPositionChanged(Dynamic_Details_Activity activity, int way) {
        activity.loadComments(way);
    }

    /** Loads the gift (watch) list. */
    public static void onCountChanged(Dynamic_Details_Activity activity, int page) {
        activity.loadWatchlist(page);
    }
}
