/*
 * Shows the newcomer gift pack promotion: images, purchase button text and a sub-button line
 * rendered with spans, all taken from a NewerbagBean through bindNewerbag. Tapping the purchase
 * area or any of the three images opens NewerGiftPackDialog with the bag's button, second popup
 * and pay mode data, then asks the host to dismiss this view. The purchase area pulses in a
 * looping scale animation that stops restarting once the view is detached, which is also when the
 * span helper's thread is stopped.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.FaceGifHelper;
import com.misadex.ImageLoaderManager;
import com.misadex.NewerGiftPackDialog;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.NewerbagBean;

public class NewerGiftPackView extends FrameLayout implements View.OnClickListener {

    private TextView purchaseText;

    private TextView otherMoneyText;

    private ImageView leftImage;

    private ImageView rightOneImage;

    private ImageView rightTwoImage;

    private RelativeLayout purchaseLayout;

    private ImageView closeImage;

    /**
     * Renders sub_button into otherMoneyText; its thread is started in the constructor and stopped
     * in onDetachedFromWindow.
     */
    private FaceGifHelper purchaseButtonHelper;

    /**
     * One set is reused for every pulse cycle; its end listener starts the next cycle.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    private NewerbagBean newerbag;

    public interface NewerGiftPackDismissListener {
        void onDismiss();
    }

    private NewerGiftPackDismissListener onDismissListener;

    public NewerGiftPackView(@NonNull final Context context) {
        this(context, null);
    }

    public NewerGiftPackView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewerGiftPackView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_newer_giftpack, this);

        purchaseButtonHelper = new FaceGifHelper(getContext());
        purchaseButtonHelper.setSize(R.color.common_c_999999);
        purchaseButtonHelper.setUnderline(false);
        purchaseButtonHelper.startThread();

        initViews();
    }

    /**
     * Accepts null, which shows nothing, but the bag is still stored for onClick. The left and
     * first right images always load, using an empty string when the address is absent, while a
     * blank image_right_2 hides the third image.
     */
    public void bindNewerbag(NewerbagBean newerbag) {
        this.newerbag = newerbag;
        if (newerbag != null && newerbag.getPopup_info() != null) {
            if (newerbag.getPopup_info().getButton() != null) {
                purchaseText.setText(StringUtils2.nullToEmpty(newerbag.getPopup_info().getButton().getText()));
            }
            ImageLoaderManager.getInstance().display(getContext(), StringUtils2.nullToEmpty(newerbag.getPopup_info().getImage_left()), leftImage);
            ImageLoaderManager.getInstance().display(getContext(), StringUtils2.nullToEmpty(newerbag.getPopup_info().getImage_right_1()), rightOneImage);
            if (StringUtils2.isBlank(newerbag.getPopup_info().getImage_right_2())) {
                rightTwoImage.setVisibility(View.GONE);
            } else {
                rightTwoImage.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().display(getContext(), StringUtils2.nullToEmpty(newerbag.getPopup_info().getImage_right_2()), rightTwoImage);
            }
            purchaseButtonHelper.displayFaceWithSpans(null, otherMoneyText, StringUtils2.nullToEmpty(newerbag.getPopup_info().getSub_button()), null, null, true);
        }
    }

    private void initViews() {
        purchaseText = (TextView) findViewById(R.id.tv_purchase);

        otherMoneyText = (TextView) findViewById(R.id.tv_other_money);
        // A transparent highlight keeps clickable spans from painting a colored background when
        // pressed.
        otherMoneyText.setHighlightColor(Color.TRANSPARENT);

        leftImage = (ImageView) findViewById(R.id.iv_left);
        leftImage.setOnClickListener(this);

        rightOneImage = (ImageView) findViewById(R.id.iv_right_one);
        rightOneImage.setOnClickListener(this);

        rightTwoImage = (ImageView) findViewById(R.id.iv_right_two);
        rightTwoImage.setOnClickListener(this);

        purchaseLayout = (RelativeLayout) findViewById(R.id.rel_purchase);
        purchaseLayout.setOnClickListener(this);

        // Gets no listener here; hosts reach it through getCloseView and attach their own
        // handling.
        closeImage = (ImageView) findViewById(R.id.close_iv);

        // Starts the first cycle; the listener below replays it after each end until detach sets
        // detached.
        playPulseAnimation();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!detached) {
                    playPulseAnimation();
                }
            }
        });
    }

    /**
     * One cycle lasts 880 ms: 1 to 0.94 in 80 ms, back to 1 in 120 ms, 1 to 0.95 in 120 ms, back
     * to 1 in 280 ms, then a 280 ms hold at 1 that acts as the pause before the next cycle. Each
     * stage's X and Y run together, and each stage is chained after the previous stage's X
     * animator.
     */
    private void playPulseAnimation() {
        //第一段动画
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleX",
                new float[]{1.f, 0.94f}
        ).setDuration(80);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleY",
                new float[]{1.f, 0.94f}
        ).setDuration(80);

        //第二段动画
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleX",
                new float[]{0.94f, 1.f}
        ).setDuration(120);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleY",
                new float[]{0.94f, 1.f}
        ).setDuration(120);

        //第三段动画
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleX",
                new float[]{1.f, 0.95f}
        ).setDuration(120);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleY",
                new float[]{1.f, 0.95f}
        ).setDuration(120);

        //第四段动画
        ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleX",
                new float[]{0.95f, 1.f}
        ).setDuration(280);
        ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleY",
                new float[]{0.95f, 1.f}
        ).setDuration(280);

        //第五段动画
        ObjectAnimator scaleX5 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleX",
                new float[]{1.f, 1.f}
        ).setDuration(280);
        ObjectAnimator scaleY5 = ObjectAnimator.ofFloat(
                purchaseLayout,
                "scaleY",
                new float[]{1.f, 1.f}
        ).setDuration(280);

        //两个动画同时执行
        animatorSet.play(scaleX1).with(scaleY1);
        animatorSet.play(scaleX2).after(scaleX1); //第二段在此两个动画执行完后执行
        animatorSet.play(scaleX2).with(scaleY2); //两个动画同时执行

        animatorSet.play(scaleX3).after(scaleX2);
        animatorSet.play(scaleX3).with(scaleY3);

        animatorSet.play(scaleX4).after(scaleX3);
        animatorSet.play(scaleX4).with(scaleY4);

        animatorSet.play(scaleX5).after(scaleX4);
        animatorSet.play(scaleX5).with(scaleY5);
        animatorSet.start();
    }

    /**
     * Exposes the close image so the host can handle closing itself.
     */
    public View getCloseView() {
        return closeImage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_purchase:
            case R.id.iv_left:
            case R.id.iv_right_one:
            case R.id.iv_right_two: {
                // The dialog opens only when popup info is present, but the host is asked to
                // dismiss in either case.
                if (newerbag != null && newerbag.getPopup_info() != null) {
                    NewerGiftPackDialog newerGiftPackDialog = new NewerGiftPackDialog(v.getContext());
                    newerGiftPackDialog.setButtonBean(newerbag.getPopup_info().getButton());
                    newerGiftPackDialog.setSecondPopup(newerbag.getSecond_popup());
                    newerGiftPackDialog.setPaymodInfo(newerbag.getPaymod_info());
                    newerGiftPackDialog.show();
                }

                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
            break;
        }
    }

    /**
     * Set on detach; the animation end listener checks it to stop the pulse loop.
     */
    private boolean detached = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Clears the helper's cache and stops the thread started in the constructor.
        if (purchaseButtonHelper != null) {
            purchaseButtonHelper.clearCache();
            purchaseButtonHelper.stopThread();
        }
    }

    public void setOnNewerGiftPackListener(NewerGiftPackDismissListener listener) {
        this.onDismissListener = listener;
    }
}
