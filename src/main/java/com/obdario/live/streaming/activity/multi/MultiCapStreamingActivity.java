/*
 * Runs the host side of a multi-person video live room. It has two screens: a pre-start screen
 * with title entry, beauty settings and share targets, and a live screen that hosts a
 * ContentFragment over up to four video seats. A LiveRoomPresenter is created in onCreate, and its
 * reference arrives through setPresenter; its results come back through onInitLoaded,
 * onRoomInfoLoaded and onRoomTokenLoaded, which in turn fill the form, switch to the live UI and
 * join the IM room, then log into the RTC room and publish. A LiveStreamManager is built once
 * camera and audio are granted and is shared through InstanceRegistry. Engine callbacks keep the
 * streamingUserIds and loadedUserIds sets, which updateUserList uses to bind each seat's preview
 * view to the right stream. Broadcasts and EventBus events carry mic, challenge and popup updates
 * into the seat views and the fragment.
 */
package com.obdario.live.streaming.activity.multi;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.CommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.makx.liv.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.entity.LiveChallengeInviteInfoBean;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveRoomTipsBean;
import com.obdario.live.entity.MultiInitBean;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.entity.UpMicInfoBean;
import com.obdario.live.entity.VideoRoomCommonPopupBean;
import com.obdario.live.entity.YXVideoBean;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.MultiPersonInfoView;
import com.obdario.live.view.dialog.LiveChallengeDescDialog;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;
import com.misadex.AppUtils;
import com.misadex.AppCredentials;
import com.misadex.AnimatorUtils;
import com.misadex.ToastUtil2;
import com.misadex.StreamInfo;
import com.misadex.Router;
import com.misadex.AppLog;
import com.misadex.ImMsgTypes;
import com.misadex.StreamStateListener;
import com.misadex.LiveFragmentHelper;
import com.misadex.BroadcastActions;
import com.misadex.WaitDialog;
import com.misadex.KeyboardUtils3;
import com.misadex.FaceGifHelper;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.BeautyProcessor;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.LiveRoomView3;
import com.misadex.PermissionUtils;
import com.misadex.CheckListener;
import com.misadex.SvgaManager;
import com.misadex.UrlStringTask;
import com.misadex.TypeMarker2;
import com.misadex.ChatView;
import com.misadex.BaseLiveEngine2;
import com.misadex.LiveRoomPresenter;
import com.misadex.ValueStore;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.YXVideoListener;
import com.misadex.NetworkUtils;
import com.misadex.ObjectCallback;
import com.misadex.EventSubscriber;
import com.misadex.BaseDialog;
import com.misadex.BeautyUtils;
import com.misadex.BeautyConfigLoader;
import com.misadex.ConfigSaver;
import com.misadex.ResultCallback5;
import com.misadex.InstanceRegistry;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ShareUtils;
import com.misadex.WechatConfig;
import com.misadex.PermissionUtils2;
import com.misadex.PopupDialog;
import com.misadex.LiveRoomHelper;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.LiveStreamManager;
import com.misadex.ApiError;
import com.misadex.GsonParser;
import com.misadex.AsyncTaskCallback2;
import com.misadex.MessageTypeConstants;
import com.misadex.StringUtils2;
import com.misadex.BeautyManager;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;
import com.misadex.SvgaCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流式多人直播
 */
@TypeMarker2
public class MultiCapStreamingActivity extends BaseShareActivity implements AsyncTaskCallback2, View.OnClickListener, AndroidFragmentApplication.Callbacks, LiveRoomView3, EmojiFragment.EmojiActionListener {
    /**
     * Static, so it outlives the instance. It is read from the "live_type" extra in initView and
     * reset to "" in onDestroy. The value "private" hides the title box and the share row, and
     * keeps the title hidden when the beauty panel closes.
     */
    public static String liveType = "";
    public CheckListener beautyManager;
    /**
     * Built in readIntentExtras only when beauty is enabled, so it may be null when handed to
     * liveManager.setBeauty in initLiveManager.
     */
    public BeautyManager liveConfigBuilder;
    /**
     * Null until initLiveManager runs after permissions are granted, or until init takes the
     * registered primary instance when jumpToStreaming is set. destroyLiveManager and onStop
     * (while no room exists) set it back to null, and most engine calls here check for null first.
     */
    public LiveStreamManager liveManager;
    public FaceGifHelper tipsPopup;
    public GLSurfaceView cameraSurfaceView;
    public TextureView cameraTextureView;
    /**
     * Comes from the "role" extra, defaulting to 2. startLive and refreshLiveUi act only when it
     * is 1, so with any other role the start button neither creates a room nor switches to the
     * live UI.
     */
    public int role;
    public BeautyProcessor beautyConfig;
    /**
     * Set to true by startPublishStream once room info has arrived, and back to false by
     * stopPublishStream. requestCreateRoom returns early while it is true, and startHandler
     * retries publishing only while it is true.
     */
    public boolean streaming = false;
    /**
     * Captured once when the activity object is constructed. It identifies the local seat in
     * bindPreviewView, the click handling and the self mic/video updates.
     */
    public String selfUserId = UserSession.getInstance().getLoginUserId();
    public String roomToken;
    public FrameLayout livingContentLayout;
    public ObjectAnimator upMicAnimator;
    public Animation.AnimationListener upMicAnimationListener;
    public EditText titleEditText;
    public RelativeLayout beforeStartLayout;
    /**
     * Filled in init in seat order one to four, in the same order as personViews. Index i in both
     * lists is the same seat, and updateUserListViews relies on that pairing.
     */
    public List<NERtcVideoView> previewViews = new ArrayList<>();
    public List<MultiPersonInfoView> personViews = new ArrayList<>();
    public NERtcVideoView previewOneView;
    public NERtcVideoView previewTwoView;
    public NERtcVideoView previewThreeView;
    public NERtcVideoView previewFourView;
    public Guideline midGuideline;
    public MultiPersonInfoView personOneView;
    public MultiPersonInfoView personTwoView;
    public MultiPersonInfoView personThreeView;
    public MultiPersonInfoView personFourView;
    public TextView usernameView;
    public TextView addressView;
    public TextView msIdView;
    public TextView liveTimeView;
    public TextView upMicFreeText;
    public TextView upMicGuideText;
    public TextView ruleView;
    public Button startButton;
    /**
     * 根布局
     */
    public View rootView;
    public View liveLayout;

    /**
     * 上麦
     */
    public View upMicLayout;
    /**
     * True between onPause and onResume. startHandler skips its retry while it is true.
     */
    public boolean paused = false;
    public ChatView presenter;
    public WaitDialog createRoomDialog;
    public LinearLayout waterMarkLayout;
    public LinearLayout msIdLayout;
    /**
     * A single slot. initView puts a new ContentFragment into slot 0, so isContentAttached is true
     * from then on, whether or not attachContentFragment has committed it yet.
     */
    public Fragment[] contentFragments = new Fragment[1];
    public ImageView closeImageView;
    public ImageView waterMarkCloseView;
    public ViewFlipper micFlipper;
    public LinearLayout shareLayout;
    public String liveModel = "2";
    /**
     * Records which button asked for permissions, so that onActivityResult can replay that click
     * (beauty or start) once the grant comes back.
     */
    public boolean beautyClicked = false;
    /**
     * Set at the end of init. requestCreateRoom refuses to send a request before that point.
     */
    public boolean initialized = false;
    public boolean firstCreate = true;
    /**
     * Taken from the "isJumpToStreaming" extra. When set, the pre-start layout is hidden, the
     * manager is taken from InstanceRegistry, and a host starts live immediately in init.
     */
    public boolean jumpToStreaming = false;
    /**
     * A one-shot guard: attachContentFragment commits the fragment transaction at most once per
     * activity.
     */
    public boolean liveStarting = false;
    public View maskView;

    public FrameLayout beautyContainer;
    public LinearLayout beautyButtonLayout;

    public CheckBox pyqCheckBox;
    public CheckBox qqCheckBox;
    public CheckBox qqZoneCheckBox;
    public CheckBox weiboCheckBox;
    public CheckBox wechatCheckBox;

    public ShareEntity shareEntity;
    public MultiUserListBean userListBean;
    public LiveRoomEntity roomEntity;
    public LiveLoadingFrameLayout loadingLayout;
    public RensaVioSVGAImageView challengeSvgaView;
    public PopupDialog popupHelper;
    /**
     * Apply-mic popups shown from LIVE_CONFIG_ACTION broadcasts, each tagged with its applymic_id.
     * The list is created lazily, and each dialog removes itself from it when dismissed.
     */
    public List<BaseDialog> dialogs;
    public String nameHint = "";

    public GsonParser jsonParser = new GsonParser();

    /**
     * Empty before any room info has loaded, and never null. Callers compare it with
     * TextUtils.equals to drop broadcasts, events and challenge updates that belong to another
     * room.
     */
    public String getEncodedRoomId() {
        if (roomEntity == null) {
            return "";
        }
        return StringUtils2.nullToEmpty(roomEntity.roomid);
    }

    /**
     * Returns "" when the fragment slot is empty or the fragment has no room info yet. The value
     * is passed to every seat through setMikeUserInfo.
     */
    public final String getStartManageGuideUrl() {
        if (isContentAttached()) {
            LiveRoomInfo liveRoomInfo = getContentFragment().getLiveRoomInfo();
            if (liveRoomInfo != null) {
                return liveRoomInfo.getStart_manage_info_guide_url();
            }
        }
        return "";
    }

