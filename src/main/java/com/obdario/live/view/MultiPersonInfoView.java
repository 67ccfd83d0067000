/*
 * A seat tile in a multi-person live room shows one mic user's name, gold count, a blurred avatar
 * and a round avatar, a mic icon, speaking ripples and a challenge progress bar with its invite
 * dialog and result animation. setMikeUserInfo binds a seat bean and its userid. The
 * updateX(userid, …) methods act only when their userid matches the bound one. The avatar, ripple
 * and mic visibility come from the bean's mike_status and video_status strings, seatStatus, the
 * live flag and showInfoTime. Challenge data goes from setChallengeInfo to startCountdown, whose
 * per-view timer ticks end in playSvga or hideChallengeAndSvga and then dismissChallengeDialog,
 * while svgaPlaying keeps a running result animation from being cut off.
 */
package com.obdario.live.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveChallengeInviteInfoBean;
import com.obdario.live.entity.LiveRoomTipsBean;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.view.dialog.LiveChallengeInviteDialog;
import com.obdario.live.view.kt.LiveChallengeProcessView;
import com.obdario.live.view.kt.LiveSeatDolphinView;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.CheckListener;
import com.misadex.ChatConstants;
import com.misadex.CommonUtils;
import com.misadex.DateTimeUtil;
import com.misadex.ImageLoader2;
import com.misadex.PreferenceManager2;
import com.misadex.ImMsgTypes;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaCallback;
import com.misadex.SvgaManager;
import com.misadex.ToastUtil2;
import com.misadex.ViewTimerManager;
import com.misadex.ImageLoaderManager;

public class MultiPersonInfoView extends FrameLayout {
    /**
     * When true, setHeaderVisible hides the avatar at once. When false, it waits until
     * showInfoDuration has passed since showInfoTime.
     */
    public boolean live = false;
    public ConstraintLayout cslRoot;
    public TextView tv_name;
    public TextView tv_heart_text;
    public View ll_heart;
    public ImageView iv_mic;
    public ImageView ivHeader;
    public ImageView ivCircleHeader;
    public View ripple1;
    public View ripple2;
    public View llInfo;
    public ImageView ivCoverBg;
    public LiveChallengeProcessView challengeView;
    /**
     * Created by setChallengeInfo when the local user is the acceptor. dismissChallengeDialog
     * closes it and sets it back to null.
     */
    public LiveChallengeInviteDialog inviteDialog;
    public MultiUserListBean.MikeUserlistBean mikeUserlistBean;
    public LiveSeatDolphinView dolphinView;
    public RensaVioSVGAImageView svgaView;
    public RensaVioSVGAImageView guideView;
    /**
     * -1 means no status has been reported for the current user. It is reset whenever a different
     * user is bound, and canShowRipple requires it to be at least 1.
     */
    public int seatStatus = -1;
    /**
     * An empty string means no user is bound. Every per-user update compares its userid argument
     * with this value.
     */
    public String userid="";
    /**
     * A wall-clock millisecond timestamp. Together with showInfoDuration it sets how long the
     * avatar must stay visible outside live mode.
     */
    public long showInfoTime = 0L;
    public long showInfoDuration = 2500L;
    /**
     * Passed both to the countdown started for a new invite and to the invite dialog as its
     * listener.
     */
    public CheckListener callBack;
    /**
     * Set before an SVGA parse starts and cleared on parse error, on a destroyed context or when
     * playback finishes. While it is set, playSvga and hideChallengeAndSvga do nothing.
     */
    public boolean svgaPlaying;
    /**
     * 0 means the preference has not been read yet. After the first read it holds the stored value
     * (-1 if absent), and it becomes 1 once the guide has played.
     */
    public int seatGuideShown;

    public MultiPersonInfoView(Context context) {
        this(context, null);
    }

