/*
 * Floating card with two modes: a match card that flips through avatars, and a "sip" card with a
 * close button. setData fills the match card, puts the local icon at the head of the avatar list,
 * and after 2 s starts a loop. In that loop AvatarFlipTask runs flipAvatar, and flipAvatar calls
 * loadAvatar partway through each flip. loadAvatar swaps the image, moves the angles on and posts
 * the task again. setSipData switches to the sip card and stops the loop; the close button goes
 * back to the match card. The shared msgData and sipMsgData fields decide which mode is active,
 * and sipMsgData wins whenever it is non-null.
 */
package com.rensavio.obdario.module.match.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.rensavio.obdario.module.match.ui.heart.HeartMatchLoadingActivity;
import com.rensavio.obdario.module.match.view.MarqueeTextView;
import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.ImageLoaderManager;
import com.misadex.Router;

import java.util.List;

public class OuterHeartMatchView extends FrameLayout implements View.OnClickListener {

    public RelativeLayout rootView;
    public ImageView avatarView;
    public MarqueeTextView matchNumView;
    public ImageView closeView;
    public TextView msgView;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view; flips and image swaps therefore run there.
     */
    public Handler handler = new Handler();
    public AvatarFlipTask avatarTask = new AvatarFlipTask();

    /**
     * Match card data; it stays stored while the sip card shows, so closing the sip card can
     * restore it.
     */
    public MatchDataBean.MatchData.MsgMatchBean msgData;
    /**
     * Non-null means sip mode: setData, loadAvatar and updateMatchNum all do nothing while it is
     * set.
     */
    public MatchDataBean.MatchData.SipMsgMatchBean sipMsgData;

    public OuterHeartMatchView(Context context) {
        this(context, null);
    }

