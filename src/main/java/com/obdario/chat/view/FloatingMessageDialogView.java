/*
 * Shows a small floating notice for an incoming chat message and dismisses it by timer, close
 * button, upward swipe or tap. showMessage looks up the sender's recent conversation, fills
 * avatar, name and preview, slides the view in and schedules hideRunnable. The timer, the close
 * button and an upward swipe all go through animateDismiss, which slides the view out and then
 * calls hide. A tap instead opens the chat screen for that user and hides at once. hide sets the
 * view GONE, which through the setVisibility override cancels any pending timer.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.misadex.CallPresenter;
import com.misadex.StringUtils;
import com.misadex.RecentMessageDisplay;
import com.misadex.ImageLoader2;
import com.misadex.FloatMessageViewListener;
import com.misadex.UserInfoStore;
import com.misadex.DensityUtils;
import com.misadex.AccostRepository;
import com.misadex.ConversationInfo;
import com.misadex.ApiError;
import com.misadex.CallViewBinder;
import com.misadex.RomUtils;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.CommonUtils;
import com.misadex.ImageLoaderManager;

/**
 * 功能描述：消息小弹窗
 */
public class FloatingMessageDialogView extends RelativeLayout implements CallUserView {
    public ImageView avatarView;
    public TextView nicknameView;
    public RensaVioEmojiTextView messageView;
    public ImageView closeView;

    /**
     * Filled by showMessage; a tap does nothing while it is null, and its userid and show name
     * become the chat intent's extras.
     */
    public RecentMessage recentMessage;
    public ChatMessage chatMessage;
    public CallPresenter presenter;
    public FloatMessageViewListener listener;
    /**
     * Consulted only when the recent message has no avatar, before falling back to a presenter
     * request.
     */
    public UserInfoStore userInfoCache = new UserInfoStore();
    /**
     * Pixel distance used both to slide in from above and to slide out upward.
     */
    public int slideDistance;
    public int swipeThreshold;
    /**
     * Only the Y values decide the gesture outcome on ACTION_UP.
     */
    public float downY, moveY, downX, moveX;
    /**
     * One shared instance, so the removeCallbacks calls can cancel whatever the close button or
     * showMessage posted.
     */
    public Runnable hideRunnable;

    public FloatingMessageDialogView(Context context) {
        this(context, null);
    }

    public FloatingMessageDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMessageDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化视图
        DensityUtils.dpToPix(ApplicationBase.instance, 8);
        slideDistance = DensityUtils.dpToPix(ApplicationBase.instance, 124);
        swipeThreshold = DensityUtils.dpToPix(ApplicationBase.instance, 40);//上滑滑动阈值