    public MultiPersonInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPersonInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching so the next line can add its root as this
        // frame's only child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.multi_person_info, this, false);
        addView(inflate);
        initView(inflate);
    }

    private void initView(View view) {
        cslRoot = view.findViewById(R.id.csl_root);
        tv_name = view.findViewById(R.id.tv_name);
        tv_heart_text = view.findViewById(R.id.tv_heart_text);
        ll_heart = view.findViewById(R.id.ll_heart);
        iv_mic = view.findViewById(R.id.iv_mic);
        llInfo = view.findViewById(R.id.ll_info);
        ivHeader = view.findViewById(R.id.iv_header);
        ivCircleHeader = view.findViewById(R.id.iv_circle_header);
        ripple1 = view.findViewById(R.id.ripple1);
        ripple2 = view.findViewById(R.id.ripple2);
        ivCoverBg = view.findViewById(R.id.iv_cover_bg);
        challengeView = view.findViewById(R.id.challenge_view);
        dolphinView = view.findViewById(R.id.dolphin_view);
        svgaView = view.findViewById(R.id.svga);
        // Turned back off in onDetachedFromWindow, after the playback callback has been cleared.
        svgaView.setInterceptDetachedFromWindow(true);
    }

    /**
     * True shows the avatar overlays and lets ripples run if canShowRipple allows it.
     * refreshVisibility passes !isVideoOn(), so the overlays appear when the user's video is off.
     */
    public void setVideoState(boolean enabled) {
        if (enabled) {
            setRippleVisible(canShowRipple());
            setHeaderVisible(true);
            ivCircleHeader.setVisibility(VISIBLE);
            ivCoverBg.setVisibility(VISIBLE);
        } else {
            setRippleVisible(false);
            setHeaderVisible(false);
            ivCircleHeader.setVisibility(GONE);
            ivCoverBg.setVisibility(GONE);
        }
    }

    public final void startCountdown(LiveChallengeInviteInfoBean challengeInfoBean, CheckListener callBack, String result) {
        if (challengeInfoBean == null) {
            return;
        }
        // The same three anchors are passed to remainingCountdown on every tick, so this call and
        // every tick measure against one fixed start.
        final long now = SystemClock.elapsedRealtime();
        // Server times arrive as second strings and are scaled to milliseconds.
        final long serverTimeMs = StringUtils.parseLong(challengeInfoBean.getServer_time()) * 1000L;
        final long endTimeMs = StringUtils.parseLong(challengeInfoBean.getEnd_time()) * 1000L;
        long remain = CommonUtils.remainingCountdown(now, serverTimeMs, endTimeMs);
        // A challenge that has already expired starts no timer and leaves the view unchanged.
        if (remain <= 0) {
            return;
        }
        int time = StringUtils.parseInt(challengeInfoBean.getChallenge_reject_time());
        // This is the window for the progress bar. For example, a reject time of 30 gives 30000
        // ms. A zero or unparsable value falls back to the remaining time at start, so the bar
        // then runs from 0 to 100 over that span.
        long roomGoldChallengeRejectTime = time <= 0 ? remain : time * 1000;
        // A non-empty result selects text mode, a mm:ss countdown and then the result text with
        // the success animation. An empty result selects progress-bar mode.
        final boolean show = !TextUtils.isEmpty(result);
        if (show) {
            // Seconds are rounded up, so 61500 ms remaining is shown as the formatted value of 62
            // seconds.
            challengeView.setText(DateTimeUtil.formatMinutesSeconds((long) Math.ceil(remain / 1000f)));
        }
        final long finalRoomGoldChallengeRejectTime = roomGoldChallengeRejectTime;
        // The timer is keyed on challengeView. dismissChallengeDialog detaches it by the same
        // view, and that stops these ticks.
        ViewTimerManager.getInstance().attachByView(challengeView, new ViewTimerManager.TickCallback() {
            @Override
            public void onTick() {
                if (AppUtils.isContextDestroyed(getContext())) {
                    dismissChallengeDialog();
                    return;
                }
                long remain = CommonUtils.remainingCountdown(now, serverTimeMs, endTimeMs);
                if (remain <= 0) {
                    // Event code 1000 is reported only when the local user is the challenge's
                    // acceptor.
                    if (callBack != null && TextUtils.equals(challengeInfoBean.getAccept_userid(), ApplicationBase.getUserInfo().getUserid())) {
                        callBack.onItemChecked(1000, challengeView != null ? challengeInfoBean : null);
                    }
                    if (challengeView != null) {
                        if (show) {
                            challengeView.setText(result);
                            playSvga(result, "live_challenge_success");
                        } else {
                            challengeView.setProgress(100);
                            hideChallengeAndSvga();
                        }
                    }
                    dismissChallengeDialog();
                } else {
                    if (challengeView != null) {
                        if (show) {
                            challengeView.setText(DateTimeUtil.formatMinutesSeconds((long) Math.ceil(remain / 1000f)));
                        } else {
                            // Example: with a 30000 ms window and 12000 ms left, progress is 100 ×
                            // 18000 / 30000 = 60.
                            challengeView.setProgress((int) (100.0f * (finalRoomGoldChallengeRejectTime - remain) / finalRoomGoldChallengeRejectTime));
                        }
                    }
                    if (inviteDialog != null) {
                        // The dialog shows the whole seconds left, rounded up the same way as the
                        // text.
                        inviteDialog.updateRejectText(String.valueOf((long) Math.ceil(remain / 1000f)));
                    }
                }
            }
        });
    }

    public final void hideChallengeAndSvga() {
        // A playing result animation hides both views itself in onFinished, so hiding now would
        // cut it off.
        if (svgaPlaying) {
            return;
        }
        challengeView.setVisibility(GONE);
        svgaView.setVisibility(GONE);
    }

    public void showDolphinTip(final String userid, LiveRoomTipsBean bean) {
        if (!TextUtils.equals(this.userid, userid) || bean == null) {
            return;
        }
        String num = bean.getNum();
        // Only a numeric count other than "0" updates the dolphin badge. Any other value leaves
        // the current badge as it is.
        if (dolphinView != null && StringUtils.isNumeric(num) && !"0".equals(num)) {
            dolphinView.setDolphinCount(bean.getIcon(), num);
        }
    }

    public LiveChallengeProcessView getChallengeView() {
        return challengeView;
    }

    public ImageView getIv_mic() {
        return this.iv_mic;
    }

    public View getLl_heart() {
        return this.ll_heart;
    }

    public MultiUserListBean.MikeUserlistBean getMikeUserlistBean() {
        return this.mikeUserlistBean;
    }

    public TextView getTv_heart_text() {
        return this.tv_heart_text;
    }

    public TextView getTv_name() {
        return this.tv_name;
    }

    public String getUserid() {
        return this.userid;
    }

    /**
     * True shows the mic icon. Visibility is changed only when it differs, so repeated calls add
     * no layout work.
     */
    public final void setMicVisible(boolean isSpeaking) {
        if (iv_mic == null) {
            return;
        }
        if (isSpeaking) {
            if (iv_mic.getVisibility() != VISIBLE) {
                iv_mic.setVisibility(VISIBLE);
            }
        } else {
            if (iv_mic.getVisibility() != GONE) {
                iv_mic.setVisibility(GONE);
            }
        }
    }

    public final boolean canShowRipple() {
        return isMikeOn() && seatStatus >= 1;
    }

    public final boolean isMikeOn() {
        // With no bean bound, the mic counts as on.
        if (mikeUserlistBean == null) {
            return true;
        }
        // Only the exact string "1" counts as on.
        return TextUtils.equals(mikeUserlistBean.getMike_status(), "1");
    }

    public final boolean isVideoOn() {
        // With no bean, video counts as on, and only "1" counts as on, as in isMikeOn.
        if (mikeUserlistBean == null) {
            return true;
        }
        return TextUtils.equals(mikeUserlistBean.getVideo_status(), "1");
    }

    public final void dismissChallengeDialog() {
        // Detaching first ensures that no later tick updates the bar or reopens the dialog after
        // it is dismissed.
        ViewTimerManager.getInstance().detachByView(challengeView);
        challengeView.setProgress(100);
        if (inviteDialog != null) {
            inviteDialog.dismiss();
            inviteDialog = null;
        }
    }

    /** The room went to the background: the speaking ripples stop until the next volume report. */
    public void pauseAnimation() {
        setRippleVisible(false);
    }

    public final boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the ripples, the challenge timer and the dialog. It clears the SVGA callback so
        // onFinished cannot run against a detached view.
        super.onDetachedFromWindow();
        setRippleVisible(false);
        dismissChallengeDialog();
        svgaView.setCallback(null);
        svgaView.setInterceptDetachedFromWindow(false);
    }

    public void playDolphinAnimation() {
        // Only runs when a user is bound to this seat.
        if (!TextUtils.isEmpty(userid) && dolphinView != null) {
            dolphinView.cancelUpdates();
        }
    }

    /** A speaking level for targetUserid: this seat's ripples run while its user is heard. */
    public void updateVolume(String targetUserid, int volume) {
        if (!TextUtils.equals(this.userid, targetUserid)) {
            return;
        }
        // A volume of 0 hides the ripples. A positive volume shows them only if the mic is on and
        // seatStatus is at least 1.
        setRippleVisible(volume > 0 && canShowRipple());
    }

    public final void setRippleVisible(boolean visible) {
        if (ripple1 == null) {
            return;
        }
        if (visible) {
            // Ripples never start while this seat is not VISIBLE.
            if (!isViewVisible()) {
                return;
            }
            ripple1.setVisibility(VISIBLE);
            ripple2.setVisibility(VISIBLE);
            // A running cycle is not restarted, so a stream of volume reports keeps one continuous
            // animation.
            if (ripple1.getAnimation() == null || ripple1.getAnimation().hasEnded()) {
                // 第二圈波纹延迟启动
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.ripple_animation);
                Animation animation2 = AnimationUtils.loadAnimation(getContext(), R.anim.ripple_animation);
                animation2.setStartOffset(700);
                ripple1.startAnimation(animation);
                ripple2.startAnimation(animation2);
            }
        } else {
            // Animations are cleared before hiding so that no animation stays attached to the
            // hidden ring views.
            ripple1.clearAnimation();
            ripple2.clearAnimation();
            ripple1.setVisibility(GONE);
            ripple2.setVisibility(GONE);
        }
    }

    public void setMikeUserInfo(MultiUserListBean.MikeUserlistBean bean, String clickAnimation) {
        // A null bean empties the seat. The challenge views stay up only while a result animation
        // is still playing.
        if (bean == null) {
            mikeUserlistBean = null;
            userid = "";
            if (challengeView != null) {
                hideChallengeAndSvga();
                challengeView.setTag(null);
            }
            return;
        }
        // A different user starts with an unknown seatStatus, so ripples wait for a fresh status
        // report.
        if (!TextUtils.equals(userid, bean.getUserid())) {
            seatStatus = -1;
        }
        tv_name.setTag(bean);
        iv_mic.setTag(bean);
        tv_name.setText(StringUtils2.nullToEmpty(bean.getNickname()));
        tv_heart_text.setText(StringUtils2.nullToEmpty(bean.getGold_num()));
        ImageLoaderManager.getInstance().displayBlurredWithRadius(ivHeader.getContext(), bean.getAvatar(), ivHeader, 100);
        ImageLoaderManager.getInstance().displayWithPlaceholder(ivCircleHeader.getContext(), bean.getAvatar(), ivCircleHeader, -1);
        // This runs before userid is reassigned below, so it takes effect only when the bean's
        // user was already bound to this seat. The avatar is shown when video_status is "0".
        updateHeaderForUser(bean.getUserid(), TextUtils.equals(bean.getVideo_status(), "0"));
        mikeUserlistBean = bean;
        userid = bean.getUserid();

        LiveChallengeInviteInfoBean challengeInfo = bean.getChallenge_info();
        if (challengeInfo != null) {
            // An existing challenge, visible or kept in the tag, is not restarted by a rebind.
            if (challengeView.getVisibility() == VISIBLE || challengeView.getTag() != null) {
                // 我是接受方时，把已过操作时间的挑战记到 tag 上
                if (challengeView != null) {
                    if (TextUtils.equals(challengeInfo.getAccept_userid(), ApplicationBase.getUserInfo().getUserid())) {
                        LiveChallengeInviteInfoBean bean1 = challengeInfo;
                        long serverTimeMs = StringUtils.parseLong(bean1.getServer_time());
                        // Both fields are parsed without scaling and compared in the units the
                        // server sends. A challenge counts as over when finish_action_time is
                        // before server_time.
                        boolean isOver = StringUtils.parseLong(bean1.getFinish_action_time()) < serverTimeMs;
                        if (isOver) {
                            challengeView.setTag(bean.getChallenge_info());
                        }
                    }
                }
            } else {
                // 之前没有挑战数据的情况下，才会更新
                setChallengeInfo(bean.getChallenge_info());
            }
        } else {
            if (challengeView.getVisibility() == VISIBLE) {
                // The clear runs 800 ms later on this view's queue. It stops the timer and dialog,
                // hides the bar (unless an animation is playing) and clears the stored challenge.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissChallengeDialog();
                        hideChallengeAndSvga();
                        challengeView.setTag(null);
                        AppLog.debugTag("TAG MultiPersonInfoView", "setMikeUserInfo 麦上没有挑战数据");
                    }
                }, 800);
            }
        }
        // The click guide only ever plays on the local user's own seat.
        if (TextUtils.equals(userid, ApplicationBase.getUserInfo().getUserid())) {
            showClickGuide(clickAnimation);
        }

    }

    public void updateMikeStatus(String userid, boolean showMicStatus) {
        if (!TextUtils.equals(this.userid, userid)) {
            return;
        }
        if (!isViewVisible()) {
            return;
        }
        if (mikeUserlistBean != null) {
            // True records the mic as off ("0") and shows the mic icon, which matches what
            // refreshVisibility derives from the bean.
            mikeUserlistBean.setMike_status(showMicStatus ? "0" : "1");
        }
        setMicVisible(showMicStatus);
    }

    public void setCallBack(CheckListener callBack) {
        this.callBack = callBack;
    }

    public void setChallengeInfo(LiveChallengeInviteInfoBean bean) {
        // Only the seat whose bound user is the challenge's acceptor reacts. That is why the check
        // at the new-invite branch below means the local user sits in this seat.
        if (bean == null || TextUtils.isEmpty(userid)) {
            return;
        }
        if (!TextUtils.equals(this.userid, bean.getAccept_userid())) {
            return;
        }
        // A refusal resets the bar to empty text and 0 progress, stops the timer and closes the
        // dialog.
        if (ImMsgTypes.refuse.equals(bean.getResponse_type())) {
            dismissChallengeDialog();
            challengeView.setText("");
            hideChallengeAndSvga();
            challengeView.setProgress(0);
            AppLog.debugTag("TAG MultiPersonInfoView", "setChallengeInfo 已拒绝挑战");
        } else if (ImMsgTypes.agree.equals(bean.getResponse_type())) {
            // An accepted challenge counts down in text mode with no callback, then shows the
            // challenge name or a default success text.
            startCountdown(bean, null, !TextUtils.isEmpty(bean.getName()) ? bean.getName() : "挑战成功");
            challengeView.setProgress(100);
            challengeView.bind(bean.getIcon(),
                    bean.getName(),
                    bean.getType());
            challengeView.setTag(bean);
            AppLog.debugTag("TAG MultiPersonInfoView", "setChallengeInfo 接受挑战");
        } else if (ImMsgTypes.success.equals(bean.getResponse_type())) {
            dismissChallengeDialog();
            String text = TextUtils.isEmpty(bean.getName()) ? "挑战成功" : bean.getName();
            challengeView.setText(text);
            playSvga(text, "live_challenge_success");
            challengeView.setProgress(100);
            AppLog.debugTag("TAG MultiPersonInfoView", "setChallengeInfo 已挑战成功");
        } else if (ImMsgTypes.fail.equals(bean.getResponse_type())) {
            // A fail with any other fail_reason changes nothing on this seat.
            if ("1".equals(bean.getFail_reason())) {
                // 关闭弹窗，显示挑战失败
                dismissChallengeDialog();
                String text = TextUtils.isEmpty(bean.getName()) ? "挑战失败" : bean.getName();
                challengeView.setText(text);
                playSvga(text, "live_challenge_failed");
                challengeView.setProgress(100);
                AppLog.debugTag("TAG MultiPersonInfoView", "setChallengeInfo 挑战失败");
            }
        } else {
            // Any other response type is treated as a new invite. The bar runs from 0 in progress
            // mode, and the callback receives event 1000 when the countdown ends.
            challengeView.setProgress(0);
            challengeView.bind(bean.getIcon(),
                    bean.getName(),
                    bean.getType());
            challengeView.setTag(bean);
            startCountdown(bean, callBack, "");
            if (TextUtils.equals(bean.getAccept_userid(), ApplicationBase.getUserInfo().getUserid())) {
                // An invite dialog that is already showing is kept, so repeated invite data does
                // not stack dialogs.
                if (inviteDialog == null || !inviteDialog.isShowing()) {
                    inviteDialog = new LiveChallengeInviteDialog(getContext(), bean);
                    inviteDialog.setListener(callBack);
                    inviteDialog.showPopupWindow();
                }
            }
            AppLog.debugTag("TAG MultiPersonInfoView", "setChallengeInfo 发起挑战");
        }
    }

    public void setIv_mic(ImageView iv_mic) {
        this.iv_mic = iv_mic;
    }

    public void setLive(boolean live) {
        // Visibility is recomputed because the live flag changes how setHeaderVisible hides the
        // avatar.
        this.live = live;
        refreshVisibility();
    }

    public void setLl_heart(View ll_heart) {
        this.ll_heart = ll_heart;
    }

    public void setMikeUserlistBean(MultiUserListBean.MikeUserlistBean mikeUserlistBean) {
        this.mikeUserlistBean = mikeUserlistBean;
    }

    public void setShow_info_time(long showTime) {
        this.showInfoTime = showTime;
        // Example: a timestamp 1000 ms old is inside the 2500 ms window, so the avatar is shown
        // and a hide is posted 2500 ms from now. A timestamp older than 2500 ms does nothing here.
        if ((System.currentTimeMillis() - this.showInfoTime) <= this.showInfoDuration){
            ivHeader.setVisibility(VISIBLE);
            ivHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ivHeader != null) {
                        // The avatar is hidden after the delay only if video is on by then.
                        if (isVideoOn()) {
                            ivHeader.setVisibility(GONE);
                        }
                    }
                }
            }, showInfoDuration);
        }
    }

    public void setTv_heart_text(TextView tv_heart_text) {
        this.tv_heart_text = tv_heart_text;
    }

    public void setTv_name(TextView tv_name) {
        this.tv_name = tv_name;
    }

    public void updateHeaderForUser(String targetUserid, boolean show) {
        if (TextUtils.equals(this.userid, targetUserid)) {
            setHeaderVisible(show);
        }
    }

    public void updateVideoStatus(String targetUserid, boolean videoOff) {
        if (!TextUtils.equals(this.userid, targetUserid)) {
            return;
        }
        if (!isViewVisible()) {
            return;
        }
        if (mikeUserlistBean != null) {
            // True records video as off ("0") and shows the avatar overlays through setVideoState.
            mikeUserlistBean.setVideo_status(videoOff ? "0" : "1");
        }
        setVideoState(videoOff);
    }

    public final void playSvga(final String text, String svga) {
        // An empty asset name plays nothing and leaves svgaPlaying unchanged.
        if (TextUtils.isEmpty(svga)) {
            return;
        }
        if (svgaPlaying) {
            return;
        }
        // Set before parsing starts, so a second result that arrives while the first is loading is
        // dropped.
        svgaPlaying = true;
        SvgaManager.getInstance().parse(getContext(), svga, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (AppUtils.isContextDestroyed(getContext())) {
                    svgaPlaying = false;
                    return;
                }
                svgaView.setVisibility(VISIBLE);
                svgaView.setVideoItem(videoItem);
                // Playback starts from the first frame.
                svgaView.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                svgaPlaying = false;
                if (AppUtils.isContextDestroyed(getContext())) {
                    return;
                }
                // If the asset cannot be parsed, the result text is shown as a toast instead and
                // the bar is hidden.
                ToastUtil2.show2(text);
                challengeView.setVisibility(GONE);
            }
        });
        // The callback is installed right after the parse starts and replaces any earlier one.
        svgaView.setCallback(new SvgaCallback() {

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                svgaPlaying = false;
                if (AppUtils.isContextDestroyed(getContext())) {
                    return;
                }
                challengeView.setVisibility(GONE);
                svgaView.setVisibility(GONE);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frameIndex, double percentage) {

            }
        });
    }

    public void updateSeatStatus(String userid, int seatStatus) {
        if (!TextUtils.equals(this.userid, userid)) {
            return;
        }
        // A repeated report of 0 is ignored. Other values are stored even when the view is not
        // refreshed.
        if (seatStatus == 0 && this.seatStatus == 0) {
            return;
        }
        this.seatStatus = seatStatus;

        // When the cover background is hidden (video on) or the seat is not visible, only the
        // stored value changes. A later refreshVisibility picks it up.
        if (ivCoverBg != null && ivCoverBg.getVisibility() != VISIBLE) {
            return;
        }
        if (!isViewVisible()) {
            return;
        }
        refreshVisibility();
    }

    public void setHeaderVisible(boolean show) {
        if (ivHeader == null) {
            return;
        }
        if (show) {
            if (ivHeader.getVisibility() != VISIBLE) {
                ivHeader.setVisibility(VISIBLE);
            }
        } else {
            if (ivHeader.getVisibility() != GONE) {
                // In live mode the avatar hides at once. Otherwise it waits out the info window,
                // so with showInfoTime 1000 ms ago and a 2500 ms duration it stays visible.
                if(live){
                    ivHeader.setVisibility(GONE);
                } else {
                    if((System.currentTimeMillis() - this.showInfoTime) > this.showInfoDuration){
                        ivHeader.setVisibility(GONE);
                    }
                }
            }
        }
    }

    public final void refreshVisibility() {
        // Both states are read from the bound bean: the overlays show when video is off and the
        // mic icon shows when the mic is off.
        setVideoState(!isVideoOn());
        setMicVisible(!isMikeOn());
    }

    public void showClickGuide(String url) {
        // The preference is read only while the field is 0. Once it is 1, later calls return
        // without reading it.
        if (seatGuideShown == 0 && !TextUtils.isEmpty(url)) {
            // The flag is stored per local user id, with -1 when nothing is stored yet.
            seatGuideShown = PreferenceManager2.getInstance().getIntWithDefault("KEY_SEAT_CLICK_GUIDE_" + ApplicationBase.getUserInfo().getUserid(), -1);
            if (seatGuideShown == 1) {
                return;
            }
            if (guideView == null) {
                // Created once and reused. It plays a single loop and is constrained to all four
                // parent edges, so it sits centered in the tile.
                guideView = new RensaVioSVGAImageView(getContext());
                guideView.setLoops(1);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ChatConstants.SIZE_UNIT * 10, ChatConstants.GUIDE_HEIGHT);
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                cslRoot.addView(guideView, lp);
            }
            SvgaManager.getInstance().playSvga(getContext(), url, guideView);
            seatGuideShown = 1;
            // The field is set to 1 at once because the write is asynchronous.
            PreferenceManager2.getInstance().putIntAsync("KEY_SEAT_CLICK_GUIDE_" + ApplicationBase.getUserInfo().getUserid(), 1);
        }
    }
}
