package com.obdario.dynamic.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliListPlayer;
import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.view.AccostAnimView;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.NewPeopleConfBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BlogActionListener;
import com.misadex.BlogHolder;
import com.misadex.BlogPosterPresenter;
import com.misadex.CallActionConstants;
import com.misadex.ClickUtils;
import com.misadex.CommentHelper;
import com.misadex.CommentListAdapter;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.StatisticsUtil;
import com.misadex.MessageSoundManager;
import com.misadex.PrefsUtils;
import com.misadex.ResourceUtils;
import com.misadex.ShareHelper;
import com.misadex.StringUtils;
import com.misadex.TypeMarker;
import com.misadex.UserInfoDao;
import com.misadex.WaitDialog;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

/**
 * Detail screen for one blog post: it shows the post, its comment and praise lists, plays the
 * author's sound sign, and handles comment input, praise, share and accost actions. Most fields
 * are public so the static helpers in this class can read and write them by passing the activity.
 */
@TypeMarker
@Route(path = "/app/Dynamic_Details_Activity")
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, AsyncTaskCallback, AsyncTaskCallback2,
        CommentHelper.CommentActionListener, ExpressPanelFragment.ExpressItemListener, BlogActionListener,
        EmojiFragment.EmojiActionListener {
    /**
     * Computed once at class load from the application instance, so ApplicationBase.instance must
     * already be set before this class is first touched.
     */
    public static final int DEFAULT_PADDING_PX = DeviceUtils2.dpToPx(ApplicationBase.instance, 8.0F);

    public long blogId;
    public Surface playerSurface;
    public TextureView videoTextureView;
    public View contentView;
    public CheckBox anonymousCheckBox;
    public FrameLayout videoContainer;
    public ImageView avatarImage;
    public LinearLayout editBottomLayout;
    public RelativeLayout bottomLayout;
    public SeekBar videoSeekBar;
    public TextView commentHint;
    public Fragment currentFragment;
    public AliListPlayer listPlayer;
    public AccostAnimView accostAnimView;
    public CommonTitleView titleView;
    public PullToRefreshListView replyListView;
    public MultiImageView imagesView;
    public BlogEntity blogEntity;
    public CommentsInfo selectedComment;
    public DetailBroadcastReceiver actionReceiver;
    public RefreshLoadProcessBar loadProgressBar;
    public NewPeopleConfBean newPeopleConf;
    public RensaVioSVGAImageView accostClickSvga;
    public WaitDialog waitDialog;
    public CommentHelper helper;
    public BlogPosterPresenter presenter;
    public String userId;
    public LinkedList<CommentsInfo> reviewList;
    public View headerView;
    public FrameLayout videoContainer2;
    public LinearLayout bottomBar;
    public RelativeLayout inputLayout;
    public TextView commentCountText;
    public AccostAnimView accostAnimView2;
    public PullToRefreshListView praiseListView;
    public LinkedList<CommentsInfo> praiseList;
    public ImageView avatarVerifyIcon;
    public LinearLayout headerLoadingLayout;
    public RelativeLayout commentLayout;
    public TextView shareCountText;
    public LinkedList<CommentsInfo> hotReviewList;
    public boolean isPlaying;
    public int tabMode;
    public View emptyView;
    public ImageView vipIcon;
    public LinearLayout actionBarLayout;
    public TextView praiseCountText;
    public LinkedList<CommentsInfo> guardReviewList;
    public int commentPage;
    public View footerView;
    public ImageView genderIcon;
    public TextView ageText;
    public int praisePage;
    public ImageView focusIcon;
    public LinearLayout footerLoadingLayout;
    public TextView cityText;
    public String soundUrl;
    public boolean isLoading;
    public int lastPosition;
    public ImageView commentIcon;
    public RelativeLayout signLayout;
    public TextView descText;
    public String localAudioPath;
    public int videoWidth;
    public ImageView praiseIcon;
    public TextView datelineText;
    public boolean isAutoScroll;
    public int videoHeight;
    public ImageView shareIcon;
    public TextView userNameText;
    public String commentsCount;
    public boolean headerAdded;
    public ImageView soundIcon;
    public TextView emptyTextView;
    public String userName;
    public boolean footerAdded;
    public ImageView soundPlayingIcon;
    public TextView incomeText;
    public String authorName;
    public TextView tabCommentText;
    public String replyToNickname;
    public ImageView accostIcon;
    public String replyToUserId;
    public ImageView backImage;
    public String currentNickname;
    public boolean isFollowed;
    public ImageView moreImage;
    public TextView tabPraiseText;
    public TextView followText;
    public String currentAvatar;
    public TextView countView;
    public String currentAvatarVerify;
    public TextView favText;
    public String coverUrl;
    public String coverUrl2;
    public boolean hasSoundSign;
    public String accostShowType;
    public String commentBlogId;
    public String fromPage;
    public String currentUserId;
    public int pageIndex = 0;
    public String blogUserId = "";
    public boolean isFirstLoad = false;
    public int replyPosition = -1;
    public UserPhotos userPhotos = null;
    public boolean hasMoreData = false;
    /**
     * SimpleDateFormat keeps mutable state, so this instance must only be used from one thread,
     * normally the main thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Handles to in-flight comment and praise requests. They stay null until a request starts, so
     * check for null before cancelling.
     */
    public org.xutils.common.Callback.Cancelable commentRequest = null;
    public org.xutils.common.Callback.Cancelable praiseRequest = null;
    public PinnedHeaderListView commentListView = null;
    public CommentListAdapter commentAdapter = null;
    public View commentHeaderView = null;
    public ImageView playPauseImage = null;
    public boolean isAccostExpired = false;
    public boolean isRegistered = false;
    public boolean isCommentsLoaded = false;
    public Boolean followState = Boolean.FALSE;
    public boolean isSoundPlaying = false;
    public MessageSoundManager soundManager = null;
    public RelativeLayout headerLayout = null;
    public ImageView liveGiftIcon = null;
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
     * Cursor position and text of the comment being typed, which lets the input be restored after
     * the panel is rebuilt.
     */
    public int commentSelection = 0;
    public String commentContent = "";
    public String replyHint = "";
    public boolean isCommentSending = false;
    public UserInfoDao keyboardHelper = new UserInfoDao();
    public boolean isAutoScroll2 = true;
    public boolean hasReplyTarget = false;
    /**
     * Filled as an x, y pair, for example by View.getLocationOnScreen, which is why the array
     * needs exactly two slots.
     */
    public int[] inputLocation = new int[2];
    /**
     * Upper bound on comment length. When the send button finds the comment type below zero, it
     * shows the text limit dialog.
     */
    public int maxCommentLength = 500;
    public boolean isCommentsLoaded2 = false;
    public boolean footerAdded2 = false;
    public boolean headerAdded2 = false;
    public boolean guardListEmpty = false;

    /**
     * Accost button handler. If the first comment id is empty, nothing happens, and the click
     * event is the only thing recorded.
     */
    public AccostAnimView.AccostClickListener accostClickListener = new AccostAnimView.AccostClickListener() {
        @Override
        public void onAccostClick(AccostAnimView accostAnimView, AccostInfo accostInfo) {
            StatisticsUtil.onEvent(StatisticsUtil.BLOG_ACCOST_CLICK);
            if (!TextUtils.isEmpty(getFirstCommentId(Dynamic_Details_Activity.this))) {

                // The user has already accosted and the show type is "1", so open the chat with
                // that user rather than sending a second accost.
                if (accostAnimView.hasAccosted() && "1".equals(accostAnimView.getAccost_show_type())) {
                    Intent intent = new Intent(accostAnimView.getContext(), NewChatActivity.class);
                    intent.putExtra("userid", getFirstCommentId(Dynamic_Details_Activity.this));
                    accostAnimView.getContext().startActivity(intent);
                } else {
                    // "1" and "2" pick which of the two accost animation views should switch to
                    // the accosted state. Any other value leaves both unchanged before the accost
                    // is sent.
                    if ("1".equals(getCommentContent(Dynamic_Details_Activity.this))) {
                        getFirstAccostAnim(Dynamic_Details_Activity.this).updateAccostState(true);
                    } else if ("2".equals(getCommentContent(Dynamic_Details_Activity.this))) {
                        getSecondAccostAnim(Dynamic_Details_Activity.this).updateAccostState(true);
                    }
                    // The gender of the blog is passed along as the accost type. getBlogEntity
                    // must not be null at this point, or the call throws.
                    String type = getBlogEntity(Dynamic_Details_Activity.this).getGender();
                    sendAccostInfo(Dynamic_Details_Activity.this, accostInfo, getFirstCommentId(Dynamic_Details_Activity.this), getBlogId(Dynamic_Details_Activity.this), type);

                }
            }

        }
    };

    /**
     * Maps sound-track events to UI messages on the handler, because these callbacks are not
     * guaranteed to run on the main thread.
     */
    public MessageSoundManager.SoundEventListener soundEventListener = new MessageSoundManager.SoundEventListener() {
        @Override
        public void TrackEventActivated(MessageSoundManager.Track track, int event) {
            // Events -1 and 2 count as stopped or failed and hide the animation. Event 1 shows it,
            // and every other event is ignored.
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
                // Clears the refresh flag so a later toggle of the sound sign treats playback as
                // not running.
                setNeedRefresh(Dynamic_Details_Activity.this, false);
            }
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.Record record, boolean active) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.Record record, long time, float progress) {
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.Track track, long time, float progress) {
        }
    };

    /**
     * Main-thread message hub. what=0 refreshes, 1 updates counts after a positive integer result,
     * 2 toggles the sound animation with a Boolean, 3 starts or stops the sound with a Boolean,
     * and 4 shows an error toast with a String.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    refreshData(Dynamic_Details_Activity.this);
                    break;
                case 1: {
                    Object obj = message.obj;
                    // A result that is not a positive Integer is ignored, so a zero count triggers
                    // no update.
                    if (obj instanceof Integer && (Integer) obj > 0) {
                        // Tab mode 1 updates the counters in place, and any other tab reports the
                        // result through notifyResult instead.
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
                            // The frame animation must be set as the background before start() is
                            // called. With setOneShot(false) it loops until it is replaced by null
                            // in the stop branch.
                            AnimationDrawable drawable = (AnimationDrawable) ApplicationBase.instance.getResources()
                                    .getDrawable(R.drawable.list_dynamic_sound_play2);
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
                    Object obj = message.obj;
                    if (obj != null) {
                        if ((Boolean) obj) {
                            // A non-empty user name plays it as TTS and marks playback as running.
                            // With an empty name, the flag is cleared and the data is refreshed.
                            if (!StringUtils.isNullOrEmpty(getUserName(Dynamic_Details_Activity.this))) {
                                setNeedRefresh(Dynamic_Details_Activity.this, true);
                                Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                                activity.playTts(getUserName(activity));
                            } else {
                                setNeedRefresh(Dynamic_Details_Activity.this, false);
                                refreshData(Dynamic_Details_Activity.this);
                            }
                        } else {
                            // Stopping also sends the sound operate broadcast with event_tag 1, so
                            // other playback listeners in the app react to it too.
                            Intent intent = new Intent(CallActionConstants.SOUND_PLAY_OPERATE_ACTION);
                            intent.putExtra("event_tag", 1);
                            ApplicationBase.instance.sendBroadcast(intent);
                            Dynamic_Details_Activity.this.stopAnimation();
                        }
                    }
                    break;
                }
                case 4: {
                    String obj = (String) message.obj;
                    // An empty message falls back to the generic network response string, so the
                    // toast is never blank.
                    if (StringUtils.isEmpty(obj)) {
                        ErrorToast.show(ResourceUtils.getString(R.string.http_network_response));
                    } else {
                        ErrorToast.show(obj);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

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
                    Intent intent = new Intent(Dynamic_Details_Activity.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", getFirstCommentId(Dynamic_Details_Activity.this));
                    Dynamic_Details_Activity.this.startMyActivity(intent);
                    break;
                }
                case R.id.layout_blog_comment: {
                    StatisticsUtil.onEvent(StatisticsUtil.BLOG_DETAIL_COMMENT_CLICK);
                    setSelectedComment(Dynamic_Details_Activity.this, null);
                    // The 100 ms delay lets the input view settle before it is prepared for a
                    // fresh comment. The selected comment is cleared first, so the new comment is
                    // not a reply.
                    getCommentInput(Dynamic_Details_Activity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareCommentInput(Dynamic_Details_Activity.this);
                        }
                    }, 100L);
                    break;
                }
                case R.id.layout_blog_send_gift:
                    // Rapid repeat taps are dropped before anything else happens, so a double tap
                    // cannot send two praises.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    StatisticsUtil.onEvent(StatisticsUtil.BLOG_DETAIL_PRAISE_CLICK);
                    if (getBlogEntity(Dynamic_Details_Activity.this) != null
                            && getLikeView(Dynamic_Details_Activity.this) != null) {
                        // Only a post not yet praised ("1" means praised) goes on to the praise
                        // action. An already praised post shows a toast, and a missing post or
                        // like view shows a failure toast.
                        if (!"1".equals(getBlogEntity(Dynamic_Details_Activity.this).getIs_praise())) {
                            Dynamic_Details_Activity activity = Dynamic_Details_Activity.this;
                            bindBlogView(activity, getBlogEntity(activity), getLikeView(Dynamic_Details_Activity.this));
                            break;
                        }
                        ErrorToast.show("\u4f60\u5df2\u7ecf\u8d5e\u8fc7\u4e86");
                        break;
                    }
                    ErrorToast.show("\u70b9\u8d5e\u5931\u8d25");
                    break;
                case R.id.layout_blog_share:
                    StatisticsUtil.onEvent(StatisticsUtil.BLOG_DETAIL_SHARE_CLICK);
                    if (getBlogEntity(Dynamic_Details_Activity.this) != null) {
                        // The share screen reads the blog from the shared BlogHolder and the
                        // static BlogShareView.shareHelper. Both must be set before the activity
                        // starts, and every share overwrites them.
                        BlogHolder.INSTANCE.setPosition(0);
                        BlogHolder.INSTANCE.setBlog(getBlogEntity(Dynamic_Details_Activity.this));
                        (BlogShareView.shareHelper = new ShareHelper())
                                .setUserId(getBlogEntity(Dynamic_Details_Activity.this).getUserid());
                        BlogShareView.shareHelper.setBlogEntity(getBlogEntity(Dynamic_Details_Activity.this));
                        BlogShareView.shareHelper.setFromClassName(Dynamic_Details_Activity.class.getName());
                        // Video posts share their video URL, and all other posts share their
                        // picture list.
                        if (!TextUtils.isEmpty(getBlogEntity(Dynamic_Details_Activity.this).getVideo_url())) {
                            BlogShareView.shareHelper.setVideoUrl(getBlogEntity(Dynamic_Details_Activity.this).getVideo_url());
                        } else {
                            BlogShareView.shareHelper.setPictures(getBlogEntity(Dynamic_Details_Activity.this).getPictures());
                        }
                        Intent intent = new Intent(Dynamic_Details_Activity.this, BlogShareView.class);
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogType", "blog");
                        ShareEntity share = getBlogEntity(Dynamic_Details_Activity.this).getShare();
                        // The share entity may be null. It is still put into the intent, so the
                        // share screen has to handle a missing value.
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
                    // A comment type of zero or more clears the pending comment state, while a
                    // negative value means the text is over the limit.
                    if (getCommentType(Dynamic_Details_Activity.this) >= 0) {
                        clearCommentState(Dynamic_Details_Activity.this);
                        break;
                    }
                    Dynamic_Details_Activity.this.showTextLimitDialog();
                    break;
                default:
                    break;
            }
        }
    };
}