    public OuterHeartMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterHeartMatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.outer_heart_match_view, this);
        initViews();
    }

    public final void initViews() {
        rootView = (RelativeLayout) findViewById(R.id.rel_match_root);
        rootView.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        matchNumView = (MarqueeTextView) findViewById(R.id.tv_match_num);
        msgView = (TextView) findViewById(R.id.tv_match_msg);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    /**
     * Refreshes the count with random jitter; Math.random()*1000 cast to int gives 0..999, so the
     * offset is -500..499, e.g. match_num "1200" with offset -37 shows 1163. Integer.parseInt
     * throws NumberFormatException if match_num is not an integer.
     */
    public final void updateMatchNum() {
        if (msgData != null && sipMsgData == null) {
            int offset = (int) (Math.random() * 1000) - 500;
            if (!TextUtils.isEmpty(msgData.getMatch_num()) && !TextUtils.isEmpty(msgData.getDesc())) {
                int matchNum = Integer.parseInt(msgData.getMatch_num()) + offset;
                // Unlike setData, there is no check that the description contains the
                // placeholder.
                String content = msgData.getDesc().replace("{num}", String.valueOf(matchNum));
                matchNumView.setText(content);
            }
        }
    }

    /**
     * Called mid-flip. The sip-mode guard stops a flip that is still running from restarting the
     * loop after setSipData has removed the task.
     */
    public final void loadAvatar(List<String> urlList, int index) {
        if (msgData == null || sipMsgData != null) {
            return;
        }
        // A null or empty list becomes -1, which skips everything below, so the loop stops. An
        // index past the end wraps to 0; e.g. with 3 entries, task indices run 1, 2, 3→0.
        if (null == urlList || urlList.size() <= 0) {
            index = -1;
        } else {
            if (index >= urlList.size()) {
                index = 0;
            }
        }
        if (index > -1 && index < urlList.size()) {
            String url = urlList.get(index);
            if ("local_image".equals(url)) {
                avatarView.setImageResource(R.drawable.words_dating_icon);
            } else {
                ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(getContext(), url, avatarView, -1);
            }
            // Drops any pending run so only one flip is ever queued.
            handler.removeCallbacks(avatarTask);
            avatarTask.setIndex(index);
            // Angles advance by 180 because fillAfter keeps the last pose, so each flip starts
            // where the last one ended. The start angle cycles 0→180→0 (360 wraps to 0) and the
            // end angle cycles 180→360→180 (540 wraps to 180).
            int time = avatarTask.getStartAngle() + 180;
            if (time >= 360) {
                time = 0;
            }
            avatarTask.setStartAngle(time);
            time = avatarTask.getEndAngle() + 180;
            if (time >= 540) {
                time = 180;
            }
            avatarTask.setEndAngle(time);
            // The next flip starts 2 s after this image swap, giving a 2 s pause between flips.
            handler.postDelayed(avatarTask, 2000);
        }
    }

    public final void flipAvatar(final ImageView view, final List<String> urlList, final int index, float startAngle, float endAngle) {

        // 求出旋转轴的位置
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        /**
         * 构建3D旋转动画对象，旋转角度为startAngle~endAngle
         */
        final Rotate3dAnimation rotate = new Rotate3dAnimation(startAngle, endAngle, centerX,
                centerY, 0.0f, true);
        // 设置动画的时长
        rotate.setDuration(1500);
        // 设置动画结束后，保留结束状态
        rotate.setFillAfter(true);
        // 设置动画的加速器
        rotate.setInterpolator(new AccelerateInterpolator());
        // 设置动画的监听器

        rotate.setOnProgrssListener(new Rotate3dAnimation.OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                // The image is swapped once the reported progress passes endAngle - 90, e.g. 90
                // for a 0→180 flip or 270 for 180→360. The flag makes sure this happens only once
                // per animation.
                if (progress > endAngle - 90 && !rotate.isFlag()) {
                    rotate.setFlag(true);
                    callLoadAvatar(OuterHeartMatchView.this, urlList, index);
                }
            }
        });

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Even indices (including 0 after a wrap) refresh the count, so it changes every
                // second flip.
                if (index % 2 == 0) {
                    callUpdateMatchNum(OuterHeartMatchView.this);
                }
            }
        });

        // 在需要旋转图片的地方，执行动画
        view.clearAnimation();
        view.startAnimation(rotate);
    }

    /**
     * 头像翻转的任务处理
     */
    public class AvatarFlipTask implements Runnable {

        /**
         * Position of the last image shown; run pre-increments it, so each flip loads the next
         * entry.
         */
        public int index;        // 数据集合中对应的数据位置
        public int startAngle;    // 动画开始的角度
        public int endAngle;    // 结束的角度

        public int getEndAngle() {
            return endAngle;
        }

        public int getStartAngle() {
            return startAngle;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setEndAngle(int endAngle) {
            this.endAngle = endAngle;
        }

        public void setStartAngle(int startAngle) {
            this.startAngle = startAngle;
        }

        @Override
        public void run() {
            // Reads the current msgData on every run, so the list it flips through is whatever
            // setData last stored.
            if (getMsgData(OuterHeartMatchView.this) != null && getMsgData(OuterHeartMatchView.this).getAvatar() != null && getMsgData(OuterHeartMatchView.this).getAvatar().size() > 0) {
                callFlipAvatar(OuterHeartMatchView.this, getAvatarView(OuterHeartMatchView.this), getMsgData(OuterHeartMatchView.this).getAvatar(), ++index, startAngle, endAngle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close clears sip mode and replays the stored match data, which hides the close button
        // and restarts the flip loop.
        if (v.getId() == R.id.iv_close) {
            if (msgData != null) {
                sipMsgData = null;
                setData(msgData);
            }
        } else if (v.getId() == R.id.rel_match_root) {
            // In sip mode a tap routes to "/app/NewChatActivity" and sends event "EVENT_CODE_0003"
            // with false; otherwise it opens HeartMatchLoadingActivity.
            if (sipMsgData != null) {
                Router.getInstance().build("/app/NewChatActivity").navigation();
                EventMessage<Boolean> eventMessage = new EventMessage<>("EVENT_CODE_0003", false);
                EventSender.getInstance().sendEvent(eventMessage);
            } else {
                Intent intent = new Intent(getContext(), HeartMatchLoadingActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    public void setData(MatchDataBean.MatchData.MsgMatchBean data) {
        // While a sip card shows, incoming match data is dropped and not stored.
        if (sipMsgData != null) {
            return;
        }
        if (data != null) {
            this.msgData = data;

            if (!TextUtils.isEmpty(data.getDesc()) && data.getDesc().contains("{num}")
                    && !TextUtils.isEmpty(data.getMatch_num())) {
                String content = data.getDesc().replace("{num}", data.getMatch_num());
                matchNumView.setText(content);
            }

            msgView.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            if (null != data.getAvatar() && data.getAvatar().size() > 0) {
                // 在头部添加本地图图片
                data.getAvatar().add(0, "local_image");
                String url = data.getAvatar().get(0);
                if ("local_image".equals(url)) {
                    avatarView.setImageResource(R.drawable.words_dating_icon);
                } else {
                    ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(getContext(), url, avatarView, -1);
                }
                // 先显示一个本地图片，让2s后开始循环翻转
                avatarView.setImageResource(R.drawable.words_dating_icon);
                handler.removeCallbacks(avatarTask);
                // Resets the loop to index 0 and a 0→180 first flip, whatever state the previous
                // loop left.
                avatarTask.setIndex(0);
                avatarTask.setStartAngle(0);
                avatarTask.setEndAngle(180);
                handler.postDelayed(avatarTask, 2000);
            }
            closeView.setVisibility(View.GONE);
            rootView.setBackgroundResource(R.drawable.words_dating_bg_1);
        }
    }

    public void setSipData(MatchDataBean.MatchData.SipMsgMatchBean data) {
        if (data != null) {
            this.sipMsgData = data;
            // Stops the pending flip; a flip already running stops itself through the guard in
            // loadAvatar.
            handler.removeCallbacks(avatarTask);
            if (!TextUtils.isEmpty(data.getTitle())) {
                matchNumView.setText(data.getTitle());
            }
            msgView.setText(TextUtils.isEmpty(data.getDesc()) ? "" : data.getDesc());
            if (!TextUtils.isEmpty(data.getAvatar())) {
                ImageLoaderManager.getInstance().displayUrlRoundedWithPlaceholder(getContext(), data.getAvatar(), avatarView, -1);
            }
            closeView.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(R.drawable.words_dating_bg_2);
        }
    }

    /**
     * Static accessors used by the inner task and the anonymous listeners to reach the outer
     * instance.
     */
    public static MatchDataBean.MatchData.MsgMatchBean getMsgData(OuterHeartMatchView view) {
        return view.msgData;
    }

    public static ImageView getAvatarView(OuterHeartMatchView view) {
        return view.avatarView;
    }

    public static void callUpdateMatchNum(OuterHeartMatchView view) {
        view.updateMatchNum();
    }

    public static void callLoadAvatar(OuterHeartMatchView view, List<String> urlList, int index) {
        view.loadAvatar(urlList, index);
    }

    public static void callFlipAvatar(OuterHeartMatchView view, ImageView imageView, List<String> urlList, int index, float startAngle, float endAngle) {
        view.flipAvatar(imageView, urlList, index, startAngle, endAngle);
    }
}
