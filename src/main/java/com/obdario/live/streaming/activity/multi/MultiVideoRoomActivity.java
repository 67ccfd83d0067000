/*
 * Hosts a swipeable list of multi-person video rooms and switches each page between two streaming
 * sessions: watching a mixed room stream through a player-backed LiveStreamManager, and publishing
 * the local camera through a second connect-mode manager while on mic. A page change runs
 * onPageSelected, then resetRoomState for the room being left, then refreshRoomContent, which
 * binds the page fragment's views, joins the IM room and starts playback. Broadcasts, engine
 * listeners and event-bus messages feed into updateMikeUsers, which fills up to four camera and
 * person slots according to the on-mic flag orientationLocked and the windowPlaying flag. Shared
 * sets of region, streaming and video-started user ids carry state between these callbacks, and
 * resetRoomState clears them together.
 */
package com.obdario.live.streaming.activity.multi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.BaseMultiLiveActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveChallengeInviteInfoBean;
import com.obdario.live.entity.LiveRoomBeInviteBean;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveRoomTipsBean;
import com.obdario.live.entity.MultiInitBean;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.entity.UpMicInfoBean;
import com.obdario.live.entity.VideoRoomCommonPopupBean;
import com.obdario.live.entity.YXVideoBean;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.adapter.VideoRoomStateAdapter;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.MultiPersonInfoView;
import com.obdario.live.view.dialog.BeInviteMicBottomDialog;
import com.obdario.live.view.dialog.LiveChallengeDescDialog;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;
import com.dorrerel.tools.ZipUtil;
import com.misadex.AppCredentials;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.ApiError;
import com.misadex.BaseLiveEngine2;
import com.misadex.BeautyManager;
import com.misadex.BeautyProcessor;
import com.misadex.BeautyUtils;
import com.misadex.BroadcastActions;
import com.misadex.ChatView;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.DeviceUtils2;
import com.misadex.DownloadCallback;
import com.misadex.ErrorToast;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.FileDownloader2;
import com.misadex.FloatLiveManager;
import com.misadex.GiftAnimDatabase;
import com.misadex.GsonParser;
import com.misadex.ImMsgTypes;
import com.misadex.ImageLoaderManager;
import com.misadex.InstanceRegistry;
import com.misadex.LivePlayerManager;
import com.misadex.LiveRoomHelper;
import com.misadex.LiveRoomPresenter;
import com.misadex.LiveRoomView3;
import com.misadex.LiveStreamController;
import com.misadex.LiveStreamManager;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ObjectCallback;
import com.misadex.ObjectUtils;
import com.misadex.PermissionUtils;
import com.misadex.PermissionUtils2;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ResultCallback5;
import com.misadex.Router;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtil;
import com.misadex.StorageManager;
import com.misadex.StreamInfo;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.misadex.SvgaManager;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserSession;
import com.misadex.ValueStore;
import com.misadex.VideoTextureHelper;
import com.misadex.ViewVisibilityObserver;
import com.misadex.YXVideoListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * onCreate and onDestroy check for this annotation before registering and unregistering the
 * instance with EventBus, so removing it stops onMessageEvent from being registered there.
 */
@TypeMarker2
public class MultiVideoRoomActivity extends BaseMultiLiveActivity implements LiveRoomView3, View.OnClickListener, EmojiFragment.EmojiActionListener {
    public AudioManager audioManager;
    /**
     * Timer behind the return-to-previous-room bubble; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    public TextureView textureView;
    public View upMicLayout;
    public Guideline midGuideline;
    public ViewPager2 viewPager;
    /**
     * Room entry for the page in view; parseIntentExtras seeds it from the intent and bindRoomView
     * replaces it from roomList each time a page is bound.
     */
    public LiveRoomListBean currentRoomBean;
    /**
     * Latest mic user list for the current room; updateMikeUsers stores every list it accepts
     * here, even null, and the status, volume and publish-switch handlers read it.
     */
    public MultiUserListBean multiUserList;
    /**
     * Fragment of the page bound by bindRoomView; most handlers skip their work while it is null.
     */
    public ContentFragment contentFragment;
    public VideoRoomStateAdapter roomStateAdapter;
    public MultiPersonInfoView personOneView;
    public BeInviteMicBottomDialog beInviteMicDialog;
    public RensaVioSVGAImageView challengeSvgaView;
    public NERtcVideoView cameraViewOne;
    public BeautyProcessor audioSource;
    public CheckListener audioDeviceCallback;
    /**
     * Assigned only by setPresenter; code that calls into it returns or skips when it is null.
     */
    public ChatView presenter;
    public ViewVisibilityObserver textureVisibilityHelper;
    /**
     * Built once by subscribeImChat and reused for every room join, so its result always reaches
     * whichever contentFragment is current; onDestroy drops it.
     */
    public ResultCallback5<Serializable> imCallback;
    public PopupDialog popupHelper;
    /**
     * Player-side manager used while off mic to watch the mixed room stream; startLiveModeManager
     * creates it and releaseLiveManager drops it.
     */
    public LiveStreamManager liveManager;
    public VideoTextureHelper videoRenderer;
    public BeautyManager audioEngineConfig;
    /**
     * Previous room passed in the intent; showFloatBackView uses it only when it is a
     * LiveRoomInfo.
     */
    public Serializable lastRoomInfo;
    public View contentRootView;
    public MultiPersonInfoView personTwoView;
    public NERtcVideoView cameraViewTwo;
    public ViewVisibilityObserver cameraVisibilityHelper;
    /**
     * Publishing manager used while on mic; initConnectManager creates at most one at a time and
     * releaseConnectManager drops it.
     */
    public LiveStreamManager connectLiveManager;
    /**
     * Set by startVideoPlaybackIfReady so a page starts playback once; resetRoomState clears it on
     * a page change.
     */
    public boolean videoInitialized;
    public MultiPersonInfoView personThreeView;
    public NERtcVideoView cameraViewThree;
    /**
     * True once startLiveModeManager has asked the player to play, so updateRoomInfo restarts
     * playback on a changed address only after that point.
     */
    public boolean playStarted;
    public MultiPersonInfoView personFourView;
    public NERtcVideoView cameraViewFour;
    /**
     * Makes the first onPageScrolled report at the current index load the room once;
     * onPageSelected also sets it.
     */
    public boolean pageScrollHandled;
    /**
     * Set when startRealPublishStream runs before a publish token arrived; updatePublishUrl clears
     * it and retries the publish.
     */
    public boolean publishPending;
    /**
     * Lets one idle-state onPageSelected through, as the loop jump in onPageScrollStateChanged
     * needs; bindRoomView sets it back to false.
     */
    public boolean pageSelectAllowed;
    public String roomOwnerId;
    public String liveModel;
    /**
     * Seconds string from the intent for the return bubble countdown; values that parse to zero or
     * less skip the bubble.
     */
    public String backRoomTime;
    /**
     * Play path derived from the latest room token for the local user; null means a publish has to
     * wait.
     */
    public String publishUrl;
    /**
     * Play path of the stream being watched; updateRoomInfo compares it with a new address to
     * detect a change.
     */
    public String videoPath = null;
    public String comeFrom = "";
    /**
     * Blocks a second challenge animation while one is decoding or playing.
     */
    public boolean challengeSvgPlaying = false;
    /**
     * Index-aligned with personInfoViews: slot i here shows the stream whose user info sits in
     * slot i there; bindRoomView refills both with the bound page's four views.
     */
    public List<NERtcVideoView> cameraViews = new ArrayList<>();
    public List<MultiPersonInfoView> personInfoViews = new ArrayList<>();
    /**
     * Read when the activity object is built and used to tell the local user apart in region, mic,
     * volume and click handling.
     */
    public String selfUserId = UserSession.getInstance().getLoginUserId();
    /**
     * Region uids of the previous onRegionsChanged call, kept only to work out newRegionUids.
     */
    public Set<String> lastRegionUids = new HashSet<>();
    /**
     * Remote uids in the mixed stream in stream order, without the local user and non-positive
     * uids; this order decides the seat of each user in window playback.
     */
    public List<String> regionUids = new ArrayList<>();
    /**
     * Uids that joined the stream since the last refresh; updateRegionUserViews stamps their info
     * time once, and updateMikeUsers clears the set after each layout pass.
     */
    public Set<String> newRegionUids = new HashSet<>();
    /**
     * Users whose remote video reported a size through videoStatusListener; together with
     * streamingUserIds it decides whether a seat gets an info overlay time.
     */
    public Set<String> videoStartedUserIds = new HashSet<>();
    /**
     * Users whose stream the connect session has reported; bindUserToView binds a remote view only
     * for these.
     */
    public Set<String> streamingUserIds = new HashSet<>();
    /**
     * Mic list carried by the latest mixed-stream update; while not empty it replaces the server
     * list as seat source in updateMikeUsers and is enriched with gold and challenge data.
     */
    public List<MultiUserListBean.MikeUserlistBean> cachedMikeUsers = new ArrayList<>();
    public YXVideoBean currentVideoBean = null;
    /**
     * Counts video size changes; every third one refreshes the regions, and a new stream layout
     * resets it to 0.
     */
    public long sizeCount = 0L;
    /**
     * True while the mixed stream is the video source, false once per-user connect views have
     * taken over; layoutMicUsers and updateMikeUsers branch on it together with orientationLocked.
     */
    public boolean windowPlaying = true;
    /**
     * Time of the last first-frame update; 0 means none yet, which holds back the off-mic switch
     * in onVideoUpdate.
     */
    public long lastVideoUpdateTime = 0L;
    /**
     * Adapter position of the bound page, which can differ from the roomList index; bindRoomView
     * converts it with getRealIndex.
     */
    public int currentPageIndex = 0;
    public GsonParser gsonHelper = new GsonParser();
    /**
     * Other users on mic, recorded while publishing with per-user views; it orders seats after
     * going off mic and sets the seat count in startLiveModeManager.
     */
    public List<String> nonLiveUserIds = new ArrayList<>();
    /**
     * Runs animation pre-download off the main thread; a single thread keeps runs in submission
     * order.
     */
    public ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Invite accepted while permissions were missing; onActivityResult completes it after the
     * grant.
     */
    public String pendingInviteId = "";

