/*
 * Bottom action bar for a user profile screen that turns taps into greetings with a gift, chat,
 * follow, gift shop, sharing, voice or video calls and removal from the black list. Most taps
 * first check for network, permissions or a busy call, then start an async task whose result comes
 * back through one of the two doAfterAscTask overloads; those callbacks either update the bar or
 * continue the flow. For example, the video chat button runs task 16, which opens the call options
 * dialog, which calls startCall, whose id 18 result leads to a permission request and then a call
 * screen. Shared state is detailActivity, callType (written before a call task and read in its
 * callback) and accostInfo (filled by getAccost or task 15). The constructor registers the view on
 * the event bus, and unregisterEvents must be called to undo that.
 */
package com.obdario.nearby.view.userinfoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostMessage;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.dorrerel.http.NetState;
import com.misadex.AnimUtils;
import com.misadex.ResultStringTask;
import com.misadex.ToastUtil;
import com.misadex.UserLocalDbDao;
import com.misadex.VoipConfigTask;
import com.misadex.Router;
import com.misadex.RemoveFromBlacklistTask;
import com.misadex.EventBusManager;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.AppEnv;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.ObjectCallback;
import com.misadex.EventSubscriber;
import com.misadex.BlackUserCache;
import com.misadex.CallDialog;
import com.misadex.JsonUtils3;
import com.misadex.PermissionRequester;
import com.misadex.PopupDialog;
import com.misadex.CommonUtils;
import com.misadex.AddFollowTask;
import com.misadex.ClickUtils;
import com.misadex.BeautyResourceManager;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.RxEventBus;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.ChatCallVideoManager;
import com.misadex.UserSession;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The constructor and unregisterEvents both check for this marker annotation before registering or
 * unregistering, so without it onMessageEvent never receives follow or black list events.
 */
@TypeMarker2
public class UserinfoBottomView extends FrameLayout implements View.OnClickListener, AsyncTaskCallback2, AsyncTaskCallback {
    /**
     * Every view field here is looked up in initViews, which the constructor runs before
     * playAccostBounce; they stay null until then.
     */
    public LinearLayout recommendLayout;
    public LinearLayout chatLayout;
    public LinearLayout accostLayout;
    public LinearLayout focusLayout;
    public LinearLayout videoChatLayout;
    public LinearLayout giftLayout;
    public LinearLayout removeBlackLayout;
    public LinearLayout bottomLayout;
    public ImageView accostIcon;
    public TextView tipsText;

    /**
     * 打招呼消息+礼物信息
     */
    public AccostInfo accostInfo;
    /**
     * Set from the accost gift and message ids each time sendAccostGift gets past its hasUserInfo
     * check; both stay empty until then.
     */
    public String giftId = "";
    public String msgId = "";

    /**
     * Only assigned when the hosting context is a UserInfoDetailActivity; otherwise it stays null,
     * hasUserInfo is false and nearly every button does nothing.
     */
    public UserInfoDetailActivity detailActivity;
    /**
     * -1 until startCall stores 0 for voice or 1 for video; the id 18 callback reads it to choose
     * between startAudioCall and requestVideoPermissions, and any other value starts neither.
     */
    public int callType = -1;

    /**
     * Used only after a successful remove from the black list, to drop the user from the local
     * list as well.
     */
    public UserInfoDao blackListHelper = new UserInfoDao();

    public UserinfoBottomView(Context context) {
        this(context, null);
    }

    public UserinfoBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of steps matters: permissions needs the context to be an Activity (any other
     * context makes the cast throw), the layout must be inflated before initViews can find its
     * children, and the bounce needs accostIcon, which initViews assigns last.
     */
    public UserinfoBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (UserinfoBottomView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBusManager.getDefault().register(this);
        }
        this.permissions = new RxPermissions((Activity) context);

