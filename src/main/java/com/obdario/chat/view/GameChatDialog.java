/*
 * Bottom-anchored dialog that offers two image buttons. Pressing either button shrinks it slightly
 * while the finger is down and restores it on release. A click reports action 0 to the dialog
 * listener, with "1" or "2" depending on the button. The content view is inflated in the
 * constructor and attached in onCreate, and it must be attached before the buttons are looked up.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.misadex.ScreenUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;

public class GameChatDialog extends BaseDialog implements View.OnTouchListener {
    public View contentView;

    public GameChatDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (this.window != null) {
            // Clears the window background so only the inflated layout is drawn.
            this.window.setBackgroundDrawable(null);
            this.window.setGravity(Gravity.BOTTOM);
            this.window.setWindowAnimations(R.style.dynamic_guide_anim);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_game_chat, null);
    }
    private void downAnimation(View mImageView) {
        AnimatorSet set = new AnimatorSet();

        // Both axes animate together from full size to 95% over 100 ms, giving press feedback.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "scaleX", 1F, 0.95F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "scaleY", 1F, 0.95F);
        set.setDuration(100);
        set.play(scaleX).with(scaleY);
        set.start();
    }

    private void upAnimation(View mImageView) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "scaleX", 0.95F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "scaleY", 0.95F, 1F);
        set.setDuration(100);
        set.play(scaleX).with(scaleY);
        set.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivGameChatWuZiQi:
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, "1");
                }
                break;
            case R.id.ivGameChatBiTiZhu:
                if (dialogListener != null) {
                    dialogListener.onDialogAction(0, "2");
                }
                break;
            default:
                break;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the full screen width and height the dp2px value for 190, so the dialog spans
        // the bottom edge.
        super.setContentView(contentView, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.dp2px(context,190)));
        ImageView ivWuZiQi = findViewById(R.id.ivGameChatWuZiQi);
        ImageView ivBiTiZhu = findViewById(R.id.ivGameChatBiTiZhu);
        // Touch listeners drive the scale animation and click listeners report the choice; both
        // are needed because onTouch does not consume the events.
        ivWuZiQi.setOnTouchListener(this);
        ivBiTiZhu.setOnTouchListener(this);

        ivWuZiQi.setOnClickListener(this);
        ivBiTiZhu.setOnClickListener(this);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downAnimation(v);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled with UP so that a drag off the button still restores the full
            // scale.
            case MotionEvent.ACTION_CANCEL:
                upAnimation(v);
                break;
        }
        // Returning false lets the view continue its normal handling, so the click still reaches
        // onClick.
        return false;
    }
}
