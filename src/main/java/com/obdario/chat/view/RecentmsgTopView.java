/*
 * Shows an incoming chat message as a banner that slides in from the top and hides itself after a
 * delay. setChatMessage fills the avatar, name, text and reply hint from the peer's recent
 * conversation and the popup config, then posts hideRunnable. The timer or an upward swipe runs
 * dismiss, and a tap opens a chat screen. A missing avatar can arrive later through
 * onUserInfoLoaded or an EventBus event, and any switch to GONE cancels the pending hide.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.MessageTransitTransparentActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ApiError;
import com.misadex.AccostRepository;
import com.misadex.AnalyticsHelper;
import com.misadex.AppConfig;
import com.misadex.CallPresenter;
import com.misadex.CallViewBinder;
import com.misadex.ConversationInfo;
import com.misadex.DeviceUtils2;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.FloatListener;
import com.misadex.ImageLoader2;
import com.misadex.RecentMessageDisplay;
import com.misadex.RecentMessageManager2;
import com.misadex.RomUtils;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TypeMarker2;
import com.misadex.UserCache;
import com.misadex.UserInfoStore;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * Implements CallUserView so the CallPresenter given through setPresenter can report loaded user
 * info back to this view.
 */
@TypeMarker2
public class RecentmsgTopView extends FrameLayout implements CallUserView {

    public RensaVioEmojiTextView msgView;
    public TextView nicknameView;
    public TextView replyView;
    public ImageView avatarView;
    public UserInfoStore userCache = new UserInfoStore();
    /**
     * The conversation being shown; the tap handler and the EventBus handler both read its user
     * id.
     */
    public RecentMessage recentMessage;
    public ChatMessage chatMessage;
    public FloatListener floatListener;

    /**
     * These sizes are computed from ApplicationBase.instance when the view is built. slideDistance
     * is the offset for both slide animations, and swipeThreshold is the minimum vertical travel
     * of a swipe.
     */
    public int avatarRadius = DeviceUtils2.dpToPx(ApplicationBase.instance, 8f);
    public int slideDistance = DeviceUtils2.dpToPx(ApplicationBase.instance, 124f);
    public int swipeThreshold = DeviceUtils2.dpToPx(ApplicationBase.instance, 40f);
    public boolean floatingMode, animated = true, animateDismiss = true;
    /**
     * Milliseconds the banner was already shown elsewhere, subtracted from the configured stay
     * time; 0 means a full stay, and hide resets it to 0.
     */
    public long showTime = 0;
    /**
     * Marks a banner shown over screens other than the main one; it changes the click statistic
     * and makes an upward swipe reset analytics at once.
     */
    public boolean global = false;

    public float startX, startY, currentX, currentY;

    public CallPresenter presenter;

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public RecentmsgTopView(@NonNull Context context) {
        this(context, null);
    }

    public RecentmsgTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentmsgTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registration depends on TypeMarker2 being visible at run time; onDetachedFromWindow uses
        // the same check so register and unregister stay paired.
        if (RecentmsgTopView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
        LayoutInflater.from(context).inflate(R.layout.view_recentmsg_top, this);
        setVisibility(GONE);
        initViews();
    }

