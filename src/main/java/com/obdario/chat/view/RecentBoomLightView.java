/*
 * Top floating notice that slides down into view when setUserData receives a JSON string with id,
 * avatar and floatTitle. It slides back up after 5 seconds unless the user acts first. A touch
 * listener classifies each gesture on release: an upward swipe past the threshold slides the
 * notice out, a downward one is ignored, and a shorter movement counts as a tap that opens
 * NewChatActivity for the stored userId. Every hide path goes through setVisibility(GONE), which
 * also removes the pending auto-hide runnable.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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

import com.makx.liv.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.misadex.ImageLoader;
import com.misadex.DensityUtils;
import com.misadex.StringUtils;

import org.json.JSONObject;

/**
 * 顶部浮动提示，上滑消失，点击进入聊天页
 */
public class RecentBoomLightView extends FrameLayout {

    public TextView replayView, nicknameView, msgView;
    public ImageView avatarView;

    /**
     * Set from the JSON id. While it is empty, taps do nothing.
     */
    public String userId;

    public String floatTitle;

    // 上滑距离（用于动画）
    public int slideDistance;

    /**
     * Touch coordinates in the view's own space. They are recorded on DOWN and MOVE and read on
     * UP, and only the vertical pair decides the gesture.
     */
    public float downX, downY, curX, curY;
    public int swipeThreshold; // 滑动阈值（距离）


    public RecentBoomLightView(@NonNull Context context) {
        this(context, null);
    }

    public RecentBoomLightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentBoomLightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtils.dpToPx(ApplicationBase.instance, 8f);
        // This 124 dp offset is used by both animateIn and animateOut, so both animations travel
        // the same distance.
        slideDistance = DensityUtils.dpToPx(ApplicationBase.instance, 124f);
        swipeThreshold = DensityUtils.dpToPx(ApplicationBase.instance, 40f);
        LayoutInflater.from(context).inflate(R.layout.view_recent_boom_light, this);
        // Starts hidden and appears only through animateIn.
        setVisibility(GONE);
        bindViews();
    }

    //加载图片
    public final void loadAvatar(String avatar) {
        // Image loading is delegated to the shared ImageLoader. avatarView must already be bound,
        // which bindViews does in the constructor.
        ImageLoader.getInstance().display(getContext(), avatar, avatarView);
    }

    //上滑消失
    public final void animateOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -slideDistance);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding at the end of the animation, rather than at its start, keeps the slide
                // visible. setVisibility(GONE) also removes any queued hideRunnable.
                setVisibility(GONE);
            }
        });
        animator.setDuration(600);
        animator.start();
    }

    public final void bindViews() {
        replayView = findViewById(R.id.tv_replay);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        msgView = findViewById(R.id.tv_msg);
        setupTouch();
    }

    public final void setupTouch() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        curX = event.getX();
                        curY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        curX = event.getX();
                        curY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example with a 40 dp threshold at density 1 (40 px): DOWN at y=100 and
                        // UP at y=40 gives -60, which is upward and past 40, so the view slides
                        // out. A move of only 20 px in either direction falls through to the tap
                        // branch.
                        if (curY - downY > 0 && Math.abs(curY - downY) > swipeThreshold) {
                            // 不做任何处理
                        } else if (curY - downY < 0 && Math.abs(curY - downY) > swipeThreshold) {
                            // 消失并停止计时
                            animateOut();
                        } else {  // 点击
                            // Without an id there is no chat to open, so the tap is consumed and
                            // the view stays.
                            if (!TextUtils.isEmpty(userId)){
                                Intent intent = new Intent(getContext(), NewChatActivity.class);
                                intent.putExtra("userid", userId);
                                getContext().startActivity(intent);
                                setVisibility(GONE);
                            }
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is required to keep receiving MOVE
                // and UP for the same gesture.
                return true;
            }
        });
    }

    // 出现时使用的动画
    public final void animateIn() {
        // 重新显示并执行下移动画
        setVisibility(VISIBLE);
        // Animating from -slideDistance to 0 mirrors animateOut, so the view enters and leaves
        // along the same path.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -slideDistance, 0f);
        animator.setDuration(600);
        animator.start();
    }

    /**
     * 设置用户信息（头像、昵称，点击区域）
     */
    public void setUserData(String content) {
        // Empty content returns before animateIn, so nothing is shown.
        if (TextUtils.isEmpty(content)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optString returns an empty string for a missing key instead of throwing.
            String id = jsonObject.optString("id");
            String avatar = jsonObject.optString("avatar");
            String floatTitle = jsonObject.optString("floatTitle");
            this.userId = id;
            this.floatTitle = floatTitle;
            loadAvatar(avatar);
            // An empty title leaves nicknameView with whatever text it already had.
            if (StringUtils.isNotEmpty(floatTitle)){
                nicknameView.setText(floatTitle);
            }
        } catch (Exception e){
            // A parse failure is only logged. Execution continues, and the view still slides in
            // with the previous userId and title.
            e.printStackTrace();
        }
        // 动画展示View
        animateIn();

        // 5秒后自动消失
        postDelayed(hideRunnable, 5000);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            // 确保完全移除后清除回调
            removeCallbacks(hideRunnable);
        }
    }

    /**
     * setUserData posts this with a 5000 ms delay. Running it starts the slide-out, whose end
     * handler then hides the view.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animateOut();
        }
    };

}