    /**
     * Rejects an entire inserted chunk if it contains any CR or LF, by returning "" for it;
     * returning null keeps the input as typed. For example, pasting "ab\ncd" inserts nothing at
     * all, not "abcd". This keeps the title on one line.
     */
    public InputFilter newlineFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (source.charAt(i) == '\n' || source.charAt(i) == '\r') {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Forwards the emoji panel's input to the content fragment. The event is dropped while the
     * fragment slot is empty.
     */
    @Override
    public void onEmojiAction(boolean isDelete, RensaVioEmojiData emojiBean) {
        AppLog.debugTag("MultiCapStreamingActivity", "onEmojiItemClicked: " + isDelete + ";emoji:" + emojiBean);
        if (isContentAttached()) {
            getContentFragment().onEmojiClicked(isDelete, emojiBean);
        }
    }

    @Override
    public void attachView(ApiError error) {
        handleErrorAction(error);
    }

    /**
     * Returns the first seat's video view, looking it up only if init has not stored it yet.
     * initLiveManager and refreshLiveManagerView start the local camera preview on this view.
     */
    public final View getPreviewOneView() {
        if (previewOneView == null) {
            previewOneView = findViewById(R.id.yx_camerapreview_one);
        }
        return previewOneView;
    }

    /**
     * Registered as the play listener in initLiveManager. It adds no behaviour of its own.
     */
    public StreamStateListener liveStateListener = new StreamStateListener() {

    };

    /**
     * Call order matters. The manager is created for liveModel; listeners are attached before any
     * stream starts; the beauty and stream config are applied; then the preview starts on seat
     * one. Registering the manager as the primary instance lets a later screen opened with
     * isJumpToStreaming reuse it instead of building a new one.
     */
    public final void initLiveManager() {
        AppLog.errorTag("MultiCapStreamingActivity", "初始化开始 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis());
        liveManager = new LiveStreamManager(getApplicationContext(), liveModel);
        liveManager.setPublishStreamListener(liveListener);
        liveManager.setPlayStreamListener(liveStateListener);
        // The engine-level listeners are attached only when the engine is a BaseLiveEngine2. With
        // any other engine, the seat status updates and the streamingUserIds/loadedUserIds
        // bookkeeping in streamListener and audioListener never run.
        if (liveManager.getEngine() instanceof BaseLiveEngine2) {
            ((BaseLiveEngine2) liveManager.getEngine()).setStreamListener(streamListener);
            ((BaseLiveEngine2) liveManager.getEngine()).setVideoListener(audioListener);
        }
        liveManager.setBeauty(LiveListFragment.beautyConfig, liveConfigBuilder);
        liveManager.configStream(ApplicationBase.liveConfig, false);
        liveManager.startPreview(getPreviewOneView());
        AppLog.errorTag("MultiCapStreamingActivity", "初始化结束 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis());
        InstanceRegistry.setPrimaryInstance(liveManager);
    }

    /**
     * Receives clicks from the seat views and the challenge dialog. Ids 1000, 1001 and 1002 each
     * require a LiveChallengeInviteInfoBean payload and a presenter. Nothing happens once the
     * activity is destroyed or before the content fragment exists.
     */
    public CheckListener challengeListener = new CheckListener() {
        @Override
        public void onItemChecked(int id, Object params) {
            if (!AppUtils.isActivityDestroyed(MultiCapStreamingActivity.this) && isContentAttached()) {
                // Id 1001 asks the presenter with the bean's room, challenge id and type; id 1000
                // asks for the challenge details; id 1002 asks with room and challenge id only.
                if (id == 1001 && params instanceof LiveChallengeInviteInfoBean) {// 挑战失败弹窗点击确定
                    if (presenter != null) {
                        LiveChallengeInviteInfoBean dialoginfo = (LiveChallengeInviteInfoBean) params;
                        presenter.showTimeLabel(dialoginfo.getRoom_id(), dialoginfo.getChallenge_id(),
                                dialoginfo.getType());
                    }
                } else if (id == 1000 && params instanceof LiveChallengeInviteInfoBean) {// 挑战中小按钮
                    if (presenter != null) {// 请求挑战详情
                        LiveChallengeInviteInfoBean dialoginfo = (LiveChallengeInviteInfoBean) params;
                        presenter.showRankChange(dialoginfo.getRoom_id(),
                                dialoginfo.getType(), dialoginfo.getChallenge_id());
                    }
                } else if (id == 1002 && params instanceof LiveChallengeInviteInfoBean
                        && presenter != null) {// 点击分享邀请链接
                    LiveChallengeInviteInfoBean dialoginfo = (LiveChallengeInviteInfoBean) params;
                    presenter.showMedal(dialoginfo.getRoom_id(),
                            dialoginfo.getChallenge_id());
                }
            }
        }

        @Override
        public void onItemChanged(int id, Object newValue, Object flag, Object oldValue) {

        }
    };
    public TextureView remoteTextureView;

    /**
     * Ignores a null bean and any bean whose room id differs from getEncodedRoomId, so challenges
     * from other rooms never reach these seats. Every seat view gets the same bean.
     */
    public final void updateChallengeInfo(LiveChallengeInviteInfoBean dialoginfo, boolean isInvite) {

        if (dialoginfo != null && TextUtils.equals(dialoginfo.getRoom_id(), getEncodedRoomId())) {//挑战信息更新

            for (MultiPersonInfoView view : personViews) {
                view.setChallengeInfo(dialoginfo);
            }
        }

    }

    /**
     * Binds the server's mic list onto the seats and returns the number of seats in use. That is
     * min(4, list size), or 1 when there is no manager or the seat lists are empty. For example, a
     * list of 6 users yields 4, and a list of 2 yields 2 with seats 3 and 4 handed back through
     * setPreviewView.
     */
    public final int updateUserListViews(List<MultiUserListBean.MikeUserlistBean> usersBean) {
        int users = 1;
        if (liveManager == null) {
            return users;
        }
        if (ObjectUtils.isEmpty(previewViews) || ObjectUtils.isEmpty(personViews)) {
            return users;
        }
        // Seats past this count are handed to setPreviewView. If any of them still carries a
        // user-id tag, a stream is left over from a larger layout, and that sets hideResidual.
        users = Math.min(previewViews.size(), usersBean.size());

        boolean hideResidual = false;
        if (users < previewViews.size()) {
            for (int i = users; i < previewViews.size(); i++) {
                if (previewViews.get(i).getTag() instanceof String) {
                    hideResidual = true;
                }
                liveManager.setPreviewView(previewViews.get(i));
            }
        }

        for (int i = 0; i < users; i++) {
            MultiUserListBean.MikeUserlistBean bean = usersBean.get(i);
            // The tag holds the user id whose stream bindPreviewView last bound to this view. A
            // matching tag means the view already shows this user, so no rebind is needed.
            Object tag = previewViews.get(i).getTag();

            MultiPersonInfoView infoView = personViews.get(i);

            boolean isThisUserStreamBinded = tag instanceof String && TextUtils.equals(bean.getUserid(), (String) tag);

            // The server can force one rebind with reload "1". The flag is reset to "0" on the
            // cached bean, so the next refresh of the same list does not rebind again.
            if (TextUtils.equals(bean.getReload(), "1")) {//强制重刷
                bean.setReload("0");
                isThisUserStreamBinded = false;
            }
            // When the after-bean's live_update_state flag is on and a leftover stream exists,
            // every active seat is rebound. For example, going from 3 users to 2 rebinds seats 1
            // and 2.
            if (ApplicationBase.getAfterBean().getLive_update_state() && hideResidual) {//有多余的流,都重刷
                isThisUserStreamBinded = false;
            }
            if (!isThisUserStreamBinded) {//流没绑定上
                bindPreviewView(i, bean);
            }
            infoView.setMikeUserInfo(bean, getStartManageGuideUrl());
            // A user whose stream the engine has reported (streamingUserIds) but who has had no
            // state callback yet (loadedUserIds) gets the current time as show-info time. Once the
            // user is loaded, the time is 0.
            if (!loadedUserIds.contains(bean.getUserid()) && streamingUserIds.contains(bean.getUserid())) {//还没画面
                infoView.setShow_info_time(System.currentTimeMillis());//显示兜底信息
            } else {
                infoView.setShow_info_time(0L);
            }
        }
        return users;
    }

    /**
     * The result is true only when both RECORD_AUDIO and CAMERA are granted. Start and beauty
     * clicks send the user to the permission screen otherwise.
     */
    public final boolean hasMediaPermissions() {
        return (PermissionUtils2.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                || PermissionUtils2.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)
                && PermissionUtils2.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
                && PermissionUtils2.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing unless the float animator is running. If it is, the flipper steps back to the
     * previous child before the animator is cancelled and cleared, so the next one-user layout can
     * start the guide again.
     */
    public final void cancelUpMicAnimation() {
        if (upMicAnimator != null) {
            if (micFlipper != null) {
                micFlipper.showPrevious();
            }
            upMicAnimator.cancel();
            upMicAnimator = null;
        }
    }

    /**
     * Shared by each seat view and by its name, mic and challenge child views, wired in
     * initInfoClick. The seat view itself is recognised by type, the name and mic views by a
     * MikeUserlistBean tag, and the challenge view by its id together with a
     * LiveChallengeInviteInfoBean tag.
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click on the seat body opens the local user's own info when the seat is theirs.
            // Any other user goes through handleMikeBean to the fragment. Empty seats (no bean)
            // are ignored.
            if (view instanceof MultiPersonInfoView) {
                MultiUserListBean.MikeUserlistBean mikeUserlistBean = ((MultiPersonInfoView) view).getMikeUserlistBean();
                if (mikeUserlistBean == null) {
                    return;
                }
                if (isContentAttached()) {
                    if (TextUtils.equals(mikeUserlistBean.getUserid(), selfUserId)) {
                        getContentFragment().showMikeUserInfo(mikeUserlistBean.getUserid(), true);
                    } else {
                        handleMikeBean(mikeUserlistBean);
                    }
                }
                return;
            }
            Object tag = view.getTag();
            if (tag instanceof MultiUserListBean.MikeUserlistBean) {
                MultiUserListBean.MikeUserlistBean mikeUserlistBean = (MultiUserListBean.MikeUserlistBean) tag;
                if (mikeUserlistBean == null) {
                    return;
                }
                if (!isContentAttached()) {
                    return;
                }
                // Tapping the name opens the user card. Tapping the mic toggles the local mic, but
                // only on the local user's own seat.
                if (view.getId() == R.id.tv_name) {
                    AppLog.errorTag("MultiCapStreamingActivity", "onClick getTv_name" + mikeUserlistBean.getNickname());
                    getContentFragment().showUserCard(mikeUserlistBean.getUserid());
                } else if (view.getId() == R.id.iv_mic) {
                    if (TextUtils.equals(mikeUserlistBean.getUserid(), selfUserId)) {
                        getContentFragment().toggleSelfMic();
                    }
                }
            } else {
                if (view.getId() == R.id.challenge_view) {
                    if (presenter == null) return;
                    if (!(tag instanceof LiveChallengeInviteInfoBean)) return;
                    LiveChallengeInviteInfoBean mLiveChallengeInviteInfoBean = (LiveChallengeInviteInfoBean) tag;
                    // Only the accepting user gets the confirm flow, and only while the finish
                    // time is after the server time. For example, server_time 100 with
                    // finish_action_time 100 gives timeEnd <= serverTime, so the dialog opens in
                    // plain mode.
                    boolean confirmUserClick = TextUtils.equals(mLiveChallengeInviteInfoBean.getAccept_userid(), ApplicationBase.getUserInfo().getUserid());

                    long serverTime = StringUtils.toLong(mLiveChallengeInviteInfoBean.getServer_time());
                    long timeEnd = StringUtils.toLong(mLiveChallengeInviteInfoBean.getFinish_action_time());
                    if (timeEnd <= serverTime) {
                        confirmUserClick = false;
                    }
                    LiveChallengeDescDialog challengeDialog = new LiveChallengeDescDialog(MultiCapStreamingActivity.this, mLiveChallengeInviteInfoBean,
                            confirmUserClick);
                    if (confirmUserClick) {// 是否是确认用户
                        // The dialog is shown at once, and the presenter's callback updates it
                        // later. A fresh user list refreshes it with the accepting user's
                        // challenge info, or closes it with a toast when no such challenge
                        // remains. A Boolean false shows a retry error inside the dialog.
                        presenter.showConfirmDialog(getEncodedRoomId(), "", new ObjectCallback() {
                            @Override
                            public void accept(Object data) {
                                if (data instanceof MultiUserListBean) {
                                    MultiUserListBean userListBean = (MultiUserListBean) data;
                                    boolean hasChallenging = false;
                                    for (MultiUserListBean.MikeUserlistBean bean : userListBean.getMike_userlist()) {
                                        if (bean.getChallenge_info() != null
                                                && TextUtils.equals(bean.getUserid(), mLiveChallengeInviteInfoBean.getAccept_userid())) {
                                            challengeDialog.refreshChallenge(bean.getChallenge_info());
                                            hasChallenging = true;
                                            break;
                                        }
                                    }
                                    if (!hasChallenging) {
                                        challengeDialog.dismiss();
                                        ToastUtil2.show("挑战已结束");
                                    }
                                } else if (data instanceof Boolean) {
                                    if (!(Boolean) data) {
                                        challengeDialog.showBusyError("请重试");
                                    }
                                }
                            }
                        });
                        challengeDialog.setListener(challengeListener);
                        challengeDialog.showPopupWindow();
                    } else {
                        challengeDialog.setListener(challengeListener);
                        challengeDialog.showPopupWindow();
                    }
                }
            }
        }
    };

    /**
     * Checks only that slot 0 holds a ContentFragment. It does not check whether the fragment is
     * added to the fragment manager.
     */
    public final boolean isContentAttached() {
        return contentFragments != null && contentFragments.length >= 1 && contentFragments[0] instanceof ContentFragment;
    }

    public StreamStateListener liveListener = new StreamStateListener() {

    };

    /**
     * Returns true without a new request while already streaming, and false before init finishes.
     * Otherwise it shows a wait dialog and hands the title (empty when blank) to the presenter.
     * Both onRoomInfoLoaded and onCreateFailed dismiss that dialog.
     */
    public final boolean requestCreateRoom() {
        if (streaming) {
            return true;
        }
        if (!initialized) {
            return false;
        }
        // Each call builds a new WaitDialog and replaces the field. The spinner is shown only when
        // firstCreate is set.
        createRoomDialog = new WaitDialog(this);
        createRoomDialog.resetToCompact();
        if (firstCreate) {
            createRoomDialog.showSpinner();
        }
        firstCreate = true;
        String title = StringUtils.isEmpty(titleEditText.getText().toString()) ? "" : titleEditText.getText().toString();
        presenter.showLoading(title);
        AppLog.errorTag("MultiCapStreamingActivity", "请求创建房间 >>>>>>>>>>>>>> ");
        return true;
    }

    /**
     * Makes no engine call. It dismisses the wait dialog, sets streaming and switches to the live
     * UI. Publishing to the engine happens later, in startRealPublish. It returns true when
     * already streaming and false only when there is no manager.
     */
    public final boolean startPublishStream() {
        if (liveManager == null) {
            AppLog.errorTag("MultiCapStreamingActivity", "startPublishStreamInternalNew: LiveManager是NULL对象");
            return false;
        }
        if (streaming) {
            AppLog.errorTag("MultiCapStreamingActivity", "已经开播");
            return true;
        }

        AppLog.errorTag("MultiCapStreamingActivity", "开始推流 >>>>>>>>>>>>>> ");
        AppLog.errorTag("MultiCapStreamingActivity", "开始成功 >>>>>>>>>>>>>> ");
        dismissCreateRoomDialogOnUi();
        streaming = true;
        refreshLiveUi();
        return true;
    }

    /**
     * The second publishing step, run after the room token arrives. It needs roomEntity and the
     * login user id. On failure it dismisses the wait dialog, shows a toast and returns false. On
     * success it logs into the RTC room and then starts publishing. That order is kept here: login
     * first, publish after.
     */
    public final boolean startRealPublish() {
        if (liveManager == null) {
            AppLog.errorTag("MultiCapStreamingActivity", "startRealPublishStream: LiveManager是NULL对象");
            return false;
        }

        if (roomEntity == null) {
            dismissCreateRoomDialogOnUi();
            ErrorToast.show("创建房间失败!");
            return false;
        }

        String appKey = roomEntity.roomid;
        String userId = ApplicationBase.getUserLoginInfo().getUserid();
        String userName = roomEntity.roomid;
        AppLog.errorTag("MultiCapStreamingActivity", "开始推流 >>>>>>>>>>> " + appKey + ',' + userId + ',' + userName);
        if (appKey == null || userId == null || userName == null) {
            dismissCreateRoomDialogOnUi();
            ErrorToast.show("创建房间失败!");
            return false;
        }
        // Marks the app as live instead of previewing. onDestroy and the in-call event reset both
        // flags.
        ApplicationBase.inLivePreview = false;
        ApplicationBase.isLiving = true;

        // The credentials take the room id as key and session token, and the decoded room token as
        // device id. The published stream id is the room id as well.
        AppCredentials appCredentials = new AppCredentials(appKey, userId);
        appCredentials.setSessionToken(roomEntity.roomid);
        appCredentials.setDeviceId(roomEntity.getRoom_token());
        StreamInfo.Builder builder = StreamInfo.builder();

        builder.setStreamId(userName);
        StreamInfo streamInfo = builder.build();
        liveManager.loginRoom(appCredentials);
        liveManager.startPublishing(streamInfo);
        return true;
    }

    /**
     * Stops the engine's publishing and clears streaming. The following refreshLiveUi acts only
     * while streaming is true, so the live UI stays as it is.
     */
    public final boolean stopPublishStream() {
        if (liveManager == null) {
            AppLog.errorTag("MultiCapStreamingActivity", "stopPublishStreamNew: LiveManager是NULL对象");
            return false;
        }
        if (!streaming) {
            AppLog.errorTag("MultiCapStreamingActivity", "已经停播");
            return true;
        }

        AppLog.errorTag("MultiCapStreamingActivity", "停止推流 streaming >>>>>>>>>>> ");
        liveManager.stopPublishing();
        streaming = false;
        refreshLiveUi();
        return false;
    }

    /**
     * Does nothing when there is no manager. scheduleSwitchCamera calls it through
     * SwitchCameraTask.
     */
    public final void switchCamera() {
        if (liveManager == null) {
            AppLog.errorTag("MultiCapStreamingActivity", "switchCameraNew: LiveManager是NULL对象");
            return;
        }
        AppLog.errorTag("MultiCapStreamingActivity", "切换摄像头 >>>>>>>>>>>>>> ");
        liveManager.switchCamera();
    }

    public final void setVideoMirror(boolean isMirror) {
        if (liveManager == null) {
            AppLog.errorTag("MultiCapStreamingActivity", "setVideoMirrorNew: LiveManager是NULL对象");
            return;
        }
        AppLog.errorTag("MultiCapStreamingActivity", "设置镜像 >>>>>>>>>>>>>> " + isMirror);
    }


    /**
     * Kept as one reusable instance, so that scheduleSwitchCamera can remove a pending run before
     * posting a new one.
     */
    public class SwitchCameraTask implements Runnable {
        @Override
        public void run() {
            switchCamera();
        }
    }

    public SwitchCameraTask switchCameraTask = new SwitchCameraTask();

    /**
     * Debounces camera switches. Several LIVE_SWITCH_CAMERA broadcasts within 100 ms cancel each
     * other's pending run, so only one switch happens.
     */
    public void scheduleSwitchCamera() {
        cameraSurfaceView.removeCallbacks(switchCameraTask);
        cameraSurfaceView.postDelayed(switchCameraTask, 100L);
    }

    /**
     * Tests the basic CJK Unified Ideographs range U+4E00..U+9FA5. Characters outside it,
     * including other CJK blocks and punctuation, count as half width.
     */
    public final boolean isChineseChar(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * 动态截取文本
     */
    public final String truncateText(String text, float maxLength) {
        // Keeps characters from the start while the weighted length fits: 1 for each CJK char, 0.5
        // for anything else. It stops before the first character that would overflow. With
        // maxLength 2, "中a中" reaches 1, then 1.5, and the next char would make 2.5, so the result
        // is "中a". With maxLength 16, 40 Latin letters are cut to 32.
        StringBuilder truncatedText = new StringBuilder();
        float length = 0;
        for (char c : text.toCharArray()) {
            if (isChineseChar(c)) {
                if (length + 1 > maxLength) {
                    break;
                }
                length++;
            } else {
                if (length + 0.5 > maxLength) {
                    break;
                }
                length += 0.5;
            }
            truncatedText.append(c);
        }
        return truncatedText.toString();
    }

    /**
     * Uses the same weights as truncateText, so both agree on the limit. For example, "ab中"
     * measures 2.0. A surrogate pair counts as two halves.
     */
    public final float measureTextLength(String text) {
        char[] textArray = text.toCharArray();
        float length = 0;
        for (char c : textArray) {
            if (c >= 0x4E00 && c <= 0x9FA5) {
                // 中文字符
                length += 1;
            } else {
                // 其他字符
                length += 0.5;
            }
        }
        return length;
    }


    /**
     * Any state callback, whatever its state value, marks the user as having shown video. This
     * changes nothing on screen by itself; the next updateUserListViews then clears that seat's
     * show-info time.
     */
    public YXVideoListener audioListener = new YXVideoListener() {
        @Override
        public void onStateChanged(String userId, int state, int dataType) {

            loadedUserIds.add(userId);
        }

        @Override
        public void onVideoUpdate(YXVideoBean videoBean) {

        }
    };
    /**
     * A weighted limit measured as in measureTextLength, not a character count. onInitLoaded
     * replaces it with the server's text_max. Text already in the box is only trimmed on its next
     * change.
     */
    public int maxTextLength = 16;
    public String maxTextToast = "最多输入16个字";
    /**
     * Makes the over-limit toast show once per overflow episode. It is reset as soon as the text
     * fits again.
     */
    public boolean textOverLimit = false;

    /**
     * Turns engine stream events into seat and list updates. The per-user callbacks keep
     * streamingUserIds and loadedUserIds in step with which remote streams exist.
     */
    public ValueStore streamListener = new ValueStore() {
        // The local user's status is pushed to every seat view, with videoType passed as the
        // status value. Each view gets selfUserId along with it.
        @Override
        public void setFlag(int videoType, boolean status) {
            for (MultiPersonInfoView personInfoView : personViews) {
                personInfoView.updateSeatStatus(selfUserId, videoType);
            }
        }

        // For each user id in the map, every seat view receives that user's status. An empty or
        // null map is ignored.
        @Override
        public void setMap(int videoType, Map<String, Integer> data) {
            if (ObjectUtils.isEmpty(data)) {
                return;
            }
            for (String userId : data.keySet()) {
                for (MultiPersonInfoView personInfoView : personViews) {
                    personInfoView.updateSeatStatus(userId, data.get(userId));
                }
            }
        }

        // A remote stream appeared. If the user is already in the cached mic list, the cached list
        // is rebound at once. Otherwise the fragment is asked to reload the live user list.
        @Override
        public void putObject(String userId, Object stream) {
            streamingUserIds.add(userId);
            boolean rebind = false;
            if (userListBean != null && ObjectUtils.isNotEmpty(userListBean.getMike_userlist())) {
                for (MultiUserListBean.MikeUserlistBean bean : userListBean.getMike_userlist()) {
                    if (TextUtils.equals(bean.getUserid(), userId)) {
                        rebind = true;
                        break;
                    }
                }
            }
            if (rebind) {
                updateUserList(userListBean);
            } else {
                refreshLiveUserList();
            }
        }

        // Mic state from the engine, passed through with the muted-flag convention that
        // updateMikeStatus documents.
        @Override
        public void putFlag(String userId, boolean status) {
            updateMikeStatus(status, userId);
        }

        // A remote stream went away. The user is dropped from both sets, so a returning stream is
        // treated as new and the seat shows its info time again until video loads.
        @Override
        public void putValue(String userId, Object stream) {
            streamingUserIds.remove(userId);
            loadedUserIds.remove(userId);
            refreshLiveUserList();
        }

        // Video state from the engine, passed to updateVideoStatus unchanged.
        @Override
        public void putBoolean(String userId, boolean status) {
            updateVideoStatus(status, userId);
        }

    };

    /**
     * Does nothing while the fragment slot is empty.
     */
    public final void refreshLiveUserList() {// 兜底刷新主播列表
        if (isContentAttached()) {
            getContentFragment().getLiveUserList();
        }
    }

    /**
     * Called from onResume and after a permission grant. Without both permissions it does nothing.
     * With them, the first call builds the manager and later calls only restart the preview on
     * seat one, for example after onStop released it.
     */
    public final void refreshLiveManagerView() {
        if (hasMediaPermissions()) {
            if (liveManager == null) {
                initLiveManager();

            } else {
                liveManager.startPreview(getPreviewOneView());
            }
        }
    }

    /**
     * Closed (pre-start): the live card has no top margin and square corners. Open (after the room
     * token): it sits below the title and status bars with the default radius. The height is
     * WRAP_CONTENT in both cases.
     */
    public final void setLayoutRadius(boolean isOpen) {
        CardView layoutLive = findViewById(R.id.layout_live);
        LinearLayout.LayoutParams pm = (LinearLayout.LayoutParams) layoutLive.getLayoutParams();
        pm.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!isOpen) {
            pm.topMargin = 0;
            layoutLive.setRadius(0);
        } else {
            pm.topMargin = MessageTypeConstants.TITLE_BAR_HEIGHT + MessageTypeConstants.STATUS_BAR_HEIGHT;
            layoutLive.setRadius(MessageTypeConstants.DEFAULT_RADIUS);
        }
        layoutLive.setLayoutParams(pm);
    }

    /**
     * 加入IM房间
     */
    public final void joinImRoom() {
        // Needs roomEntity to be set; callers reach this method only after room info has loaded.
        // The outcome is recorded on the fragment. An im_EVENT_CODE_CHAT_001 event carrying 6
        // calls it again.
        RensaVioIMManager.getInstance().sendTextWithCallback(roomEntity.roomid, new ResultCallback5<Serializable>() {
            @Override
            public void onError(ApiError error) {
                getContentFragment().setImRoomJoined(false);
            }

            @Override
            public void onSuccess(Serializable serializable) {
                getContentFragment().setImRoomJoined(true);
            }
        });
    }

    /**
     * Runs in order: store the room, dismiss the wait dialog, decode msgroomid, pass the room id
     * and menu to the fragment, set the streaming flag and live UI, join IM, then broadcast the
     * private-live message. A null response or null data returns before anything changes.
     */
    @Override
    public void onRoomInfoLoaded(HBaseBean<LiveRoomEntity> roomInfo) {
        if (roomInfo == null || roomInfo.getData() == null) {
            return;
        }
        roomEntity = roomInfo.getData();
        dismissCreateRoomDialog();
        if (roomEntity == null) {
            return;
        }
        if (StringUtils.isNotEmpty(roomEntity.msgroomid)) {
            // Decoded in place, so from here on roomEntity holds the decoded value.
            roomEntity.msgroomid = DeviceUtils2.decode(roomEntity.msgroomid);
        }
        if (StringUtils.isNotEmpty(roomEntity.roomid)) {
            getContentFragment().setRoomId(roomEntity.roomid);
            AppLogs.d("roomid==" + roomEntity.roomid);
        }
        // The root background changes only after a room exists, which marks the switch from
        // preview to live.
        rootView.setBackgroundResource(R.drawable.live_bottom_bg);
        if (roomEntity.liver_menu != null) {
            getContentFragment().setLiverMenu(roomEntity.liver_menu);
        }
        // Only the UI switch and the flag. The engine publish waits for onRoomTokenLoaded.
        startPublishStream();
        joinImRoom();
        // Sent through the application context with action "private_live_send_message", so
        // receivers registered for that action in this app get the room's private_live_msg.
        Intent mIntent = new Intent("private_live_send_message");
        mIntent.putExtra("private_live_msg", roomEntity.private_live_msg);
        ApplicationBase.instance.sendBroadcast(mIntent);
    }

    /**
     * 开始直播
     */
    public final void startLive() {
        // Acts only for role 1. It toggles: it requests a room when not streaming and stops
        // publishing when streaming.
        AppLog.errorTag("MultiCapStreamingActivity", "live start >>>>>>>>>>>>>>> ");
        if (role == 1) {
            if (!streaming) {
                requestCreateRoom();
            } else {
                stopPublishStream();
            }
        }
        // Clearing shareType means a later START_LIVE broadcast does nothing until doShare picks a
        // target again.
        shareType = 0;
    }

    /**
     * 显示加载
     */
    public final void showLoadingView() {
        // Posted to the UI thread, so startHandler or any other thread can call it.
        runOnUiThread((new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.startAnimation();
            }
        }));

    }

    /**
     * 释放rtc
     */
    public final void releaseRtc() {
        // Destroys the manager and clears streamingUserIds through destroyLiveManager. It does
        // nothing beyond logging when the manager is already gone.
        destroyLiveManager();
        AppLogs.d("rtcDestroy==");
    }

    /**
     * Fills the pre-start screen from server config. Each field applies only when present, so an
     * omitted field keeps the current value. Several values go into PrefsUtils for later reads
     * rather than into fields.
     */
    @Override
    public void onInitLoaded(HBaseBean<MultiInitBean> initInfo) {
        if (initInfo == null || initInfo.getData() == null) {
            return;
        }

        MultiInitBean initBean = initInfo.getData();
        if (StringUtils2.isNotEmpty(initBean.getAddress())) {
            addressView.setText(initBean.getAddress());
        }
        "1".equals(initBean.getIsverifyed());
        // 配置项
        MultiInitBean.NameConfBean nameConf = initBean.getName_conf();
        // A default_name fills the box. Without one, the guide text shows as a hint, but only
        // while the box is blank.
        if (nameConf != null) {
            if (StringUtils2.isNotEmpty(nameConf.getGuide_text())) {
                nameHint = nameConf.getGuide_text();
            }

            if (StringUtils2.isNotEmpty(nameConf.getDefault_name())) {
                titleEditText.setText(nameConf.getDefault_name());
            } else {
                if (StringUtils2.isBlank(titleEditText.getText().toString())) {
                    titleEditText.setHint(StringUtils2.nullToEmpty(nameHint));
                }
            }
            // Moves the cursor to the end of whatever text is now in the box. Any exception is
            // printed and ignored.
            try {
                titleEditText.setSelection(titleEditText.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // StringUtils.toInt converts the server's string. maxTextToast is the message shown
            // when typing crosses the new limit.
            if (StringUtils2.isNotEmpty(nameConf.getText_max())) {
                maxTextLength = StringUtils.toInt(nameConf.getText_max());
            }
            if (StringUtils2.isNotEmpty(nameConf.getText_max_toast())) {
                maxTextToast = nameConf.getText_max_toast();
            }
        }
        if (StringUtils2.isNotEmpty(initBean.getGifid())) {
            getContentFragment().setStickerGiftId(initBean.getGifid());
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
        // The only place that re-enables the start button after init and onNewIntent disable it.
        // Without button_text, the button stays disabled and keeps its loading text.
        if (StringUtils2.isNotEmpty(initBean.getButton_text())) {// 开始直播按钮文字
            startButton.setText(initBean.getButton_text());
            startButton.setEnabled(true);
        }

        // The raw share config is saved to prefs before templating. The in-memory shareEntity then
        // gets its placeholders filled for the host.
        if (initBean.getLive_share_main() != null) { // 直播分享信息
            PrefsUtils.putString("live_share_main", jsonParser.toJson(initBean.getLive_share_main()));

            shareEntity = initBean.getLive_share_main();
            if (shareEntity != null) {
                // Left empty when the pref is missing; doShare then falls back to
                // WechatConfig.APP_ID.
                shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));

                if (ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getNickname())) {
                    shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                }
                // Both {from_userid} and {anchor_userid} become the host's own user id.
                // {anchor_name} is replaced only when a nickname is known. For example,
                // "a={from_userid}&r={roomid}" for user 42 becomes "a=42&r=".
                shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                // {roomid} is blanked because no room exists yet at the preview stage.
                shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", ""));
            }
        }
        if (initBean.getLive_share_user() != null) {
            PrefsUtils.putString("live_share_user", jsonParser.toJson(initBean.getLive_share_user()));
        }
        if (ObjectUtils.isNotEmpty(initBean.getMenu())) { // 直播菜单
            PrefsUtils.putString("live_menu_user", jsonParser.toJson(initBean.getMenu()));
        }
        // Shown only when tips text is non-empty. showTips builds its helper on first use.
        if (initBean.getTips_conf() != null && StringUtils2.isNotEmpty(initBean.getTips_conf().getTips_text())) {
            showTips(initBean.getTips_conf().getTips_text());
        }
    }

    @Override
    public void setPresenter(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The second server step after room info. The token is decoded and stored, then the engine
     * logs in and publishes, the card gets rounded corners and a one-seat layout, and the mic
     * flipper appears. It returns silently when no room exists or the activity is already
     * destroyed.
     */
    public void onRoomTokenLoaded(String token, LiveRoomInfo info) {
        if (roomEntity == null) {
            return;
        }
        if (AppUtils.isActivityDestroyed(this)) {
            return;
        }
        roomEntity.setRoom_token(DeviceUtils2.decode(token));
        startRealPublish();
        setLayoutRadius(true);
        // A single seat until the first mic list arrives through updateUserList. In this state the
        // second seat is an invisible, clickable empty slot.
        layoutPersonViews(1);
        if (info != null && !TextUtils.isEmpty(info.getMic_guide_text())) {
            upMicFreeText.setText(info.getMic_guide_text());
            upMicGuideText.setText(info.getUp_mic_bubble_guide_text());
        }
        micFlipper.setVisibility(View.VISIBLE);
    }

    /**
     * The helper is created once and its thread started. onDestroy clears and stops it. If
     * ruleView is missing, the helper is still created but nothing is shown.
     */
    public final void showTips(String tips) {
        if (tipsPopup == null) {
            tipsPopup = new FaceGifHelper(this);
            tipsPopup.setSize(R.color.color_ff1556);
            tipsPopup.setUnderline(false);
            tipsPopup.setAnimated(false);
            tipsPopup.startThread();
        }
        if (ruleView == null) {
            return;
        }
        tipsPopup.displayFace(tips, ruleView, tips);
    }

    public int shareSource = 0;

    public void setShareSource(int source) {
        shareSource = source;
    }

    /**
     * Inverts the flag to match updateMikeStatus before telling the engine. The cached list, the
     * seat views and the engine all change together.
     */
    public void setSelfMicStatus(boolean isOpen) {
        if (liveManager == null) {
            return;
        }
        updateMikeStatus(!isOpen, selfUserId);
        liveManager.useAudio(isOpen);
    }

    /**
     * Uses the same inversion as the mic path. Opening the camera passes false, which
     * updateVideoStatus stores as video_status "1".
     */
    public void setSelfVideoStatus(boolean isOpen) {
        if (liveManager == null) {
            return;
        }
        updateVideoStatus(!isOpen, selfUserId);
        liveManager.useCamera(isOpen);
    }

    /**
     * The list is cached even when null, so later lookups in streamListener and updateMikeStatus
     * see the latest value. An empty user list still lays out one seat.
     */
    public void updateUserList(MultiUserListBean userListBean) {
        this.userListBean = userListBean;
        if (userListBean == null) {
            return;
        }
        List<MultiUserListBean.MikeUserlistBean> usersBean = userListBean.getMike_userlist();
        if (ObjectUtils.isEmpty(usersBean)) {
            layoutPersonViews(1);
            return;
        }
        int users = updateUserListViews(usersBean);
        layoutPersonViews(users);
    }

    /**
     * Covers the actions handled by actionReceiver. It is unregistered in onDestroy.
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LIVE_VIEWPAGER_SCROLL);
        intentFilter.addAction(BroadcastActions.START_LIVE);
        intentFilter.addAction(BroadcastActions.LIVE_SHOW_WATERMARK);
        intentFilter.addAction(BroadcastActions.LIVE_LOADING_HIDE_WATERMARK);
        intentFilter.addAction(BroadcastActions.LIVE_SWITCH_CAMERA);
        intentFilter.addAction(BroadcastActions.LIVE_CONFERENCE);
        intentFilter.addAction(BroadcastActions.LIVE_SET_MIRROR);
        intentFilter.addAction(BroadcastActions.LIVE_CLOSE_MIC);
        intentFilter.addAction(BroadcastActions.ANCHOR_GOTO_PK);
        intentFilter.addAction(BroadcastActions.LIVE_BEAUTY_KEY_UPDATE);
        intentFilter.addAction(BroadcastActions.CLOSE_BEAUTY_CONFIG_FRAGMENT);
        intentFilter.addAction(BroadcastActions.LIVE_CONFIG_ACTION);
        intentFilter.addAction(BroadcastActions.MULTI_CONNECT);
        // Registered as not exported, so broadcasts sent by other apps do not reach it. Broadcasts
        // sent from this app through ApplicationBase still arrive.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Clears streamingUserIds but keeps loadedUserIds. Clearing the primary instance stops a later
     * isJumpToStreaming screen from picking up a destroyed manager.
     */
    public final void destroyLiveManager() {
        if (liveManager == null) {
            AppLog.errorTag("MultiCapStreamingActivity", "destroyLiveManager: LiveManager是NULL对象");
            return;
        }
        AppLog.errorTag("MultiCapStreamingActivity", "销毁 LiveManager >>>>>>>>>>>>>> ");
        streamingUserIds.clear();
        liveManager.destroy();
        liveManager = null;
        InstanceRegistry.setPrimaryInstance(null);
    }

    /**
     * Dispatches on the intent action. Actions without a branch here are received and ignored.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {//滑动
            } else if (BroadcastActions.START_LIVE.equals(intent.getAction())) {
                // START_LIVE acts only after doShare has set a share target, and startLive resets
                // shareType afterwards.
                if (shareType > 0) {
                    startLive();
                }
                AppLogs.e("LiveDev", "liveStart()-ACTION_START_LIVE");
            } else if (BroadcastActions.LIVE_SHOW_WATERMARK.equals(intent.getAction())) {//显示主播昵称
                refreshUserInfoBar();
            } else if (BroadcastActions.LIVE_LOADING_HIDE_WATERMARK.equals(intent.getAction())) {//关闭 主播昵称, 主播id
                waterMarkLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.LIVE_SWITCH_CAMERA.equals(intent.getAction())) {//切换摄像头
                // Goes through the 100 ms debounce, not straight to the engine.
                scheduleSwitchCamera();
            } else if (BroadcastActions.LIVE_SET_MIRROR.equals(intent.getAction())) {//设置镜像
                boolean isMirror = intent.getBooleanExtra("isMirror", true);
                AppLogs.e("LiveDev", "isMirror-----" + isMirror);
                setVideoMirror(isMirror);
            } else if (BroadcastActions.LIVE_BEAUTY_KEY_UPDATE.equals(intent.getAction())) {//美颜
                // "get" starts the config task tagged 1000, whose result ConfigSaver loads in
                // doAfterAscTask.
                String oprate = intent.getStringExtra("oprate");
                if (StringUtils.isNotEmpty(oprate)) {
                    if ("get".equals(oprate)) {
                        requestLivePermissions();
                    } else if ("down".equals(oprate)) {

                    }
                }
            } else if (BroadcastActions.CLOSE_BEAUTY_CONFIG_FRAGMENT.equals(intent.getAction())) {
                // Closing the beauty panel brings back the pre-start controls. For the private
                // type the title box stays hidden.
                if (StringUtils.isEmpty(liveType) || !liveType.equals("private")) {
                    titleEditText.setVisibility(View.VISIBLE);
                    setBeautyMode(false);
                } else {
                    titleEditText.setVisibility(View.GONE);
                }
                LiveFragmentHelper.removeBeautyConfigFragment(getSupportFragmentManager(), null);
                beautyContainer.setVisibility(View.GONE);
            } else if (BroadcastActions.LIVE_CONFIG_ACTION.equals(intent.getAction())) {

                if (AppUtils.isActivityDestroyed(MultiCapStreamingActivity.this)) {
                    return;
                }
                // LIVE_CONFIG_ACTION carries a sub-action. Nothing runs once the activity is
                // destroyed.
                final String action = intent.getStringExtra("action");
                // The apply-mic count updates the fragment only for the current room's id.
                if ("apply_mic".equals(action)) {
                    final int count = intent.getIntExtra("apply_mic_num", 0);
                    final String encodedRoomId = intent.getStringExtra("room_id");
                    if (isContentAttached() && TextUtils.equals(encodedRoomId, getEncodedRoomId())) {
                        getContentFragment().setApplyMicNum(count);
                        getContentFragment().refreshApplyMicStatus();
                    }
                } else if ("user_apply_mic".equals(action)) {
                    // The payload is JSON. An action of "1" shows a popup and files it under
                    // applymic_id. Any other action dismisses the stored popups with that id.
                    // Malformed JSON is silently ignored.
                    final String messageData = intent.getStringExtra("apply_mic_user");
                    if (!TextUtils.isEmpty(messageData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(messageData);
                            final String actionValue = jsonObject.optString("action");
                            final String dialogId = jsonObject.optString("applymic_id");
                            if ("1".equals(actionValue)) {
                                final String popupJson = jsonObject.optString("popup");
                                final CommonDialogButton mPopupInfoValue = jsonParser.fromJson(popupJson, CommonDialogButton.class);
                                if (mPopupInfoValue != null) {
                                    if (dialogs == null) {
                                        dialogs = new ArrayList<>();
                                    }
                                    BaseDialog mBaseDialog = CommonUtils.showCommonDialog(MultiCapStreamingActivity.this, mPopupInfoValue);
                                    if (mBaseDialog != null) {
                                        mBaseDialog.setDialogId(dialogId);
                                        dialogs.add(mBaseDialog);
                                        // Removing the dialog on dismiss keeps the list to the
                                        // popups that are still open.
                                        mBaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                if (dialogs != null) {
                                                    dialogs.remove(dialog);
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                // 消失
                                if (ObjectUtils.isNotEmpty(dialogs)) {
                                    for (BaseDialog dialog : dialogs) {
                                        if (dialog.getDialogId() != null && dialog.getDialogId().equals(dialogId)) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
            } else if (BroadcastActions.MULTI_CONNECT.equals(intent.getAction())) {
                // Applies only to the current room, only when a list is already cached, and only
                // when the new list is non-empty. An empty list never clears the seats through
                // this path.
                UpMicInfoBean infoBean = (UpMicInfoBean) intent.getSerializableExtra("data");
                if (infoBean == null) {
                    return;
                }
                if (roomEntity == null) {
                    return;
                }
                if (TextUtils.equals(roomEntity.roomid, infoBean.getRoomid())) {
                    if (userListBean != null && ObjectUtils.isNotEmpty(infoBean.getMike_userlist())) {
                        userListBean.setMike_userlist(infoBean.getMike_userlist());
                        updateUserList(userListBean);
                    }
                }
            }
        }
    };

    public final void dismissCreateRoomDialog() {
        if (createRoomDialog != null) {
            createRoomDialog.dismiss();
        }
    }

    public final void handleMikeBean(MultiUserListBean.MikeUserlistBean mikeUserlistBean) {
        if (mikeUserlistBean == null) {
            return;
        }
        if (isContentAttached()) {
            getContentFragment().onMikeUserClicked(mikeUserlistBean);
        }
    }

    /**
     * The local user's seat always gets the local preview, tagged with selfUserId. A remote seat
     * is bound only after the engine has reported that user's stream. Until then the view and its
     * tag stay unchanged, so a later refresh retries. For example, user "7" listed before
     * putObject("7") gets no stream, and the refresh that putObject triggers then binds it.
     */
    public final void bindPreviewView(int i, MultiUserListBean.MikeUserlistBean bean) {
        if (TextUtils.equals(bean.getUserid(), selfUserId)) {
            previewViews.get(i).setVisibility(View.VISIBLE);
            liveManager.startPreview(previewViews.get(i));
            previewViews.get(i).setTag(selfUserId);
        } else {
            if (streamingUserIds.contains(bean.getUserid())) {
                StreamInfo.Builder builder = StreamInfo.builder();
                builder.setStreamId(bean.getUserid());
                builder.setUserId(bean.getUserid());
                StreamInfo streamInfo = builder.build();

                liveManager.startPlaying(streamInfo, previewViews.get(i));
                previewViews.get(i).setTag(bean.getUserid());
                previewViews.get(i).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Message 1 retries the real publish while the screen is resumed and streaming. With no
     * network it shows loading and schedules itself again after 500 ms, repeating until the
     * network returns or the state changes.
     */
    public Handler startHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!paused && streaming) {
                    if (!NetworkUtils.isNetworkAvailable(MultiCapStreamingActivity.this)) {
                        showLoadingAndScheduleStart();
                    } else {
                        startRealPublish();
                    }
                }
            }
        }
    };


    /**
     * 布局人物view
     */
    public final void layoutPersonViews(int users) {
        // Clamps the count to 0..4, so 6 becomes 4 and -1 becomes 0. It applies the seat and video
        // slot layouts, blanks the seats past the count and rewires the clicks. A count of one
        // adds the empty-seat target and the mic guide animation. A count above one cancels that
        // animation.
        AppLog.errorTag("MultiCapStreamingActivity", users + " 当前多少人");
        int max = Math.max(0, Math.min(users, 4));
        LiveRoomHelper.LayoutSlots7 slots7 = new LiveRoomHelper.LayoutSlots7(previewOneView, previewTwoView, previewThreeView, previewFourView, null, midGuideline, upMicLayout);
        LiveRoomHelper.applyPersonSlotLayout(max, new LiveRoomHelper.LayoutSlots6(null, personOneView, personTwoView, personThreeView, personFourView,
                midGuideline), false);
        LiveRoomHelper.applyVideoSlotLayout(max, true, slots7);
        LiveRoomHelper.constrainPersonSlot(max, personThreeView);
        LiveRoomHelper.constrainVideoSlot(max, previewThreeView);

        // Undoes the one-user trick below, in which the second seat is made transparent, so it
        // shows normally once more users sit.
        personTwoView.setAlpha(1.0f);

        // Seats past the count get a null user, which clears whatever they showed before.
        for (int i = 0; i < personViews.size(); i++) {
            if (i >= max) {
                personViews.get(i).setMikeUserInfo(null, "");
            }
        }
        initInfoClick();

        LiveRoomInfo liveRoomInfo = null;
        // With one user, the second seat stays transparent but visible and clickable, so tapping
        // that empty area reaches onEmptySeatClicked.
        if (users == 1) {
            personTwoView.setAlpha(0);
            personTwoView.setVisibility(View.VISIBLE);
            personTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isContentAttached()) {
                        AppLog.errorTag("MultiCapStreamingActivity", "onClick 点击空白");
                        getContentFragment().onEmptySeatClicked();
                    }
                }
            });
            if (isContentAttached()) {
                liveRoomInfo = getContentFragment().getLiveRoomInfo();
            }
            // The guide is set up at most once per activity, because the listener is created only
            // while it is null, and only when the room info asks for it. After 4.5 s the flipper
            // moves to the guide text, and when that slide-in ends the float animator starts on
            // the flipper.
            if (upMicAnimationListener == null && liveRoomInfo != null && liveRoomInfo.showUpMicGuideAnim()) {
                upMicAnimationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        if (micFlipper.getCurrentView() == upMicGuideText) {
                            upMicAnimator = AnimatorUtils.startFloatAnimator(micFlipper, MessageTypeConstants.DEFAULT_RADIUS, 1000L);
                        }
                    }
                };
                micFlipper.getInAnimation().setAnimationListener(upMicAnimationListener);
                micFlipper.postDelayed(() -> micFlipper.showNext(), 4500L);
            }
        } else if (users > 1) {
            // More than one user cancels the guide animation and flips the flipper back.
            cancelUpMicAnimation();
        }
        // Reports the live card's top on screen so that the fragment can lay out around the seats.
        // The rect depends on the card already being laid out.
        if (users > 0) {
            if (liveLayout != null) {
                if (isContentAttached()) {
                    Rect rect = new Rect();
                    liveLayout.getGlobalVisibleRect(rect);
                    getContentFragment().onMicLayoutChanged(users, rect.top);
                }
            }
        }
    }

    /**
     * Runs on every layout pass. It resets the fragment's clear-screen list, then re-registers the
     * four seats and sets their click listeners.
     */
    private void initInfoClick() {
        if (isContentAttached()) {
            getContentFragment().resetClearScreenViews();
        }
        for (MultiPersonInfoView view : personViews) {
            if (isContentAttached()) {
                getContentFragment().setClearScreeView(view);
            }
            view.setLive(true);
            view.setOnClickListener(viewClickListener);
            view.getTv_name().setOnClickListener(viewClickListener);
            view.getIv_mic().setOnClickListener(viewClickListener);
            view.getChallengeView().setOnClickListener(viewClickListener);
        }
    }

    /**
     * Posted to the UI thread. It acts only for a streaming host and relies on roomEntity being
     * set, which onRoomInfoLoaded does before startPublishStream. It shows the live container,
     * attaches the fragment and hides the pre-start views.
     */
    public final void refreshLiveUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (role == 1 && streaming) {
                    getContentFragment().setRoomId(roomEntity.roomid);
                    livingContentLayout.setVisibility(View.VISIBLE);
                    attachContentFragment();
                    beforeStartLayout.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The liveStarting guard keeps repeated refreshLiveUi calls from replacing the fragment again.
     */
    public final void attachContentFragment() {
        if (liveStarting) {
            return;
        }
        liveStarting = true;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.vp_live_living_content, getContentFragment());
        // commitAllowingStateLoss avoids an exception when this runs after the state has been
        // saved, at the cost of losing the transaction on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the host name from the fragment's room info, or "" when there is none. The layout with
     * the id row is hidden.
     */
    public final void refreshUserInfoBar() {
        LiveRoomInfo liveRoomInfo = getContentFragment().getLiveRoomInfo();
        if (liveRoomInfo != null) {
            usernameView.setText(StringUtils.isEmpty(getContentFragment().getLiveRoomInfo().getUsername()) ? "" : getContentFragment().getLiveRoomInfo().getUsername());
        } else {
            usernameView.setText("");
        }
        waterMarkLayout.setVisibility(View.VISIBLE);
        msIdLayout.setVisibility(View.GONE);
    }

    /**
     * In beauty mode the title, the buttons and the close icon give way to a back icon. Leaving
     * beauty mode reverses each change.
     */
    public final void setBeautyMode(boolean isBeauty) {
        if (isBeauty) {
            findViewById(R.id.ll_et_layout).setVisibility(View.GONE);
            findViewById(R.id.ll_btn).setVisibility(View.GONE);
            findViewById(R.id.iv_beauty_back).setVisibility(View.VISIBLE);
            closeImageView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_et_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_beauty_back).setVisibility(View.GONE);
            closeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes the back key through onBackPressed, so the same checks apply whichever way back is
     * triggered.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checked in priority order: a visible overlay swallows back; an open panel is hidden; an open
     * connect-apply list or pending notices are closed by broadcast; otherwise exit is confirmed
     * through the fragment. Because the fragment slot is filled in initView, the final
     * release-and-finish branch is reached only when that slot is empty.
     */
    @Override
    public void onBackPressed() {
        if (isContentAttached() && getContentFragment().getOverlayView() != null
                && getContentFragment().getOverlayView().getVisibility() == View.VISIBLE) {
            return;
        }
        if (isContentAttached() && getContentFragment().isPanelShowing()) {
            getContentFragment().hidePanel();
            return;
        }

        // Any exception while checking the notice state is swallowed, and back continues to the
        // exit steps.
        try {
            if (livingContentLayout.getVisibility() == View.VISIBLE && isContentAttached()
                    && getContentFragment().isConnectApplyShowing()) {
                Intent mIntent = new Intent(BroadcastActions.CLOSE_NOTICE);
                mIntent.putExtra("index", 13);
                ApplicationBase.instance.sendBroadcast(mIntent);
                return;
            }
            // A static count on ContentFragment; any pending notice makes back close the notices
            // first.
            if (livingContentLayout.getVisibility() == View.VISIBLE && ContentFragment.pendingNoticeCount > 0) {
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.CLOSE_LIVE_NOTICE));
                return;
            }
        } catch (Exception e) {
        }
        dismissCreateRoomDialogOnUi();
        if (isContentAttached()) {
            getContentFragment().confirmExitLive();
            return;
        }
        // While the beauty panel is open, RTC is not released here.
        if (beautyContainer.getVisibility() != View.VISIBLE) {
            releaseRtc();
        }
        super.onBackPressed();
    }

    /**
     * usernameView is set in initView. A finish called from onCreate's busy check therefore skips
     * releaseRtc.
     */
    @Override
    public void finish() {
        if (usernameView != null) {
            releaseRtc();
        }
        super.finish();
    }

    /**
     * Builds a presenter only if none is set, reloads through showRetry as init does, and disables
     * the start button until onInitLoaded enables it again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter == null) {
            new LiveRoomPresenter(this);
        }
        if (presenter != null) {
            presenter.showRetry();
        }
        startButton.setText("正在加载...");//获取接口，先置灰按钮
        startButton.setEnabled(false);

    }

    /**
     * Finishes at once when a voice or video session is already busy, before any layout or
     * presenter exists. Otherwise it keeps the screen on, builds the presenter, marks the app as
     * previewing, reads the extras and then runs init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isVoiceOrVideoBusy()) {
            this.finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming_muti);
        StatusBarUtil.setTranslucent(this);
        new LiveRoomPresenter(this);
        ApplicationBase.inLivePreview = true;
        readIntentExtras();
        init();

    }

    public final void readIntentExtras() {
        jumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
        // The "role" extra defaults to 2, so without an explicit 1 this screen never starts
        // publishing.
        role = getIntent().getIntExtra("role", 2);
        roomToken = getIntent().getStringExtra("roomtoken");
        liveModel = ApplicationBase.getAfterBean().getLive_model();
        liveModel = "2";
        // Beauty objects exist only when beauty is enabled. Mode two uses the three-argument
        // BeautyManager constructor; other modes use the context-only one.
        if (BeautyUtils.isBeautyEnabled()) {
            if (MultiLiveModeUtils.isModeTwo(liveModel)) {
                liveConfigBuilder = new BeautyManager(getApplicationContext(), 1, 1);
                beautyConfig = liveConfigBuilder.getProcessor();
            } else {
                liveConfigBuilder = new BeautyManager(getApplicationContext());
                beautyConfig = liveConfigBuilder.getProcessor();
            }
        }
    }

    /**
     * Order matters. The views and the two seat lists are filled before initView. initView creates
     * the ContentFragment that getContentFragment relies on below. initialized is set before the
     * jump-path startLive so that requestCreateRoom proceeds. The receiver is registered before
     * the presenter reload.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void init() {
        AppLog.errorTag("MultiCapStreamingActivity", "live config : " + ApplicationBase.liveConfig);

        cameraSurfaceView = findViewById(R.id.cameraPreview_surfaceView);
        cameraTextureView = findViewById(R.id.cameraPreview_textureView);
        previewOneView = findViewById(R.id.yx_camerapreview_one);
        previewTwoView = findViewById(R.id.yx_camerapreview_two);

        previewThreeView = findViewById(R.id.yx_camerapreview_three);
        previewFourView = findViewById(R.id.yx_camerapreview_four);
        midGuideline = findViewById(R.id.guideline_v_mid);
        liveLayout = findViewById(R.id.layout_live);

        personOneView = findViewById(R.id.person_one);
        personTwoView = findViewById(R.id.person_two);
        personThreeView = findViewById(R.id.person_three);
        personFourView = findViewById(R.id.person_four);

        rootView = findViewById(R.id.rel_streaming_root);
        upMicLayout = findViewById(R.id.ll_up_mic);


        upMicFreeText = findViewById(R.id.tv_free_up_mic);
        upMicGuideText = findViewById(R.id.tv_free_up_mic_guide);

        micFlipper = findViewById(R.id.viewFlipper_mic);
        micFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.live_up_mic_slide_in_bottom));
        micFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.live_up_mic_slide_out_top));

        challengeSvgaView = findViewById(R.id.svga_challenge);
        challengeSvgaView.setInterceptDetachedFromWindow(true);

        // The pre-start card starts without margin or radius; onRoomTokenLoaded rounds it later.
        setLayoutRadius(false);

        previewViews.clear();
        previewViews.add(previewOneView);
        previewViews.add(previewTwoView);
        previewViews.add(previewThreeView);
        previewViews.add(previewFourView);

        personViews.clear();
        personViews.add(personOneView);
        personViews.add(personTwoView);
        personViews.add(personThreeView);
        personViews.add(personFourView);
        // Every seat reports challenge clicks to the same listener.
        personOneView.setCallBack(challengeListener);
        personTwoView.setCallBack(challengeListener);
        personThreeView.setCallBack(challengeListener);
        personFourView.setCallBack(challengeListener);


        beautyButtonLayout = findViewById(R.id.btn_live_set_beauty);
        // Without beauty support the button is hidden and has no click listener.
        if (BeautyUtils.isBeautyEnabled()) {
            beautyButtonLayout.setOnClickListener(this);
        } else {
            beautyButtonLayout.setVisibility(View.GONE);
        }
        beautyContainer = findViewById(R.id.fl_live_beautyconfig_container);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();

        if (jumpToStreaming) {
            beforeStartLayout.setVisibility(View.GONE);
        }

        cameraSurfaceView.setVisibility(View.GONE);
        // On the jump path the manager comes from InstanceRegistry, which may be null if none was
        // registered.
        if (jumpToStreaming) {
            liveManager = InstanceRegistry.getPrimaryInstance();

        }
        initialized = true;
        if (role == 1 && jumpToStreaming) {
            startLive();
            AppLogs.e("MultiCapStreamingActivity", "liveStart()-READY");
        }

        beautyManager = BeautyUtils.createBeautyListener(null, beautyConfig);

        // The start button stays disabled until onInitLoaded supplies button_text.
        startButton.setText("正在加载...");//获取接口，先置灰按钮
        startButton.setEnabled(false);
        registerBroadcast();
        // The "liveRoomId" extra goes to the fragment as its room id until room info replaces it.
        String title = getIntent().getStringExtra("liveRoomId");
        getContentFragment().setRoomId(title);
        presenter.showRetry();

        upMicFreeText.setText("邀请上麦");
    }

    /**
     * Wires the pre-start views, the title input rules and the share checkboxes, and creates the
     * content fragment. It ends with a zero-seat layout.
     */
    public void initView() {
        remoteTextureView = findViewById(R.id.remoteView_textureView);
        remoteTextureView.setVisibility(View.GONE);
        usernameView = findViewById(R.id.tv_live_username);
        msIdView = findViewById(R.id.tv_ms_id);
        waterMarkLayout = findViewById(R.id.ll_water_mark);
        // Pushes the watermark row below the status bar, because the window is translucent.
        RelativeLayout.LayoutParams waterMarkParams = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        waterMarkParams.topMargin = DeviceUtils2.getStatusBarHeight();
        waterMarkLayout.setLayoutParams(waterMarkParams);
        waterMarkLayout.setVisibility(View.GONE);
        msIdLayout = findViewById(R.id.ll_ms_id);
        waterMarkCloseView = findViewById(R.id.iv_water_mark_close);
        waterMarkCloseView.setOnClickListener(this);
        liveTimeView = findViewById(R.id.tv_live_time);
        shareLayout = findViewById(R.id.rg_share);
        startButton = findViewById(R.id.btn__live_start);
        startButton.setOnClickListener(this);
        maskView = findViewById(R.id.view_mask);

        titleEditText = findViewById(R.id.et_live_title);
        ruleView = findViewById(R.id.tv_rule);
        findViewById(R.id.ll_et_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils3.showSoftInput(MultiCapStreamingActivity.this, titleEditText);
            }
        });
        titleEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils3.showSoftInput(MultiCapStreamingActivity.this, titleEditText);

            }
        });
        // On overflow, shows the toast once, trims with truncateText and moves the cursor to the
        // end. The watcher is removed around setText so its own edit does not call it again.
        // Exceptions are printed and ignored.
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (measureTextLength(s.toString()) > maxTextLength) {
                        if (!textOverLimit) {
                            ToastUtil2.show(maxTextToast);
                            textOverLimit = true;
                        }
                        String limitlenstr = truncateText(s.toString(), maxTextLength);

                        titleEditText.removeTextChangedListener(this);
                        titleEditText.setText(limitlenstr);
                        titleEditText.setSelection(limitlenstr.length());
                        titleEditText.addTextChangedListener(this);
                    } else {
                        textOverLimit = false;
                    }

                } catch (Exception es) {
                    es.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus clears the hint and opens the keyboard. Losing focus with a blank box brings back
        // nameHint.
        titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleEditText.setHint("");
                    KeyboardUtils3.showSoftInput(MultiCapStreamingActivity.this, titleEditText);
                } else {//失去了焦点
                    if (StringUtils2.isBlank(titleEditText.getText().toString())) {
                        titleEditText.setHint(StringUtils2.nullToEmpty(nameHint));
                    }
                }
            }

        });
        // Replaces any filters set in the layout with the newline filter alone.
        titleEditText.setFilters(new InputFilter[]{newlineFilter});

        beforeStartLayout = findViewById(R.id.rel_live_before_start_content);
        beforeStartLayout.setOnClickListener(this);
        livingContentLayout = findViewById(R.id.vp_live_living_content);
        livingContentLayout.setVisibility(View.GONE);

        // Filled here, before anything calls getContentFragment. From this point isContentAttached
        // returns true.
        contentFragments[0] = new ContentFragment();
        closeImageView = findViewById(R.id.iv_live_close);
        closeImageView.setOnClickListener(this);
        addressView = findViewById(R.id.tv_live_address);

        pyqCheckBox = findViewById(R.id.rb_pyq);
        pyqCheckBox.setOnClickListener(this);
        qqCheckBox = findViewById(R.id.rb_qq);
        qqCheckBox.setOnClickListener(this);
        qqZoneCheckBox = findViewById(R.id.rb_qqzone);
        qqZoneCheckBox.setOnClickListener(this);
        weiboCheckBox = findViewById(R.id.rb_weibo);
        weiboCheckBox.setOnClickListener(this);
        wechatCheckBox = findViewById(R.id.rb_wechat);
        wechatCheckBox.setOnClickListener(this);

        loadingLayout = findViewById(R.id.liveLoadingView);
        // Sets the static liveType that onDestroy resets; the value "private" hides the title box
        // and the share row below.
        liveType = getIntent().getStringExtra("live_type");
        RensaVioSVGAImageView loadingIV = findViewById(R.id.svga_mic);
        loadingIV.setInterceptDetachedFromWindow(true);
        SvgaManager.getInstance().loadInto(this, "file:///android_asset/live/live_loading_svga.svga", loadingIV, null);

        if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) {
            titleEditText.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }

        // Initial layout with zero seats. No empty-seat target and no position report happen yet.
        layoutPersonViews(0);
    }

    /**
     * User ids whose video has produced a state callback. Only audioListener adds to this set and
     * only putValue removes from it.
     */
    public Set<String> loadedUserIds = new HashSet<>();
    /**
     * User ids whose remote stream the engine has announced. bindPreviewView binds only these
     * users, and destroyLiveManager clears the set.
     */
    public Set<String> streamingUserIds = new HashSet<>();

    /**
     * Posts the dismissal to the UI thread, so the publishing steps can call it from any thread.
     */
    public void dismissCreateRoomDialogOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissCreateRoomDialog();
            }
        });
    }

    /**
     * Dismisses the wait dialog before the error is handled, so no spinner is left behind.
     */
    @Override
    public void onCreateFailed(ApiError error) {
        dismissCreateRoomDialog();
        handleErrorAction(error);
    }

    /**
     * Request code 9911 is the permission screen opened by requestCameraPermission. A cancel is
     * ignored. A grant builds the manager and replays the click that asked for it. Other results
     * go to the Tencent SDK according to shareType and then shareSource.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined permission leaves the screen as it is, with no retry.
        if (resultCode == RESULT_CANCELED && requestCode == 9911) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 9911) {
            refreshLiveManagerView();
            if (beautyClicked) {
                if (beautyButtonLayout != null) {
                    beautyButtonLayout.performClick();
                }
            } else if (startButton != null) {//预览界面
                startButton.performClick();
            }
            return;
        } else if (shareType == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if (shareType == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }

        if (shareSource == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        } else if (shareSource == 2) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }
    }

    @Override
    public void onTagsLoaded(HBaseBean<CommonTagBean> tags) {
    }

    @Override
    public void onDeleteFailed(ApiError error) {
        handleErrorAction(error);
    }

    @Override
    public void onError3(ApiError error) {
    }

    public void shareWeibo() {
    }

    /**
     * Tag 1000 matches the task started in requestLivePermissions. Its "resultStr" is handed to
     * ConfigSaver.
     */
    @Override
    public void doAfterAscTask(int tag, Map<String, Object> data) {
        if (tag == 1000) {
            ConfigSaver.loadConfig((String) data.get("resultStr"), true);
        }
    }


    /**
     * Starts a UrlStringTask tagged 1000 with no arguments. Its result comes back through
     * doAfterAscTask.
     */
    public final void requestLivePermissions() {
        new UrlStringTask(this, 1000).executeTask(new String[0]);
    }

    /**
     * Both permissions are passed as one string joined with "-", the form this permission screen
     * takes. The screen opens only while one of them is missing.
     */
    public final void requestCameraPermission() {
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
        }
    }

    /**
     * Set by doShare and cleared by startLive. A value above 0 lets START_LIVE start the live.
     */
    public int shareType = 0;//0:未选中,1:QQ,2:QQ空间,3:微信,4:微博,5:朋友圈

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn__live_start:
                beautyClicked = false;
                // Missing permissions open the permission screen. beautyClicked is cleared first,
                // so a grant replays this start click.
                if (!hasMediaPermissions()) {
                    requestCameraPermission();
                    return;
                }
                // With a share target checked, live starts only after the presenter's share check
                // leads to onFinished2 and then to the START_LIVE broadcast.
                if (hasShareTargetChecked() && presenter != null) {
                    presenter.hideLoading();
                } else {
                    startLive();
                }
                break;
            // Marks the beauty click for replay after a grant, switches the pre-start controls to
            // beauty mode and shows the config fragment.
            case R.id.btn_live_set_beauty:
                beautyClicked = true;
                if (!hasMediaPermissions()) {
                    requestCameraPermission();
                    return;
                }
                setBeautyMode(true);
                LiveFragmentHelper.showBeautyConfigFragment(getSupportFragmentManager(), null, R.id.fl_live_beautyconfig_container, BeautyUtils.createBeautyListener(null, beautyConfig));
                beautyContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_live_close:
                finish();
                break;
            // The host, whose login id matches the fragment's anchor id, gets the exit
            // confirmation; everyone else simply finishes.
            case R.id.iv_water_mark_close:
                if (StringUtils.isNotEmpty(getContentFragment().getAnchorUserId()) && ApplicationBase.getUserLoginInfo() != null && getContentFragment().getAnchorUserId().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    if (isContentAttached()) {
                        getContentFragment().confirmExitLive();
                    }
                } else {
                    finish();
                }
                break;
            // The five share boxes act as one choice: checking one clears the other four. When the
            // needed app package is missing, a toast shows and the box unchecks itself. The last
            // target is checked without any install test.
            case R.id.rb_pyq:
                if (DeviceUtils2.isAppInstalled("com.tencent.mm")) {
                    weiboCheckBox.setChecked(false);
                    qqCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    qqZoneCheckBox.setChecked(false);
                } else {
                    ToastUtil2.show("未安装微信，无法分享");
                    pyqCheckBox.setChecked(false);
                }
                break;
            case R.id.rb_qq:
                if (DeviceUtils2.isAppInstalled("com.tencent.mobileqq")) {
                    weiboCheckBox.setChecked(false);
                    qqZoneCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    pyqCheckBox.setChecked(false);
                } else {
                    ToastUtil2.show("未安装QQ，无法分享");
                    qqCheckBox.setChecked(false);
                }
                break;
            case R.id.rb_qqzone:
                if (DeviceUtils2.isAppInstalled("com.tencent.mobileqq")) {
                    weiboCheckBox.setChecked(false);
                    qqCheckBox.setChecked(false);
                    wechatCheckBox.setChecked(false);
                    pyqCheckBox.setChecked(false);
                } else {
                    ToastUtil2.show("未安装QQ，无法分享");
                    qqZoneCheckBox.setChecked(false);
                }
                break;
            case R.id.rb_wechat:
                if (DeviceUtils2.isAppInstalled("com.tencent.mm")) {
                    qqZoneCheckBox.setChecked(false);
                    qqCheckBox.setChecked(false);
                    weiboCheckBox.setChecked(false);
                    pyqCheckBox.setChecked(false);
                } else {
                    ToastUtil2.show("未安装微信，无法分享");
                    wechatCheckBox.setChecked(false);
                }
                break;
            case R.id.rb_weibo:
                qqZoneCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                pyqCheckBox.setChecked(false);
                break;
            // Tapping the background hides the keyboard and removes focus from the title, which
            // may bring back the hint.
            case R.id.rel_live_before_start_content:
                if (titleEditText != null) {
                    hideInputMethod(this, titleEditText);
                    titleEditText.clearFocus();
                }
                break;
            default:
                break;
        }
    }

    /** The share check before going live has come back (the presenter's onFinished2). */
    @Override
    public void onFinished2() {
        // Once a room exists, a late share result is ignored.
        if (roomEntity != null) {
            return;
        }
        doShare();
    }

    /**
     * Uses the first checked box, in the fixed order shown. shareType is set even when shareEntity
     * is null, so START_LIVE still proceeds without a share. An empty title, body or appid is
     * replaced with a built-in default.
     */
    public final void doShare() {
        if (qqCheckBox.isChecked()) {
            if (shareEntity != null) {
                ShareUtils.shareWebpageToQq(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            }
            shareType = 1;
        } else if (qqZoneCheckBox.isChecked()) {
            if (shareEntity != null) {
                ShareUtils.shareWebpageToQzone(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
            }
            shareType = 2;
        } else if (wechatCheckBox.isChecked()) {
            if (shareEntity != null) {
                ShareUtils.shareWebpageToWxSession(this, shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-趣聊，我都被它惊呆了！" : shareEntity.getBody(),
                        StringUtils.isEmpty(shareEntity.getBody()) ? "最真实、最即时的语音社区APP-趣聊，我都被它惊呆了！" : shareEntity.getBody(),
                        "", StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
            }
            shareType = 3;
        } else if (weiboCheckBox.isChecked()) {
            if (shareEntity != null) {
                shareWeibo();
            }
            shareType = 4;
        } else if (pyqCheckBox.isChecked()) {
            if (shareEntity != null) {
                ShareUtils.shareLinkByVersion(this, shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils.isEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(),
                        !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : "如此之快你敢试吗？",
                        StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                        StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody(),
                        "", StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
            }
            shareType = 5;
        }
    }

    /**
     * paused is cleared before the preview refresh, so startHandler may retry as soon as the
     * screen is back.
     */
    @Override
    public void onResume() {
        paused = false;
        refreshLiveManagerView();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // startHandler's retry checks this flag and skips while paused.
        paused = true;
    }

    /**
     * Most of the teardown runs only if initView ran, since usernameView is set there: RTC
     * release, the IM signal, receiver removal, reset of the global live flags and the static
     * type, and the wait dialog. The tips thread and the presenter are released in every case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelUpMicAnimation();
        if (usernameView != null) {
            releaseRtc();
            // The room id is signalled through the IM manager only when checkYxFallback is true
            // and a room exists.
            if (RensaVioIMManager.getInstance().checkYxFallback() && roomEntity != null) {
                RensaVioIMManager.getInstance().sendSignal(roomEntity.roomid);
            }
            BeautyUtils.isBeautyEnabled();
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
                actionReceiver = null;
            }
            destroyLiveManager();
            ApplicationBase.isLiving = false;
            ApplicationBase.inLivePreview = false;
            if (createRoomDialog != null) {
                createRoomDialog.dismiss();
                createRoomDialog = null;
            }
            jumpToStreaming = false;
            liveType = "";

        }
        if (tipsPopup != null) {
            tipsPopup.clearCache();
            tipsPopup.stopThread();
            tipsPopup = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Leaving while still in preview, with no room, frees the engine and the camera. onResume
     * rebuilds it through refreshLiveManagerView. Once a room exists, the engine keeps running in
     * the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (liveManager != null && roomEntity == null) {
            liveManager.destroy();
            liveManager = null;
            InstanceRegistry.setPrimaryInstance(null);
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        handleWindowFocus(hasFocus);
    }

    public void handleWindowFocus(boolean hasFocus) {
    }


    /**
     * Any of the five share boxes checked sends the start click through the presenter's share
     * check instead of straight to startLive.
     */
    public final boolean hasShareTargetChecked() {
        return qqCheckBox.isChecked() || qqZoneCheckBox.isChecked() || wechatCheckBox.isChecked() || weiboCheckBox.isChecked() || pyqCheckBox.isChecked();
    }

    @Override
    public void exit() {

    }

    /**
     * An unchecked cast of slot 0. It returns null before initView fills the slot, and several
     * callers use it without isContentAttached.
     */
    public final ContentFragment getContentFragment() {
        return ((ContentFragment) contentFragments[0]);
    }

    /**
     * Shows the tip on the first seat currently showing that user; the other seats are left alone.
     */
    @Override
    public void onResult(String type, String userId, Object data) {
        if (ImMsgTypes.dolphin.equals(type) && !StringUtils.isEmpty(userId) && data instanceof LiveRoomTipsBean) {
            for (MultiPersonInfoView personInfoView : personViews) {
                if (TextUtils.equals(personInfoView.getUserid(), userId)) {
                    personInfoView.showDolphinTip(userId, (LiveRoomTipsBean) data);
                    return;
                }
            }
        }
    }

    /**
     * Runs on the main thread and dispatches on the event code. Codes that need the fragment check
     * isContentAttached first.
     */
    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        switch (message.getEventCode()) {
            case "live_EVENT_CODE_001":
                // While a call is in progress, the preview is torn down, the live flags are reset
                // and the screen closes.
                if (CommonUtils.isInCall()) {// 主播正在连麦直播时，视频房的预览退出房间
                    ToastUtil2.showMessage("正在进行通话，退出视频房预览");
                    destroyLiveManager();
                    ApplicationBase.isLiving = false;
                    ApplicationBase.inLivePreview = false;
                    finish();
                }
                break;
            // The event data is read as an Integer. A value of 6 rejoins the IM room, but only
            // once a room exists.
            case "im_EVENT_CODE_CHAT_001": {
                int event = (Integer) message.getData();
                if (roomEntity != null && 6 == event) {
                    joinImRoom();
                }
                break;
            }
            case "live_EVENT_CODE_003":
                if (isContentAttached()) {
                    getContentFragment().refreshApplyMicStatus();// 更改连麦状态
                }
                break;
            // The shielded account and the queue change are passed to the fragment only when the
            // data is a String.
            case "live_EVENT_CODE_004": {// 屏蔽
                Object shieldAccount = message.getData();
                if (isContentAttached() && shieldAccount instanceof String) {
                    getContentFragment().shieldUser((String) shieldAccount, "");
                }
                break;
            }
            case "live_EVENT_CODE_005": {// 队列
                Object changeAccount = message.getData();
                if (isContentAttached() && changeAccount instanceof String) {
                    getContentFragment().onMicQueueChanged((String) changeAccount);
                }
                break;
            }
            // The JSON is parsed and goes through updateChallengeInfo, so invites for other rooms
            // are dropped.
            case "live_EVENT_CODE_006": {// 发起挑战
                Object invitedata = message.getData();
                if (invitedata instanceof String) {
                    LiveChallengeInviteInfoBean dialoginfo = jsonParser.fromJson((String) invitedata, LiveChallengeInviteInfoBean.class);
                    updateChallengeInfo(dialoginfo, true);
                }
                break;
            }
            case "live_EVENT_CODE_007": {
                Object acceptData = message.getData();
                if (acceptData instanceof String) {
                    LiveChallengeInviteInfoBean data = jsonParser.fromJson((String) acceptData, LiveChallengeInviteInfoBean.class);

                    // A failure with a non-zero reason updates the seats. A failure with an empty
                    // or "0" reason plays the failure animation, using the bean's name or a
                    // default text. Any other response type updates the seats.
                    if (ImMsgTypes.fail.equals(data.getResponse_type())) {
                        if (!"0".equals(data.getFail_reason())
                                && !TextUtils.isEmpty(data.getFail_reason())) {
                            updateChallengeInfo(data, false);
                        } else {
                            String name = TextUtils.isEmpty(data.getName()) ? "挑战失败" : data.getName();
                            showChallengeSvga(name, "live_challenge_failed");
                        }
                    } else {
                        updateChallengeInfo(data, false);
                    }
                }
                break;
            }
            case "live_EVENT_CODE_008": {
                Object dolphinData = message.getData();
                if (dolphinData instanceof String) {
                    VideoRoomCommonPopupBean dataEntity = jsonParser.fromJson((String) dolphinData, VideoRoomCommonPopupBean.class);
                    if (dataEntity == null) {
                        return;
                    }
                    // The popup is shown only when it is addressed to the current user. A single
                    // PopupDialog is created lazily and reused.
                    if (TextUtils.equals(dataEntity.getUserid(), ApplicationBase.getUserInfo().getUserid())) {
                        if (popupHelper == null) {
                            popupHelper = new PopupDialog();
                        }
                        popupHelper.show(this, 0, "", dataEntity.getPopup_info());
                    }
                }
                break;
            }
            // The raw String is forwarded with the current room id; other data types are ignored.
            case "live_EVENT_CODE_009":
                if (presenter != null) {
                    if (message.getData() instanceof String) {
                        ((LiveRoomPresenter) presenter).handleRoomEvent(getEncodedRoomId(), (String) message.getData());
                    }
                }
                break;
            case "live_EVENT_CODE_010":
                if (isContentAttached() && message.getData() instanceof String) {
                    try {
                        // The query parameters "challenge_type" and "comefrom" come from the data
                        // string, and parse errors are printed and ignored.
                        Uri uri = Uri.parse((String) message.getData());
                        final String type = uri.getQueryParameter("challenge_type");
                        final String fromType = uri.getQueryParameter("comefrom");
                        getContentFragment().openChallenge(type, "", null, fromType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "live_EVENT_CODE_011":
                if (isContentAttached()) {
                    getContentFragment().refreshMicOrder();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clears any pending retry before scheduling one, so only one message 1 is ever queued, 500 ms
     * out.
     */
    public final void showLoadingAndScheduleStart() {
        showLoadingView();
        startHandler.removeCallbacksAndMessages(null);
        startHandler.sendMessageDelayed(startHandler.obtainMessage(1), 500L);
    }

    /**
     * Uses the same flag convention as updateMikeStatus: true is stored as video_status "0" and
     * false as "1". The cached list and every seat view are updated together.
     */
    public final void updateVideoStatus(boolean isOpen, String userId) {
        if (userListBean != null && userListBean.getMike_userlist() != null) {
            for (MultiUserListBean.MikeUserlistBean bean : userListBean.getMike_userlist()) {
                if (TextUtils.equals(bean.getUserid(), userId)) {
                    bean.setVideo_status(isOpen ? "0" : "1");
                    break;
                }
            }
        }
        for (MultiPersonInfoView personInfoView : personViews) {
            personInfoView.updateVideoStatus(userId, isOpen);
        }
    }

    /**
     * The flag means muted, as the engine callback passes it: muted is stored as "0" and open as
     * "1". Both the cached list and every seat view are updated, so a later rebind keeps the state.
     */
    public final void updateMikeStatus(boolean isOpen, String userId) {
        if (userListBean != null && userListBean.getMike_userlist() != null) {
            for (MultiUserListBean.MikeUserlistBean bean : userListBean.getMike_userlist()) {
                if (TextUtils.equals(bean.getUserid(), userId)) {
                    bean.setMike_status(isOpen ? "0" : "1");
                    break;
                }
            }
        }
        for (MultiPersonInfoView personInfoView : personViews) {
            personInfoView.updateMikeStatus(userId, isOpen);
        }
    }

    /**
     * True from the parse request until playback finishes, parsing fails, or the activity is found
     * destroyed. While set, further animations are dropped.
     */
    public boolean challengeSvgaPlaying;

    /**
     * Plays one challenge animation at a time; a request arriving while one is playing is dropped.
     * A parse error falls back to a toast of the name.
     */
    public final void showChallengeSvga(String name, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        if (AppUtils.isActivityDestroyed(this)) {
            return;
        }
        // A second request is ignored rather than queued.
        if (challengeSvgaPlaying) {
            return;
        }
        challengeSvgaPlaying = true;
        SvgaManager.getInstance().parseSvga(this, raw, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (AppUtils.isActivityDestroyed(MultiCapStreamingActivity.this)) {
                    challengeSvgaPlaying = false;
                    return;
                }
                challengeSvgaView.setVisibility(View.VISIBLE);
                challengeSvgaView.setVideoItem(videoItem);
                challengeSvgaView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                challengeSvgaPlaying = false;
                if (AppUtils.isActivityDestroyed(MultiCapStreamingActivity.this)) {
                    return;
                }
                ToastUtil2.showMessage(name);
            }
        });
        // The finish callback is installed right after the parse request. When playback ends it
        // hides the view and clears the flag.
        challengeSvgaView.setCallback(new SvgaCallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                challengeSvgaPlaying = false;
                if (AppUtils.isActivityDestroyed(MultiCapStreamingActivity.this)) {
                    return;
                }
                challengeSvgaView.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
            }
        });
    }

}