    /**
     * When animated, slides the view from slideDistance above its place down to 0 in 600 ms. In
     * floating mode on the sys_emui ROM nothing animates and translationY is left as it is. With
     * animation off, translationY is reset to 0 so an earlier slide-out offset does not keep the
     * view off screen.
     */
    public final void showAnimated() {
        setVisibility(VISIBLE);
        if(animated) {
            String rom = RomUtils.getRomName();
            if(!this.floatingMode || !"sys_emui".equals(rom)) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{-slideDistance, 0});
                animator.setDuration(600);
                animator.start();
            }
        }
        else {
            setTranslationY(0);
        }
    }

    public void dismissIfVisible() {
        if(getVisibility() == VISIBLE)
            dismiss();
    }

    /**
     * The avatar is drawn only for a non-empty URL. The manager's cache is refreshed only while it
     * can show and the current message's user extension has no avatar of its own.
     */
    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        if(userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
            loadAvatar(userInfo);
            // 刷新RecentMessageManager缓存
            if(RecentMessageManager2.getInstance().canShow()) {
                if(chatMessage != null && (chatMessage.getUserExt() == null || StringUtils2.isBlank(chatMessage.getUserExt().avatar))) {
                    RecentMessageManager2.getInstance().onUserMessage(userInfo, chatMessage);
                }
            }
        }
    }

    /**
     * Rounds the corners by avatarRadius; callers check that the URL is non-empty first.
     */
    public final void loadAvatar(UserInfo userInfo) {
        ImageLoaderManager.getInstance().displayRoundedAutoPlay(this.getContext(), userInfo.getAvatar(), this.avatarView, this.avatarRadius);
    }

    /**
     * Slides the view up by slideDistance over 600 ms, then calls hide and floatListener. In
     * floating mode on the sys_emui ROM it goes GONE at once through setVisibility, which skips
     * hide's analytics and showTime reset. With animateDismiss off it calls hide directly, and
     * floatListener is not told.
     */
    public final void dismiss() {
        if(animateDismiss) {
            String rom = RomUtils.getRomName();
            if(this.floatingMode && "sys_emui".equals(rom)) {
                setVisibility(View.GONE);
                if(floatListener != null)floatListener.onFloatAction();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0, -slideDistance});
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hide();
                        if (floatListener != null) floatListener.onFloatAction();
                    }
                });
                animator.setDuration(600);
                animator.start();
            }
        }
        else {
            hide();
        }
    }

    public final void initViews() {
        new CallViewBinder(this);
        replyView = findViewById(R.id.tv_replay);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        msgView = findViewById(R.id.tv_msg);
        initTouchListener();
    }

    /**
     * Going GONE cancels the queued hideRunnable, and showTime returns to 0 so the next message
     * gets the full stay.
     */
    public final void hide() {
        setVisibility(GONE);
        AnalyticsHelper.getInstance().reset();
        showTime = 0;
    }

    /**
     * @param animated 显示时是否使用平移动画
     * @param animateDismiss 隐藏时是否使用平移动画
     */
    public void setAnimateOptions(boolean animated, boolean animateDismiss) {
        this.animated = animated;
        this.animateDismiss = animateDismiss;
    }

    /**
     * The presenter is detached first so it stops calling back into a view that has left the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.presenter != null) this.presenter.detachView();
        if (RecentmsgTopView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so loadAvatar can touch the ImageView. Only EVENT_CODE_0157
     * carrying a UserInfo with the shown user's id loads an avatar; anything else is ignored.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> msg) {
        String key = msg.getKey();
        switch (key) {
            case "EVENT_CODE_0157":
                if(msg.getValue() instanceof UserInfo) {
                    if(this.recentMessage != null && StringUtils2.isNotEmpty(this.recentMessage.getUserid()) && this.recentMessage.getUserid().equals(((UserInfo)msg.getValue()).getUserid())) {
                        loadAvatar((UserInfo)msg.getValue());
                    }
                }
                break;
        }
    }

    /**
     * Forwards to onAccostEvent, which does nothing here but can be overridden by a subclass.
     */
    @Override
    public void attachView(ApiError msg) {
        onAccostEvent(msg);
    }

    public void onAccostEvent(ApiError msg) {

    }

    public final void initTouchListener() {
        // ACTION_UP classifies the vertical travel. With the 40 dp threshold at density 2 (80 px),
        // moving from y=150 to y=50 gives -100, an upward swipe that dismisses. A travel of +100
        // is a downward swipe and is ignored, and 80 px or less counts as a tap.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        currentX = event.getX();
                        currentY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        currentX = event.getX();
                        currentY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap with no ACTION_MOVE leaves currentY equal to startY, so it falls
                        // through to the tap branch.
                        if((currentY - startY) > 0 && Math.abs(currentY - startY) > swipeThreshold) {
                            //向下滑动
                        } else if((currentY - startY) < 0 && Math.abs(currentY - startY) > swipeThreshold) {
                            //向上滑动
                            dismiss();
                            // dismiss resets analytics only after its 600 ms animation ends, so a
                            // global banner resets them here at once.
                            if (global) {
                                AnalyticsHelper.getInstance().reset();
                                showTime = 0;
                            }
                        }
                        else if(recentMessage != null){
                            //点击查看详情
                            Intent intent = new Intent();
                            // When isValueOver10000 holds, accost type "2" or a cached friend with
                            // xq_status "3" opens NewChatActivity. Anything else, including a
                            // missing friend entry, opens MessageTransitTransparentActivity, and
                            // all other ids open ChatActivity.
                            if (CommonUtils.isValueOver10000(recentMessage.getUserid())){
                                UserInfo friend_userInfo = UserCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(recentMessage.getUserid());
                                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())){
                                    intent.setClass(getContext(), NewChatActivity.class);
                                }else{
                                    if (friend_userInfo!=null && TextUtils.equals(friend_userInfo.getXq_status(), "3")){
                                        intent.setClass(getContext(), NewChatActivity.class);
                                    }else{
                                        intent.setClass(getContext(), MessageTransitTransparentActivity.class);
                                    }
                                }
                            }else{
                                intent.setClass(getContext(), ChatActivity.class);
                            }
                            intent.putExtra("userid", recentMessage.getUserid());
                            intent.putExtra("friendShowName", recentMessage.getShowName());

                            // 悬浮模式
                            try {
                                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                                // non-Activity context. A failed start is swallowed, so the banner
                                // still hides and floatListener is still called.
                                if (floatingMode) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                getContext().startActivity(intent);
                            } catch (Exception e) { }
                            hide();
                            if(floatListener != null)floatListener.onFloatAction();

                            // Only one click statistic is sent, and floating mode wins over
                            // global. The global statistic is sent only when the context is an
                            // Activity and is tagged with that Activity's class name.
                            if (floatingMode) {
                                StatisticsUtil.onEvent(StatisticsUtil.floatingMsgClick);
                            } else if(global) {
                                if(getContext() instanceof Activity){
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("common_key", getContext().getClass().getSimpleName());
                                    StatisticsUtil.trackEventWithParams(StatisticsUtil.msgTopClickNotMain, map);
                                }
                            } else {
                                StatisticsUtil.onEvent(StatisticsUtil.msgTopClickInMain);
                            }
                        }
                        break;
                }
                // Returning true keeps the MOVE and UP events coming to this listener after
                // ACTION_DOWN.
                return true;
            }
        });
    }
    /**
     * Null messages, comm type 20 and a non-zero retract value are ignored. If the peer has no
     * recent conversation, chatMessage is still stored but nothing is shown.
     */
    public void setChatMessage(ChatMessage chatMessage) {
        if(chatMessage == null) {
            return;
        }
        if(chatMessage.getCommType() == 20) return;

        if(chatMessage.getUserExt() == null || chatMessage.getUserExt().retract == 0) {
            this.chatMessage = chatMessage;
            ConversationInfo manager = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
            String userId = CommonUtils.getChatPeerId(chatMessage);
            recentMessage = manager.getRecentMessageByUserId(userId);
            if (recentMessage != null) {
                // The avatar is taken first from the recent message's user info, then from
                // userCache, and last from a presenter request.
                if(recentMessage.getUserInfo() == null || StringUtils2.isBlank(recentMessage.getUserInfo().getAvatar())) {
                    UserInfo userInfo = userCache.getUserInfo(recentMessage.getUserid());
                    if(userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
                        recentMessage.setUserInfo(userInfo);
                    }
                }
                if(recentMessage.getUserInfo() != null && StringUtils2.isNotEmpty(recentMessage.getUserInfo().getAvatar()))
                    loadAvatar(recentMessage.getUserInfo());
                else if(RecentMessageManager2.getInstance().canShow()) {
                    if(!RecentMessageManager2.getInstance().getAvoidList().contains(userId)) {
                        if(presenter != null) {
                            RecentMessageManager2.getInstance().getAvoidList().add(userId);
                            presenter.loadUserInfo(userId, "top_recent");
                        }
                    }
                }
                else if(presenter != null) {
                    presenter.loadUserInfo(userId, "top_recent");
                }

                // A non-empty remark wins over the show name.
                if(StringUtils2.isNotEmpty(recentMessage.getRemark())) {
                    nicknameView.setText(StringUtils.toText(recentMessage.getRemark()));
                }
                else {
                    nicknameView.setText(StringUtils.toText(recentMessage.getShowName()));
                }

                msgView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_333333));
                MsgPopupConfig msgPopupConfig = CommonUtils.getMsgPopupConfig();
                // A show_detail of "1" renders the message through RecentMessageDisplay into
                // msgView; otherwise the configured general text or a built-in default is shown.
                if ("1".equals(msgPopupConfig.getShow_detail())) {
                    // 显示具体消息内容
                    RecentMessageDisplay.getInstance().buildDesc(msgView, new TextView(getContext()), recentMessage);
                } else {
                    // 显示通用提示语
                    String text = StringUtils2.isNullOrBlank(msgPopupConfig.getGeneral_text()) ? "对方发来一条消息" : msgPopupConfig.getGeneral_text();
                    msgView.setText(StringUtils2.nullToEmpty(text));
                }
                if ("1".equals(msgPopupConfig.getShow_reply())) {
                    replyView.setVisibility(View.VISIBLE);
                } else {
                    replyView.setVisibility(View.GONE);
                }
                showAnimated();
                // Floating mode uses off_site_show_time as milliseconds, and a missing config or a
                // value of 0 gives 3000 ms.
                if(this.floatingMode) {
                    // 悬浮模式悬浮时长从支持后台配置，默认3秒
                    int stayTime = 0;
                    if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                        stayTime = StringUtils.toInt(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_show_time());
                    }
                    postDelayed(hideRunnable, stayTime == 0 ? 3000 : stayTime);
                }
                else {
                    // 设置自动隐藏
                    if (showTime == 0) {
                        // A stay_time of "5" gives 5 × 1000 = 5000 ms.
                        postDelayed(hideRunnable, StringUtils.toLong(msgPopupConfig.getStay_time()) * 1000L);
                    } else {
                        long stayMillis = StringUtils.toLong(msgPopupConfig.getStay_time()) * 1000L;
                        // The remaining time is clamped to 0..stayMillis. With 5000 ms, a showTime
                        // of 2000 gives 3000 ms, 7000 gives 0 and hides at once, and -1000 is
                        // capped at 5000.
                        long time = stayMillis - this.showTime;
                        if (time >= 0) {
                            if (time > stayMillis) {
                                time = stayMillis;
                            }
                        } else {
                            time = 0;
                        }
                        postDelayed(hideRunnable, time);
                    }
                }
            }
        }
    }

    public void setCurrentShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public void setPresenter(CallPresenter presenter) {
        this.presenter = presenter;
    }

    public void setFloatMessageViewListener(FloatListener listener) {
        this.floatListener = listener;
    }

    /**
     * Set this before setChatMessage, since it picks the hide delay.
     */
    public void setFloatingMode(boolean floatingMode) {
        this.floatingMode = floatingMode;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    /**
     * Every path to GONE, including hide and the constructor, passes through here, so any queued
     * auto-hide is dropped.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == GONE) {
            // 移除等待消失的任务
            removeCallbacks(hideRunnable);
        }
    }
}