        // Inflating with this as the root attaches the layout as children of this FrameLayout, so
        // the findViewById calls in initViews search this view's own subtree.
        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view, this);
        initViews();
        playAccostBounce();
    }


    /**
     * 播放打招呼跳动动画
     */
    public final void playAccostBounce() {
        // The tag is 0 while the view is active and set to -1 by unregisterEvents.
        accostIcon.setTag(0);
        // Scales the accost icon from 1 up to 1.3 and back to 1 with a bounce interpolator.
        AnimUtils.playScaleAnimation(accostIcon, 1000, 1000, false, new BounceInterpolator(), 1F, 1.3F, 1F);
    }


    public final void initViews() {
        if (getContext() instanceof UserInfoDetailActivity) {
            detailActivity = (UserInfoDetailActivity) getContext();
        }
        tipsText = findViewById(R.id.tv_tips);
        tipsText.setVisibility(GONE);
        tipsText.setOnClickListener(this);
        // The hint text appears only when the server flag is "1" and the user has never tapped the
        // hint or the accost button, because onClick sets accost_tips_clicked.
        if ("1".equals(ApplicationBase.getAfterBean().getUser_accost_animation())) {
            if (!PrefsUtils.getBoolean("accost_tips_clicked", false)) {
                tipsText.setVisibility(VISIBLE);
                tipsText.setOnClickListener(this);
                // The entrance animation plays only once per install: the flag is written when the
                // animation ends, so if the animation is cut short it plays again next time.
                if (!"1".equals(PreferenceHelper2.getInstance().getStringWithDefault("ACCOST_TIPS_ANIMATION_SHOWED", "0"))) {
                    // 先保持透明一段时间，再缩放并淡入
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(tipsText, "alpha", 0.0f, 0f);
                    // Timeline: the 600 ms hold keeps the text transparent, then scale X, scale Y
                    // and alpha all run 0 to 1 together for 1000 ms, so the hint is fully shown
                    // after 1600 ms.
                    showAnimator.setDuration(600);
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(tipsText, "scaleX", 0.0f, 1.0f);
                    scaleXAnimator.setDuration(1000);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(tipsText, "scaleY", 0.0f, 1.0f);
                    scaleYAnimator.setDuration(1000);
                    ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(tipsText, "alpha", 0.0f, 1.0f);
                    opacityAnimator.setDuration(1000);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(scaleXAnimator).after(showAnimator);
                    // Both play(scaleXAnimator) calls use the same anchor, so scaleY and opacity
                    // are tied to scaleX, which starts after showAnimator. All three therefore
                    // start when the hold ends.
                    animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(opacityAnimator);
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            PreferenceHelper2.getInstance().putStringSync("ACCOST_TIPS_ANIMATION_SHOWED", "1");
                        }
                    });
                }
            }
        }

        // bottomLayout and removeBlackLayout are never visible together; updateBlackListState and
        // the task 6 callback switch between them.
        bottomLayout = findViewById(R.id.ll_bottom);
        removeBlackLayout = findViewById(R.id.ll_remove_black_list);
        removeBlackLayout.setOnClickListener(this);

        chatLayout = findViewById(R.id.ll_chat);
        chatLayout.setOnClickListener(this);

        accostLayout = findViewById(R.id.ll_accost);
        accostLayout.setOnClickListener(this);

        focusLayout = findViewById(R.id.ll_focus);
        focusLayout.setOnClickListener(this);

        giftLayout = findViewById(R.id.ll_gift);
        giftLayout.setOnClickListener(this);
        videoChatLayout = findViewById(R.id.ll_video_chat);
        videoChatLayout.setOnClickListener(this);
        recommendLayout = findViewById(R.id.ll_recommend);
        recommendLayout.setOnClickListener(this);
        accostIcon = findViewById(R.id.iv_accost);
    }

    public void reset() {
    }

    /**
     * 注销订阅者
     */
    public void unregisterEvents() {
        // Uses the same annotation check as the constructor so registration and unregistration
        // stay paired; the host should call this when the screen goes away.
        if (UserinfoBottomView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBusManager.getDefault().unregister(this);
        }
        accostIcon.setTag(-1);
    }

    /**
     * Reads the greeting info synchronously; the task 15 callback writes to the same field, and
     * showAccostTips does nothing while it is null.
     */
    public void getAccost() {
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * Guards nearly every action: it needs the detail activity host, its userInfo, and a non-empty
     * user id.
     */
    public final boolean hasUserInfo() {
        return detailActivity != null && detailActivity.userInfo != null && !StringUtils.isEmpty(detailActivity.userInfo.getUserid());
    }

    /**
     * isfollowed "1" or "2" counts as followed and hides the follow button. Any other value,
     * including null, shows it. An empty user id leaves the follow and gift buttons untouched, but
     * the hint text and black list state are still refreshed.
     */
    public void setData(UserInfo userInfo) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserid())) {
                if ("2".equals(userInfo.getIsfollowed()) || "1".equals(userInfo.getIsfollowed())) {
                    setFocusVisibility(GONE);
                } else {
                    setFocusVisibility(VISIBLE);
                }
            }
            tipsText.setText("开启一段缘分");
            updateBlackListState(userInfo);
        }
    }

    /**
     * The follow and gift buttons take turns: hiding follow (GONE, or INVISIBLE too) shows gift,
     * and showing follow hides gift.
     */
    private void setFocusVisibility(int visibility) {
        focusLayout.setVisibility(visibility);
        if (visibility != VISIBLE) {
            giftLayout.setVisibility(VISIBLE);
        } else {
            giftLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without user info the whole switch is skipped, so taps do nothing when the view is
        // hosted outside the detail screen.
        if (hasUserInfo()) {
            switch (v.getId()) {
                // The hint and the accost button share one path. Recording the click means
                // initViews never shows the hint again, and the hint is also hidden right away.
                case R.id.tv_tips:
                case R.id.ll_accost:
                    checkAndAccost();
                    PrefsUtils.putBoolean("accost_tips_clicked", true);
                    if (tipsText.getVisibility() == VISIBLE) {
                        tipsText.setVisibility(GONE);
                    }
                    break;
                case R.id.ll_chat:
                    StatisticsUtil.onEvent(StatisticsUtil.grzySx);
                    if (hasUserInfo()) {
                        StatisticsUtil.trackEvent(13);
                        if (!NetState.checkNetConnection()) {
                            ToastUtil.showToast(detailActivity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                            return;
                        }

                        // IDs listed in UserConstants.secretaryID open ChatActivity directly,
                        // skipping the local record, the popup and the ShareTime stamp.
                        if (UserConstants.secretaryID.contains(detailActivity.userInfo.getUserid())) {
                            Intent it = new Intent(detailActivity, ChatActivity.class);
                            it.putExtra("userid", detailActivity.userInfo.getUserid());
                            it.putExtra("distance", detailActivity.userInfo.getDistance());
                            detailActivity.startActivity(it);
                        } else {
                            try {
                                // The local record per user is created with "0" when missing, but
                                // it is saved only in the popup branch.
                                UserLocalEntity localEntity = UserLocalDbDao.getInstance().findOneByUserId(detailActivity.userInfo.getUserid());
                                if (localEntity == null) {
                                    localEntity = new UserLocalEntity();
                                    localEntity.setUserid(detailActivity.userInfo.getUserid());
                                    localEntity.setIsShowMessagePopup("0");
                                }

                                // The server's popup is shown instead of opening chat directly
                                // when the user is not in state "1" and send_message_popup carries
                                // non-empty button text. Chat then opens only if the user taps the
                                // item.
                                if (!"1".equals(detailActivity.userInfo.getIsfollowed()) && detailActivity.userInfo.getSend_message_popup() != null && StringUtils2.isNotEmpty(detailActivity.userInfo.getSend_message_popup().getButton())) {
                                    ArrayList<CallDialog> dialogsTips = new ArrayList<>();
                                    String title = StringUtils2.nullToEmpty(detailActivity.userInfo.getSend_message_popup().getButton());
                                    // Type 1 is the only case the item listener below handles.
                                    dialogsTips.add(new CallDialog(1, title, 0, 1));

                                    final DataTipsFragmentDialog dialog = new DataTipsFragmentDialog();
                                    dialog.setItems(dialogsTips);
                                    dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            dialog.dismiss();
                                            CallDialog callDialog = (CallDialog) parent.getItemAtPosition(position);
                                            if (callDialog != null) {
                                                switch (callDialog.getType()) {
                                                    case 1:
                                                        // ShareTime is stamped only the first time chat is
                                                        // opened, while the stored value is still 0; later
                                                        // openings keep the first timestamp. All three chat
                                                        // branches repeat this.
                                                        if (Long.valueOf(PrefsUtils.getLong("ShareTime", 0L)) == 0) {
                                                            PrefsUtils.putLong("ShareTime", System.currentTimeMillis());
                                                        }

                                                        openChat();
                                                        break;

                                                }
                                            }
                                        }
                                    });
                                    dialog.show(detailActivity.getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);


                                    // The record is marked "1" and saved as soon as the popup is
                                    // shown, before the user taps anything.
                                    localEntity.setIsShowMessagePopup("1");
                                    UserLocalDbDao.getInstance().save(localEntity);
                                } else {
                                    if (Long.valueOf(PrefsUtils.getLong("ShareTime", 0L)) == 0) {
                                        PrefsUtils.putLong("ShareTime", System.currentTimeMillis());
                                    }
                                    openChat();
                                }

                            } catch (Exception e) {
                                if (Long.valueOf(PrefsUtils.getLong("ShareTime", 0L)) == 0) {
                                    PrefsUtils.putLong("ShareTime", System.currentTimeMillis());
                                }
                                openChat();
                            }
                        }
                    }
                    break;
                case R.id.ll_focus:
                    // Fast repeated taps are dropped so that one follow request runs at a time;
                    // the result arrives in doAfterAscTask(BaseBean).
                    if (ClickUtils.isFastClick()) {
                        return;
                    } else {
                        if (detailActivity.userInfo != null && !TextUtils.isEmpty(detailActivity.userInfo.getUserid())) {
                            new AddFollowTask(UserinfoBottomView.this).execute(new String[]{detailActivity.userInfo.getUserid()});
                        }
                    }

                    break;
                case R.id.ll_gift:
                    if (hasUserInfo()) {
                        Intent intent = new Intent(getContext(), GiftShopActivity.class);
                        intent.putExtra("userId", detailActivity.userInfo.getUserid());
                        detailActivity.startActivity(intent);
                    }
                    break;
                case R.id.ll_recommend:
                    StatisticsUtil.onEvent(StatisticsUtil.grzyTuigeipengyou);
                    openBlogShare();
                    break;
                case R.id.ll_video_chat:
                    StatisticsUtil.trackEvent(108);
                    // The call is not started here. If CommonUtils.checkCallBusy("2") returns
                    // false, task 16 asks for this user's call buttons using the own and target
                    // ids, and the case 16 callback shows the options.
                    if (!CommonUtils.checkCallBusy("2")) {
                        new ResultStringTask(UserinfoBottomView.this, 16).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), detailActivity.userInfo.getUserid()});
                    }
                    break;
                case R.id.ll_remove_black_list:
                    if (hasUserInfo()) {
                        // Offline taps only show a toast; the success branch that restores the bar
                        // is case 6 of doAfterAscTask.
                        if (!NetState.checkNetConnection()) {
                            ToastUtil.showToast(detailActivity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                            return;
                        }
                        new RemoveFromBlacklistTask(UserinfoBottomView.this).execute(new String[]{detailActivity.userInfo.getUserid()});
                    }
                    break;
            }
        }
    }

    /**
     * 通话权限请求
     */
    public RxPermissions permissions;

    /**
     * Delivered on the main thread because both branches change view visibility.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0016":
                if (event.getValue() instanceof FocusStatusData) {
                    FocusStatusData data = (FocusStatusData) event.getValue();
                    // Follow events for other profiles are ignored; if the host or its profile id
                    // is null, the event is applied anyway.
                    if (detailActivity != null && detailActivity.getProfileUserId() != null && !detailActivity.getProfileUserId().equals(data.getUserId())) {
                        return;
                    }
                    // Example: a followed=true event hides the follow button, shows gift, and
                    // moves isfollowed from "0" to "2".
                    boolean isFollow = ((FocusStatusData) event.getValue()).isFollowed();
                    setFocusVisibility(isFollow ? GONE : VISIBLE);
                    updateFollowStatus(isFollow);
                }
                break;
            // Re-reads the black list cache for the shown user so the bar matches after a block or
            // unblock made elsewhere.
            case "EVENT_CODE_0057":
                if (hasUserInfo()) {
                    updateBlackListState(detailActivity.userInfo);

                }
                break;
        }
    }

    /**
     * The cache is keyed by the signed-in user. A blacklisted target hides the whole bar and
     * leaves only the remove button. The hasUserInfo check means the normal bar is always shown
     * when there is no host data.
     */
    public final void updateBlackListState(UserInfo userInfo) {
        String userId = StringUtils2.nullToEmpty(userInfo.getUserid());
        boolean isBlack = BlackUserCache.getInstance(UserSession.getInstance().getUserId()).isBlack(userId);
        if (hasUserInfo() && isBlack) {
            bottomLayout.setVisibility(GONE);
            removeBlackLayout.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            removeBlackLayout.setVisibility(GONE);
        }
    }

    /**
     * Keeps the follow code consistent with the event: following turns "0" into "2" and "3" into
     * "1", and unfollowing turns "2" into "0" and "1" into "3". Other values stay unchanged, so
     * setData's "1"/"2" followed test flips each time.
     */
    public final void updateFollowStatus(boolean isFollow) {
        if (hasUserInfo()) {
            if (isFollow) {
                if ("0".equals(detailActivity.userInfo.getIsfollowed())) {
                    detailActivity.userInfo.setIsfollowed("2");
                } else if ("3".equals(detailActivity.userInfo.getIsfollowed())) {
                    detailActivity.userInfo.setIsfollowed("1");
                }
            } else {
                if ("2".equals(detailActivity.userInfo.getIsfollowed())) {
                    detailActivity.userInfo.setIsfollowed("0");
                } else if ("1".equals(detailActivity.userInfo.getIsfollowed())) {
                    detailActivity.userInfo.setIsfollowed("3");
                }
            }
        }
    }

    /**
     * 请求发起语音或视频通话
     *
     * @param callType 0 语音，1 视频
     * @param from     通话类型："call" 或 "video"
     */
    public final void startCall(int callType, String from) {
        // callType is stored before the task runs so the id 18 callback knows which flow to
        // continue. When CommonUtils.isLiveOrBusy is true, the user must confirm before the same
        // task starts; the from value is passed as its third argument.
        if (hasUserInfo()) {
            this.callType = callType;
            if (CommonUtils.isLiveOrBusy()) {
                CommonUtils.confirmCallDialog(detailActivity, new ObjectCallback() {
                    @Override
                    public void accept(Object o) {
                        new VoipConfigTask(UserinfoBottomView.this).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), UserinfoBottomView.this.detailActivity.userInfo.getUserid(), from});
                    }
                });
            } else {
                new VoipConfigTask(UserinfoBottomView.this).execute(new String[]{ApplicationBase.getUserInfo().getUserid(), UserinfoBottomView.this.detailActivity.userInfo.getUserid(), from});
            }
        }
    }

    /**
     * 打开语音通话页
     */
    public final void startAudioChat() {
        if (hasUserInfo()) {
            // Without an avatar nothing happens and no message is shown.
            if (!TextUtils.isEmpty(detailActivity.userInfo.getAvatar())) {
                Intent intent = new Intent(getContext(), AudioChatActivity.class);
                AudioChatActivity.IntentBean intentBean = new AudioChatActivity.IntentBean();
                intentBean.setUserid(detailActivity.userInfo.getUserid());
                intentBean.setAvatar(detailActivity.userInfo.getAvatar());
                intentBean.setNickname(detailActivity.userInfo.getNickname());
                intentBean.setVoip_switch(detailActivity.userInfo.getVoip_switch());
                intentBean.setCallOut(true);
                intent.putExtra("intentBean", intentBean);
                detailActivity.startActivity(intent);
            }
        }
    }

    /**
     * 打开聊天页
     */
    public final void openChat() {
        // Opens NewChatActivity with the user id, distance, and KEY_USERINFO_BASE set to 1.
        if (hasUserInfo()) {
            Intent it = new Intent(detailActivity, NewChatActivity.class);
            it.putExtra("userid", detailActivity.userInfo.getUserid());
            it.putExtra("distance", detailActivity.userInfo.getDistance());
            it.putExtra("KEY_USERINFO_BASE", 1);
            detailActivity.startActivity(it);
        }
    }

    public final void startVideoCall() {
        if (hasUserInfo()) {
            // When BeautyResourceManager reports no local resources, the call activity opens
            // directly with role 2; otherwise UpLoadingActivity opens with index 2. Both get
            // call_out true and the user info.
            if (!BeautyResourceManager.getInstance().hasLocalResources()) {

                Intent intent = new Intent(getContext(), ChatCallVideoManager.getCallActivityClass());
                intent.putExtra("role", 2);
                intent.putExtra("userinfo", detailActivity.userInfo);
                intent.putExtra("call_out", true);
                intent.putExtra("called_userid", detailActivity.userInfo.getUserid());
                detailActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UpLoadingActivity.class);
                intent.putExtra("userinfo", detailActivity.userInfo);
                intent.putExtra("call_out", true);
                intent.putExtra("index", 2);
                detailActivity.startActivity(intent);
            }
        }
    }

    public void setButtonBackground(int drawRes) {
        // Only the accost button's background changes.
        if (accostLayout != null) {
            accostLayout.setBackgroundResource(drawRes);
        }
    }

    /**
     * 检查并打招呼
     */
    public final void checkAndAccost() {
        StatisticsUtil.onEvent(StatisticsUtil.grzyAccost);

        // The network check comes before the confirmation, so offline users get a toast and never
        // see the dialog.
        if (!NetState.checkNetConnection()) {
            ToastUtil.showToast(detailActivity, "网络异常，请检查网络", Toast.LENGTH_LONG);
            return;
        }
        showAccostTips();
    }

    /**
     * 显示打招呼提示
     */
    public final void showAccostTips() {
        // Nothing happens while accostInfo is null, so getAccost or task 15 must have filled it
        // first.
        if (hasUserInfo() && accostInfo != null) {
            // The confirmation is shown once per signed-in account because the key ends with the
            // user id. Cancel writes nothing, so the dialog returns on the next tap; confirming
            // sets the flag and sends the gift.
            if (!PrefsUtils.getBoolean("popedAccostTips" + UserSession.getInstance().getUserId(), false)) {
                ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                String sex = detailActivity.userInfo.getGender();

                // Gender "1" picks the male header image; any other value picks the female one.
                tipsDialog.setHeaderBackground((sex.equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman));
                tipsDialog.setDescription(accostInfo == null ? "" : accostInfo.getDialog().getContent());

                tipsDialog.setListener(new ChatTipsFragmentDialog.DialogCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onEnsure(String des) {
                        tipsDialog.dismiss();
                        PrefsUtils.putBoolean("popedAccostTips" + UserSession.getInstance().getUserId(), true);
                        sendAccostGift(accostInfo);
                    }
                });
                tipsDialog.show(detailActivity.getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendAccostGift(accostInfo);
            }
        }
    }

    /**
     * 发送打招呼消息和礼物
     */
    public void sendAccostGift(AccostInfo accostInfo) {
        if (hasUserInfo()) {
            giftId = accostInfo.getGift_info().getId();
            msgId = accostInfo.getMsg_info().getId();
            // Balance check: a price of "30" becomes 30.0f, so a balance of 29.5 opens the
            // recharge dialog and nothing is sent. The ids above are already stored by then.
            if (CommonUtils.getGoldCoinFloat() < StringUtils.parseInt(accostInfo.getGift_info().getPrice()) * 1.0f) {
                CommonUtils.showRechargeDialogWithText(detailActivity, "");
                return;
            }
            this.sendGift(accostInfo.getMsg_info(), accostInfo.getGift_info());
            // After sending, the stat is skipped when the target is the current user. The nearby
            // list gets message 1002 and a me_EVENT_CODE_007 event is sent.
            if (!CommonUtils.isSelfUserId(detailActivity.userInfo.getUserid())) {
                StatisticsUtil.trackEvent(105);
            }
            RxEventBus.getInstance().post(NearByUserFragment.class.getName(), new EventMsg(1002, null));
            EventSender.getInstance().sendEvent(new EventMessage("me_EVENT_CODE_007", (Object) null));
        }
    }

    /**
     * 发送礼物
     */
    public void sendGift(AccostMessage accostMessage, Gift sendGift) {
        if (hasUserInfo()) {
            // The send itself runs in SendGiftIntentService, so this method returns right away. It
            // passes blog id 0 and a count of "1".
            detailActivity.startService((new Intent(detailActivity, SendGiftIntentService.class)).putExtra("gift", sendGift).putExtra("userId", detailActivity.userInfo.getUserid()).putExtra("mBlog_id", 0).putExtra("accost_message", accostMessage).putExtra("gift_number", "1"));
        }
    }

    public final void requestVideoPermissions() {
        // This is a two-step check. If the hyphen-joined camera and microphone permissions are
        // missing, the app routes to its permissions screen and stops. Otherwise RxPermissions
        // emits one combined result, and true starts the video call.
        if (!PermissionUtils.hasPermissions(AppEnv.appContext, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO").navigation();
        } else {
            permissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        startVideoCall();
                    } else {
                        // On denial the message depends on what is still missing: no camera grant
                        // gives the camera message, otherwise the microphone message.
                        if (PermissionRequester.checkPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            PermissionRequester.showPermissionDialog(getContext(), 1,
                                    "会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限",
                                    new String[]{"android.permission.RECORD_AUDIO"});
                        } else {
                            PermissionRequester.showPermissionDialog(getContext(), 1,
                                    "会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限",
                                    new String[]{"android.permission.RECORD_AUDIO"});
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }


    }

    public final void startAudioCall() {
        // Checks run in order: network, then an active call in the current NewChatActivity, then
        // the microphone pre-check that routes to the permissions screen. Only then is the runtime
        // request made, and a grant opens startAudioChat.
        StatisticsUtil.trackEvent(17);
        if (!NetState.checkNetConnection()) {
            ToastUtil.showToast(getContext(), "网络异常，请检查网络", Toast.LENGTH_LONG);
            return;
        }
        if (NewChatActivity.getCurrentInstance() != null && NewChatActivity.getCurrentInstance().isCalling()) {
            ToastUtil.showToast(getContext(), "通话中，请结束后再试", Toast.LENGTH_LONG);
            return;
        }
        if (!PermissionUtils.hasPermissions(AppEnv.appContext, "android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.RECORD_AUDIO").navigation();
            return;
        }
        permissions.request("android.permission.RECORD_AUDIO").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    startAudioChat();
                } else {
                    PermissionRequester.showPermissionDialog(getContext(), 1,
                            "会会需要获取麦克风权限，才能打电话。\n\n请在设置-应用-会会-权限中开启相关权限",
                            new String[]{"android.permission.RECORD_AUDIO"});
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public final void openBlogShare() {
        // Reads the host from getContext instead of detailActivity, so it only needs the detail
        // activity and its userInfo, not a user id. BlogShareView is started as an activity.
        if (getContext() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity context = (UserInfoDetailActivity) getContext();
            if (context.userInfo != null) {
                Intent intent = new Intent(getContext(), BlogShareView.class);
                intent.putExtra("fromView", "userinfo");
                intent.putExtra("userInfo", context.userInfo);
                context.startActivity(intent);
            }
        }
    }

    public final void showCallOptions(CallButton callButton) {
        // Returns without a dialog when user info is missing, callButton is null, or both buttons
        // are null.
        if (!hasUserInfo() || callButton == null || (callButton.getVideo_button() == null && callButton.getVoice_button() == null)) {
            return;
        }

        // A late task result does not open the dialog while detailActivity.mOnTop is false.
        if (!detailActivity.mOnTop) {
            return;
        }

        String title = "";
        ArrayList<CallDialog> dialogsTips = new ArrayList<>();
        //视频通话
        if (callButton.getVideo_button() != null) {
            // Items are added video first, then voice, using types 1 and 2. A missing description
            // falls back to a default title, and is_call 1 picks the call icon while any other
            // value picks the locked icon.
            title = StringUtils.isEmpty(callButton.getVideo_button().getDesc()) ? "视频通话" : callButton.getVideo_button().getDesc();
            dialogsTips.add(new CallDialog(1, title, callButton.getVideo_button().getIs_call() == 1 ? R.drawable.video_call_icon : R.drawable.list_locked_icon, callButton.getVideo_button().getIs_call()));
        }
        //语音通话
        if (callButton.getVoice_button() != null) {
            title = StringUtils.isEmpty(callButton.getVoice_button().getDesc()) ? "语音通话" : callButton.getVoice_button().getDesc();
            dialogsTips.add(new CallDialog(2, title, callButton.getVoice_button().getIs_call() == 1 ? R.drawable.voice_call_icon : R.drawable.list_locked_icon, callButton.getVoice_button().getIs_call()));
        }
        final DataTipsFragmentDialog dialog = new DataTipsFragmentDialog();
        dialog.setItems(dialogsTips);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                CallDialog callDialog = (CallDialog) parent.getItemAtPosition(position);
                if (callDialog != null) {
                    switch (callDialog.getType()) {
                        case 1:
                            // Locked buttons show the server-supplied DialogButton in a
                            // PopupDialog instead of calling; callable ones go to startCall with
                            // 1/"video" or 0/"call".
                            if (callButton.getVideo_button().getIs_call() == 1) {
                                startCall(1, "video");
                            } else {
                                DialogButton button = callButton.getVideo_button().getButton();
                                PopupDialog popupDialog = new PopupDialog();
                                popupDialog.showDialog(getContext(), 5, "", button);
                            }
                            break;

                        case 2:
                            if (callButton.getVoice_button().getIs_call() == 1) {
                                startCall(0, "call");
                            } else {
                                DialogButton button = callButton.getVoice_button().getButton();
                                PopupDialog popupDialog = new PopupDialog();
                                popupDialog.showDialog(getContext(), 5, "", button);
                            }
                            break;
                    }
                }
            }
        });
        dialog.show(detailActivity.getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);

    }

    public void setVideoChatMode(boolean isVideoChat) {
        // Video chat and recommend take turns: video chat mode shows recommend, otherwise the
        // video chat button.
        if (videoChatLayout != null && recommendLayout != null) {
            if (isVideoChat) {
                videoChatLayout.setVisibility(GONE);
                recommendLayout.setVisibility(VISIBLE);
            } else {
                videoChatLayout.setVisibility(VISIBLE);
                recommendLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Routes async results by task id; ids not listed here are ignored.
        switch (taskID) {
            case 6:
                // 移除黑名单
                if (hasUserInfo() && (boolean) result.get("suc")) {
                    // On success the normal bar returns, the local list is updated, a toast and
                    // EVENT_CODE_0025 are sent, and a broadcast refreshes the chat message count.
                    removeBlackLayout.setVisibility(GONE);
                    bottomLayout.setVisibility(VISIBLE);

                    // 移出黑名单成功
                    blackListHelper.removeBlackUser(detailActivity.userInfo.getUserid());
                    ToastUtil.showToast(detailActivity, "移出成功", Toast.LENGTH_SHORT);
                    EventSender.getInstance().sendEvent(new EventMessage("EVENT_CODE_0025"));
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                }
                break;
            case 15:
                // 查询打招呼
                this.accostInfo = (AccostInfo) result.get("accostInfo");
                break;
            case 16:
                // Example: {"errno":0,"data":{...}} is parsed into a CallButton and shown through
                // showCallOptions. An empty string, a non-zero errno, a missing data field or a
                // parse exception shows nothing.
                String resultStr = (String) result.get("resultStr");
                JSONObject jsonObject;
                if (!StringUtils.isEmpty(resultStr)) {
                    jsonObject = JsonUtils3.parseJsonObject(resultStr, false);
                    if (jsonObject.has("errno")) {
                        try {
                            if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                                jsonObject = jsonObject.getJSONObject("data");
                                CallButton callButton = new Gson().fromJson(jsonObject.toString(), CallButton.class);
                                showCallOptions(callButton);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                break;
            case 18:
                if (hasUserInfo()) {
                    // errno -1 shows a network toast. errno 0 updates voip_switch unless it is -1
                    // and continues by callType. Any other errno shows the server's DialogButton
                    // popup.
                    int iRequestRet = (int) result.get("errno");
                    if (iRequestRet == -1) {
                        ErrorToast.show("呼叫失败，请检查网络");
                        return;
                    } else if (iRequestRet == 0) {
                        int voip_switch = (int) result.get("voip_switch");
                        if (voip_switch != -1) {
                            detailActivity.userInfo.setVoip_switch(voip_switch);
                        }
                        //语音或者视频
                        if (callType == 0) {
                            startAudioCall();
                        } else if (callType == 1) {
                            requestVideoPermissions();
                        }

                    } else {
                        DialogButton button = (DialogButton) result.get("dialogButton");
                        PopupDialog dialog = new PopupDialog();
                        dialog.showDialog(getContext(), 5, "", button);
                    }
                }
                break;
        }

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only follow results are handled. Success copies the server's isfollowed, hides the
        // follow button and sends EVENT_CODE_0016 with followed true for this user. The content
        // toast is shown whether or not the request succeeded.
        if (result instanceof AddFollowBean) {
            if (result.getErrno() == 0) {
                AddFollowBean bean = (AddFollowBean) result;

                if (detailActivity.userInfo != null &&
                        !TextUtils.isEmpty(detailActivity.userInfo.getUserid())) {
                    detailActivity.userInfo.setIsfollowed(bean.getIsfollowed());
                }
                setFocusVisibility(GONE);

                // 发送通知
                EventMessage event = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(bean.getFollowUserId(), true));
                EventSender.getInstance().sendEvent(event);
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ErrorToast.showWithIcon(ApplicationBase.instance, result.getContent(), R.drawable.ms_success_icon);
            }
        }
    }

}
