package com.obdario.live.streaming.activity.multi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.activity.LiveBaseActivity;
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
import com.misadex.AbstractLiveEngine;
import com.misadex.ApiError;
import com.misadex.AppCredentials;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BaseLiveEngine2;
import com.misadex.LiveStreamController;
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
import com.misadex.AnimatorUtils;
import com.misadex.FloatLiveManager;
import com.misadex.GiftAnimDatabase;
import com.misadex.ImMsgTypes;
import com.misadex.ImageLoaderManager;
import com.misadex.InstanceRegistry;
import com.misadex.GsonParser;
import com.misadex.LiveStreamManager;
import com.misadex.LivePlayerManager;
import com.misadex.LiveRoomHelper;
import com.misadex.LiveRoomPresenter;
import com.misadex.LiveRoomView3;
import com.misadex.MessageTypeConstants;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ObjectCallback;
import com.misadex.ObjectUtils;
import com.misadex.PermissionUtils;
import com.misadex.PermissionUtils2;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.ReflectUtils;
import com.misadex.ResourceCleaner;
import com.misadex.ResultCallback5;
import com.misadex.ServiceRouter;
import com.misadex.ShareUtils;
import com.misadex.StatusBarUtil;
import com.misadex.Stopwatch;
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
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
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

@TypeMarker2
public class MultiPlaybackActivity extends LiveBaseActivity implements AsyncTaskCallback2, View.OnClickListener, AndroidFragmentApplication.Callbacks, LiveRoomView3, EmojiFragment.EmojiActionListener {

    /**
     * Float animation on the mic guide flipper. A non-null value means the guide is running;
     * dismissUpMicGuide flips back, cancels it and sets it to null.
     */
    public ObjectAnimator flipAnimator;
    public AudioManager audioManager;
    /**
     * Drives the progress bar of the return card built in initView. onDestroy cancels it and
     * clears the field.
     */
    public CountDownTimer floatCountDownTimer;
    /**
     * Shows the mixed stream in audience mode. Its postDelayed also schedules the delayed mode
     * switches from the engine listeners.
     */
    public TextureView playbackTextureView;
    public View upMicView;
    /**
     * Created at most once by updateMikeLayout. While it is non-null, the five-second guide flip
     * is not scheduled again on later one-seat layouts.
     */
    public Animation.AnimationListener inAnimationListener;
    public FrameLayout audienceContentLayout;
    public ImageView audienceBgImage;
    public LinearLayout waterMarkLayout;
    public TextView usernameText;
    public ViewFlipper micViewFlipper;
    public Guideline midGuideline;
    /**
     * Last seat list from the server. The mic and video status updates and the UP_MIC_INFO
     * broadcast change its entries in place, and updateMikeUserList stores whatever it is given,
     * null included.
     */
    public MultiUserListBean multiUserList;
    public MultiPersonInfoView personOneView;
    public BeInviteMicBottomDialog beInviteDialog;
    public RensaVioSVGAImageView challengeSvgaView;
    public NERtcVideoView previewViewOne;
    /**
     * Beauty processor taken from engineBuilder in initRtcEngine. engineBuilder itself goes to
     * each publish manager through setBeauty, so initRtcEngine must run before
     * startPublishManager.
     */
    public BeautyProcessor rtcEngine;
    public CheckListener engineHolder;
    public ChatView presenter;
    public ViewVisibilityObserver textureVisibilityHelper;
    public PopupDialog popupHelper;
    /**
     * Non-null while the mixed stream plays. releaseAudienceManager releases it once the publish
     * side delivers video, and also on exit.
     */
    public LiveStreamManager audienceLiveManager;
    public VideoTextureHelper textureRenderer;
    public BeautyManager engineBuilder;
    /**
     * Room the user came from, read from the intent. Only a LiveRoomInfo value together with a
     * positive back_room_time makes initView show the return card.
     */
    public Serializable lastRoomInfo;
    public View liveLayout;
    public LinearLayout msIdLayout;
    public TextView liveTipsText;
    public MultiPersonInfoView personTwoView;
    public NERtcVideoView previewViewTwo;
    public ViewVisibilityObserver videoViewVisibilityHelper;
    /**
     * Non-null while the user publishes on a seat. startPublishManager creates it at most once,
     * and disconnectPublishManager releases and clears it.
     */
    public LiveStreamManager publishLiveManager;
    public TextView freeUpMicText;
    public MultiPersonInfoView personThreeView;
    public NERtcVideoView previewViewThree;
    public TextView freeUpMicGuideText;
    public MultiPersonInfoView personFourView;
    public NERtcVideoView previewViewFour;
    /**
     * Set in initView. updateMikeLayout measures the five-second delay of the mic guide from this
     * time.
     */
    public long createTimeMillis;
    public boolean stateFlag;
    /**
     * Guards startLiveIfNeeded so the first audience start happens once.
     */
    public boolean isStarted;
    public String roomName;
    public String liveBgPic;
    public String backRoomTime;
    public String liveAnchorId;
    public String liveModel;
    /**
     * Session token from an UP_MIC_INFO broadcast for this user. showMicGuide stores it and
     * startPublishStream sends it with the credentials.
     */
    public String roomToken;
    public String playUrl = null;
    public String avatarUrl = null;
    public String nickname = null;
    public String username = null;
    public String comeFrom = "";
    public String referrer = "";
    /**
     * Slot 0 holds the ContentFragment created in initView; hasContentFragment checks this slot
     * before most fragment calls.
     */
    public Fragment[] fragments = new Fragment[2];
    public boolean isLandscape = false;
    public GsonParser jsonHelper = new GsonParser();
    /**
     * Filled in initView in seat order, one to four, so index i here matches index i of
     * personViews. Each view's tag holds the id of the user whose video is bound to it, or null.
     */
    public List<NERtcVideoView> previewViews = new ArrayList<>();
    public List<MultiPersonInfoView> personViews = new ArrayList<>();
    /**
     * Uids from the played stream's regions, in region order, without the own id or uids of zero
     * or less. Rebuilt by applyRegionInfo.
     */
    public List<String> regionUserIds = new ArrayList<>();
    //记录上一次人数
    public Set<String> previousUserIds = new HashSet<>();
    /**
     * Ids of the server seat users other than self, rebuilt when updateMikeUserList runs on a seat
     * with the slots showing. It orders seats in bindAudienceUsersToViews and sizes the layout in
     * startAudienceManager.
     */
    public List<String> otherUserIds = new ArrayList<>();
    /**
     * True while the mixed stream is the picture on screen. It starts true, turns false a second
     * after the publish side reports its first video, and turns true again when the played stream
     * no longer contains the own uid.
     */
    public boolean isWindowPlay = true;
    /**
     * Time of the last first-frame report from the played stream. startPublishManager resets it to
     * zero, so the check for the own uid waits for a fresh first frame.
     */
    public long lastVideoInfoTime = 0L;
    /**
     * Users whose published video size was reported. bindUserToView attaches remote video only for
     * these, and a leave callback or a disconnect removes them.
     */
    public Set<String> publishingUserIds = new HashSet<>();
    /**
     * Previous video report with regions, compared with each new one to detect a change in who is
     * in the stream.
     */
    public YXVideoBean lastVideoBean = null;
    /**
     * Own id, read once when the activity object is created.
     */
    public String selfUserId = UserSession.getInstance().getLoginUserId();
    /**
     * Seat list embedded in the played stream's video info. It is replaced on every report that
     * has regions, and updateMikeUserList uses it as the base list when it is not empty.
     */
    public List<MultiUserListBean.MikeUserlistBean> cachedMikeUsers = new ArrayList<>();
    /**
     * One thread, so pre-download scans run one after another and off the main thread.
     */
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Invite being answered. It is kept across the permission screen so onActivityResult can
     * accept it afterwards.
     */
    public String inviteId = "";
    /**
     * Set once startAudienceManager has started playback; updatePlayUrl replays a new url only
     * after this.
     */
    public boolean isAudienceStarted = false;
    //记录新进的人
    public Set<String> newUserIds = new HashSet<>();
    /**
     * Users whose video size on the publish side has been seen. A publishing user not in this set
     * gets a show-info time on its seat view.
     */
    public Set<String> subscribingUserIds = new HashSet<>();
    /**
     * Counts played-video size changes since the last stream change; every third one re-applies
     * the region layout.
     */
    public long videoSizeCount = 0L;
    /**
     * Blocks a second challenge animation while one is decoding or playing.
     */
    public boolean isSvgaPlaying = false;

    /**
     * Listener on the publish engine's video. Only the size callback is used, and it marks a
     * remote user as subscribed.
     */
    public YXVideoListener publishStateListener = new YXVideoListener() {
        @Override
        public void onStateChanged(String userId, int width, int height) {
            subscribingUserIds.add(userId);
        }

        @Override
        public void onVideoUpdate(YXVideoBean bean) {

        }
    };