    /**
     * Routes the in-app broadcasts registered in registerBroadcast by action; mic, invite and
     * notice messages are ignored unless their room matches roomId.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BroadcastActions.ACTION_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // A missing extra reads as true, which allows swiping unless the user is on mic.
                boolean viewPagerScroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                setViewPagerScrollEnabled(viewPagerScroll);
            } else if (BroadcastActions.ACTION_CLOSE_ROOM.equals(intent.getAction())) {
                finish();
            } else if (BroadcastActions.ACTION_UP_MIC.equals(intent.getAction())) {// 上麦、下麦消息,刷新麦位
                UpMicInfoBean spePig = (UpMicInfoBean) intent.getSerializableExtra("data");
                if (spePig == null) return;
                // Mic messages for another room are dropped, so late events from a room already
                // swiped away change nothing.
                if (TextUtils.equals(roomId, spePig.getRoomid())) {
                    if (TextUtils.equals(spePig.getUserid(), selfUserId)) {
                        // The token is stored before the mic switch so that initConnectManager,
                        // reached through setMicOffline(false), finds a publish address and
                        // publishes at once instead of waiting.
                        if (StringUtils2.isNotEmpty(spePig.getRoom_token())) {
                            updatePublishUrl(spePig.getRoom_token(), roomId);
                        }
                        // Only the actions up and down change the mic state; any other action only
                        // refreshes the token.
                        if (TextUtils.equals("up", spePig.getAction())) {
                            setMicOffline(false);
                            if (contentFragment != null)
                                contentFragment.onUpMic("下麦");
                        } else if (TextUtils.equals("down", spePig.getAction())) {
                            setMicOffline(true);
                            if (contentFragment != null)
                                contentFragment.onDownMic();
                        }
                    } else {
                        // Another user's mic change is applied from the broadcast list only while
                        // the local user is on mic; off mic the seats follow the mixed stream
                        // instead.
                        if (orientationLocked && multiUserList != null && ObjectUtils.isNotEmpty(spePig.getMike_userlist())) {
                            multiUserList.setMike_userlist(spePig.getMike_userlist());
                            updateMikeUsers(multiUserList, roomId);
                        }
                    }
                }

            } else if (BroadcastActions.ACTION_INVITE_MIC.equals(intent.getAction())) {//主播邀请上麦
                Serializable serializable = intent.getSerializableExtra("room_invite_mic");
                String roomIdFrom = intent.getStringExtra("room_from");
                // For room_from x_123 and roomId 123 the second part replaces the value; a missing
                // extra makes split throw, which is caught and leaves null, so the room check
                // below rejects it.
                try {
                    String[] split = roomIdFrom.split("_");
                    if (split != null && split.length > 1 && roomId.equals(split[1])) {
                        roomIdFrom = split[1];
                    }
                } catch (Exception e) {
                    AppLog.warnTag("MultiVideoRoomActivity", "invite 邀请上麦解析失败");
                }

                // Invites that arrive while the pager is moving between rooms are dropped.
                if (contentFragment == null || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomId)
                        || !roomId.equals(roomIdFrom) || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Only one invite dialog shows at a time; an invite that arrives while one is open
                // is dropped.
                if (serializable instanceof LiveRoomBeInviteBean) {
                    if (beInviteMicDialog != null && beInviteMicDialog.isShowing()) {
                        return;
                    }
                    beInviteMicDialog = new BeInviteMicBottomDialog(MultiVideoRoomActivity.this, ((LiveRoomBeInviteBean) serializable));
                    // The result is a Pair of the accept flag and the invite; nothing happens once
                    // the user is already on mic or the presenter is gone.
                    beInviteMicDialog.setCallback(result -> {
                        if (presenter == null) {
                            return;
                        }
                        if (contentFragment != null && contentFragment.isOnMic()) {
                            // 已上麦
                            return;
                        }
                        if (result instanceof Pair) {
                            Pair pair = (Pair) result;
                            Boolean accepted = (Boolean) pair.getFirst();
                            // Cleared first so a refusal never leaves an older id for
                            // onActivityResult to act on.
                            pendingInviteId = "";
                            if (accepted) {
                                pendingInviteId = ((LiveRoomBeInviteBean) pair.getSecond()).getInvite_id();
                                // Without both permissions the accept is parked: the invite id
                                // stays in pendingInviteId and the permission screen result
                                // resumes it in onActivityResult.
                                if (!hasMicPermissions()) {
                                    requestCameraPermission("invite_mic");
                                    return;
                                }
                                presenter.showOnlineState(roomId, ((LiveRoomBeInviteBean) pair.getSecond()).getInvite_id());
                            } else {
                                presenter.showNickname(roomId, ((LiveRoomBeInviteBean) pair.getSecond()).getInvite_id());
                            }
                        }
                    });
                    beInviteMicDialog.showPopupWindow();
                }
            } else if (BroadcastActions.ACTION_RESUME_STREAM.equals(intent.getAction())) {
                resumeConnectManager();
            } else if (BroadcastActions.ACTION_LIVE_NOTICE.equals(intent.getAction())) {
                // Apply-mic counts for other rooms are ignored; a missing count reads as 0.
                if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this))
                    return;
                if ("apply_mic".equals(intent.getStringExtra("action"))) {
                    int applyMicNum = intent.getIntExtra("apply_mic_num", 0);
                    String newBroRoomId = intent.getStringExtra("room_id");
                    if (contentFragment != null && TextUtils.equals(newBroRoomId, roomId)) {
                        contentFragment.setApplyMicNum(applyMicNum);
                        contentFragment.refreshApplyMicView();
                    }
                }
            }
        }
    };

    /**
     * Shared click handler for person views and their name, mic and challenge children, told apart
     * by view type, tag and view id.
     */
    public View.OnClickListener personClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean acceptAct = true;
            if (v instanceof MultiPersonInfoView) {
                MultiUserListBean.MikeUserlistBean mikeUserlistBean = ((MultiPersonInfoView) v).getMikeUserlistBean();
                if (mikeUserlistBean == null) return;
                if (contentFragment != null) {
                    // Tapping one's own seat opens the user card; tapping anyone else's sends gift
                    // info for that user.
                    if (TextUtils.equals(mikeUserlistBean.getUserid(), selfUserId)) {
                        contentFragment.showUserCard(mikeUserlistBean.getUserid(), true);
                    } else {
                        sendGiftInfoToUser(mikeUserlistBean);
                    }
                }
            } else {
                Object tag = v.getTag();
                if (tag instanceof MultiUserListBean.MikeUserlistBean) {
                    MultiUserListBean.MikeUserlistBean mikeUserlistBean = (MultiUserListBean.MikeUserlistBean) tag;
                    if (mikeUserlistBean == null) return;
                    if (contentFragment == null) return;
                    // The name opens user info for anyone, while the mic icon reacts only on the
                    // local user's own seat.
                    if (v.getId() == R.id.tv_name) {
                        AppLog.errorTag("MultiVideoRoomActivity", "onClick getTv_name" + mikeUserlistBean.getNickname());
                        contentFragment.showUserInfo(mikeUserlistBean.getUserid());
                    } else if (v.getId() == R.id.iv_mic && TextUtils.equals(mikeUserlistBean.getUserid(), selfUserId)) {
                        contentFragment.onSelfMicClick();
                    }
                } else if (v.getId() == R.id.challenge_view && presenter != null
                        && tag instanceof LiveChallengeInviteInfoBean) {
                    LiveChallengeInviteInfoBean liveChallengeInviteInfoBean = (LiveChallengeInviteInfoBean) tag;
                    boolean isAccepter = TextUtils.equals(liveChallengeInviteInfoBean.getAccept_userid(), ApplicationBase.getUserInfo().getUserid());
                    long serverTime = StringUtils.toLong(liveChallengeInviteInfoBean.getServer_time());
                    // With server_time 100 and finish_action_time 100 the check below fails, so
                    // the dialog opens read-only even for the accepting user.
                    long finishTime = StringUtils.toLong(liveChallengeInviteInfoBean.getFinish_action_time());
                    // 只有接收者在挑战结束前可以操作
                    if (!isAccepter || finishTime <= serverTime) {
                        acceptAct = false;
                    }
                    final LiveChallengeDescDialog challengeDescDialog = new LiveChallengeDescDialog(MultiVideoRoomActivity.this, liveChallengeInviteInfoBean, acceptAct);
                    // Read-only dialogs open without asking the presenter.
                    if (!acceptAct) {
                        challengeDescDialog.setListener(challengeCallback);
                        challengeDescDialog.showPopupWindow();
                        return;
                    }
                    // The acting dialog opens at once and is refreshed from the presenter's reply:
                    // a MultiUserListBean updates it with the accepter's current challenge or
                    // closes it when none remains, and false shows a retry error.
                    presenter.showConfirmDialog(roomId, "", new ObjectCallback() {
                        @Override
                        public void accept(Object obj) {
                            if (obj instanceof MultiUserListBean) {
                                boolean finish = false;
                                for (MultiUserListBean.MikeUserlistBean bean : ((MultiUserListBean) obj).getMike_userlist()) {
                                    if (bean.getChallenge_info() != null && TextUtils.equals(bean.getUserid(), liveChallengeInviteInfoBean.getAccept_userid())) {
                                        challengeDescDialog.refreshChallenge(bean.getChallenge_info());
                                        finish = true;
                                        break;
                                    }
                                }
                                if (!finish) {
                                    challengeDescDialog.dismiss();
                                    ToastUtil2.showCenter("挑战已结束");
                                }
                                return;
                            }
                            if (obj instanceof Boolean && !(Boolean) obj) {
                                challengeDescDialog.showBusyError("请重试");
                            }
                        }
                    });
                    challengeDescDialog.setListener(challengeCallback);
                    challengeDescDialog.showPopupWindow();
                }
            }
        }
    };

    public int scrollState = 0;

    /**
     * Heights above 1 count as a shown keyboard; 0 or 1 count as hidden.
     */
    public KeyboardUtils.OnSoftInputChangedListener keyboardListener = new KeyboardUtils.OnSoftInputChangedListener() {
        @Override
        public void onSoftInputChanged(int height) {
            if (contentFragment != null) {
                if (height > 1) {
                    contentFragment.onKeyboardShow(height);
                } else {
                    contentFragment.onKeyboardHide(height);
                }
            }
        }
    };

    /**
     * Drives room switching for a pager whose adapter has sentinel positions for looping;
     * pageScrollState and lastPosition carry state between callbacks.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        public int pageScrollState = 0;
        public int lastPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            pageScrollState = state;
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                // When a swipe starts settling, every room entry's check status is reset to 0.
                if (state == ViewPager2.SCROLL_STATE_SETTLING && ObjectUtils.isNotEmpty(roomStateAdapter.getData())) {
                    for (LiveRoomListBean bean : roomStateAdapter.getData()) {
                        if (bean != null) {
                            bean.setCheckStatus(0);
                        }
                    }
                }
            } else if (lastPosition != -1 && roomStateAdapter.isSentinelPosition(lastPosition)) {
                AppLog.debugTag("MultiVideoRoomActivity", "initView onPageScrollStateChanged needLoop: " + currentPageIndex + ";position:" + lastPosition);
                // After settling on a sentinel page the pager jumps without animation to the
                // matching real page, and pageSelectAllowed lets the resulting idle-state
                // onPageSelected switch rooms; the jump is skipped if the pager already shows
                // another item.
                int realPosition = roomStateAdapter.wrapPosition(lastPosition);
                if (viewPager.getCurrentItem() == lastPosition) {
                    pageSelectAllowed = true;
                    viewPager.setCurrentItem(realPosition, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Loads the page at currentPageIndex the first time it is scrolled into view;
            // pageScrollHandled stops repeats.
            if (!pageScrollHandled && position == currentPageIndex) {
                pageScrollHandled = true;
                refreshRoomContent();
            }
        }

        @Override
        public void onPageSelected(int position) {
            lastPosition = position;
            // Sentinel pages never bind a room; only the loop jump away from them does.
            if (!roomStateAdapter.isSentinelPosition(position)) {
                // A selection arriving while the pager is idle is ignored unless pageSelectAllowed
                // was set.
                if (pageScrollState == ViewPager2.SCROLL_STATE_IDLE && !pageSelectAllowed) {
                    AppLog.debugTag("MultiVideoRoomActivity", "initView onPageSelected intercept realPosition: " + currentPageIndex + ";position:" + position);
                    return;
                }
                AppLog.debugTag("MultiVideoRoomActivity", "initView onPageSelected realPosition: " + currentPageIndex + ";position:" + position);
                // The old room is torn down first, while currentPageIndex and roomId still point
                // at it, and only when the position really changed; then the new page is bound.
                resetRoomState(position != currentPageIndex, false);
                currentPageIndex = position;
                refreshRoomContent();
            }
            pageScrollHandled = true;
        }
    };

    /**
     * Player-session listener: stream object and value events both refresh the user list at once,
     * while the flag and boolean events are only logged.
     */
    public ValueStore liveStateListener = new ValueStore() {
        @Override
        public void putObject(String key, Object obj) {
            requestLiveUserList(0L);
        }

        @Override
        public void putFlag(String uid, boolean z) {
            AppLog.errorTag("MultiVideoRoomActivity", uid + "onMultiUserAudioChange" + z);
        }

        @Override
        public void putValue(String s, Object value) {
            requestLiveUserList(0L);
        }

        @Override
        public void putBoolean(String uid, boolean z) {
            AppLog.errorTag("MultiVideoRoomActivity", uid + "onMultiUserVideoChange" + z);
        }

        @Override
        public void setFlag(int i, boolean z) {
        }

        @Override
        public void setMap(int i, Map<String, Integer> map) {
        }
    };

    public boolean needsShortDelay = false;

    /**
     * Player-session video listener: size changes feed the renderer and periodic region refreshes,
     * and stream updates carry the mixed-stream regions, volumes and mic list.
     */
    public YXVideoListener videoSizeListener = new YXVideoListener() {
        @Override
        public void onStateChanged(String uid, int width, int height) {
            if (videoRenderer != null && textureView != null) {
                // Example: calls 1 and 2 only resize; call 3 gives remainder 0, resets the count
                // and posts onRegionsChanged after 50 ms, or with no delay when needsShortDelay is
                // set.
                sizeCount++;
                AppLog.errorTag("MultiVideoRoomActivity", "onPlayVideoSizeChange uid:" + uid + ";sizeCount:" + sizeCount + ";" + currentVideoBean);
                videoRenderer.setVideoSize(width, height);
                // 每累计三次尺寸变化刷新一次区域用户
                long remainder = sizeCount % 3L;
                long noDelay = 0L;
                if (remainder == 0L) {
                    sizeCount = 0L;
                    textureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRegionsChanged(currentVideoBean);
                        }
                    }, !needsShortDelay ? 50L : noDelay);
                }
            }
        }

        @Override
        public void onVideoUpdate(YXVideoBean yXVideoBean) {
            if (yXVideoBean != null && textureView != null) {
                // Only updates whose first field is the string 1 refresh video badges and the
                // first-frame time.
                boolean isFirst = "1".equals(yXVideoBean.getFirst());
                int regionCount = 0;
                if (isFirst) {
                    // This condition reduces to windowPlaying: badges are refreshed from the
                    // cached mic list, or cleared on every seat when the cache is empty.
                    if ((orientationLocked && windowPlaying) || (!orientationLocked && windowPlaying)) {
                        if (ObjectUtils.isEmpty(cachedMikeUsers)) {
                            for (MultiPersonInfoView view : personInfoViews) {
                                view.updateVideoStatus((String) view.getTag(), false);
                            }
                        } else {
                            for (MultiUserListBean.MikeUserlistBean bean : cachedMikeUsers) {
                                for (MultiPersonInfoView view : personInfoViews) {
                                    view.updateVideoStatus(bean.getUserid(), TextUtils.equals(bean.getVideo_status(), "0"));
                                }
                            }
                        }
                    }
                    // Recording this time arms the off-mic check below.
                    lastVideoUpdateTime = System.currentTimeMillis();
                }
                // Updates without regions stop here, after the first-frame handling.
                if (ObjectUtils.isEmpty(yXVideoBean.getRegions())) {
                    return;
                }
                // The cache is replaced, not merged, so an update without a mic list empties it
                // and updateMikeUsers falls back to the server list.
                cachedMikeUsers.clear();
                if (yXVideoBean.getDataLive() != null && ObjectUtils.isNotEmpty(yXVideoBean.getDataLive().getMike_userlist())) {
                    cachedMikeUsers.addAll(yXVideoBean.getDataLive().getMike_userlist());
                }
                // Off mic, still on per-user views and after a first frame: once the local user is
                // missing from the mixed stream, the page returns to window playback and hides and
                // releases the connect session 1.5 s later.
                if (!orientationLocked && !windowPlaying && lastVideoUpdateTime > 0L) {
                    boolean selfInRegion = false;
                    for (YXVideoBean.RegionsBean region : yXVideoBean.getRegions()) {
                        if (TextUtils.equals(selfUserId, "" + region.getUid())) {
                            selfInRegion = true;
                        }
                    }
                    if (!selfInRegion) {
                        windowPlaying = true;
                        AppLog.errorTag("MultiVideoRoomActivity", " onVideoInfoChange " + windowPlaying);
                        updateMikeUsers(multiUserList, roomId);
                        textureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (NERtcVideoView view : cameraViews) {
                                    view.setVisibility(View.GONE);
                                }
                                releaseConnectManager();
                            }
                        }, 1500L);
                    }
                }
                for (YXVideoBean.RegionsBean region : yXVideoBean.getRegions()) {
                    for (MultiPersonInfoView view : personInfoViews) {
                        view.updateVolume("" + region.getUid(), region.getVolume());
                    }
                }
                // A changed stream restarts size counting. needsShortDelay is set for the first
                // stream or when people are added, e.g. 2 to 3 regions; regions refresh at once
                // only when the new count is 3 or more, otherwise the next third size change does
                // it, and the first stream always waits.
                if (!yXVideoBean.equals(currentVideoBean)) {
                    AppLog.errorTag("MultiVideoRoomActivity", "播放的流中有几个人 " + yXVideoBean.getRegions().size());
                    sizeCount = 0L;
                    if (currentVideoBean == null) {
                        needsShortDelay = true;
                    } else {
                        int oldSize = currentVideoBean.getRegions() == null ? 0 : currentVideoBean.getRegions().size();
                        int newSize = yXVideoBean.getRegions() == null ? 0 : yXVideoBean.getRegions().size();
                        needsShortDelay = newSize > oldSize;
                        regionCount = newSize;
                    }
                    currentVideoBean = yXVideoBean;
                    if (regionCount >= 3 || sizeCount > 0L) {
                        onRegionsChanged(yXVideoBean);
                    }
                }
            }
        }
    };

    /**
     * Connect-session listener: it tracks which remote users stream, passes volume and mute
     * changes to the seats, and triggers the switch from window playback to per-user views.
     */
    public ValueStore userStateListener = new ValueStore() {
        @Override
        public void setFlag(int volume, boolean isMuteAudio) {
            for (MultiPersonInfoView view : personInfoViews) {
                view.updateVolume(selfUserId, volume);
            }
        }

        @Override
        public void setMap(int code, Map<String, Integer> volumeMap) {
            if (ObjectUtils.isEmpty(volumeMap)) {
                return;
            }
            AppLog.errorTag("MultiVideoRoomActivity", gsonHelper.toJson(volumeMap) + "  onVolumeInfo ");
            // Each uid's volume is offered to every seat, and only the seat showing that uid
            // reacts.
            for (String uid : volumeMap.keySet()) {
                for (MultiPersonInfoView view : personInfoViews) {
                    view.updateVolume(uid, volumeMap.get(uid).intValue());
                }
            }
        }

        @Override
        public void putObject(String data, Object obj) {
            // The first stream report while on mic in window playback schedules the switch: after
            // 1 s windowPlaying becomes false, seats are rebuilt from per-user views and the
            // player session is released, with a user-list fetch queued at 500 ms before that.
            if (orientationLocked && windowPlaying && textureView != null) {
                textureView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        windowPlaying = false;
                        AppLog.errorTag("MultiVideoRoomActivity", " onPublishVideoSizeChange " + windowPlaying);
                        updateMikeUsers(multiUserList, roomId);
                        releaseLiveManager();
                    }
                }, 1000L);
                requestLiveUserList(500L);
            }
            // A user already in the mic list only rebuilds the seats; an unknown user triggers a
            // user-list fetch instead.
            streamingUserIds.add(data);
            if (multiUserList != null && ObjectUtils.isNotEmpty(multiUserList.getMike_userlist())) {
                for (MultiUserListBean.MikeUserlistBean bean : multiUserList.getMike_userlist()) {
                    if (TextUtils.equals(bean.getUserid(), data)) {
                        updateMikeUsers(multiUserList, roomId);
                        return;
                    }
                }
            }
            requestLiveUserList(0L);
        }

        @Override
        public void putFlag(String uid, boolean isMuteAudio) {
            updateMikeStatus(isMuteAudio, uid);
        }

        @Override
        public void putValue(String data, Object obj) {
            // A stream that ends removes the user from both sets, so the rebuilt seats no longer
            // bind it.
            streamingUserIds.remove(data);
            videoStartedUserIds.remove(data);
            updateMikeUsers(multiUserList, roomId);
        }

        @Override
        public void putBoolean(String uid, boolean isMuteVideo) {
            updateVideoStatus(isMuteVideo, uid);
        }
    };

    /**
     * Connect-session listener that only records users whose remote video reported a size.
     */
    public YXVideoListener videoStatusListener = new YXVideoListener() {
        @Override
        public void onStateChanged(String uid, int width, int height) {
            videoStartedUserIds.add(uid);
        }

        @Override
        public void onVideoUpdate(YXVideoBean yXVideoBean) {
        }
    };

    /**
     * Serializes download callbacks, which edit the shared download map and start the next waiting
     * download.
     */
    public Object animLock = new Object();

    /**
     * Dialog and seat result handler: type 1001 goes to presenter.showTimeLabel, 1000 to
     * presenter.showInviteCard with the challenge type, 1002 to showInviteCard with an empty type;
     * nothing runs once the page is destroyed or unbound.
     */
    public CheckListener challengeCallback = new CheckListener() {
        @Override
        public void onItemChecked(int type, Object obj) {
            if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this) || contentFragment == null) return;
            if (type == 1001 && obj instanceof LiveChallengeInviteInfoBean) {
                if (presenter != null) {
                    LiveChallengeInviteInfoBean acceptBean = (LiveChallengeInviteInfoBean) obj;
                    presenter.showTimeLabel(acceptBean.getRoom_id(), acceptBean.getChallenge_id(), acceptBean.getType());
                }
            } else if (type == 1000 && obj instanceof LiveChallengeInviteInfoBean) {
                if (presenter != null) {
                    LiveChallengeInviteInfoBean rejectBean = (LiveChallengeInviteInfoBean) obj;
                    presenter.showInviteCard(rejectBean.getRoom_id(), rejectBean.getChallenge_id(), rejectBean.getType());
                }
            } else if (type == 1002 && obj instanceof LiveChallengeInviteInfoBean && presenter != null) {
                LiveChallengeInviteInfoBean rejectNoGiftBean = (LiveChallengeInviteInfoBean) obj;
                presenter.showInviteCard(rejectNoGiftBean.getRoom_id(), rejectNoGiftBean.getChallenge_id(), "");
            }
        }

        @Override
        public void onItemChanged(int type, Object obj, Object obj2, Object obj3) {
        }
    };

    /**
     * Action tag parked by requestCameraPermission until the permission screen returns; invite_mic
     * completes a pending invite, any other tag goes to the fragment.
     */
    public String pendingPermissionAction = "";

    /**
     * Rewires every seat's click targets to personClickListener and passes the live flag computed
     * by layoutMicUsers.
     */
    private void initInfoClick(boolean live) {
        for (MultiPersonInfoView mv : personInfoViews) {
            mv.setLive(live);
            mv.setOnClickListener(personClickListener);
            mv.getTv_name().setOnClickListener(personClickListener);
            mv.getIv_mic().setOnClickListener(personClickListener);
            mv.getChallengeView().setOnClickListener(personClickListener);
        }
    }

    /**
     * 设置视图显示
     */
    public final void layoutMicUsers(int micNum) {
        // The count is clamped to 0..4, e.g. 6 gives 4 and -1 gives 0; the unclamped value still
        // drives the single-seat handling and updateFragmentPosition below.
        AppLog.errorTag("MultiVideoRoomActivity", micNum + " 当前多少人");
        int safeMicCount = Math.max(0, Math.min(micNum, 4));

        // Across the four flag combinations curLive always ends equal to !windowPlaying: true only
        // once per-user views have replaced the mixed stream.
        boolean curLive = orientationLocked;
        if (!curLive || !windowPlaying) {
            if (orientationLocked && !windowPlaying || !orientationLocked && !windowPlaying) {
                curLive = true;
            } else if (!orientationLocked && windowPlaying) {
                curLive = false;
            }
        } else {
            curLive = false;
        }
        AppLog.errorTag("MultiVideoRoomActivity", orientationLocked + " isLive   isWindowPlay " + windowPlaying + "    是否处于直播curLive " + curLive);

        LiveRoomHelper.LayoutSlots7 slots7 = new LiveRoomHelper.LayoutSlots7(cameraViewOne, cameraViewTwo, cameraViewThree, cameraViewFour,
                textureView, midGuideline, upMicLayout);
        LiveRoomHelper.LayoutSlots6 slots6 = new LiveRoomHelper.LayoutSlots6(null, personOneView, personTwoView, personThreeView, personFourView,
                midGuideline);
        // Video slots are placed first, then person slots, then the live layout over the same
        // video slots, and last the extra constraints of the third slots.
        LiveRoomHelper.applyVideoSlotLayout(safeMicCount, curLive, slots7);
        LiveRoomHelper.applyPersonSlotLayout(safeMicCount, slots6, false);
        LiveRoomHelper.applyLiveSlotLayout(safeMicCount, curLive, slots7);
        LiveRoomHelper.constrainPersonSlot(safeMicCount, personThreeView);
        LiveRoomHelper.constrainVideoSlot(safeMicCount, cameraViewThree);

        // Seats in use are registered as clear-screen views and unused ones are emptied, so users
        // who left vanish from the screen.
        if (contentFragment != null) {
            contentFragment.resetClearScreenViews();
            for (int i = 0; i < personInfoViews.size(); i++) {
                if (i < safeMicCount) {
                    if (contentFragment != null)
                        contentFragment.setClearScreeView(personInfoViews.get(i));
                } else {
                    personInfoViews.get(i).setMikeUserInfo(null, "");
                }
            }
            // With a single seat the up-mic area is also hidden by clear-screen mode.
            if (safeMicCount == 1) {
                if (upMicLayout != null) {
                    contentFragment.setClearScreeView(upMicLayout);
                }
            }
        }

        // With one person the blank up-mic area forwards taps to the fragment; with more the
        // single-mic layout is turned off.
        if (micNum == 1 && upMicLayout != null) {
            upMicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentFragment != null) {
                        AppLog.errorTag("MultiVideoRoomActivity", "onClick 点击空白");
                        contentFragment.onBlankClick();
                    }
                }
            });
            if (contentFragment != null) {
                contentFragment.showSingleMicLayout();
            }
        } else if (micNum > 1) {
            if (contentFragment != null) {
                contentFragment.updateSingleMicLayout(false);
            }
        }
        initInfoClick(curLive);
        updateFragmentPosition(micNum);
    }

    public final void updateFragmentPosition(int micNum) {
        // Passes the content root's top edge in screen coordinates so the fragment can place its
        // mic layout; both views must be bound.
        if (contentRootView == null || contentFragment == null) return;

        Rect rect = new Rect();

        contentRootView.getGlobalVisibleRect(rect);

        contentFragment.updateMicLayout(micNum, rect.top);
    }

    @Override
    public void onEmojiAction(boolean isDelete, RensaVioEmojiData rensaVioEmojiData) {
        if (contentFragment != null) {
            contentFragment.handleEmoji(isDelete, rensaVioEmojiData);
        }
    }

    @Override
    public void attachView(ApiError error) {
        if (error != null)
            ToastUtil2.show2(error.getMessage());
    }

    /**
     * 根据播放流中的用户刷新区域用户
     */
    public final void onRegionsChanged(YXVideoBean yXVideoBean) {
        if (yXVideoBean == null) {
            return;
        }
        // lastRegionUids is a fresh copy, so removing matched uids below leaves regionUids intact.
        // Example: previous [a,b] and regions [self,b,c] give regionUids [b,c] and newRegionUids
        // {c}; nothing counts as new on the first call or when the stream has one region.
        lastRegionUids = new HashSet<>();
        lastRegionUids.addAll(regionUids);
        int lastSize = lastRegionUids.size();
        regionUids.clear();
        newRegionUids.clear();
        for (YXVideoBean.RegionsBean region : yXVideoBean.getRegions()) {
            if (TextUtils.equals(selfUserId, "" + region.getUid()) || region.getUid() <= 0L) {
                continue;
            }
            regionUids.add("" + region.getUid());
            if (yXVideoBean.getRegions().size() > 1 && lastSize > 0 && !lastRegionUids.remove("" + region.getUid())) {
                newRegionUids.add("" + region.getUid());
            }
        }
        updateMikeUsers(multiUserList, roomId);
    }

    /**
     * With more than one room, swiping is on only when allow is true and the user is off mic; a
     * single-room pager is left as it is.
     */
    public void setViewPagerScrollEnabled(boolean allow) {
        if (roomList != null && roomList.size() > 1) {
            viewPager.setUserInputEnabled(!allow || orientationLocked ? false : true);
        }
    }

    /**
     * 预下载动画资源
     */
    public final void preDownloadAnimations() {
        // Queues downloads for animations in state 0 and for gift or car animations whose folder
        // is missing or empty, tagging each result with the stored anim_list_time value.
        ConcurrentHashMap<String, FileDownloader2> downloadMap = new ConcurrentHashMap<>();
        GiftAnimDatabase giftAnimDatabase = GiftAnimDatabase.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        ArrayList<LiveAnimBean> liveAnims = giftAnimDatabase.getAnimList();
        String giftAnimListTimeBack = PrefsUtils.getString("anim_list_time", "0");
        for (LiveAnimBean liveAnimBean : liveAnims) {
            if (liveAnimBean.state == 0) {
                preDownloadAnim(giftAnimDatabase, downloadMap, liveAnimBean, giftAnimListTimeBack);
                continue;
            }
            if ("gift".equals(liveAnimBean.type)) {
                File file = new File(StorageManager.GIFT_ANIM_DIR + "anim_gift_" + liveAnimBean.id);
                downloadAnimIfMissing(giftAnimDatabase, downloadMap, liveAnimBean, file, giftAnimListTimeBack);
                continue;
            }
            if ("car".equals(liveAnimBean.type)) {
                File file = new File(StorageManager.CAR_ANIM_DIR + "anim_car_" + liveAnimBean.id);
                downloadAnimIfMissing(giftAnimDatabase, downloadMap, liveAnimBean, file, giftAnimListTimeBack);
            }
        }
        // maxCount passes 0, 1 and 2 before the break, so at most three downloads start here, in
        // the map's iteration order; the rest wait for success callbacks.
        int maxCount = 0;
        for (Map.Entry<String, FileDownloader2> entry : downloadMap.entrySet()) {
            if (maxCount > 2) {
                break;
            }
            FileDownloader2 fileDownloader = entry.getValue();
            fileDownloader.setState(2022);
            fileDownloader.start();
            maxCount++;
        }
    }

    /**
     * 预下载动画
     */
    public void startPreDownload() {
        // Queued on the single-thread executor so the database and file checks stay off the main
        // thread.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preDownloadAnimations();
            }
        });
    }

    /**
     * 更新房间信息
     */
    public void updateRoomInfo(final LiveRoomInfo roomInfo) {
        // Rooms whose owner now broadcasts under a new room id get the new id and play address,
        // first in the adapter data and then in roomList, one entry each.
        if (ObjectUtils.isNotEmpty(roomStateAdapter.getData())) {
            for (LiveRoomListBean bean : roomStateAdapter.getData()) {
                if (TextUtils.equals(bean.getUserid(), roomInfo.getUserid())
                        && !TextUtils.equals(bean.getRoomid(), roomInfo.getRoomid())) {
                    bean.setPlayaddr(roomInfo.getPlayurl());
                    bean.setRoomid(roomInfo.getRoomid());
                    break;
                }
            }
        }

        if (ObjectUtils.isNotEmpty(roomList)) {
            for (LiveRoomListBean bean : roomList) {
                if (TextUtils.equals(bean.getUserid(), roomInfo.getUserid())
                        && !TextUtils.equals(bean.getRoomid(), roomInfo.getRoomid())) {
                    bean.setPlayaddr(roomInfo.getPlayurl());
                    bean.setRoomid(roomInfo.getRoomid());
                    break;
                }
            }
        }
        // The first room info adopts its owner when none is known.
        if (TextUtils.isEmpty(roomOwnerId)) {
            roomOwnerId = roomInfo.getUserid();
        }

        if (roomInfo == null) return;
        if (TextUtils.isEmpty(roomInfo.getRoomid())) return;
        // Only the current owner's room affects playback and the IM join.
        if (TextUtils.equals(roomOwnerId, roomInfo.getUserid())) {
            String videoPath = DeviceUtils2.getPlayPath(roomInfo.getPlayurl());
            AppLog.warnTag("MultiVideoRoomActivity", "checkJoinPlayVideo liveRoomId:" + roomId + ";roomInfo:" + roomInfo.getRoomid() + ";mVideoPath:" + this.videoPath + ";videoPath:" + videoPath);
            // A different play path means the room moved: the current entry and roomId switch and
            // the IM room is joined again.
            if (!TextUtils.equals(this.videoPath, videoPath)) {
                currentRoomBean.setPlayaddr(roomInfo.getPlayurl());
                currentRoomBean.setRoomid(roomInfo.getRoomid());
                roomId = roomInfo.getRoomid();
                subscribeImChat();
            }

            // Example: videoPath p1 and new path p2 store p2; the player restarts only if playback
            // already started, otherwise startLiveModeManager later plays p2.
            if (TextUtils.isEmpty(this.videoPath) || !this.videoPath.equals(videoPath)) {
                AppLog.warnTag("MultiVideoRoomActivity", "checkJoinPlayVideo 开始播放" + roomId + ";InitVideo：" + videoInitialized + ";initPlay：" + playStarted);
                this.videoPath = videoPath;
                if (playStarted) {
                    playVideo(videoPath);
                }
            }
        }
    }

    /**
     * 更新麦位上用户
     */
    public void updateMikeUsers(final MultiUserListBean multiUserListBean, String roomId) {
        // Lists for other rooms are ignored; an accepted list is stored even when null, which then
        // stops here.
        if (TextUtils.isEmpty(roomId)) return;
        if (!TextUtils.equals(roomId, this.roomId)) return;
        this.multiUserList = multiUserListBean;
        if (multiUserListBean == null) return;
        List<MultiUserListBean.MikeUserlistBean> guestMicUserList = multiUserListBean.getMike_userlist();
        List<MultiUserListBean.MikeUserlistBean> totalList = new ArrayList<>();
        boolean isNotEmptyHost = ObjectUtils.isNotEmpty(multiUserListBean.getMike_userlist());
        boolean isNotEmptyAudience = ObjectUtils.isNotEmpty(multiUserListBean.getMike_log_userlist());

        // When the mixed stream supplied a mic list, that list sets the seat order; each cached
        // user takes gold and challenge data from the server mic list, or only gold from the log
        // list when absent there.
        if (ObjectUtils.isNotEmpty(cachedMikeUsers)) {
            for (MultiUserListBean.MikeUserlistBean bean : cachedMikeUsers) {
                boolean single = false;
                if (isNotEmptyHost) {
                    for (MultiUserListBean.MikeUserlistBean liveMyFollowBean : multiUserListBean.getMike_userlist()) {
                        if (TextUtils.equals(bean.getUserid(), liveMyFollowBean.getUserid())) {
                            bean.setGold_num(liveMyFollowBean.getGold_num());
                            bean.setChallenge_info(liveMyFollowBean.getChallenge_info());
                            single = true;
                            break;
                        }
                    }
                }
                if (single) continue;
                if (isNotEmptyAudience) {
                    for (MultiUserListBean.MikeUserlistBean liveMikeLogUserBean : multiUserListBean.getMike_log_userlist()) {
                        if (TextUtils.equals(bean.getUserid(), liveMikeLogUserBean.getUserid())) {
                            bean.setGold_num(liveMikeLogUserBean.getGold_num());
                            break;
                        }
                    }
                }
            }
            totalList.addAll(cachedMikeUsers);
        } else {
            // Without a cached list, seats come from the server mic list followed by the log list.
            if (ObjectUtils.isNotEmpty(guestMicUserList))
                totalList.addAll(guestMicUserList);
            if (ObjectUtils.isNotEmpty(multiUserListBean.getMike_log_userlist()))
                totalList.addAll(multiUserListBean.getMike_log_userlist());
        }

        // Seat count returned by the branch below; on mic in window playback, streams are bound by
        // region order and the person views are then filled by updateRegionUserViews, whose count
        // sets the layout.
        int size = 0;

        //直播 窗口播放
        if (orientationLocked && windowPlaying) {
            if (ObjectUtils.isEmpty(totalList)) {
                layoutMicUsers(1);
                return;
            }
            updateWindowUserViews(totalList);
            size = updateRegionUserViews(totalList, true);
        }//直播 非窗口播放
        else if ((orientationLocked && !windowPlaying)) {
            // On mic with per-user views, other users on mic are remembered for later off-mic
            // layouts, and seats follow the server mic list.
            nonLiveUserIds.clear();
            if (guestMicUserList != null)
            for (MultiUserListBean.MikeUserlistBean micUser : guestMicUserList) {
                if (TextUtils.equals(micUser.getUserid(), selfUserId)) continue;
                nonLiveUserIds.add(micUser.getUserid());
            }
            if (ObjectUtils.isEmpty(guestMicUserList)) {
                layoutMicUsers(1);
                return;
            }
            size = updateLiveUserViews(guestMicUserList);
        } //非直播 非窗口播放
        else if ((!orientationLocked && !windowPlaying)) {
            // Off mic but still on per-user views, seats follow nonLiveUserIds from the last
            // on-mic period, then the region pass refreshes info for users in the stream.
            if (ObjectUtils.isEmpty(guestMicUserList)) {
                layoutMicUsers(1);
                return;
            }
            size = updateNonLiveUserViews(guestMicUserList);
            updateRegionUserViews(guestMicUserList, false);
        }//非直播 窗口播放
        else if ((!orientationLocked && windowPlaying)) {
            if (ObjectUtils.isEmpty(totalList)) {
                layoutMicUsers(1);
                return;
            }
            size = updateRegionUserViews(totalList, true);
        }
        // A zero count keeps the current layout; newRegionUids is cleared only after a layout
        // pass, so each join is stamped once.
        if (size == 0) return;
        newRegionUids.clear();
        layoutMicUsers(size);
    }

    /**
     * 直接连麦显示界面
     */
    public final void initConnectManager() {
        // Idempotent while a connect session exists.
        if (connectLiveManager != null) {
            return;
        }
        // Reset so the off-mic check in onVideoUpdate waits for a new first frame.
        lastVideoUpdateTime = 0L;
        connectLiveManager = new LiveStreamManager(getApplicationContext(), liveModel, false);
        ((BaseLiveEngine2) connectLiveManager.getEngine()).setStreamListener(userStateListener);
        ((BaseLiveEngine2) connectLiveManager.getEngine()).setVideoListener(videoStatusListener);
        // The local preview goes to the first free slot after the users already on mic: with 2 on
        // mic, slots 2 and 3 are tried. A slot is free when untagged or tagged with the local id;
        // with 4 or more on mic no slot is tried.
        int enabledSize = 1;
        if (multiUserList != null && ObjectUtils.isNotEmpty(multiUserList.getMike_userlist())) {
            enabledSize = multiUserList.getMike_userlist().size();
        }

        connectLiveManager.setBeauty(LiveListFragment.beautyConfig, audioEngineConfig);
        connectLiveManager.configStream(ApplicationBase.liveConfig, false);

        for (int i = enabledSize; i < cameraViews.size(); i++) {
            if (cameraViews.get(i).getTag() == null || TextUtils.equals((String) cameraViews.get(i).getTag(), selfUserId)) {
                final String userId = UserSession.getInstance().getLoginUserId();
                cameraViews.get(i).setVisibility(View.INVISIBLE);
                connectLiveManager.setLocalView(cameraViews.get(i));
                cameraViews.get(i).setTag(userId);
                break;
            }
        }

        // Registered as both tertiary and primary instance; releaseConnectManager clears only the
        // tertiary slot and releaseAllManagers the primary one.
        InstanceRegistry.setTertiaryInstance(connectLiveManager);
        InstanceRegistry.setPrimaryInstance(connectLiveManager);

        // Publishing is deferred until updatePublishUrl when no publish token has arrived yet.
        startRealPublishStream();
        AppLog.warnTag("MultiVideoRoomActivity", "connectLiveManager list size:" + cameraViews.size() + ";userList size：" + (multiUserList != null && multiUserList.getMike_userlist() != null ? multiUserList.getMike_userlist().size() : 0));
    }

    public final void releaseConnectManager() {
        if (connectLiveManager == null) {
            AppLog.errorTag("MultiVideoRoomActivity", "connectLiveManager是NULL对象");
            return;
        }

        // After going off mic, remote views are detached and every slot's user tag is cleared so a
        // later session binds fresh; while on mic the tags stay.
        if (!orientationLocked) {
            final String currentUserId = UserSession.getInstance().getLoginUserId();
            for (final NERtcVideoView view : cameraViews) {
                final Object object = view.getTag();
                if (object instanceof String) {
                    String userId = (String) object;
                    if (StringUtils2.isNotEmpty(userId)) {
                        if (!TextUtils.equals(currentUserId, userId)) {
                            connectLiveManager.setPreviewView(view);
                        }
                        view.setTag(null);
                    }
                }
            }
        }
        // Stream tracking is cleared with the session, so a new session starts with no known
        // streams.
        streamingUserIds.clear();
        videoStartedUserIds.clear();
        connectLiveManager.release();
        connectLiveManager = null;
        InstanceRegistry.setTertiaryInstance(null);
    }

    /**
     * Releases both sessions, then clears the primary registry slot, which each manager set when
     * created.
     */
    public final void releaseAllManagers() {
        releaseLiveManager();
        releaseConnectManager();
        InstanceRegistry.setPrimaryInstance(null);
    }

    public final void releaseLiveManager() {
        if (liveManager == null) {
            AppLog.errorTag("MultiVideoRoomActivity", "LiveManager是NULL对象");
            return;
        }
        // The player is reset before the manager is released.
        LiveStreamController controller = liveManager.getEngine();
        if (controller instanceof LivePlayerManager) {
            ((LivePlayerManager) controller).reset();
        }
        liveManager.release();
        liveManager = null;
        InstanceRegistry.setSecondaryInstance(null);
    }

    /**
     * 向某个用户发送礼物信息
     */
    public final void sendGiftInfoToUser(MultiUserListBean.MikeUserlistBean mikeUserlistBean) {
        if (mikeUserlistBean == null) return;

        if (contentFragment != null) {
            AppLog.errorTag("MultiVideoRoomActivity", "onClick doSendGiftInfo" + mikeUserlistBean.getNickname());
            contentFragment.sendGiftInfo(mikeUserlistBean);
        }
    }

    /**
     * 开始重新绑定用户
     */
    public final void bindUserToView(int i, MultiUserListBean.MikeUserlistBean mikeUser) {
        if (connectLiveManager == null) {
            return;
        }
        // The local user gets the local preview; a remote user is bound only once their stream was
        // reported, using the user id as stream key; other users leave the slot and its tag
        // unchanged.
        if (TextUtils.equals(mikeUser.getUserid(), selfUserId)) {
            connectLiveManager.setLocalView(cameraViews.get(i));
            cameraViews.get(i).setTag(selfUserId);
        } else if (streamingUserIds.contains(mikeUser.getUserid())) {
            StreamInfo.Builder sb = StreamInfo.builder();
            sb.setUserId(mikeUser.getUserid());
            sb.setStreamKey(mikeUser.getUserid());
            StreamInfo streamInfo = sb.build();
            connectLiveManager.setRemoteView(streamInfo, cameraViews.get(i));
            cameraViews.get(i).setTag(mikeUser.getUserid());
        }
    }

    /**
     * 刷新直播间内容
     */
    public final void refreshRoomContent() {
        // Order matters: bindRoomView sets roomId and the views that the IM join and playback
        // start then use.
        bindRoomView();
        subscribeImChat();
        startVideoPlaybackIfReady();
    }

    /**
     * 检查并下载缺失的动画资源
     */
    public final void downloadAnimIfMissing(GiftAnimDatabase giftAnimDatabase, ConcurrentHashMap<String, FileDownloader2> downloadMap, LiveAnimBean liveAnimBean, File file, String downloadTimeBack) {
        // Downloads when the folder is absent or holds no files.
        if (!file.exists() || file.listFiles().length <= 0) {
            preDownloadAnim(giftAnimDatabase, downloadMap, liveAnimBean, downloadTimeBack);
        }
    }

    public String getLiveModel() {
        return liveModel;
    }

    public LiveRoomInfo getRoomInfo() {
        return contentFragment != null ? contentFragment.getRoomInfo() : null;
    }

    /**
     * 解析视频地址相关
     */
    public final void parseIntentExtras() {
        String videoPath = getIntent().getStringExtra("videoPath");

        // The play path and other extras fill the current room, owner and return data; liveModel
        // falls back to the app-wide setting when blank.
        this.videoPath = DeviceUtils2.getPlayPath(videoPath);
        comeFrom = getIntent().getStringExtra("comefrom");
        String challengeType = getIntent().getStringExtra(ImMsgTypes.roomType);
        if (getIntent().hasExtra(ImMsgTypes.childUserid)) {
            sourceTag = getIntent().getStringExtra(ImMsgTypes.childUserid);
        }
        String roomName = getIntent().getStringExtra("roomName");
        roomId = getIntent().getStringExtra("liveRoomId");
        roomOwnerId = getIntent().getStringExtra("liveAnchorId");

        backRoomTime = getIntent().getStringExtra("back_room_time");
        lastRoomInfo = getIntent().getSerializableExtra("last_room_info");

        liveModel = getIntent().getStringExtra("live_model");
        if (StringUtils2.isBlank(liveModel)) liveModel = ApplicationBase.getAfterBean().getUse_muti_live_model();

        // A matching entry must share roomId and, when a source tag was given, also its child user
        // id.
        if (ObjectUtils.isNotEmpty(roomList)) {
            for (int i = 0; i < roomList.size(); i++) {
                boolean matched = false;
                LiveRoomListBean bean = roomList.get(i);
                if (bean != null && TextUtils.equals(bean.getRoomid(), roomId)) {
                    if (TextUtils.isEmpty(sourceTag)) {
                        matched = true;
                    } else if (TextUtils.equals(bean.getChild_userid(), sourceTag)) {
                        matched = true;
                    }
                    if (matched) {
                        currentRoomBean = bean;
                        currentPageIndex = i;
                        break;
                    }
                } else if (i == roomList.size() - 1) {
                    currentPageIndex = -1;
                }
            }
        }

        if (currentRoomBean == null) {
            currentRoomBean = new LiveRoomListBean();
            currentRoomBean.setRoomid(roomId);
            currentRoomBean.setPlayaddr(videoPath);
            currentRoomBean.setChild_userid(sourceTag);
            currentRoomBean.setType_room(challengeType);
            currentRoomBean.setRoom_name(roomName);
        }
        // Without a match, the room built from the extras is inserted as page 0.
        if (ObjectUtils.isEmpty(roomList) || currentPageIndex == -1) {
            roomList.add(0, currentRoomBean);
            currentPageIndex = 0;
        }
    }

    /**
     * Opens the permission screen with request code 9911 only when the permissions are not all
     * held, remembering audioFrom for onActivityResult; otherwise it does nothing.
     */
    public void requestCameraPermission(String audioFrom) {
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            pendingPermissionAction = audioFrom;
        }
    }

    @Override
    public void onInitLoaded(HBaseBean<MultiInitBean> multiInitBeanHBaseBean) {
        // Caches init settings: numeric strings are stored as ints, share settings and menu as
        // JSON; null or empty fields keep the stored value.
        if (multiInitBeanHBaseBean != null && multiInitBeanHBaseBean.getData() != null) {
            MultiInitBean multiInitBean = multiInitBeanHBaseBean.getData();
            if (StringUtils2.isNotEmpty(multiInitBean.getFollow_time())) {
                PrefsUtils.putInt("sticker_follow_time", StringUtils.toInt(multiInitBean.getFollow_time()));
            }
            if (StringUtils2.isNotEmpty(multiInitBean.getGetliveusers_refresh())) {
                PrefsUtils.putInt("getliveusers_refresh", StringUtils.toInt(multiInitBean.getGetliveusers_refresh()));
            }
            if (StringUtils2.isNotEmpty(multiInitBean.getPk_position())) {
                PrefsUtils.putInt("pk_position", StringUtils.toInt(multiInitBean.getPk_position()));
            }
            if (multiInitBean.getLive_share_main() != null) {
                PrefsUtils.putString("live_share_main", gsonHelper.toJson(multiInitBean.getLive_share_main()));
            }
            if (multiInitBean.getLive_share_user() != null) {
                PrefsUtils.putString("live_share_user", gsonHelper.toJson(multiInitBean.getLive_share_user()));
            }
            if (ObjectUtils.isNotEmpty(multiInitBean.getMenu())) {
                PrefsUtils.putString("live_menu_user", gsonHelper.toJson(multiInitBean.getMenu()));
            }
        }
    }

    public final String getStartManageGuideUrl() {
        // Empty when no fragment or room info is bound.
        String url = "";
        if (contentFragment != null) {
            LiveRoomInfo info = contentFragment.getRoomInfo();
            if (info != null) {
                url = info.getStart_manage_info_guide_url();
            }
        }
        return url;
    }

    /**
     * Schedules a user-list fetch on the content view after delay ms; the fragment is read when it
     * runs, so a page switch in between fetches for the new page.
     */
    public final void requestLiveUserList(long delay) {
        if (viewPager != null) {
            contentRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentFragment != null) {
                        contentFragment.getLiveUserList();
                    }
                }
            }, delay);
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public final void updateChallengeInfo(LiveChallengeInviteInfoBean info, boolean update) {
        // Only info for the current room reaches the seats, and every seat receives it.
        if (info != null && TextUtils.equals(info.getRoom_id(), roomId)) {
            for (MultiPersonInfoView view : personInfoViews) {
                view.setChallengeInfo(info);
            }
        }
    }

    public final int updateLiveUserViews(List<MultiUserListBean.MikeUserlistBean> guestMicUserList) {
        // Fills seats from the server mic list in order, local user included, and returns the
        // number filled; it needs a connect session and bound views.
        if (connectLiveManager == null) return 0;

        if (ObjectUtils.isEmpty(cameraViews) || ObjectUtils.isEmpty(personInfoViews))
            return 0;

        int userCount = 0;
        int size = Math.min(cameraViews.size(), guestMicUserList.size());

        boolean noTag = false;

        // Slots past the list are reset to preview; noTag records that one of them still held a
        // user.
        if (size < cameraViews.size()) {
            //先清理
            for (int i = size; i < cameraViews.size(); i++) {
                if (cameraViews.get(i).getTag() instanceof String) {
                    noTag = true;
                }
                connectLiveManager.setPreviewView(cameraViews.get(i));
            }
        }
        for (int i = 0; i < size; i++) {
            MultiUserListBean.MikeUserlistBean mikeUser = guestMicUserList.get(i);

            Object tag = cameraViews.get(i).getTag();
            MultiPersonInfoView infoView = this.personInfoViews.get(i);

            // A slot already tagged with this user keeps its binding. A reload flag of 1 forces
            // one rebind and is reset to 0; the live_update_state setting also forces it when a
            // slot was just cleared.
            boolean check = tag instanceof String && (TextUtils.equals(mikeUser.getUserid(), (String) tag));

            if (TextUtils.equals(mikeUser.getReload(), "1")) {
                mikeUser.setReload("0");
                check = false;
            }
            if (ApplicationBase.getAfterBean().getLive_update_state() && noTag) {
                check = false;
            }
            if (!check) {
                bindUserToView(i, mikeUser);
            }
            infoView.setMikeUserInfo(mikeUser, getStartManageGuideUrl());
            // The info time is stamped only for users who stream but have no video size yet;
            // everyone else gets 0.
            if (!streamingUserIds.contains(mikeUser.getUserid()) || videoStartedUserIds.contains(mikeUser.getUserid())) {
                infoView.setShow_info_time(0L);
            } else {
                infoView.setShow_info_time(System.currentTimeMillis());
            }
            userCount++;
        }
        return userCount;
    }

    /**
     * Binds streams in region order, looking each region uid up in totalList; uids without an
     * entry are skipped and their slot left as it was. With live_update_state set every found slot
     * is rebound.
     */
    public final int updateWindowUserViews(List<MultiUserListBean.MikeUserlistBean> totalList) {
        if (connectLiveManager == null) return 0;
        if (ObjectUtils.isEmpty(cameraViews) || ObjectUtils.isEmpty(personInfoViews))
            return 0;
        int userCount = 0;
        int size = Math.min(cameraViews.size(), regionUids.size());

        for (int i = 0; i < size; i++) {
            String userId = regionUids.get(i);
            MultiUserListBean.MikeUserlistBean mikeUser = null;
            for (MultiUserListBean.MikeUserlistBean t : totalList) {
                if (TextUtils.equals(userId, t.getUserid())) {
                    mikeUser = t;
                    break;
                }
            }
            if (mikeUser == null) continue;
            Object tag = cameraViews.get(i).getTag();
            MultiPersonInfoView infoView = this.personInfoViews.get(i);

            boolean check = tag instanceof String && (TextUtils.equals(mikeUser.getUserid(), (String) tag));

            if (TextUtils.equals(mikeUser.getReload(), "1")) {
                mikeUser.setReload("0");
                check = false;
            }
            if (ApplicationBase.getAfterBean().getLive_update_state()) {
                check = false;
            }
            if (!check) {
                bindUserToView(i, mikeUser);
            }
            infoView.setMikeUserInfo(mikeUser, getStartManageGuideUrl());

            userCount++;
        }
        return userCount;
    }

    /**
     * 更新非直播状态下的用户麦位
     */
    public final int updateNonLiveUserViews(List<MultiUserListBean.MikeUserlistBean> totalList) {
        // Works like updateLiveUserViews, but the seat order comes from nonLiveUserIds and ids not
        // found in totalList are skipped.
        if (connectLiveManager == null) return 0;
        if (ObjectUtils.isEmpty(cameraViews) || ObjectUtils.isEmpty(personInfoViews))
            return 0;
        int userCount = 0;
        int size = Math.min(cameraViews.size(), nonLiveUserIds.size());

        boolean noTag = false;

        if (size < cameraViews.size()) {
            //先清理
            for (int i = size; i < cameraViews.size(); i++) {
                if (cameraViews.get(i).getTag() instanceof String) {
                    noTag = true;
                }
                connectLiveManager.setPreviewView(cameraViews.get(i));
            }
        }

        for (int i = 0; i < size; i++) {
            String userId = nonLiveUserIds.get(i);
            MultiUserListBean.MikeUserlistBean mikeUser = null;
            for (MultiUserListBean.MikeUserlistBean bean : totalList) {
                if (TextUtils.equals(userId, bean.getUserid())) {
                    mikeUser = bean;
                    break;
                }
            }
            if (mikeUser == null) continue;
            Object tag = cameraViews.get(i).getTag();
            MultiPersonInfoView infoView = this.personInfoViews.get(i);

            boolean check = tag instanceof String && (TextUtils.equals(mikeUser.getUserid(), (String) tag));

            if (TextUtils.equals(mikeUser.getReload(), "1")) {
                mikeUser.setReload("0");
                check = false;
            }
            if (ApplicationBase.getAfterBean().getLive_update_state() && noTag) {
                check = false;
            }
            if (!check) {
                bindUserToView(i, mikeUser);
            }
            infoView.setMikeUserInfo(mikeUser, getStartManageGuideUrl());
            if (!streamingUserIds.contains(mikeUser.getUserid()) || videoStartedUserIds.contains(mikeUser.getUserid())) {
                infoView.setShow_info_time(0L);
            } else {
                infoView.setShow_info_time(System.currentTimeMillis());
            }
            userCount++;
        }
        return userCount;
    }

    /**
     * 更新区域内上麦用户
     */
    public final int updateRegionUserViews(List<MultiUserListBean.MikeUserlistBean> totalList, boolean fromVideo) {
        // No region users gives 0, which makes updateMikeUsers keep the current layout.
        if (ObjectUtils.isEmpty(regionUids)) {
            AppLog.warnTag("MultiVideoRoomActivity", " handleNonLiveMode onMicUser 空");
            return 0;
        }

        // Both lists are walked together. A seat is filled only when the next expected region uid
        // matches the list entry, so users outside the stream are skipped. For example, regions
        // [b,c] and list [a,b,c] fill seat 0 with b and seat 1 with c, and the method returns 2.
        int size = totalList.size();
        int position = 0;
        for (int i = 0; i < size && position < regionUids.size(); i++) {
            MultiUserListBean.MikeUserlistBean mikeUser = totalList.get(i);
            String userId = regionUids.get(position);
            if (TextUtils.equals(mikeUser.getUserid(), userId) && position < personInfoViews.size()) {
                personInfoViews.get(position).setMikeUserInfo(mikeUser, getStartManageGuideUrl());
                // Only stream-driven calls stamp a new user's info time, and remove consumes the
                // uid so the stamp happens once.
                if (fromVideo && newRegionUids.remove(userId)) {
                    personInfoViews.get(position).setShow_info_time(System.currentTimeMillis());
                }
                position++;
            }
        }
        return position;
    }

    public boolean hasMicPermissions() {
        // Grants need both RECORD_AUDIO and CAMERA.
        return (PermissionUtils2.checkPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED || PermissionUtils2.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)
                && PermissionUtils2.checkPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && PermissionUtils2.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 显示返回上一个直播间的浮窗
     */
    public final void showFloatBackView() {
        // Shows the return bubble only when back_room_time parses to a positive number and a
        // LiveRoomInfo was passed; a tap reaches onClick through its tag.
        if (!TextUtils.isEmpty(backRoomTime)) {
            int backTime = StringUtils.toInt(backRoomTime);
            if (backTime > 0) {
                if (lastRoomInfo instanceof LiveRoomInfo) {
                    LiveRoomInfo info = (LiveRoomInfo) lastRoomInfo;
                    View floatView = ((ViewStub) findViewById(R.id.vs_float)).inflate();
                    floatView.setOnClickListener(this);
                    floatView.setTag(info);
                    ImageView avatarView = (ImageView) floatView.findViewById(R.id.iv_avatar);
                    ProgressBar progressBar = (ProgressBar) floatView.findViewById(R.id.progressBar);
                    String avatarUrl = TextUtils.isEmpty(info.getRoom_pic()) ? info.getAvatar() : info.getRoom_pic();
                    ImageLoaderManager.getInstance().displayImage(this, avatarUrl, avatarView);
                    // Example: 5 seconds gives 5000 ms; with 4000 ms left the bar shows 100 - 80 =
                    // 20, ticking every 200 ms.
                    int totalMillis = backTime * 1000;
                    countDownTimer = new CountDownTimer(totalMillis, 200L) {
                        @Override
                        public void onFinish() {
                            if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this)) {
                                floatView.setVisibility(View.GONE);
                                return;
                            }
                            progressBar.setProgress(100);
                            int width = DeviceUtils2.getViewWidth(floatView);
                            // At the end the bubble slides left by its own width and is then
                            // hidden.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(floatView, "x", new float[]{0.0F, -width});
                            animator.start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    floatView.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this)) {
                                floatView.setVisibility(View.GONE);
                                return;
                            }
                            progressBar.setProgress((int) (100.0F - millisUntilFinished * 100.0F / totalMillis));
                        }
                    };
                    countDownTimer.start();
                }
            }
        }
    }

    public final void bindRoomView() {
        if (currentPageIndex >= 0 && !ObjectUtils.isEmpty(roomList)) {
            // The adapter position is mapped to a roomList index; an out-of-range index keeps the
            // previous room fields but still binds the fragment views.
            int realPosition = roomStateAdapter.getRealIndex(currentPageIndex);

            if (roomList.size() > realPosition && realPosition > -1) {
                currentRoomBean = roomList.get(realPosition);
                videoPath = DeviceUtils2.getPlayPath(currentRoomBean.getPlayaddr());
                sourceTag = currentRoomBean.getChild_userid();
                roomId = currentRoomBean.getRoomid();
                roomOwnerId = currentRoomBean.getUserid();
            }

            // Views are looked up inside the page fragment, so every view field refers to the
            // bound page afterwards.
            Fragment fragment = roomStateAdapter.findFragmentAt(getSupportFragmentManager(), currentPageIndex);
            if (fragment instanceof ContentFragment) {
                pageSelectAllowed = false;
                contentFragment = (ContentFragment) fragment;
                contentFragment.onPageShow();
                contentRootView = contentFragment.getContentView();
                textureView = contentRootView.findViewById(R.id.textureView);
                videoRenderer.bindTextureView(textureView);
                cameraViewOne = contentRootView.findViewById(R.id.yx_camerapreview_one);
                cameraViewTwo = contentRootView.findViewById(R.id.yx_camerapreview_two);
                cameraViewThree = contentRootView.findViewById(R.id.yx_camerapreview_three);
                cameraViewFour = contentRootView.findViewById(R.id.yx_camerapreview_four);
                midGuideline = contentRootView.findViewById(R.id.guideline_v_mid);
                upMicLayout = contentRootView.findViewById(R.id.ll_up_mic);
                personOneView = contentRootView.findViewById(R.id.person_one);
                personTwoView = contentRootView.findViewById(R.id.person_two);
                personThreeView = contentRootView.findViewById(R.id.person_three);
                personFourView = contentRootView.findViewById(R.id.person_four);
                challengeSvgaView = contentRootView.findViewById(R.id.svga_challenge);
                // Slot order one to four here is the seat order used by every update method.
                cameraViews.clear();
                cameraViews.add(cameraViewOne);
                cameraViews.add(cameraViewTwo);
                cameraViews.add(cameraViewThree);
                cameraViews.add(cameraViewFour);

                personInfoViews.clear();
                personInfoViews.add(personOneView);
                personInfoViews.add(personTwoView);
                personInfoViews.add(personThreeView);
                personInfoViews.add(personFourView);
                personOneView.setCallBack(challengeCallback);
                personTwoView.setCallBack(challengeCallback);
                personThreeView.setCallBack(challengeCallback);
                personFourView.setCallBack(challengeCallback);

                RensaVioSVGAImageView svgaImageView = (RensaVioSVGAImageView) contentRootView.findViewById(R.id.svga_mic);
                svgaImageView.setInterceptDetachedFromWindow(true);
                // The loading animation plays from the app assets in the mic area.
                SvgaManager.getInstance().play(this, "file:///android_asset/live/live_loading_svga.svga", svgaImageView, null);
            }
        }
    }

    public final void initVisibilityWatchers() {
        // Rendering pauses while the watched view is hidden: the texture view controls the player
        // session and camera one the connect session. The views are those bound when this runs.
        textureVisibilityHelper = new ViewVisibilityObserver(textureView);
        textureVisibilityHelper.setOnVisibilityChangeListener(new ViewVisibilityObserver.OnVisibilityChangeListener() {
            @Override
            public void onViewHide(View v) {
                if (liveManager != null) {
                    liveManager.setRenderVisible(false);
                }
            }

            @Override
            public void onViewShow(View v) {
                if (liveManager != null) {
                    liveManager.setRenderVisible(true);
                }
            }
        });
        cameraVisibilityHelper = new ViewVisibilityObserver(cameraViewOne);
        cameraVisibilityHelper.setOnVisibilityChangeListener(new ViewVisibilityObserver.OnVisibilityChangeListener() {
            @Override
            public void onViewHide(View v) {
                if (connectLiveManager != null) {
                    connectLiveManager.setRenderVisible(false);
                }
            }

            @Override
            public void onViewShow(View v) {
                if (connectLiveManager != null) {
                    connectLiveManager.setRenderVisible(true);
                }
            }
        });
    }

    // 判断是否处于连接麦位状态,显示view和 声音的开关
    public void setMicOffline(boolean offline) {
        applyOnMicState(offline, false);
    }

    public void applyOnMicState(boolean offline, boolean needStartLive) {
        // orientationLocked is true while on mic. Going on mic starts the connect session; going
        // off starts the player only when needStartLive is set. Swiping is allowed only off mic.
        orientationLocked = !offline;
        if (!offline) {
            initConnectManager();
        } else if (needStartLive) {
            startLiveModeManager();
        }
        viewPager.setUserInputEnabled(offline);
    }

    public final void initAudioSource() {
        // Mode two builds the beauty manager with the extra 1, 1 arguments; both paths take its
        // processor and wrap it in a listener.
        if (MultiLiveModeUtils.isModeTwo(liveModel)) {
            audioEngineConfig = new BeautyManager(getApplicationContext(), 1, 1);
            audioSource = audioEngineConfig.getProcessor();
        } else {
            audioEngineConfig = new BeautyManager(getApplicationContext());
            audioSource = audioEngineConfig.getProcessor();
        }
        audioDeviceCallback = BeautyUtils.createBeautyListener(null, audioSource);
    }

    /**
     * 初始化布局
     */
    public final void initView() {
        viewPager = findViewById(R.id.viewPager);
        roomStateAdapter = new VideoRoomStateAdapter(this, roomList, comeFrom);
        viewPager.setAdapter(roomStateAdapter);
        // The roomList index becomes an adapter position, and the pager jumps there before
        // pageChangeCallback is registered, so this jump never reaches it.
        currentPageIndex = roomStateAdapter.getPosition(currentPageIndex);
        viewPager.setCurrentItem(currentPageIndex, false);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // A single-room pager cannot be swiped; with more rooms the inner RecyclerView's scroll
        // state is tracked, and the invite handler drops invites while it is not idle.
        if (roomList == null || roomList.size() <= 1) {
            viewPager.setUserInputEnabled(false);
        } else {
            viewPager.setUserInputEnabled(true);
            View view = viewPager.getChildAt(0);
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        scrollState = newState;
                        if (contentFragment != null)
                            contentFragment.onPagerScrollStateChanged(newState);
                    }
                });
            }
        }
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), keyboardListener);
    }

    public final void startVideoPlaybackIfReady() {
        // Runs once per page and only with a live model: the page starts off mic, with the player
        // session, the first camera view visible and a one-seat layout.
        if (StringUtils2.isBlank(liveModel)) {
            return;
        }
        if (videoInitialized) {
            return;
        }
        videoInitialized = true;
        applyOnMicState(true, true);
        if (cameraViewOne != null) {
            cameraViewOne.setVisibility(View.VISIBLE);
        }
        layoutMicUsers(1);
    }

    public void subscribeImChat() {
        // Does nothing unless the IM client is logged in; the shared callback marks the fragment
        // joined or not.
        if (RensaVioIMManager.getInstance().isLogin()) {
            if (imCallback == null) {
                imCallback = new ResultCallback5<Serializable>() {
                    @Override
                    public void onError(ApiError error) {
                        if (contentFragment != null) {
                            contentFragment.setImJoined(false);
                        }
                    }

                    @Override
                    public void onSuccess(Serializable serializable) {
                        if (contentFragment != null) {
                            contentFragment.setImJoined(true);
                        }
                    }
                };
            }
            RensaVioIMManager.getInstance().sendTextWithCallback(roomId, imCallback);
        }
    }

    public final void startLiveModeManager() {
        sizeCount = 0L;
        liveManager = new LiveStreamManager(getApplicationContext(), liveModel, true);
        ((BaseLiveEngine2) liveManager.getEngine()).setStreamListener(liveStateListener);
        ((BaseLiveEngine2) liveManager.getEngine()).setVideoListener(videoSizeListener);
        // Seat count: known other on-mic users, else mic list size minus one (3 users give 2),
        // else 1; anything below 1 becomes 1.
        int counts;

        if (ObjectUtils.isNotEmpty(nonLiveUserIds)) {
            counts = nonLiveUserIds.size();
        } else if (multiUserList != null && ObjectUtils.isNotEmpty(multiUserList.getMike_userlist())) {
            counts = multiUserList.getMike_userlist().size() - 1;
        } else {
            counts = 1;
        }
        // Registered as secondary and primary instance; releaseLiveManager clears the secondary
        // slot.
        InstanceRegistry.setSecondaryInstance(liveManager);
        InstanceRegistry.setPrimaryInstance(liveManager);
        layoutMicUsers(counts <= 0 ? 1 : counts);
        playVideo(videoPath);
        playStarted = true;
    }

    public void playVideo(final String videoPath) {
        // Needs the player session and a non-empty path; the connect stream is paused once
        // playback is prepared.
        if (liveManager != null && !TextUtils.isEmpty(videoPath)) {
            AppLog.debugTag("MultiVideoRoomActivity", "playVideo: ");
            LiveStreamController controller = liveManager.getEngine();
            if (controller instanceof LivePlayerManager) {
                ((LivePlayerManager) controller).setDataSourceAndPrepare(videoPath, textureView, videoRenderer);
            }
            pauseConnectStream();
        }
    }

    /**
     * 预下载单个动画
     */
    public final void preDownloadAnim(GiftAnimDatabase giftAnimDatabase, ConcurrentHashMap<String, FileDownloader2> downloadMap, LiveAnimBean liveAnimBean, String downloadTimeBack) {
        // Builds one downloader without starting it; the map key is the zip path, and the
        // callbacks look entries up by the path they receive, which must match that key.
        FileDownloader2 downloader = new FileDownloader2(liveAnimBean.anim_zip, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                AppLog.debugTag("MultiVideoRoomActivity", "preDownload_downloadComplete==" + path);
                synchronized (animLock) {
                    FileDownloader2 fileDownloader = downloadMap.get(path);
                    LiveAnimBean animBean = (LiveAnimBean) fileDownloader.getTag();

                    AppLog.debugTag("MultiVideoRoomActivity", "liveAnimBeen.id--" + animBean.id + "-filepath--" + path);
                    // The finished entry leaves the map before the next entry in state 2024 is set
                    // to 2022 and started, so running downloads stay bounded.
                    downloadMap.remove(path);
                    // 启动下一个等待中的下载
                    for (Map.Entry<String, FileDownloader2> entry : downloadMap.entrySet()) {
                        FileDownloader2 fileDownloader2 = entry.getValue();
                        if (fileDownloader2.getState() == 2024) {
                            fileDownloader2.setState(2022);
                            fileDownloader2.start();
                            break;
                        }
                    }
                    boolean result;
                    if ("gift".equals(animBean.type)) {
                        result = ZipUtil.upZipFile(new File(path), StorageManager.GIFT_ANIM_DIR);
                    } else if ("car".equals(animBean.type)) {
                        result = ZipUtil.upZipFile(new File(path), StorageManager.CAR_ANIM_DIR);
                    } else {
                        result = false;
                    }

                    AppLog.debugTag("MultiVideoRoomActivity", "preDownload_upZip==" + result);
                    // Success unpacks into the gift or car folder and records state 1 with the
                    // list time; an unpack failure or unknown type records 0.
                    if (result) {
                        giftAnimDatabase.updateAnimState(animBean.id, downloadTimeBack, 1);
                    } else {
                        giftAnimDatabase.updateAnimState(animBean.id, downloadTimeBack, 0);
                    }
                }
            }

            @Override
            public void onFailed(String path, int flag) {
                AppLog.debugTag("MultiVideoRoomActivity", "preDownload_downloadFailed==" + flag);
                synchronized (animLock) {
                    // Only flag 0 deletes the record and the map entry; other flags leave both in
                    // place.
                    if (flag == 0) {
                        FileDownloader2 fileDownloader = downloadMap.get(path);
                        if (fileDownloader == null) return;
                        LiveAnimBean liveAnimBeen = (LiveAnimBean) fileDownloader.getTag();
                        if (liveAnimBeen != null && !StringUtils.isEmpty(liveAnimBeen.id)) {
                            giftAnimDatabase.deleteGift(liveAnimBeen.id);
                        }
                        downloadMap.remove(path);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        }, false);
        // The zip name uses the anim_gift_ prefix for every type.
        downloader.setFilePath(StorageManager.ANIM_ZIP_DIR + "anim_gift_" + liveAnimBean.id + ".zip");
        downloader.setTag(liveAnimBean);
        downloadMap.put(downloader.getFilePath(), downloader);
    }

    public final void resetRoomState(boolean pageChanged, boolean destroying) {
        // Runs only on a page change, before currentPageIndex and roomId move, so onPageHide and
        // leaveChatRoom reach the room being left; destroying skips onPageHide.
        if (pageChanged && currentPageIndex >= 0 && !ObjectUtils.isEmpty(roomList)) {
            Fragment fragment = roomStateAdapter.findFragmentAt(getSupportFragmentManager(), currentPageIndex);
            if (fragment instanceof ContentFragment && !destroying) {
                ((ContentFragment) fragment).onPageHide();
            }
            // Per-room flags and user sets go back to their start values, with windowPlaying true.
            videoInitialized = false;
            playStarted = false;
            nonLiveUserIds.clear();
            lastRegionUids.clear();
            regionUids.clear();
            newRegionUids.clear();
            videoStartedUserIds.clear();
            streamingUserIds.clear();
            cachedMikeUsers.clear();
            currentVideoBean = null;
            lastVideoUpdateTime = 0L;
            windowPlaying = true;
            if (textureView != null) {
                textureView.setSurfaceTextureListener(null);
            }
            if (RensaVioIMManager.getInstance().isLogin()) {
                RensaVioIMManager.getInstance().leaveChatRoom(roomId);
            }
            // Both sessions and the renderer are released so the next page creates its own.
            releaseAllManagers();
            if (videoRenderer != null) {
                videoRenderer.release();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9911 is the request code from requestCameraPermission; a cancel leaves
        // pendingPermissionAction set.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 9911) {
            if (StringUtils2.isNotEmpty(pendingPermissionAction)) {
                // An accepted invite is completed with the stored id; any other tag goes to the
                // fragment.
                if (StringUtils2.isNotEmpty(pendingInviteId) && TextUtils.equals(pendingPermissionAction, "invite_mic")) {
                    if (presenter != null) {
                        presenter.showOnlineState(roomId, pendingInviteId);
                        pendingInviteId = "";
                    }
                } else {
                    if (contentFragment != null) {
                        contentFragment.onPermissionGranted(pendingPermissionAction);
                    }
                }
                pendingPermissionAction = "";
            }
            return;
        }
        // Other results go to the Tencent SDK with the share listener chosen by
        // LiveShareActivity.shareMode 1 or 2; other modes drop them.
        int shareType = LiveShareActivity.shareMode;
        if (shareType == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if (shareType == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the mask shows, closes an open panel, or leaves when canExitRoom
        // allows; otherwise it only broadcasts a tab switch with index 3 and stays.
        if (contentFragment != null && contentFragment.getMaskView() != null && contentFragment.getMaskView().getVisibility() == View.VISIBLE) {
            return;
        }
        if (contentFragment != null && contentFragment.isPanelShowing()) {
            contentFragment.hidePanel();
            return;
        }
        if (contentFragment != null && contentFragment.canExitRoom()) {
            finish();
            return;
        }
        Intent intent = new Intent(BroadcastActions.ACTION_SWITCH_TAB);
        intent.putExtra("index", 3);
        ApplicationBase.appContext.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the return bubble is handled: this page finishes and the previous room opens from
        // the LiveRoomInfo in the bubble's tag.
        if (v.getId() == R.id.csl_float_back) {
            Object tag = v.getTag();
            if (tag instanceof LiveRoomInfo) {
                finish();
                LiveRoomInfo resultInfo = (LiveRoomInfo) tag;
                Intent intent = new Intent(this, MultiLiveModeUtils.getLiveActivityClass());
                intent.putExtra("videoPath", resultInfo.getPlayurl());
                intent.putExtra("roomName", resultInfo.getRoom_name());
                intent.putExtra("liveRoomId", resultInfo.getRoomid());
                intent.putExtra("liveAnchorId", resultInfo.getUserid());
                intent.putExtra("roomName", resultInfo.getRoom_name());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves at once while a voice or video call is busy.
        if (CommonUtils.isVoiceOrVideoBusy()) {
            this.finish();
            return;
        }

        FloatLiveManager liveManager = FloatLiveManager.getInstance();
        liveManager.release();
        if (MultiVideoRoomActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_room_muti);
        StatusBarUtil.setTranslucent(this);
        // Only setPresenter assigns presenter, so showRetry below relies on it having been called
        // during this construction.
        new LiveRoomPresenter(this);
        startPreDownload();
        // parseIntentExtras must run before initView, which builds the adapter from roomList and
        // currentPageIndex.
        parseIntentExtras();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initView();
        presenter.showRetry();
        videoRenderer = new VideoTextureHelper();
        initAudioSource();
        initVisibilityWatchers();
        showFloatBackView();
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        super.onDestroy();
        // resetRoomState with both flags true releases every session and leaves the IM room
        // without calling onPageHide.
        resetRoomState(true, true);
        if (presenter != null)
            ((LiveRoomPresenter) presenter).release();

        if (textureVisibilityHelper != null) {
            textureVisibilityHelper.detachListener();
            textureVisibilityHelper = null;
        }

        if (cameraVisibilityHelper != null) {
            cameraVisibilityHelper.detachListener();
            cameraVisibilityHelper = null;
        }

        ApplicationBase.isCallPageReady = false;
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0196", "visit"));

        if (MultiVideoRoomActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        imCallback = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the receiver registration made in onCreate by registerBroadcast.
        unregisterReceiver(actionReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream, showing the volume UI with a sound, and are consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
                if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                    return super.onKeyDown(keyCode, event);
                }
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            }
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        // The back key takes the same path as onBackPressed and is always consumed.
        onBackPressed();
        return true;
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getCode()) {
            case "live_EVENT_CODE_001":
                // When a call has taken over, sessions are released, the room closed and the page
                // finished.
                if (CommonUtils.isVoiceOrVideoBusy()) {
                    ApplicationBase.isCallPageReady = false;
                    ApplicationBase.isMessageLoaded = false;
                    releaseAllManagers();
                    if (contentFragment != null) {
                        contentFragment.closeRoom();
                    }
                    finish();
                }
                break;
            case "im_EVENT_CODE_CHAT_001":
                // The data is cast to Integer, and only the value 6 rejoins the IM room.
                if (6 == ((Integer) event.getData()).intValue()) {
                    subscribeImChat();
                }
                break;
            case "live_EVENT_CODE_006":
                Object objs = event.getData();
                if (contentFragment != null && objs instanceof String) {
                    updateChallengeInfo(gsonHelper.fromJson((String) objs, LiveChallengeInviteInfoBean.class), true);
                }
                break;
            case "live_EVENT_CODE_007":
                Object content = event.getData();
                if (content instanceof String) {
                    LiveChallengeInviteInfoBean info = gsonHelper.fromJson((String) content, LiveChallengeInviteInfoBean.class);
                    // A fail with a non-zero fail_reason updates the seats; a fail without one
                    // plays the failure animation with the name, or a default text when empty; any
                    // other response updates the seats.
                    if (ImMsgTypes.fail.equals(info.getResponse_type())) {
                        if (!"0".equals(info.getFail_reason()) && !TextUtils.isEmpty(info.getFail_reason())) {
                            updateChallengeInfo(info, false);
                        } else {
                            String name = TextUtils.isEmpty(info.getName()) ? "挑战失败" : info.getName();
                            playChallengeSvga(name, "live_challenge_failed");
                        }
                    } else {
                        updateChallengeInfo(info, false);
                    }
                }
                break;
            case "live_EVENT_CODE_008":
                Object popupInfo = event.getData();
                if (popupInfo instanceof String) {
                    VideoRoomCommonPopupBean bean = gsonHelper.fromJson((String) popupInfo, VideoRoomCommonPopupBean.class);
                    if (bean == null) return;
                    // Popups show only for their target user, reusing one PopupDialog.
                    if (TextUtils.equals(bean.getUserid(), ApplicationBase.getUserInfo().getUserid())) {
                        if (popupHelper == null) {
                            popupHelper = new PopupDialog();
                        }
                        popupHelper.show(this, 0, "", bean.getPopup_info());
                    }
                }
                break;
            case "live_EVENT_CODE_009":
                if (presenter != null && event.getData() instanceof String) {
                    ((LiveRoomPresenter) presenter).handleRoomEvent(roomId, (String) event.getData());
                }
                break;
            case "live_EVENT_CODE_010":
                if (contentFragment == null) return;
                if (event.getData() instanceof String) {
                    try {
                        // The data is a URI string whose challenge_type and comefrom query values
                        // open the challenge; parse errors are printed.
                        Uri uri = Uri.parse((String) event.getData());
                        String challenge_type = uri.getQueryParameter("challenge_type");
                        String comeFrom = uri.getQueryParameter("comefrom");
                        contentFragment.openChallenge(challenge_type, "", null, comeFrom);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Seat animations are paused whenever the page leaves the foreground.
        if (!ObjectUtils.isEmpty(personInfoViews)) {
            for (MultiPersonInfoView personInfoView : personInfoViews) {
                personInfoView.pauseAnimation();
            }
        }
        super.onPause();
    }

    public final void updateVideoStatus(boolean show, String userId) {
        // True stores video_status 0 and false 1, the encoding onVideoUpdate reads back; every
        // seat then receives the flag for this user.
        if (multiUserList != null && multiUserList.getMike_userlist() != null) {
            for (MultiUserListBean.MikeUserlistBean bean : multiUserList.getMike_userlist()) {
                if (TextUtils.equals(bean.getUserid(), userId)) {
                    bean.setVideo_status(show ? "0" : "1");
                    break;
                }
            }
        }
        for (MultiPersonInfoView view : personInfoViews) {
            view.updateVideoStatus(userId, show);
        }
    }

    public final void updateMikeStatus(boolean show, String userId) {
        // True stores mike_status 0 and false 1; every seat then receives the flag for this user.
        if (multiUserList != null && multiUserList.getMike_userlist() != null) {
            for (MultiUserListBean.MikeUserlistBean bean : multiUserList.getMike_userlist()) {
                if (TextUtils.equals(bean.getUserid(), userId)) {
                    bean.setMike_status(show ? "0" : "1");
                    break;
                }
            }
        }
        for (MultiPersonInfoView view : personInfoViews) {
            view.updateMikeStatus(userId, show);
        }
    }

    @Override
    public void setPresenter(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 注册广播
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_VIEWPAGER_SCROLL);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_REFRESH);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_UPDATE);
        intentFilter.addAction(BroadcastActions.ACTION_CLOSE_ROOM);
        intentFilter.addAction(BroadcastActions.ACTION_UP_MIC);
        intentFilter.addAction(BroadcastActions.ACTION_INVITE_MIC);
        intentFilter.addAction(BroadcastActions.ACTION_RESUME_STREAM);
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_NOTICE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent inside this app.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onTagsLoaded(HBaseBean<CommonTagBean> commonTagBeanHBaseBean) {
        // A loaded tag result closes any open invite dialog before refreshing the fragment's tag
        // info.
        BasePopupWindow inviteDialog = beInviteMicDialog;
        if (inviteDialog != null && inviteDialog.isShowing()) {
            beInviteMicDialog.dismiss();
        }
        if (contentFragment != null) {
            contentFragment.refreshTagInfo("", "");
        }
    }

    public void updatePublishUrl(String token, String targetRoomId) {
        // Tokens for other rooms are ignored; a publish that waited for the token starts now.
        if (!TextUtils.isEmpty(targetRoomId) && TextUtils.equals(targetRoomId, roomId)) {
            publishUrl = DeviceUtils2.getPlayPath(token);
            if (publishPending) {
                publishPending = false;
                startRealPublishStream();
            }
        }
    }

    public final void playChallengeSvga(String name, String code) {
        // challengeSvgPlaying blocks overlapping plays; it is cleared on decode failure, on a
        // destroyed page, or when playback finishes.
        if (challengeSvgaView == null || TextUtils.isEmpty(code) || AppUtils.isContextDestroyed(this) || challengeSvgPlaying)
            return;
        // 避免跳转到其他页面返回后SVGA播放停止
        challengeSvgaView.setInterceptDetachedFromWindow(true);
        challengeSvgPlaying = true;
        SvgaManager.getInstance().decode(this, code, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity sVGAVideoEntity) {
                if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this)) {
                    challengeSvgPlaying = false;
                    return;
                }
                challengeSvgaView.setVisibility(View.VISIBLE);
                challengeSvgaView.setVideoItem(sVGAVideoEntity);
                challengeSvgaView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                challengeSvgPlaying = false;
                if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this)) return;
                // A decode failure shows name as a toast instead of the animation.
                ToastUtil2.show2(name);
            }
        });

        challengeSvgaView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                challengeSvgPlaying = false;
                if (AppUtils.isContextDestroyed(MultiVideoRoomActivity.this)) return;
                challengeSvgaView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onPause() {
            }
        });
    }

    public final boolean startRealPublishStream() {
        if (connectLiveManager == null) {
            AppLog.errorTag("MultiVideoRoomActivity", "startRealPublishStream: LiveManager是NULL对象");
            return false;
        }
        // The room id serves as both publish room and stream user id; the user id comes from the
        // login info.
        String publishRoomId = roomId;
        String userId = ApplicationBase.getUserLoginInfo().getUserid();
        String streamRoomId = roomId;
        AppLog.debugTag("MultiVideoRoomActivity", "开始推流 >>>>>>>>>>> " + publishRoomId + "," + userId + "," + streamRoomId);
        if (publishRoomId != null && userId != null && streamRoomId != null) {
            if (publishUrl == null) {
                // 推流地址未到达，等待后再推流
                publishPending = true;
                return false;
            }
            // Credentials carry the room, user and the token held in publishUrl; a started publish
            // is counted in stats and returns true.
            AppCredentials credentials = new AppCredentials(publishRoomId, userId);
            credentials.setRoomId(roomId);
            credentials.setSessionToken(publishUrl);
            StreamInfo.Builder sb = StreamInfo.builder();
            sb.setUserId(streamRoomId);
            StreamInfo streamInfo = sb.build();
            connectLiveManager.setPublishParams(credentials);
            connectLiveManager.startPublish(streamInfo);
            CommonUtils.statEvent("video_room_success_upmic");
            return true;
        }
        // A null room or user id shows an error toast and returns false.
        ErrorToast.show("加入房间失败!");
        return false;
    }

    public final void pauseConnectStream() {
        if (connectLiveManager != null) {
            connectLiveManager.pauseStream();
        }
    }

    public void resumeConnectManager() {
        if (connectLiveManager == null) return;
        connectLiveManager.resumeStream();
    }

    public void useAudio(boolean enable, String targetRoomId) {
        // Only for the current room and with a connect session; passing !enable means enabling
        // audio stores mike_status 1 for the local user.
        if (!TextUtils.isEmpty(targetRoomId) && TextUtils.equals(targetRoomId, roomId)) {
            if (connectLiveManager == null) {
                return;
            }
            AppLog.errorTag("MultiVideoRoomActivity", "useAudio" + enable);
            updateMikeStatus(!enable, selfUserId);
            connectLiveManager.enableAudio(enable);
        }
    }

    @Override
    public void onResult(String key, String id, Object obj) {
        // A dolphin tip goes to the first seat showing that user id.
        if (ImMsgTypes.dolphin.equals(key) &&
                !StringUtils.isEmpty(id) &&
                obj instanceof LiveRoomTipsBean) {
            for (MultiPersonInfoView mv : personInfoViews) {
                if (TextUtils.equals(mv.getUserid(), id)) {
                    mv.showDolphinTip(id, (LiveRoomTipsBean) obj);
                    break;
                }
            }
        }
    }

    public void useCamera(boolean enable, String targetRoomId) {
        // Only for the current room and with a connect session; passing !enable means enabling the
        // camera stores video_status 1 for the local user.
        if (!TextUtils.isEmpty(targetRoomId) && TextUtils.equals(targetRoomId, roomId)) {
            if (connectLiveManager == null) {
                return;
            }
            AppLog.errorTag("MultiVideoRoomActivity", "useCamera" + enable);
            updateVideoStatus(!enable, selfUserId);
            connectLiveManager.enableCamera(enable);
        }
    }

    @Override
    public void onError3(ApiError error) {
    }

    @Override
    public void onRoomInfoLoaded(HBaseBean<LiveRoomEntity> liveRoomEntityHBaseBean) {
    }

    @Override
    public void onDeleteFailed(ApiError error) {
    }

    @Override
    public void onFinished2() {
    }

    @Override
    public void onCreateFailed(ApiError error) {
    }
}