        hideRunnable = new Runnable() {
            @Override
            public void run() {
                animateDismiss();
            }
        };
        initView(context);
    }

    public final void initView(Context context) {
        // Inflated with this view as the root, so the children exist before the findViewById calls
        // below.
        LayoutInflater.from(context).inflate(R.layout.floating_message_dialog, this);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        messageView = findViewById(R.id.tv_message);
        closeView = findViewById(R.id.iv_close);

        // 添加关闭按钮点击事件
        closeView.setOnClickListener(v -> {
            // Posting hideRunnable sends the close button through the same dismiss path as the
            // auto-hide timer.
            post(hideRunnable);
        });
        // 点击事件
        setupTouchListener();

        new CallViewBinder(this);
    }

    /**
     * 设置点击事件监听
     */
    public final void setupTouchListener() {
        // Returning true for every event keeps the whole gesture on this view, including the
        // ACTION_UP that decides the outcome.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        // Resetting the move point to the down point makes a tap with no
                        // ACTION_MOVE give a zero delta.
                        moveX = event.getX();
                        moveY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Example with a threshold of 80 px: downY 300 and moveY 180 give -120, an
                        // upward swipe that dismisses; +120 falls into the downward branch, which
                        // does nothing; anything within ±80, including exactly 80, counts as a
                        // tap.
                        if (moveY - downY > 0 && Math.abs(moveY - downY) > swipeThreshold) {
                            //下滑

                        } else if (moveY - downY < 0 && Math.abs(moveY - downY) > swipeThreshold) {
                            //上滑
                            animateDismiss();
                        } else {
                            //点击
                            if (recentMessage != null) {
                                Intent mIntent = new Intent();
                                // CommonUtils.useNewChatPage picks the activity for this user;
                                // both receive the same two extras.
                                if (CommonUtils.useNewChatPage(recentMessage.getUserid())) {
                                    mIntent.setClass(getContext(), NewChatActivity.class);
                                } else {
                                    mIntent.setClass(getContext(), ChatActivity.class);
                                }
                                mIntent.putExtra("userid", recentMessage.getUserid());
                                mIntent.putExtra("friendShowName", recentMessage.getShowName());

                                try {
                                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a
                                    // non-Activity context; the view is hidden even if starting
                                    // throws.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(mIntent);
                                } catch (Exception e) {
                                }

                                // A tap hides immediately without the slide-out animation.
                                hide();

                                StatisticsUtil.onEvent(StatisticsUtil.floatingMsgClick);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        break;
                }
                return true;
            }
        });
    }

    public final void animateDismiss() {
        // On the ROM reported as sys_emui the view is hidden without animation, matching
        // showWithAnimation, which skips its slide there.
        if ("sys_emui".equals(RomUtils.getRomName())) {
            hide();
        } else {
            // Moves from its resting place to slideDistance above over 600 ms; hide runs only when
            // the animation ends.
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationY", 0f, -slideDistance);
            slideOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hide();
                }
            });
            slideOut.setDuration(600);
            slideOut.start();
        }
    }

    public void hide() {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onHide();
            // Clearing the listener means onHide fires once per registered listener, even if hide
            // later runs again.
            listener = null;
        }
    }


    public boolean showMessage(ChatMessage chatMessage) {
        // Rejected messages return false before any field is changed.
        if (chatMessage == null || chatMessage.getCommType() == 20) {//commType 为 20 的消息不显示
            return false;
        }

        // Stored even if no recent conversation is found and false is returned below.
        this.chatMessage = chatMessage;
        // The recent entry is looked up in the signed-in user's conversation store by the partner
        // id taken from the message.
        ConversationInfo conversationInfo = ConversationInfo.getInstance(AppConfig.getInstance().getUserId());
        String userId = CommonUtils.getChatUserId(chatMessage);
        recentMessage = conversationInfo.getRecentMessage(userId);
        if (recentMessage != null) {
            // Avatar sources in order: the recent entry's own user info, then the local cache,
            // then an asynchronous presenter request.
            if (recentMessage.getUserInfo() == null || StringUtils2.isEmpty(recentMessage.getUserInfo().getAvatar())) {
                //最近消息中的头像为空的时候，再查询一下缓存中是否已有此用户信息
                UserInfo userInfo = userInfoCache.getUserInfo(recentMessage.getUserid());
                if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
                    recentMessage.setUserInfo(userInfo);
                }
            }
            if (recentMessage.getUserInfo() != null && StringUtils2.isNotEmpty(recentMessage.getUserInfo().getAvatar())) {
                loadAvatar(recentMessage.getUserInfo());
            } else {
                // Clears the previous notice's avatar so it is not shown while the presenter's
                // answer is pending; the answer arrives in onUserInfoLoaded.
                avatarView.setImageResource(0);
                if (presenter != null) {
                    presenter.loadUserInfo(userId, "float_message");
                }
            }
            // A non-empty remark wins over the show name.
            if (StringUtils2.isNotEmpty(recentMessage.getRemark())) {
                nicknameView.setText(StringUtils.formatText(recentMessage.getRemark()));
            } else {
                nicknameView.setText(StringUtils.formatText(recentMessage.getShowName()));
            }
            // buildDesc writes the preview into messageView; the second TextView is a new,
            // unattached one.
            RecentMessageDisplay.getInstance().buildDesc(messageView, new TextView(getContext()), recentMessage);

            showWithAnimation();

            // The configured time is a string; "5000" gives 5000 ms, while missing config or a
            // value parsed as 0 falls back to 3000 ms.
            int delay = 0;
            if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                delay = StringUtils.parseInt(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_show_time());
            }
            if (delay == 0) {
                delay = 3000;
            }
            // 默认3秒后自动消失
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, delay);
            return true;
        }
        return false;
    }


    /**
     * Slides from slideDistance above down to zero offset over 600 ms; on sys_emui it only becomes
     * visible.
     */
    public final void showWithAnimation() {
        setVisibility(View.VISIBLE);
        if (!"sys_emui".equals(RomUtils.getRomName())) {
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationY", -slideDistance, 0f);
            slideIn.setDuration(600);
            slideIn.start();
        }
    }


    /**
     * 加载头像
     *
     * @param userInfo
     */
    public final void loadAvatar(UserInfo userInfo) {
        ImageLoaderManager.getInstance().displayWithPlaceholder(getContext(), userInfo.getAvatar(), avatarView, 0);
    }

    @Override
    public void attachView(ApiError mvpView) {

    }

    @Override
    public void setPresenter(CallPresenter presenter) {
        // Without a presenter, a missing avatar stays blank because no user info is requested.
        this.presenter = presenter;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getAvatar())) {
            loadAvatar(userInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public void setFloatMessageViewListener(FloatMessageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any change to GONE, from hide or from a caller, cancels the pending auto-hide so it
        // cannot fire later.
        super.setVisibility(visibility);
        if (visibility == GONE) {
            removeCallbacks(hideRunnable);
        }
    }


}