    /**
     * Callbacks from the publish engine: volumes, a user's first video, mic and camera changes,
     * and a user leaving.
     */
    public ValueStore liveStateListener = new ValueStore() {

        @Override
        public void setFlag(int volume, boolean value) {
            for (MultiPersonInfoView info : personViews) {
                info.updateVolume(selfUserId, volume);
            }
        }

        /**
         * 直播过程中，会回调此接口， 提示说话用户和对应音量
         */
        @Override
        public void setMap(int card, Map<String, Integer> result) {
            if (ObjectUtils.isEmpty(result)) {
                return;
            }
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", jsonHelper.toJson(result) + "  onVolumeInfo ");
            // Each reported uid is passed to every seat view with its volume.
            for (String userId : result.keySet()) {
                for (MultiPersonInfoView info : personViews) {
                    info.updateVolume(userId, result.get(userId).intValue());
                }
            }
        }

        @Override
        public void putObject(String userId, Object object) {
            // The first publish video arrives while the mixed stream is still on screen. The user
            // list refresh runs after 500 ms. After 1000 ms the slots take over, the seats are
            // rebound and the audience player is released.
            if (dispatchDisabled && isWindowPlay) {
                playbackTextureView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isWindowPlay = false;
                        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", " onPublishVideoSizeChange " + isWindowPlay);
                        updateMikeUserList(multiUserList);
                        releaseAudienceManager();
                    }
                }, 1000L);
                postUserListRefresh(500L);
            }
            // Recorded before rebinding, so that bindUserToView can attach this user's remote
            // view.
            publishingUserIds.add(userId);
            // A user already in the server seat list is rebound at once; an unknown user makes the
            // list be fetched again instead.
            if (multiUserList != null && ObjectUtils.isNotEmpty(multiUserList.getMike_userlist())) {
                for (MultiUserListBean.MikeUserlistBean mikeUserlistBean : multiUserList.getMike_userlist()) {
                    if (TextUtils.equals(mikeUserlistBean.getUserid(), userId)) {
                        updateMikeUserList(multiUserList);
                        return;
                    }
                }
            }
            postUserListRefresh(0L);
        }

        @Override
        public void putBoolean(String userId, boolean result) {
            // The flag goes straight into updateUserMicStatus, so true is stored as mike_status
            // "0".
            updateUserMicStatus(result, userId);
        }

        @Override
        public void putValue(String userId, Object error) {
            // A leaving user loses both marks, so rebinding no longer attaches remote video for
            // them.
            publishingUserIds.remove(userId);
            subscribingUserIds.remove(userId);
            updateMikeUserList(multiUserList);
        }

        @Override
        public void putFlag(String userId, boolean result) {
            updateUserVideoStatus(result, userId);
        }
    };

    /**
     * Callbacks from the audience engine. Joins and leaves only trigger a user list fetch; audio
     * and video changes are only logged.
     */
    public ValueStore multiUserListener = new ValueStore() {
        @Override
        public void putObject(String userId, Object object) {
            postUserListRefresh(0L);
        }

        @Override
        public void putBoolean(String userId, boolean result) {
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", userId + "onMultiUserAudioChange" + result);
        }

        @Override
        public void putValue(String userId, Object error) {
            postUserListRefresh(0L);
        }

        @Override
        public void putFlag(String userId, boolean result) {
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", userId + "onMultiUserVideoChange" + result);
        }

        @Override
        public void setFlag(int card, boolean value) {

        }

        @Override
        public void setMap(int card, Map<String, Integer> result) {

        }
    };

    public YXVideoListener playStateListener = new YXVideoListener() {
        @Override
        public void onStateChanged(String userId, int width, int height) {
            // Sizes are ignored until the texture renderer exists. Example: on the third size
            // change, if the region count grew, applyRegionInfo is posted with no delay; otherwise
            // it waits 50 ms. The counter then restarts at zero.
            if (textureRenderer != null) {
                videoSizeCount = videoSizeCount + 1L;
                AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "onPlayVideoSizeChange");
                textureRenderer.setVideoSize(width, height);
                if (videoSizeCount % 3L == 0L) {
                    videoSizeCount = 0L;
                    playbackTextureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applyRegionInfo(lastVideoBean);
                        }
                    }, !regionCountIncreased ? 50L : 0L);
                }
            }
        }

        @Override
        public void onVideoUpdate(YXVideoBean bean) {
            if (bean == null) {
                return;
            }
            int count = 0;
            // A first-frame report refreshes the seat video flags. Both halves of the condition
            // require isWindowPlay, so this happens whenever the mixed stream is on screen.
            if ("1".equals(bean.getFirst())) {
                if ((dispatchDisabled && isWindowPlay) || (!dispatchDisabled && isWindowPlay)) {
                    // With no cached seat list, every view is marked video off under its own tag.
                    // Otherwise each cached user is marked on when its video_status is "0".
                    if (ObjectUtils.isEmpty(cachedMikeUsers)) {
                        for (MultiPersonInfoView info : personViews) {
                            info.updateVideoStatus((String) info.getTag(), false);
                        }
                    } else {
                        for (MultiUserListBean.MikeUserlistBean mikeUserlistBean : cachedMikeUsers) {
                            for (MultiPersonInfoView info : personViews) {
                                info.updateVideoStatus(mikeUserlistBean.getUserid(), TextUtils.equals(mikeUserlistBean.getVideo_status(), "0"));
                            }
                        }
                    }
                }
                lastVideoInfoTime = System.currentTimeMillis();
            }

            // Reports without regions stop here and keep the previous cache and layout.
            if (ObjectUtils.isEmpty(bean.getRegions())) {
                return;
            }
            // The cache is rebuilt from this report, so a report without a seat list leaves it
            // empty.
            cachedMikeUsers.clear();
            if (bean.getDataLive() != null && ObjectUtils.isNotEmpty(bean.getDataLive().getMike_userlist())) {
                cachedMikeUsers.addAll(bean.getDataLive().getMike_userlist());
            }
            // The user is back in audience mode while the slots still show. If the own uid is no
            // longer in the stream after a first frame, the mixed stream takes over. 1.5 s later
            // the slots are hidden and the publisher is disconnected.
            if (!dispatchDisabled && !isWindowPlay && lastVideoInfoTime > 0L) {
                boolean find = false;
                for (YXVideoBean.RegionsBean region : bean.getRegions()) {
                    if (TextUtils.equals(selfUserId, "" + region.getUid())) {
                        find = true;
                    }
                }
                if (!find) {
                    isWindowPlay = true;
                    AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", " onVideoInfoChange " + isWindowPlay);
                    updateMikeUserList(multiUserList);
                    playbackTextureView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (NERtcVideoView layout : previewViews) {
                                layout.setVisibility(View.GONE);
                            }
                            disconnectPublishManager();
                        }
                    }, 1500L);
                }
            }
            // Region volumes go to every seat view under the region uid.
            for (YXVideoBean.RegionsBean region : bean.getRegions()) {
                for (MultiPersonInfoView info : personViews) {
                    info.updateVolume("" + region.getUid(), region.getVolume());
                }
            }

            // A changed report resets the size counter and records whether the region count grew.
            // Example: two regions before and three now set regionCountIncreased and count 3, so
            // the layout is applied here. The first report only sets the flag. Smaller changes
            // wait for the size-change path, because the counter was just reset.
            if (!bean.equals(lastVideoBean)) {
                AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "播放的流中有几个人 " + bean.getRegions().size());
                videoSizeCount = 0L;
                if (lastVideoBean == null) {
                    regionCountIncreased = true;
                } else {
                    int lastCount = lastVideoBean.getRegions() == null ? 0 : lastVideoBean.getRegions().size();
                    int currentCount = bean.getRegions() == null ? 0 : bean.getRegions().size();
                    regionCountIncreased = currentCount > lastCount;
                    count = currentCount;
                }
                lastVideoBean = bean;
                if (count >= 3 || videoSizeCount > 0L) {
                    applyRegionInfo(bean);
                }
            }
        }
    };

    //流中人数是否比上一次多
    public boolean regionCountIncreased = false;
    /**
     * Serializes the download callbacks, which change downloadMap and the animation database.
     */
    public Object preDownloadLock = new Object();

    /**
     * The live screens lock room paging while a panel takes the swipe; this screen shows a single
     * room and has no pager, so there is nothing to lock.
     */
    public void setViewPagerScrollEnabled(boolean enabled) {
    }

    /**
     * Registered as not exported by registerBroadcast and removed in onDetachedFromWindow. Each
     * branch below matches one intent action.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // A missing extra counts as true.
                boolean b = intent.getBooleanExtra("live_viewpager_scroll", true);
                setViewPagerScrollEnabled(b);
            } else if (BroadcastActions.SHOW_WATER_MARK.equals(intent.getAction())) {
                // Fills in the name and shows the watermark bar.
                updateUsernameBar();
            } else if (BroadcastActions.HIDE_WATER_MARK.equals(intent.getAction())) {
                waterMarkLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.FINISH_LIVE.equals(intent.getAction())) {
                finish();
            } else if (BroadcastActions.UP_MIC_INFO.equals(intent.getAction())) {
                // Seat changes for other rooms are ignored.
                UpMicInfoBean upMicInfoBean = (UpMicInfoBean) intent.getSerializableExtra("data");
                if (upMicInfoBean == null) {
                    return;
                }
                if (TextUtils.equals(currentRoomId, upMicInfoBean.getRoomid())) {
                    // For the own user, a token is stored first and the guide is shown. "up"
                    // switches to publishing and "down" back to watching, and the fragment's mic
                    // button is updated either way.
                    if (TextUtils.equals(upMicInfoBean.getUserid(), selfUserId)) {
                        if (StringUtils2.isNotEmpty(upMicInfoBean.getRoom_token())) {
                            showMicGuide(upMicInfoBean.getRoom_token(), getLiveRoomInfo());
                        }
                        if (TextUtils.equals("up", upMicInfoBean.getAction())) {
                            setAudienceMode(false);
                            if (hasContentFragment()) {
                                getContentFragment().setUpMicButtonText("下麦");
                            }
                        } else if (TextUtils.equals("down", upMicInfoBean.getAction())) {
                            setAudienceMode(true);
                            if (hasContentFragment()) {
                                getContentFragment().onDownMic();
                            }
                        }
                    } else {
                        // For other users, the broadcast's list replaces the seat list and the
                        // seats are rebound only while publishing.
                        if (dispatchDisabled && multiUserList != null
                                && ObjectUtils.isNotEmpty(upMicInfoBean.getMike_userlist())) {
                            multiUserList.setMike_userlist(upMicInfoBean.getMike_userlist());
                            updateMikeUserList(multiUserList);
                        }
                    }
                }
            } else if (BroadcastActions.ROOM_INVITE_MIC.equals(intent.getAction())) {
                Serializable serializable = intent.getSerializableExtra("room_invite_mic");
                // Invites that arrive before the room id is known are dropped, and only one invite
                // dialog is shown at a time.
                if (TextUtils.isEmpty(currentRoomId)) {
                    return;
                }
                if (serializable instanceof LiveRoomBeInviteBean) {
                    if (beInviteDialog != null && beInviteDialog.isShowing()) {
                        return;
                    }

                    beInviteDialog = new BeInviteMicBottomDialog(MultiPlaybackActivity.this, (LiveRoomBeInviteBean) serializable);
                    // The dialog reports a Pair of the answer and the invite. Answers are ignored
                    // when there is no presenter or while the fragment's mic action is busy.
                    beInviteDialog.setCallback(result -> {
                        if (presenter == null) {
                            return;
                        }
                        if (hasContentFragment() && getContentFragment().isUpMicBusy()) {
                            return;
                        }
                        if (result instanceof Pair) {
                            Pair pair = (Pair) result;
                            Boolean agree = (Boolean) pair.getFirst();
                            inviteId = "";
                            // Accepting without camera and mic permission opens the permission
                            // screen with pendingAction "invite_mic". The stored inviteId lets
                            // onActivityResult accept the invite after a grant.
                            if (agree) {
                                inviteId = ((LiveRoomBeInviteBean) pair.getSecond()).getInvite_id();
                                if (!hasAvPermissions()) {
                                    requestCameraPermission("invite_mic");
                                    return;
                                }
                                presenter.showOnlineState(currentRoomId, ((LiveRoomBeInviteBean) pair.getSecond()).getInvite_id());
                            } else {
                                // A refusal is passed to the presenter with the invite id.
                                presenter.showNickname(currentRoomId, ((LiveRoomBeInviteBean) pair.getSecond()).getInvite_id());
                            }
                        }
                    });
                    beInviteDialog.showPopupWindow();
                }
            } else if (BroadcastActions.RESUME_PUBLISH.equals(intent.getAction())) {
                resumePublishStream();
            } else if (BroadcastActions.LIVE_IM_ACTION.equals(intent.getAction())) {
                if (AppUtils.isContextDestroyed(MultiPlaybackActivity.this)) {
                    return;
                }
                // Only "apply_mic" for the current room updates the fragment's application count.
                if ("apply_mic".equals(intent.getStringExtra("action"))) {
                    int num = intent.getIntExtra("apply_mic_num", 0);
                    String roomId = intent.getStringExtra("room_id");
                    if (hasContentFragment() && TextUtils.equals(roomId, currentRoomId)) {
                        getContentFragment().setApplyMicNum(num);
                        getContentFragment().refreshApplyMicView();
                    }
                }
            }
        }
    };

    /**
     * Action to resume when the permission screen returns; cleared once handled.
     */
    public String pendingAction = "";

    /**
     * Shared by every seat view and by its name, mic and challenge children, which are wired in
     * initInfoClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //点击的有人的界面
            if (view instanceof MultiPersonInfoView) {
                // A click on a seat body opens the own seat menu, or the gift panel for another
                // user. Empty seats do nothing.
                MultiUserListBean.MikeUserlistBean mikeUserlistBean = ((MultiPersonInfoView) view).getMikeUserlistBean();
                if (mikeUserlistBean == null) {
                    return;
                }
                if (hasContentFragment()) {
                    if (TextUtils.equals(mikeUserlistBean.getUserid(), selfUserId)) {
                        getContentFragment().showMikeUserMenu(mikeUserlistBean.getUserid(), true);
                    } else {
                        sendGiftToUser(mikeUserlistBean);
                    }
                }
            } else {
                Object object = view.getTag();
                if (object instanceof MultiUserListBean.MikeUserlistBean) {
                    MultiUserListBean.MikeUserlistBean mikeUserlistBean = (MultiUserListBean.MikeUserlistBean) object;
                    if (mikeUserlistBean == null) {
                        return;
                    }
                    if (!hasContentFragment()) {
                        return;
                    }
                    // A name click shows the user's profile. A mic icon click acts only on the own
                    // seat.
                    if (view.getId() == R.id.tv_name) {
                        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "onClick getTv_name" + mikeUserlistBean.getNickname());
                        getContentFragment().showUserInfo(mikeUserlistBean.getUserid());
                    } else if (view.getId() == R.id.iv_mic
                            && TextUtils.equals(mikeUserlistBean.getUserid(), selfUserId)) {
                        getContentFragment().onSelfMicClick();
                    }
                } else if (view.getId() == R.id.challenge_view && presenter != null
                        && object instanceof LiveChallengeInviteInfoBean) {
                    LiveChallengeInviteInfoBean infoBean = (LiveChallengeInviteInfoBean) object;
                    // The dialog opens in own-challenge mode when the own user accepted the
                    // challenge and the finish time is after the server time. Example: server time
                    // 100 with finish 160 gives true. Finish 90 gives false, and the dialog opens
                    // at once.
                    boolean isSelf = TextUtils.equals(infoBean.getAccept_userid(), ApplicationBase.getUserInfo().getUserid());
                    long startTime = StringUtils.toLong(infoBean.getServer_time());
                    long endTime = StringUtils.toLong(infoBean.getFinish_action_time());
                    boolean isSelfChallenging = isSelf && endTime > startTime;
                    LiveChallengeDescDialog descDialog = new LiveChallengeDescDialog(MultiPlaybackActivity.this, infoBean, isSelfChallenging);
                    if (!isSelfChallenging) {
                        descDialog.setListener(challengeListener);
                        descDialog.showPopupWindow();
                        return;
                    }
                    // In own-challenge mode the seat list is fetched first. The dialog is shown
                    // right away and refreshed when the answer arrives.
                    presenter.showConfirmDialog(currentRoomId, "", new ObjectCallback() {
                        @Override
                        public void accept(Object bean) {
                            if (bean instanceof MultiUserListBean) {
                                boolean isFind = false;
                                // The accepting user's challenge info refreshes the dialog. If no
                                // seat user has it, the dialog closes and a toast is shown.
                                for (MultiUserListBean.MikeUserlistBean user : ((MultiUserListBean) bean).getMike_userlist()) {
                                    if (user.getChallenge_info() != null && TextUtils.equals(user.getUserid(), infoBean.getAccept_userid())) {
                                        descDialog.refreshChallenge(user.getChallenge_info());
                                        isFind = true;
                                        break;
                                    }
                                }
                                if (!isFind) {
                                    descDialog.dismiss();
                                    ToastUtil2.showText("挑战已结束");
                                }
                                return;
                            }
                            // A false answer shows a retry message inside the dialog.
                            if (bean instanceof Boolean && !(Boolean) bean) {
                                descDialog.showBusyError("请重试");
                            }
                        }
                    });
                    descDialog.setListener(challengeListener);
                    descDialog.showPopupWindow();
                }
            }
        }
    };

    public CheckListener challengeListener = new CheckListener() {
        @Override
        public void onItemChecked(int action, Object item) {
            if (!AppUtils.isContextDestroyed(MultiPlaybackActivity.this) && hasContentFragment()) {
                // The invite dialog reports 1001 for its confirm button and 1000 for reject (as
                // the video room reads them); 1002 refuses without a gift.
                if (action == 1001 && item instanceof LiveChallengeInviteInfoBean) {
                    if (presenter != null) {
                        LiveChallengeInviteInfoBean infoBean = (LiveChallengeInviteInfoBean) item;
                        presenter.showTimeLabel(infoBean.getRoom_id(), infoBean.getChallenge_id(), infoBean.getType());
                    }
                } else if (action == 1000 && item instanceof LiveChallengeInviteInfoBean) {
                    if (presenter != null) {
                        LiveChallengeInviteInfoBean infoBean = (LiveChallengeInviteInfoBean) item;
                        presenter.showInviteCard(infoBean.getRoom_id(), infoBean.getChallenge_id(), infoBean.getType());
                    }
                } else if (action == 1002 && item instanceof LiveChallengeInviteInfoBean
                        && presenter != null) {
                    LiveChallengeInviteInfoBean infoBean = (LiveChallengeInviteInfoBean) item;
                    presenter.showInviteCard(infoBean.getRoom_id(), infoBean.getChallenge_id(), "");
                }
            }
        }

        @Override
        public void onItemChanged(int action, Object oldItem, Object newItem, Object extra) {

        }
    };

    /**
     * Runs after every layout change, so each seat's live flag follows the current picture and all
     * four click targets share clickListener.
     */
    private void initInfoClick(boolean isLive) {
        for (MultiPersonInfoView i : personViews) {
            i.setLive(isLive);
            i.setOnClickListener(clickListener);
            i.getTv_name().setOnClickListener(clickListener);
            i.getIv_mic().setOnClickListener(clickListener);
            i.getChallengeView().setOnClickListener(clickListener);
        }
    }

    /**
     * 低版本系统上是否需要清理 FinalizerReference
     */
    public static boolean needsFinalizerCleanup() {
        // Above SDK 26 nothing is cleaned. At 26 and below, cleanup runs only if the class can be
        // loaded.
        if (Build.VERSION.SDK_INT > 26) {
            return false;
        }
        try {
            Class.forName("java.lang.ref.FinalizerReference");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void releasePlayer() {
        // Releases both stream managers through releaseLiveManagers.
        releaseLiveManagers();
    }

    /**
     * 预下载礼物、座驾动画，同时最多开始三个下载
     */
    public final void preDownloadAnimations() {
        // Pending downloads keyed by save path. The success callback removes entries and starts a
        // waiting one.
        ConcurrentHashMap<String, FileDownloader2> downloadMap = new ConcurrentHashMap<>();
        GiftAnimDatabase database = GiftAnimDatabase.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        ArrayList<LiveAnimBean> animList = database.getAnimList();
        // The stored list time is written with each state update, and "0" is used when none is
        // stored.
        String listTime = PrefsUtils.getString("anim_list_time", "0");
        for (LiveAnimBean bean : animList) {
            // Entries in state 0 are queued without a file check. Other gift and car entries are
            // queued only when their unpacked directory is missing or empty.
            if (bean.state == 0) {
                addAnimDownload(database, downloadMap, bean, listTime);
                continue;
            }
            if ("gift".equals(bean.type)) {
                checkAnimFile(database, downloadMap, bean, new File(StorageManager.GIFT_ANIM_PATH + "anim_gift_" + bean.id), listTime);
                continue;
            }
            if ("car".equals(bean.type)) {
                checkAnimFile(database, downloadMap, bean, new File(StorageManager.CAR_ANIM_PATH + "anim_car_" + bean.id), listTime);
            }
        }
        int started = 0;
        // The counter stops after three downloads. The rest stay in the map for the success
        // callback to start.
        for (Map.Entry<String, FileDownloader2> entry : downloadMap.entrySet()) {
            if (started > 2) {
                break;
            }
            FileDownloader2 downloader = entry.getValue();
            downloader.setState(2022);
            downloader.start();
            started++;
        }
    }

    public void startPreDownload() {
        // The scan runs on singleExecutor, so it reads the database away from the main thread.
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                preDownloadAnimations();
            }
        });
    }

    @Override
    public void onEmojiAction(boolean show, RensaVioEmojiData emoji) {
        AppLog.debugTag("TAGTAGTAG MultiPlaybackActivity", "onEmojiItemClicked: " + show + ";emoji:" + emoji);
        if (hasContentFragment()) {
            getContentFragment().onEmojiClicked(show, emoji);
        }
    }

    @Override
    public void attachView(ApiError error) {
        // A toast appears only when an error is given.
        if (error != null) {
            ToastUtil2.show(error.getMessage());
        }
    }

    public void updatePlayUrl(LiveRoomInfo info) {
        if (info == null) {
            return;
        }
        // The url is normalized before comparing. A different or empty stored url is replaced, and
        // playback restarts only if the audience player has already started; otherwise
        // startAudienceManager later plays the new url.
        String url = DeviceUtils2.normalize(info.getPlayurl());
        if (TextUtils.isEmpty(playUrl) || !playUrl.equals(url)) {
            playUrl = url;
            if (isAudienceStarted) {
                playStreamUrl(url);
            }
        }
    }

    public void updateMikeUserList(MultiUserListBean data) {
        // Stored before the null check, so a null list clears the field and changes nothing else.
        this.multiUserList = data;
        if (data == null) {
            return;
        }
        List<MultiUserListBean.MikeUserlistBean> validMikeUsers = data.getMike_userlist();
        List<MultiUserListBean.MikeUserlistBean> unionUserList = new ArrayList<>();
        boolean isContain = ObjectUtils.isNotEmpty(data.getMike_userlist());
        boolean isLogContain = ObjectUtils.isNotEmpty(data.getMike_log_userlist());
        // When the stream's cached list exists, it is the base. Matching server seat entries copy
        // gold and challenge info onto it, and users missing from the seat list take gold from the
        // log list. Example: cached [A, B], seat list [A] and log list [B] give A gold and
        // challenge info from the seat list and B gold from the log list.
        boolean isExists = ObjectUtils.isNotEmpty(cachedMikeUsers);
        int showCount = 0;
        if (isExists) {
            for (MultiUserListBean.MikeUserlistBean user : cachedMikeUsers) {
                boolean isFind = false;
                if (isContain) {
                    for (MultiUserListBean.MikeUserlistBean netUser : data.getMike_userlist()) {
                        if (TextUtils.equals(user.getUserid(), netUser.getUserid())) {
                            isFind = true;
                            user.setGold_num(netUser.getGold_num());
                            user.setChallenge_info(netUser.getChallenge_info());
                            break;
                        }
                    }
                }
                if (isFind) continue;
                if (isLogContain) {
                    for (MultiUserListBean.MikeUserlistBean netUser : data.getMike_log_userlist()) {
                        if (TextUtils.equals(user.getUserid(), netUser.getUserid())) {
                            user.setGold_num(netUser.getGold_num());
                            break;
                        }
                    }
                }
            }
            unionUserList.addAll(cachedMikeUsers);
        } else {
            // Without a cache, the union is the seat list followed by the log list.
            if (ObjectUtils.isNotEmpty(validMikeUsers)) {
                unionUserList.addAll(validMikeUsers);
            }
            if (ObjectUtils.isNotEmpty(data.getMike_log_userlist())) {
                unionUserList.addAll(data.getMike_log_userlist());
            }
        }

        // Publishing while the mixed stream still shows. Video slots follow region order, then
        // seat info follows region order with newcomers flagged.
        if (dispatchDisabled && isWindowPlay) {
            if (ObjectUtils.isEmpty(unionUserList)) {
                updateMikeLayout(1);
                return;
            }
            bindDisplayUsersToViews(unionUserList);
            showCount = bindRegionUsersToViews(unionUserList, true);
        } else if (dispatchDisabled && !isWindowPlay) {
            // Publishing with the slots on screen. otherUserIds is rebuilt without self, and seats
            // follow the server order.
            otherUserIds.clear();
            if (ObjectUtils.isEmpty(validMikeUsers)) {
                updateMikeLayout(1);
                return;
            }
            // Runs after the empty check above, so validMikeUsers is not null here.
            for (MultiUserListBean.MikeUserlistBean user : validMikeUsers) {
                if (!TextUtils.equals(user.getUserid(), selfUserId)) {
                    otherUserIds.add(user.getUserid());
                }
            }
            showCount = bindMikeUsersToViews(validMikeUsers);
        } else if (!dispatchDisabled && !isWindowPlay) {
            if (ObjectUtils.isEmpty(validMikeUsers)) {
                updateMikeLayout(1);
                return;
            }
            showCount = bindAudienceUsersToViews(validMikeUsers);
            bindRegionUsersToViews(validMikeUsers, false);
        } else if (!dispatchDisabled && isWindowPlay) {
            if (ObjectUtils.isEmpty(unionUserList)) {
                updateMikeLayout(1);
                return;
            }
            showCount = bindRegionUsersToViews(unionUserList, true);
        }
        // When nothing was bound, the previous layout and the newcomer marks stay.
        if (showCount == 0) {
            return;
        }
        // Newcomer marks are used for one layout pass and then dropped.
        newUserIds.clear();
        updateMikeLayout(showCount);
    }

    public final void clearFinalizerReferences(boolean needClean) {
        // Runs only when needsFinalizerCleanup found the class. The loop keeps reading the static
        // head until it is null.
        if (!needClean) {
            return;
        }
        try {
            Class finalizerClass = Class.forName("java.lang.ref.FinalizerReference");
            Field headField = finalizerClass.getDeclaredField("head");
            headField.setAccessible(true);
            for (Object reference = headField.get(finalizerClass); reference != null; reference = headField.get(finalizerClass)) {
                ReflectUtils.getField(reference, "referent").setAccessible(true);
                finalizerClass.getMethod("remove", finalizerClass).invoke(finalizerClass, reference);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
        }
    }

    public final void startPublishManager() {
        // A second call while publishing does nothing.
        if (publishLiveManager != null) {
            return;
        }
        lastVideoInfoTime = 0L;
        publishLiveManager = new LiveStreamManager(getApplicationContext(), liveModel, false);
        ((BaseLiveEngine2) publishLiveManager.getEngine()).setStreamListener(liveStateListener);
        ((BaseLiveEngine2) publishLiveManager.getEngine()).setVideoListener(publishStateListener);
        MultiUserListBean data = this.multiUserList;
        int size;
        // The search starts at the seat after the known users, or at 1 when there is no list.
        // Example: with two seat users it starts at index 2; if that view is tagged with another
        // user, index 3 is tried. If no view is free or already the user's own, no local view is
        // set.
        if (data != null && ObjectUtils.isNotEmpty(data.getMike_userlist())) {
            size = this.multiUserList.getMike_userlist().size();
        } else {
            size = 1;
        }
        publishLiveManager.setBeauty(LiveListFragment.beautyConfig, engineBuilder);
        publishLiveManager.configStream(ApplicationBase.liveConfig, false);
        //找到第一个空闲或属于自己的位置显示本地画面
        while (size < previewViews.size()) {
            if ((String) previewViews.get(size).getTag() != null && !TextUtils.equals((String) previewViews.get(size).getTag(), selfUserId)) {
                size++;
                continue;
            }
            String myUserId = UserSession.getInstance().getLoginUserId();
            previewViews.get(size).setVisibility(View.INVISIBLE);
            publishLiveManager.setLocalView(previewViews.get(size));
            previewViews.get(size).setTag(myUserId);
            break;
        }
        // Registered as the tertiary and primary instance before publishing starts.
        InstanceRegistry.setTertiaryInstance(publishLiveManager);
        InstanceRegistry.setPrimaryInstance(publishLiveManager);
        startPublishStream();
    }

    /**
     * 断开SDK实例的连接并销毁
     */
    public final void disconnectPublishManager() {
        if (publishLiveManager == null) {
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "connectLiveManager是NULL对象");
            return;
        }
        // While watching, views bound to other users are reset and every tagged view loses its
        // tag. While publishing, the tags stay for the next bind.
        if (!dispatchDisabled) {
            String myUserId = UserSession.getInstance().getLoginUserId();
            for (NERtcVideoView layout : previewViews) {
                Object tag = layout.getTag();
                if (tag instanceof String) {
                    String userId = (String) tag;
                    if (StringUtils2.isNotEmpty(userId)) {
                        if (!TextUtils.equals(myUserId, userId)) {
                            publishLiveManager.setPreviewView(layout);
                        }
                        layout.setTag(null);
                    }
                }
            }
        }
        // Marks are cleared before release, so a later publisher starts with no remote users.
        publishingUserIds.clear();
        subscribingUserIds.clear();
        publishLiveManager.release();
        publishLiveManager = null;
        InstanceRegistry.setTertiaryInstance(null);
    }

    public final void releaseLiveManagers() {
        // Audience first, then publisher, then the primary slot is cleared, since both managers
        // may have set it.
        releaseAudienceManager();
        disconnectPublishManager();
        InstanceRegistry.setPrimaryInstance(null);
    }

    public final void releaseAudienceManager() {
        // Logs and returns when nothing is playing.
        LiveStreamManager manager = this.audienceLiveManager;
        if (manager == null) {
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "LiveManager是NULL对象");
            return;
        }
        manager.release();
        this.audienceLiveManager = null;
        InstanceRegistry.setSecondaryInstance(null);
    }

    public final void sendGiftToUser(MultiUserListBean.MikeUserlistBean user) {
        if (user == null) {
            return;
        }
        if (hasContentFragment()) {
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "onClick doSendGiftInfo" + user.getNickname());
            getContentFragment().showSendGift(user);
        }
    }

    public final void bindUserToView(int index, MultiUserListBean.MikeUserlistBean user) {
        // Nothing is bound without a publisher. Self gets the local view. Another user gets a
        // remote view, with its id as the stream id, only after its video was reported; otherwise
        // the view and its tag stay as they were.
        if (publishLiveManager == null) {
            return;
        }
        if (TextUtils.equals(user.getUserid(), selfUserId)) {
            publishLiveManager.setLocalView(previewViews.get(index));
            previewViews.get(index).setTag(selfUserId);
        } else if (publishingUserIds.contains(user.getUserid())) {
            StreamInfo.Builder builder = StreamInfo.builder();
            builder.setId(user.getUserid());
            builder.setStreamId(user.getUserid());
            StreamInfo streamInfo = builder.build();
            publishLiveManager.setRemoteView(streamInfo, previewViews.get(index));
            previewViews.get(index).setTag(user.getUserid());
        }
    }

    public final void checkAnimFile(GiftAnimDatabase database, ConcurrentHashMap<String, FileDownloader2> downloadMap, LiveAnimBean bean, File file, String listTime) {
        // A missing or empty unpacked directory queues the download again.
        if (!file.exists() || file.listFiles().length <= 0) {
            addAnimDownload(database, downloadMap, bean, listTime);
        }
    }

    /**
     * Returns null when the slot is empty. Callers that skip hasContentFragment rely on initView
     * having created the fragment.
     */
    public final ContentFragment getContentFragment() {
        return (ContentFragment) fragments[0];
    }

    public String getLiveModel() {
        return liveModel;
    }

    public LiveRoomInfo getLiveRoomInfo() {
        // Null until the fragment exists.
        return hasContentFragment() ? getContentFragment().getLiveRoomInfo() : null;
    }

    /**
     * Must run before initView, which hands these values to the fragment.
     */
    public final void initIntentData() {
        playUrl = getIntent().getStringExtra("videoPath");
        playUrl = DeviceUtils2.normalize(playUrl);
        avatarUrl = getIntent().getStringExtra("avatar");
        nickname = getIntent().getStringExtra("nickname");
        username = getIntent().getStringExtra("username");
        comeFrom = getIntent().getStringExtra("comefrom");
        referrer = getIntent().getStringExtra(ImMsgTypes.roomType);
        if (getIntent().hasExtra(ImMsgTypes.childUserid)) {
            currentChildUserId = getIntent().getStringExtra(ImMsgTypes.childUserid);
        }
        roomName = getIntent().getStringExtra("roomName");
        isLandscape = getIntent().getBooleanExtra("orientation", false);
        currentRoomId = getIntent().getStringExtra("liveRoomId");
        liveAnchorId = getIntent().getStringExtra("liveAnchorId");
        liveBgPic = getIntent().getStringExtra("liveBgPic");
        backRoomTime = getIntent().getStringExtra("back_room_time");
        lastRoomInfo = getIntent().getSerializableExtra("last_room_info");
        String type = getIntent().getStringExtra("live_type");
        // Only "private" sets roomType; other types leave it as it was.
        if (!StringUtils.isEmpty(type) && type.equals("private")) {
            this.roomType = type;
        }
        liveModel = getIntent().getStringExtra("live_model");
        // A blank model falls back to the app-wide setting. If it is still blank,
        // startLiveIfNeeded starts nothing.
        if (StringUtils2.isBlank(liveModel)) {
            liveModel = ApplicationBase.getAfterBean().getUse_muti_live_model();
        }
    }

    public void requestCameraPermission(String pendingAction) {
        // Checks both permissions as one dash-joined string and opens the permission screen with
        // request 9911. pendingAction is stored only when the screen is opened.
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ServiceRouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            this.pendingAction = pendingAction;
        }
    }

    public final String getStartManageGuideUrl() {
        // Empty string when the fragment or the room info is missing.
        String start_manage_info_guide_url = "";
        if (hasContentFragment()) {
            LiveRoomInfo info = getContentFragment().getLiveRoomInfo();
            if (info != null) {
                start_manage_info_guide_url = info.getStart_manage_info_guide_url();
            }
        }
        return start_manage_info_guide_url;
    }

    public final void postUserListRefresh(long time) {
        // Posted on liveLayout even with zero delay, so the fetch runs after the current message.
        // Nothing happens without the fragment.
        if (hasContentFragment()) {
            liveLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getContentFragment().getLiveUserList();
                }
            }, time);
        }
    }

    public final View getCameraPreviewView() {
        // Looked up lazily, so startLiveIfNeeded can show it even if the field is not set yet.
        if (previewViewOne == null) {
            previewViewOne = (NERtcVideoView) findViewById(R.id.yx_camerapreview_one);
        }
        return previewViewOne;
    }

    /**
     * 初始化数据
     */
    @Override
    public void onInitLoaded(HBaseBean<MultiInitBean> result) {
        // Copies non-empty init values into preferences, parsing numbers from strings and storing
        // objects as JSON. Missing values keep the earlier ones.
        if (result != null && result.getData() != null) {
            MultiInitBean initBean = result.getData();
            if (StringUtils2.isNotEmpty(initBean.getGifid())) {
                getContentFragment().setGifId(initBean.getGifid());
            }
            if (StringUtils2.isNotEmpty(initBean.getFollow_time())) {
                PrefsUtils.putInt("sticker_follow_time", StringUtils.toInt(initBean.getFollow_time()));
            }
            if (StringUtils2.isNotEmpty(initBean.getGetliveusers_refresh())) {
                PrefsUtils.putInt("getliveusers_refresh", StringUtils.toInt(initBean.getGetliveusers_refresh()));
            }
            if (StringUtils2.isNotEmpty(initBean.getPk_position())) {
                PrefsUtils.putInt("pk_position", StringUtils.toInt(initBean.getPk_position()));
            }
            if (initBean.getLive_share_main() != null) {
                PrefsUtils.putString("live_share_main", jsonHelper.toJson(initBean.getLive_share_main()));
            }
            if (initBean.getLive_share_user() != null) {
                PrefsUtils.putString("live_share_user", jsonHelper.toJson(initBean.getLive_share_user()));
            }
            if (ObjectUtils.isNotEmpty(initBean.getMenu())) {
                PrefsUtils.putString("live_menu_user", jsonHelper.toJson(initBean.getMenu()));
            }
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public final void updateChallengeInfo(LiveChallengeInviteInfoBean info, boolean isPK) {
        // Info for another room is ignored; otherwise each seat view receives it.
        if (info != null && TextUtils.equals(info.getRoom_id(), currentRoomId)) {
            for (MultiPersonInfoView view : personViews) {
                view.setChallengeInfo(info);
            }
        }
    }

    /**
     * 连麦中：按麦序把用户绑定到麦位上
     */
    public final int bindMikeUsersToViews(List<MultiUserListBean.MikeUserlistBean> filteredMikeUsers) {
        if (publishLiveManager == null) {
            return 0;
        }
        if (!ObjectUtils.isEmpty(previewViews) && !ObjectUtils.isEmpty(personViews)) {
            //取个小值  不会超过数组位置大小
            int curSize = Math.min(previewViews.size(), filteredMikeUsers.size());
            boolean needReset = false;
            // Views past the user count are reset. If any of them was bound, needReset lets the
            // config flag force a full rebind. Example: four views and two users reset views 2 and
            // 3.
            if (curSize < previewViews.size()) {
                for (int i = curSize; i < previewViews.size(); i++) {
                    if (previewViews.get(i).getTag() instanceof String) {
                        needReset = true;
                    }
                    publishLiveManager.setPreviewView(previewViews.get(i));
                }
            }
            int validCount = 0;
            for (int i = 0; i < curSize; i++) {
                MultiUserListBean.MikeUserlistBean user = filteredMikeUsers.get(i);
                Object bindTag = previewViews.get(i).getTag();
                MultiPersonInfoView view = personViews.get(i);
                // A view is rebound when its tag is not this user or the user asks for a reload.
                // reload is set back to "0", so the forced rebind happens once.
                boolean needFill = !(bindTag instanceof String && TextUtils.equals(user.getUserid(), (String) bindTag));
                if (TextUtils.equals(user.getReload(), "1")) {
                    user.setReload("0");
                    needFill = true;
                }
                if (ApplicationBase.getAfterBean().getLive_update_state() && needReset) {
                    needFill = true;
                }
                if (needFill) {
                    bindUserToView(i, user);
                }
                view.setMikeUserInfo(user, getStartManageGuideUrl());
                // A publishing user whose video size has not arrived yet gets the current time as
                // show-info time; every other user gets zero.
                if (publishingUserIds.contains(user.getUserid()) && !subscribingUserIds.contains(user.getUserid())) {
                    personViews.get(i).setShow_info_time(System.currentTimeMillis());
                } else {
                    personViews.get(i).setShow_info_time(0L);
                }
                validCount++;
            }
            return validCount;
        }
        return 0;
    }

    public final int bindDisplayUsersToViews(List<MultiUserListBean.MikeUserlistBean> filteredMikeUsers) {
        if (publishLiveManager == null) {
            return 0;
        }
        if (!ObjectUtils.isEmpty(previewViews) && !ObjectUtils.isEmpty(personViews)) {
            // Slot i follows region position i. A region uid with no matching seat user leaves
            // that slot untouched and is not counted.
            int curSize = Math.min(previewViews.size(), regionUserIds.size());
            int validCount = 0;
            for (int i = 0; i < curSize; i++) {
                String speakUserId = regionUserIds.get(i);
                MultiUserListBean.MikeUserlistBean target = null;
                for (MultiUserListBean.MikeUserlistBean user : filteredMikeUsers) {
                    if (TextUtils.equals(speakUserId, user.getUserid())) {
                        target = user;
                        break;
                    }
                }
                if (target != null) {
                    Object bindTag = previewViews.get(i).getTag();
                    MultiPersonInfoView view = personViews.get(i);
                    boolean needFill = !(bindTag instanceof String && TextUtils.equals(target.getUserid(), (String) bindTag));
                    if (TextUtils.equals(target.getReload(), "1")) {
                        target.setReload("0");
                        needFill = true;
                    }
                    // Here the config flag alone forces a rebind, with no reset check.
                    if (ApplicationBase.getAfterBean().getLive_update_state()) {
                        needFill = true;
                    }
                    if (needFill) {
                        bindUserToView(i, target);
                    }
                    view.setMikeUserInfo(target, getStartManageGuideUrl());
                    validCount++;
                }
            }
            return validCount;
        }
        return 0;
    }

    public final int bindAudienceUsersToViews(List<MultiUserListBean.MikeUserlistBean> filteredMikeUsers) {
        if (publishLiveManager == null) {
            return 0;
        }
        if (!ObjectUtils.isEmpty(previewViews) && !ObjectUtils.isEmpty(personViews)) {
            //取个小值  不会超过数组位置大小
            int curSize = Math.min(previewViews.size(), otherUserIds.size());
            boolean needReset = false;
            if (curSize < previewViews.size()) {
                for (int i = curSize; i < previewViews.size(); i++) {
                    if (previewViews.get(i).getTag() instanceof String) {
                        needReset = true;
                    }
                    publishLiveManager.setPreviewView(previewViews.get(i));
                }
            }
            int validCount = 0;
            for (int i = 0; i < curSize; i++) {
                // Slot i follows position i of otherUserIds. Reset, reload and show-info handling
                // match bindMikeUsersToViews.
                String speakUserId = otherUserIds.get(i);
                MultiUserListBean.MikeUserlistBean target = null;
                for (MultiUserListBean.MikeUserlistBean user : filteredMikeUsers) {
                    if (TextUtils.equals(speakUserId, user.getUserid())) {
                        target = user;
                        break;
                    }
                }
                if (target != null) {
                    Object bindTag = previewViews.get(i).getTag();
                    MultiPersonInfoView view = personViews.get(i);
                    boolean needFill = !(bindTag instanceof String && TextUtils.equals(target.getUserid(), (String) bindTag));
                    if (TextUtils.equals(target.getReload(), "1")) {
                        target.setReload("0");
                        needFill = true;
                    }
                    if (ApplicationBase.getAfterBean().getLive_update_state() && needReset) {
                        needFill = true;
                    }
                    if (needFill) {
                        bindUserToView(i, target);
                    }
                    view.setMikeUserInfo(target, getStartManageGuideUrl());
                    if (publishingUserIds.contains(target.getUserid()) && !subscribingUserIds.contains(target.getUserid())) {
                        personViews.get(i).setShow_info_time(System.currentTimeMillis());
                    } else {
                        personViews.get(i).setShow_info_time(0L);
                    }
                    validCount++;
                }
            }
            return validCount;
        }
        return 0;
    }

    /**
     * Walks the region ids in order and looks each one up in the list; a match takes the next
     * seat. Example: regions [A, B] with users [A, C, B] bind A to seat 0 and B to seat 1.
     */
    public final int bindRegionUsersToViews(List<MultiUserListBean.MikeUserlistBean> filteredMikeUsers, boolean isRegion) {
        if (ObjectUtils.isEmpty(regionUserIds)) {
            return 0;
        }
        int validCount = 0;
        // Stops once all seat views are filled.
        for (int i = 0; i < regionUserIds.size() && validCount < personViews.size(); i++) {
            String speakUserId = regionUserIds.get(i);
            for (MultiUserListBean.MikeUserlistBean user : filteredMikeUsers) {
                if (TextUtils.equals(user.getUserid(), speakUserId)) {
                    personViews.get(validCount).setMikeUserInfo(user, getStartManageGuideUrl());
                    // Because the mark is removed, each newcomer flag fires once, and only when
                    // isRegion is set.
                    if (isRegion && newUserIds.remove(speakUserId)) {
                        personViews.get(validCount).setShow_info_time(System.currentTimeMillis());
                    }
                    validCount++;
                    break;
                }
            }
        }
        return validCount;
    }

    public boolean hasAvPermissions() {
        // True only when both RECORD_AUDIO and CAMERA are granted.
        return (PermissionUtils2.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                || PermissionUtils2.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)
                && PermissionUtils2.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && PermissionUtils2.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    public final void dismissUpMicGuide() {
        // Acts only while the guide animates. The flipper is stepped back before the animator is
        // cancelled.
        if (flipAnimator != null) {
            ViewFlipper flipper = this.micViewFlipper;
            if (flipper != null) {
                flipper.showPrevious();
            }
            flipAnimator.cancel();
            flipAnimator = null;
        }
    }

    public final void initVisibilityHelpers() {
        // Hiding the texture view stops the audience render and showing it resumes it. The first
        // preview view does the same for the publisher. Either manager may be absent.
        textureVisibilityHelper = new ViewVisibilityObserver(playbackTextureView);
        textureVisibilityHelper.setOnVisibilityChangeListener(new ViewVisibilityObserver.OnVisibilityChangeListener() {
            @Override
            public void onViewHide(View view) {
                if (audienceLiveManager != null) {
                    audienceLiveManager.setRenderVisible(false);
                }
            }

            @Override
            public void onViewShow(View view) {
                if (audienceLiveManager != null) {
                    audienceLiveManager.setRenderVisible(true);
                }
            }
        });
        videoViewVisibilityHelper = new ViewVisibilityObserver(previewViewOne);
        videoViewVisibilityHelper.setOnVisibilityChangeListener(new ViewVisibilityObserver.OnVisibilityChangeListener() {
            @Override
            public void onViewHide(View view) {
                if (publishLiveManager != null) {
                    publishLiveManager.setRenderVisible(false);
                }
            }

            @Override
            public void onViewShow(View view) {
                if (publishLiveManager != null) {
                    publishLiveManager.setRenderVisible(true);
                }
            }
        });
    }

    /**
     * 切换视频源
     *
     * @param dispatchable true-观看（直接播放流）,false-连麦
     */
    public void setAudienceMode(boolean dispatchable) {
        dispatchDisabled = !dispatchable;
        // The manager of the other mode is not released here; the engine listeners release it once
        // the new side reports video.
        if (dispatchDisabled) {
            startPublishManager();
        } else {
            startAudienceManager();
        }
    }

    public final void initRtcEngine() {
        // Mode two builds the beauty manager with extra arguments. Both branches take its
        // processor and build the beauty listener from it.
        if (MultiLiveModeUtils.isModeTwo(liveModel)) {
            engineBuilder = new BeautyManager(getApplicationContext(), 1, 1);
            rtcEngine = engineBuilder.getProcessor();
        } else {
            engineBuilder = new BeautyManager(getApplicationContext());
            rtcEngine = engineBuilder.getProcessor();
        }
        engineHolder = BeautyUtils.createBeautyListener(null, rtcEngine);
    }

    public final void startLiveIfNeeded() {
        // Nothing starts without a model, and a second call does nothing. The first start plays
        // the mixed stream with a one-seat layout.
        if (StringUtils2.isBlank(liveModel)) {
            return;
        }
        if (isStarted) {
            return;
        }
        isStarted = true;
        setAudienceMode(true);
        getCameraPreviewView().setVisibility(View.VISIBLE);
        updateMikeLayout(1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final boolean hasContentFragment() {
        Fragment[] fragments = this.fragments;
        // False when the slot is empty or holds another fragment type.
        return fragments != null && fragments.length >= 1 && fragments[0] instanceof ContentFragment;
    }

    public void joinIMRoom() {
        // Joins only when logged in to IM and reports the result to the fragment. The bus event
        // with data 6 calls this again.
        if (RensaVioIMManager.getInstance().isLoggedIn()) {
            RensaVioIMManager.getInstance().sendTextWithCallback(currentRoomId, new ResultCallback5<Serializable>() {
                @Override
                public void onError(ApiError apiError) {
                    getContentFragment().onImRoomJoined(false);
                }

                @Override
                public void onSuccess(Serializable serializable) {
                    getContentFragment().onImRoomJoined(true);
                }
            });
        }
    }

    public final void initView() {
        liveTipsText = (TextView) findViewById(R.id.tv_live_tips);
        waterMarkLayout = (LinearLayout) findViewById(R.id.ll_water_mark);
        // Places the watermark bar below the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        params.topMargin = DeviceUtils2.getStatusBarHeight();
        waterMarkLayout.setLayoutParams(params);
        msIdLayout = (LinearLayout) findViewById(R.id.ll_ms_id);
        waterMarkLayout.setVisibility(View.GONE);
        usernameText = (TextView) findViewById(R.id.tv_live_username);
        TextView msIdText = (TextView) findViewById(R.id.tv_ms_id);
        ImageView msIdCloseImage = (ImageView) findViewById(R.id.iv_water_mark_close);
        msIdCloseImage.setOnClickListener(this);
        TextView timeText = (TextView) findViewById(R.id.tv_live_time);
        // Shows today's date in the watermark.
        timeText.setText(Stopwatch.format(Calendar.getInstance(), "yyyy.MM.dd"));
        audienceContentLayout = (FrameLayout) findViewById(R.id.vp_live_audience_content);
        playbackTextureView = (TextureView) findViewById(R.id.textureView);
        previewViewOne = (NERtcVideoView) findViewById(R.id.yx_camerapreview_one);
        previewViewTwo = (NERtcVideoView) findViewById(R.id.yx_camerapreview_two);
        previewViewThree = (NERtcVideoView) findViewById(R.id.yx_camerapreview_three);
        previewViewFour = (NERtcVideoView) findViewById(R.id.yx_camerapreview_four);
        textureRenderer = new VideoTextureHelper();
        // The renderer is bound to the texture view and later passed to the player together with
        // the url.
        textureRenderer.bindTextureView(playbackTextureView);
        midGuideline = (Guideline) findViewById(R.id.guideline_v_mid);
        upMicView = findViewById(R.id.ll_up_mic);
        freeUpMicText = (TextView) findViewById(R.id.tv_free_up_mic);
        freeUpMicGuideText = (TextView) findViewById(R.id.tv_free_up_mic_guide);
        micViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper_mic);
        micViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.live_up_mic_slide_in_bottom));
        micViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.live_up_mic_slide_out_top));
        personOneView = (MultiPersonInfoView) findViewById(R.id.person_one);
        personTwoView = (MultiPersonInfoView) findViewById(R.id.person_two);
        personThreeView = (MultiPersonInfoView) findViewById(R.id.person_three);
        personFourView = (MultiPersonInfoView) findViewById(R.id.person_four);
        //挑战view
        challengeSvgaView = (RensaVioSVGAImageView) findViewById(R.id.svga_challenge);
        challengeSvgaView.setInterceptDetachedFromWindow(true);
        // The lists are cleared before filling, so a repeated call does not add the seats twice.
        previewViews.clear();
        previewViews.add(previewViewOne);
        previewViews.add(previewViewTwo);
        previewViews.add(previewViewThree);
        previewViews.add(previewViewFour);

        personViews.clear();
        personViews.add(personOneView);
        personViews.add(personTwoView);
        personViews.add(personThreeView);
        personViews.add(personFourView);
        personOneView.setCallBack(challengeListener);
        personTwoView.setCallBack(challengeListener);
        personThreeView.setCallBack(challengeListener);
        personFourView.setCallBack(challengeListener);
        RensaVioSVGAImageView micLoadingSvg = (RensaVioSVGAImageView) findViewById(R.id.svga_mic);
        micLoadingSvg.setInterceptDetachedFromWindow(true);
        SvgaManager.getInstance().loadInto(this, "file:///android_asset/live/live_loading_svga.svga", micLoadingSvg, null);
        audienceBgImage = (ImageView) findViewById(R.id.iv_live_audience_bg);
        liveLayout = findViewById(R.id.layout_live);
        // The fragment gets room, anchor and user data from initIntentData before it is attached.
        fragments[0] = new ContentFragment();
        getContentFragment().setRoomId(currentRoomId);
        getContentFragment().setAnchorId(liveAnchorId);
        getContentFragment().setAvatar(avatarUrl);
        getContentFragment().setUsername(username);
        getContentFragment().setNickname(nickname);
        getContentFragment().setSourceInfo(comeFrom, referrer, currentChildUserId);
        setCurrentFragment(fragments[0]);
        bindFragment();
        createTimeMillis = System.currentTimeMillis();
        audienceContentLayout.setVisibility(View.VISIBLE);
        // Built before any publish manager, because each one takes engineBuilder.
        initRtcEngine();
        initVisibilityHelpers();
        if (!TextUtils.isEmpty(backRoomTime)) {
            // back_room_time is in seconds. Example: "8" gives 8000 ms, ticking every 200 ms; with
            // 2000 ms left the bar shows 75.
            int floatDuration = StringUtils.toInt(backRoomTime);
            if (floatDuration > 0) {
                Serializable roomInfo = this.lastRoomInfo;
                if (roomInfo instanceof LiveRoomInfo) {
                    LiveRoomInfo item = (LiveRoomInfo) roomInfo;
                    View subView = ((ViewStub) findViewById(R.id.vs_float)).inflate();
                    subView.setOnClickListener(this);
                    subView.setTag(item);
                    ImageView mAvatarImageView = (ImageView) subView.findViewById(R.id.iv_avatar);
                    ProgressBar mProgressBar = (ProgressBar) subView.findViewById(R.id.progressBar);
                    String share_image = TextUtils.isEmpty(item.getRoom_pic()) ? item.getAvatar() : item.getRoom_pic();
                    ImageLoaderManager.getInstance().loadImage(this, share_image, mAvatarImageView);
                    int totalMillis = floatDuration * 1000;
                    floatCountDownTimer = new CountDownTimer(totalMillis, 200L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (AppUtils.isContextDestroyed(MultiPlaybackActivity.this)) {
                                // A destroyed screen hides the card instead of updating it.
                                subView.setVisibility(View.GONE);
                                return;
                            }
                            mProgressBar.setProgress((int) (100.0F - millisUntilFinished * 100.0F / totalMillis));
                        }

                        @Override
                        public void onFinish() {
                            if (AppUtils.isContextDestroyed(MultiPlaybackActivity.this)) {
                                subView.setVisibility(View.GONE);
                                return;
                            }
                            mProgressBar.setProgress(100);
                            // At the end the card slides left by the screen width and is then
                            // hidden.
                            int screenWidth = DeviceUtils2.getScreenWidth(subView);
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(subView, "x", 0.0F, -screenWidth);
                            objectAnimator.start();
                            objectAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    subView.setVisibility(View.GONE);
                                }
                            });
                        }
                    };
                    floatCountDownTimer.start();
                }
            }
        }
    }

    public String getRoomIdForMessage() {
        return currentRoomId;
    }

    public final void startAudienceManager() {
        // Does nothing when already playing.
        if (audienceLiveManager != null) {
            return;
        }
        videoSizeCount = 0L;
        audienceLiveManager = new LiveStreamManager(getApplicationContext(), liveModel, true);
        ((BaseLiveEngine2) audienceLiveManager.getEngine()).setStreamListener(multiUserListener);
        ((BaseLiveEngine2) audienceLiveManager.getEngine()).setVideoListener(playStateListener);
        int size;
        // Layout size is the otherUserIds count, else one less than the seat list, else 1, and at
        // least 1 is passed on. Example: three seat users and no otherUserIds give 2.
        if (ObjectUtils.isNotEmpty(otherUserIds)) {
            size = otherUserIds.size();
        } else {
            MultiUserListBean data = this.multiUserList;
            if (data != null && ObjectUtils.isNotEmpty(data.getMike_userlist())) {
                size = this.multiUserList.getMike_userlist().size() - 1;
            } else {
                size = 1;
            }
        }
        // Registered before playback. isAudienceStarted is set only after the url is played.
        InstanceRegistry.setSecondaryInstance(audienceLiveManager);
        InstanceRegistry.setPrimaryInstance(audienceLiveManager);
        updateMikeLayout(size <= 0 ? 1 : size);
        playStreamUrl(playUrl);
        isAudienceStarted = true;
    }

    public void playStreamUrl(String url) {
        LiveStreamManager manager = this.audienceLiveManager;
        if (manager == null) {
            return;
        }
        LiveStreamController liveEngine = manager.getEngine();
        // Only player engines take a url. The publish stream is paused afterwards.
        if (liveEngine instanceof LivePlayerManager) {
            ((LivePlayerManager) liveEngine).setDataSourceAndPrepare(url, playbackTextureView, textureRenderer);
        }
        pausePublishStream();
    }

    /**
     * Keyed by the save path (anim_gift_<id>.zip), which the downloader hands back on success, so
     * a bean with the same id replaces the first; the unzip target depends on type.
     */
    public final void addAnimDownload(GiftAnimDatabase database, ConcurrentHashMap<String, FileDownloader2> downloadMap, LiveAnimBean bean, String listTime) {
        FileDownloader2 downloader = new FileDownloader2(bean.anim_zip, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                AppLog.debugTag("TAGTAGTAG MultiPlaybackActivity", "preDownload_downloadComplete==" + path);
                synchronized (preDownloadLock) {
                    // Looks up the finished bean by path, removes it, and starts the first waiting
                    // downloader before unpacking.
                    LiveAnimBean animBean = (LiveAnimBean) downloadMap.get(path).getTag();
                    AppLogs.e("Corin", "liveAnimBeen.id--" + animBean.id + "-filepath--" + path);
                    downloadMap.remove(path);
                    //开始下一个等待中的下载
                    for (Map.Entry<String, FileDownloader2> entry : downloadMap.entrySet()) {
                        FileDownloader2 next = entry.getValue();
                        if (next.getState() == 2024) {
                            next.setState(2022);
                            next.start();
                            break;
                        }
                    }
                    // Gifts and cars unpack into their own folders, and other types count as a
                    // failed unpack. State 1 marks success; state 0 makes the next scan queue the
                    // bean again.
                    boolean upZipFile;
                    if ("gift".equals(animBean.type)) {
                        upZipFile = ZipUtil.upZipFile(new File(path), StorageManager.GIFT_ANIM_PATH);
                    } else if ("car".equals(animBean.type)) {
                        upZipFile = ZipUtil.upZipFile(new File(path), StorageManager.CAR_ANIM_PATH);
                    } else {
                        upZipFile = false;
                    }
                    AppLog.debugTag("TAGTAGTAG MultiPlaybackActivity", "preDownload_upZip==" + upZipFile);
                    if (upZipFile) {
                        database.updateAnimState(animBean.id, listTime, 1);
                    } else {
                        database.updateAnimState(animBean.id, listTime, 0);
                    }
                }
            }

            @Override
            public void onFailed(String path, int code) {
                AppLog.debugTag("TAGTAGTAG MultiPlaybackActivity", "preDownload_downloadFailed==" + code);
                synchronized (preDownloadLock) {
                    // Only code 0 deletes the bean from the database and drops the map entry;
                    // other codes leave both.
                    if (code == 0) {
                        FileDownloader2 failed = downloadMap.get(path);
                        if (failed == null) {
                            return;
                        }
                        LiveAnimBean animBean = (LiveAnimBean) failed.getTag();
                        if (animBean != null && !StringUtils.isEmpty(animBean.id)) {
                            database.deleteGift(animBean.id);
                        }
                        downloadMap.remove(path);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        }, false);
        downloader.setSavePath(StorageManager.ANIM_DOWNLOAD_PATH + "anim_gift_" + bean.id + ".zip");
        downloader.setTag(bean);
        downloadMap.put(downloader.getFilePath(), downloader);
    }

    public final void updateUserVideoStatus(boolean status, String userId) {
        // A true status is stored as video_status "0" in the seat list, then every seat view is
        // told.
        MultiUserListBean data = this.multiUserList;
        if (data != null && data.getMike_userlist() != null) {
            for (MultiUserListBean.MikeUserlistBean mikeUser : data.getMike_userlist()) {
                if (TextUtils.equals(mikeUser.getUserid(), userId)) {
                    mikeUser.setVideo_status(status ? "0" : "1");
                    break;
                }
            }
        }
        for (MultiPersonInfoView view : personViews) {
            view.updateVideoStatus(userId, status);
        }
    }

    /**
     * A true status is stored as mike_status "0"; setAudioEnabled passes the inverse of its flag.
     */
    public final void updateUserMicStatus(boolean status, String userId) {
        MultiUserListBean data = this.multiUserList;
        if (data != null && data.getMike_userlist() != null) {
            for (MultiUserListBean.MikeUserlistBean mikeUser : data.getMike_userlist()) {
                if (TextUtils.equals(mikeUser.getUserid(), userId)) {
                    mikeUser.setMike_status(status ? "0" : "1");
                    break;
                }
            }
        }
        // Every seat view gets the change, even when the user is not in the list.
        for (MultiPersonInfoView view : personViews) {
            view.updateMikeStatus(userId, status);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9911 is the permission screen. A cancel does nothing; OK resumes the pending
        // action.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 9911) {
            if (StringUtils2.isNotEmpty(pendingAction)) {
                // An invite waiting for permission is accepted through the presenter; other
                // pending actions go to the fragment.
                if (StringUtils2.isNotEmpty(inviteId) && TextUtils.equals(pendingAction, "invite_mic")) {
                    ChatView chatPresenter = this.presenter;
                    if (chatPresenter != null) {
                        chatPresenter.showOnlineState(currentRoomId, inviteId);
                    }
                } else if (hasContentFragment()) {
                    getContentFragment().onPermissionGranted(pendingAction);
                }
                pendingAction = "";
            }
            return;
        }
        // Other results go to the share callback chosen by LiveShareActivity.shareMode, 1 or 2.
        int shareType = LiveShareActivity.shareMode;
        if (shareType == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if (shareType == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible overlay swallows back, and an open panel is closed first.
        if (getContentFragment().getOverlayView() != null && getContentFragment().getOverlayView().getVisibility() == View.VISIBLE) {
            return;
        }
        if (hasContentFragment() && getContentFragment().isPanelShowing()) {
            getContentFragment().hidePanel();
            return;
        }
        // Every remaining back press broadcasts a tab switch to index 3. The screen itself goes
        // back only when the content layout is hidden.
        Intent intent = new Intent(BroadcastActions.SWITCH_TAB);
        intent.putExtra("index", 3);//跳转到关注页面
        ApplicationBase.instance.sendBroadcast(intent);
        FrameLayout contentLayout = this.audienceContentLayout;
        if (contentLayout != null && contentLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
            getContentFragment().onExitRoom();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The return card finishes this screen and opens the saved room with its url, name, room
        // id and anchor id.
        if (id == R.id.csl_float_back) {
            Object object = view.getTag();
            if (object instanceof LiveRoomInfo) {
                finish();
                LiveRoomInfo liveRoomInfo = (LiveRoomInfo) object;
                Intent intent = new Intent(this, MultiLiveModeUtils.getLiveActivityClass());
                intent.putExtra("videoPath", liveRoomInfo.getPlayurl());
                intent.putExtra("roomName", liveRoomInfo.getRoom_name());
                intent.putExtra("liveRoomId", liveRoomInfo.getRoomid());
                intent.putExtra("liveAnchorId", liveRoomInfo.getUserid());
                startActivity(intent);
            }
        } else if (id == R.id.iv_water_mark_close) {
            // Closing the watermark goes to the fragment, or finishes the screen when there is
            // none.
            if (hasContentFragment()) {
                getContentFragment().onWaterMarkClose();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An ongoing call ends the screen before anything is set up.
        if (CommonUtils.isInCall()) {
            finish();
            return;
        }
        FloatLiveManager.getInstance().release();
        // Registers on the bus only when the class carries TypeMarker2; onDestroy checks the same
        // condition.
        if (MultiPlaybackActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playback_muti);
        StatusBarUtil.setTranslucent(this);
        // The presenter object is not kept here. The presenter field is read from what
        // setPresenter stores.
        new LiveRoomPresenter(this);
        startPreDownload();
        // Intent data, then views, then the first audience start, in this order, since each step
        // reads what the one before set.
        initIntentData();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        setRequestedOrientation(!isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initView();
        startLiveIfNeeded();
        registerBroadcast();
        presenter.showRetry();
        joinIMRoom();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RensaVioIMManager.getInstance().isLoggedIn()) {
            RensaVioIMManager.getInstance().exitChatRoom(currentRoomId);
        }
        // Teardown releases the guide, renderer and visibility observers before the stream
        // managers.
        dismissUpMicGuide();
        VideoTextureHelper renderer = this.textureRenderer;
        if (renderer != null) {
            renderer.release();
        }
        ViewVisibilityObserver textureHelper = this.textureVisibilityHelper;
        if (textureHelper != null) {
            textureHelper.detachListener();
            this.textureVisibilityHelper = null;
        }
        ViewVisibilityObserver videoHelper = this.videoViewVisibilityHelper;
        if (videoHelper != null) {
            videoHelper.detachListener();
            this.videoViewVisibilityHelper = null;
        }
        releaseLiveManagers();
        // Global flags set by this screen are reset.
        ApplicationBase.isCallPageReady = false;
        LiveUserInfoFragment.sFragmentShown = false;
        ResourceCleaner.clear();
        clearFinalizerReferences(needsFinalizerCleanup());
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0196", "visit"));
        if (MultiPlaybackActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
        CountDownTimer timer = this.floatCountDownTimer;
        if (timer != null) {
            timer.cancel();
            this.floatCountDownTimer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the receiver registered in registerBroadcast.
        unregisterReceiver(actionReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys change the music stream with UI and sound and are consumed. Back goes to
            // onBackPressed.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getCode()) {
            case "live_EVENT_CODE_001":
                // A busy voice or video call releases the streams and the room, then finishes the
                // screen.
                if (CommonUtils.isVoiceOrVideoBusy()) {
                    ApplicationBase.isCallPageReady = false;
                    ApplicationBase.isLiveShowing = false;
                    releaseLiveManagers();
                    if (hasContentFragment()) {
                        getContentFragment().releaseRoom();
                    }
                    finish();
                }
                break;
            case "im_EVENT_CODE_CHAT_001":
                // The data is cast to Integer; value 6 rejoins the IM room.
                if (6 == ((Integer) event.getData()).intValue()) {
                    joinIMRoom();
                }
                break;
            case "live_EVENT_CODE_006": {
                Object object = event.getData();
                if (hasContentFragment() && object instanceof String) {
                    updateChallengeInfo(jsonHelper.fromJson((String) object, LiveChallengeInviteInfoBean.class), true);
                }
                break;
            }
            case "live_EVENT_CODE_007": {
                Object object = event.getData();
                if (object instanceof String) {
                    LiveChallengeInviteInfoBean infoBean = jsonHelper.fromJson((String) object, LiveChallengeInviteInfoBean.class);
                    // A failure with a reason other than empty or "0" updates the seats. A failure
                    // without one plays the failure animation with the bean's name or a default
                    // text. Any other response updates the seats.
                    if (ImMsgTypes.fail.equals(infoBean.getResponse_type())) {
                        if (!"0".equals(infoBean.getFail_reason()) && !TextUtils.isEmpty(infoBean.getFail_reason())) {
                            updateChallengeInfo(infoBean, false);
                            break;
                        }
                        playChallengeSvga(TextUtils.isEmpty(infoBean.getName()) ? "挑战失败" : infoBean.getName(),
                                "live_challenge_failed");
                        break;
                    }
                    updateChallengeInfo(infoBean, false);
                }
                break;
            }
            case "live_EVENT_CODE_008": {
                Object object = event.getData();
                if (object instanceof String) {
                    VideoRoomCommonPopupBean bean = jsonHelper.fromJson((String) object, VideoRoomCommonPopupBean.class);
                    // Only popups for the own user are shown, and one PopupDialog is reused.
                    if (bean != null
                            && TextUtils.equals(bean.getUserid(), ApplicationBase.getUserInfo().getUserid())) {
                        if (popupHelper == null) {
                            popupHelper = new PopupDialog();
                        }
                        popupHelper.show(this, 0, "", bean.getPopup_info());
                    }
                }
                break;
            }
            case "live_EVENT_CODE_009":
                // The raw JSON string goes to the presenter together with the room id.
                if (presenter != null && event.getData() instanceof String) {
                    ((LiveRoomPresenter) presenter).handleRoomEvent(getRoomIdForMessage(), (String) event.getData());
                }
                break;
            case "live_EVENT_CODE_010":
                if (hasContentFragment() && event.getData() instanceof String) {
                    try {
                        // The data is a URI whose challenge_type and comefrom query values open
                        // the challenge panel. Parse errors are printed.
                        Uri uri = Uri.parse((String) event.getData());
                        String type = uri.getQueryParameter("challenge_type");
                        String from = uri.getQueryParameter("comefrom");
                        getContentFragment().showChallengePanel(type, "", null, from);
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
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroy and the busy-call event set it back to false.
        ApplicationBase.isCallPageReady = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setPresenter(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 展示上麦引导
     */
    public void showMicGuide(String token, LiveRoomInfo roomInfo) {
        // The token is normalized and kept for startPublishStream. Texts change only while the
        // guide child is not showing, so visible text is never swapped. Without guide text the
        // flipper stays as it is.
        this.roomToken = DeviceUtils2.normalize(token);
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getMic_guide_text())) {
            if (micViewFlipper.getCurrentView() != freeUpMicGuideText) {
                freeUpMicText.setText(roomInfo.getMic_guide_text());
                freeUpMicGuideText.setText(roomInfo.getUp_mic_bubble_guide_text());
            }
            micViewFlipper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放Svg动画
     */
    public final void playChallengeSvga(String tips, String fileName) {
        // An empty file name, a destroyed screen or an animation already playing skips the call.
        if (!TextUtils.isEmpty(fileName) && !AppUtils.isContextDestroyed(this) && !isSvgaPlaying) {
            isSvgaPlaying = true;
            // On decode success the view is shown and starts from frame 0. On error the flag is
            // cleared and the tips text appears as a toast.
            SvgaManager.getInstance().decode(this, fileName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (AppUtils.isContextDestroyed(MultiPlaybackActivity.this)) {
                        isSvgaPlaying = false;
                        return;
                    }
                    challengeSvgaView.setVisibility(View.VISIBLE);
                    challengeSvgaView.setVideoItem(svgaVideoEntity);
                    challengeSvgaView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                    isSvgaPlaying = false;
                    if (AppUtils.isContextDestroyed(MultiPlaybackActivity.this)) {
                        return;
                    }
                    ToastUtil2.show(tips);
                }
            });
            // The finish callback clears the flag and hides the view.
            challengeSvgaView.setCallback(new SvgaCallback() {
                @Override
                public void onFinished() {
                    isSvgaPlaying = false;
                    if (AppUtils.isContextDestroyed(MultiPlaybackActivity.this)) {
                        return;
                    }
                    challengeSvgaView.setVisibility(View.GONE);
                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int frame, double percentage) {

                }

                @Override
                public void onPause() {

                }
            });
        }
    }

    /**
     * 注册广播Action
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LIVE_VIEWPAGER_SCROLL);
        intentFilter.addAction(BroadcastActions.SHOW_WATER_MARK);
        intentFilter.addAction(BroadcastActions.HIDE_WATER_MARK);
        intentFilter.addAction(BroadcastActions.FINISH_LIVE);
        intentFilter.addAction(BroadcastActions.UP_MIC_INFO);
        intentFilter.addAction(BroadcastActions.ROOM_INVITE_MIC);
        intentFilter.addAction(BroadcastActions.RESUME_PUBLISH);
        intentFilter.addAction(BroadcastActions.LIVE_IM_ACTION);
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onTagsLoaded(HBaseBean<CommonTagBean> result) {
        // Closes an open invite dialog and resets the fragment's tags.
        BasePopupWindow dialog = this.beInviteDialog;
        if (dialog != null && dialog.isShowing()) {
            this.beInviteDialog.dismiss();
        }
        if (hasContentFragment()) {
            getContentFragment().updateTags("", "");
        }
    }

    public final void bindFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vp_live_audience_content, getContentFragment());
        // Commits while allowing state loss.
        transaction.commitAllowingStateLoss();
    }

    public final void updateUsernameBar() {
        // Uses the room's username when present, otherwise the intent username. Then shows the bar
        // and hides the id row.
        LiveRoomInfo info = getContentFragment().getLiveRoomInfo();
        if (info != null) {
            usernameText.setText(!StringUtils.isEmpty(getContentFragment().getLiveRoomInfo().getUsername()) ? getContentFragment().getLiveRoomInfo().getUsername() : "");
        } else {
            usernameText.setText("" + username);
        }
        waterMarkLayout.setVisibility(View.VISIBLE);
        msIdLayout.setVisibility(View.GONE);
    }

    /**
     * 连麦推流，加入房间
     */
    public final boolean startPublishStream() {
        if (publishLiveManager == null) {
            AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "startRealPublishStream: LiveManager是NULL对象");
            return false;
        }
        // The room id serves as room, extra and stream id. A null room or user id shows a toast
        // and returns false.
        String roomid = currentRoomId;
        String userid = ApplicationBase.getUserLoginInfo().getUserid();
        String ext = currentRoomId;
        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "开始推流 >>>>>>>>>>> " + roomid + "," + userid + "," + ext);
        if (roomid == null || userid == null || ext == null) {
            ErrorToast.show("创建房间失败!");
            return false;
        }
        AppCredentials credentials = new AppCredentials(roomid, userid);
        credentials.setRoomId(currentRoomId);
        // The token stored by showMicGuide is passed as the session token.
        credentials.setSessionToken(roomToken);
        StreamInfo.Builder builder = StreamInfo.builder();
        builder.setId(ext);
        StreamInfo streamInfo = builder.build();
        publishLiveManager.setPublishParams(credentials);
        publishLiveManager.startPublish(streamInfo);
        // Reports the upmic event after startPublish.
        CommonUtils.reportEvent("video_room_success_upmic");
        return true;
    }

    public final void pausePublishStream() {
        LiveStreamManager manager = this.publishLiveManager;
        if (manager != null) {
            // Called from playStreamUrl when playback starts.
            manager.pauseStream();
        }
    }

    public void resumePublishStream() {
        // Triggered by the RESUME_PUBLISH broadcast; does nothing without a publisher.
        LiveStreamManager manager = this.publishLiveManager;
        if (manager == null) {
            return;
        }
        manager.resumeStream();
    }

    /**
     * 根据人数进行布局
     *
     * @param count 连麦位置人数
     */
    public final void updateMikeLayout(int count) {
        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", count + " 当前多少人");
        // Count is clamped to 0..4. Example: 6 gives 4, and -1 gives 0.
        int limited = Math.min(count, 4);
        int showCount = Math.max(0, limited);
        boolean needDispatch;
        // The branches reduce to needDispatch being the opposite of isWindowPlay, so the slot
        // layout is used when the slots show.
        if (dispatchDisabled && isWindowPlay) {
            needDispatch = false;
        } else if ((dispatchDisabled && !isWindowPlay) || (!dispatchDisabled && !isWindowPlay)) {
            needDispatch = true;
        } else if (!dispatchDisabled && isWindowPlay) {
            needDispatch = false;
        } else {
            needDispatch = dispatchDisabled;
        }
        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", dispatchDisabled + " isLive   isWindowPlay " + isWindowPlay + "    是否处于直播curLive " + needDispatch);
        // The slot groups are built on each call and laid out by the helper.
        LiveRoomHelper.LayoutSlots7 slots7 = new LiveRoomHelper.LayoutSlots7(previewViewOne, previewViewTwo, previewViewThree, previewViewFour, playbackTextureView, midGuideline, this.upMicView);
        LiveRoomHelper.LayoutSlots6 slots6 = new LiveRoomHelper.LayoutSlots6(null, personOneView, personTwoView, personThreeView, personFourView, midGuideline);
        LiveRoomHelper.applyVideoSlotLayout(showCount, needDispatch, slots7);
        LiveRoomHelper.applyPersonSlotLayout(showCount, slots6, false);
        LiveRoomHelper.applyLiveSlotLayout(showCount, needDispatch, slots7);
        LiveRoomHelper.constrainPersonSlot(showCount, personThreeView);
        LiveRoomHelper.constrainVideoSlot(showCount, previewViewThree);
        if (hasContentFragment()) {
            //设置聊天显示的大小
            getContentFragment().resizeChatArea();
            // Seats past showCount are emptied. Visible seats, and for a single seat the empty mic
            // view, join the fragment's clear-screen views.
            for (int i = 0; i < personViews.size(); i++) {
                if (i < showCount) {
                    getContentFragment().setClearScreeView(personViews.get(i));
                } else {
                    personViews.get(i).setMikeUserInfo(null, "");
                }
            }
            if (showCount == 1 && this.upMicView != null) {
                getContentFragment().setClearScreeView(this.upMicView);
            }
        }

        // Uses the raw count. A count of 1 wires the empty-seat click and may schedule the guide;
        // a count above 1 dismisses the guide.
        if (count == 1 && this.upMicView != null) {
            this.upMicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasContentFragment()) {
                        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "onClick 点击空白");
                        getContentFragment().onEmptyMicClick();
                    }
                }
            });
            /*
             * 如果距离进入直播间已经超过5秒，则立刻滚动
             * 如果距离进入直播间没有超过5秒，则延迟到5秒
             */
            if (inAnimationListener == null && getLiveRoomInfo() != null && getLiveRoomInfo().showUpMicGuideAnim()) {
                inAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (micViewFlipper.getCurrentView() == freeUpMicGuideText) {
                            flipAnimator = AnimatorUtils.startFloatAnimator(micViewFlipper, MessageTypeConstants.GUIDE_ANIM_VALUE, 1000L);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                };
                micViewFlipper.getInAnimation().setAnimationListener(inAnimationListener);
                long currentTimeMillis = System.currentTimeMillis();
                long createTime = createTimeMillis;
                long elapsed = currentTimeMillis - createTime;
                // Example: 1200 ms after creation the flip happens 3800 ms later; after more than
                // 5000 ms it flips at once.
                if (elapsed > 5000L && createTime > 0L) {
                    micViewFlipper.showNext();
                } else {
                    //5s后显示
                    micViewFlipper.postDelayed(() -> micViewFlipper.showNext(), 5000L - elapsed);
                }
            }
        } else if (count > 1) {
            dismissUpMicGuide();
        }
        initInfoClick(needDispatch);
        if (liveLayout != null && hasContentFragment()) {
            Rect rect = new Rect();
            liveLayout.getGlobalVisibleRect(rect);
            // The fragment gets the raw count and the on-screen top of the live layout.
            getContentFragment().onMikeLayoutChanged(count, rect.top);
        }
    }

    public void setAudioEnabled(boolean enabled) {
        if (publishLiveManager == null) {
            return;
        }
        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "useAudio" + enabled);
        // Example: setAudioEnabled(false) passes true, which stores mike_status "0" for self, and
        // then turns the engine's audio off.
        updateUserMicStatus(!enabled, selfUserId);
        publishLiveManager.enableAudio(enabled);
    }

    @Override
    public void onResult(String action, String userId, Object object) {
        // Dolphin tips go to the first seat view that shows that user.
        if (ImMsgTypes.dolphin.equals(action) && !StringUtils.isEmpty(userId) && object instanceof LiveRoomTipsBean) {
            for (MultiPersonInfoView view : personViews) {
                if (TextUtils.equals(view.getUserid(), userId)) {
                    view.showDolphinTip(userId, (LiveRoomTipsBean) object);
                    return;
                }
            }
        }
    }

    public void setCameraEnabled(boolean enabled) {
        if (publishLiveManager == null) {
            return;
        }
        AppLog.errorTag("TAGTAGTAG MultiPlaybackActivity", "useCamera" + enabled);
        // Works like audio: disabling passes true, which stores video_status "0", and then turns
        // the camera off.
        updateUserVideoStatus(!enabled, selfUserId);
        publishLiveManager.enableCamera(enabled);
    }

    /**
     * 根据播放流中的人更新麦位，并记录新进的人
     */
    public final void applyRegionInfo(YXVideoBean bean) {
        if (bean == null) {
            return;
        }
        // A new set snapshots the old region ids; lastSize is its size before any removals.
        previousUserIds = new HashSet<>();
        previousUserIds.addAll(regionUserIds);
        int lastSize = previousUserIds.size();
        regionUserIds.clear();
        newUserIds.clear();
        for (YXVideoBean.RegionsBean region : bean.getRegions()) {
            // The own uid and uids of zero or less are skipped.
            if (TextUtils.equals(selfUserId, "" + region.getUid()) || region.getUid() <= 0L) {
                continue;
            }
            regionUserIds.add("" + region.getUid());
            // A uid counts as new only when the stream has more than one region, a previous list
            // existed, and the uid was not in it. Example: previous {A, B} and regions [A, C,
            // self] give regionUserIds [A, C] and newUserIds {C}.
            if (bean.getRegions().size() > 1 && lastSize > 0 && !previousUserIds.remove("" + region.getUid())) {
                newUserIds.add("" + region.getUid());
            }
        }
        updateMikeUserList(multiUserList);
    }

    /**
     * Presenter callbacks that this screen does not act on.
     */
    @Override
    public void onCreateFailed(ApiError apiError) {

    }

    @Override
    public void onRoomInfoLoaded(HBaseBean<LiveRoomEntity> result) {

    }

    @Override
    public void onDeleteFailed(ApiError apiError) {

    }

    @Override
    public void doAfterAscTask(int tag, Map<String, Object> resultMap) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void onFinished2() {

    }

    @Override
    public void onError3(ApiError apiError) {

    }
}
