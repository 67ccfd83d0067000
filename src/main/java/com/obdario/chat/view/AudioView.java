/*
 * A full-screen press-and-drag voice input panel. A recording starts in a neutral state; finger
 * moves and the release pick a target button and set audioType. updateProgress feeds elapsed time
 * and amplitude to the panel. setDataObj then either shows the mood picker (type "3") or uploads
 * the clip and waits. On upload success the returned mid is stored and AudioHandler fires
 * requestTranslate ten seconds later; the text lands in an editable field. The sure, send, mood
 * and cancel clicks report to CheckListener with codes 1, 2 or 3 and hide the panel, and hiding
 * runs resetAll. mid, dataObj and audioType are shared across all of these steps, and a blank mid
 * is what makes late results be ignored.
 */
package com.obdario.chat.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.makx.liv.R;
import com.obdario.chat.adapter.binder.ChatAudioBinder;
import com.obdario.chat.asynctask.UploadOssFileAsynacTask.UploadFileBean;
import com.obdario.chat.model.bean.ChatAudioSelectBean;
import com.obdario.chat.model.bean.SoundTranslateCmdBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.dorrerel.tools.AppTool;
import com.misadex.ApiError;
import com.misadex.ChatBubbleCache;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.DensityUtils;
import com.misadex.StatisticsUtil;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.KeyboardUtil;
import com.misadex.NinePatchLoader;
import com.misadex.PreferenceHelper2;
import com.misadex.ResultCallback7;
import com.misadex.SoundTranslateManager;
import com.misadex.StatusBarUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;
import com.misadex.ToastUtil2;
import com.misadex.UploadFileTask;
import com.misadex.UserSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as its own click listener for the six action layouts wired in bindViews. onClick tells them
 * apart by view id.
 */
public class AudioView extends LinearLayout implements View.OnClickListener {

    /**
     * 60dp band at the bottom of the screen. A finger inside it counts as "no target" in the touch
     * handlers. applyBottomPadding also subtracts it from the keyboard height.
     */
    public int sideMargin = AppTool.dip2px(ApplicationBase.instance, 60f);

    /**
     * The resting and enlarged button sizes. animateButtonSize compares a button's width against
     * exactly these two values to decide whether it may start growing or shrinking.
     */
    public int smallButtonSize = AppTool.dip2px(ApplicationBase.instance, 70f);
    public int largeButtonSize = AppTool.dip2px(ApplicationBase.instance, 90f);
    public View rootView;
    /**
     * Filled once in initView from DensityUtils. The touch handlers build their thirds and halves
     * from these values, so the zones do not follow later size changes.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Recording payload. Index 0 is cast to String and given to the upload task, and index 1 is
     * stringified for the translation request. The whole array goes to callback codes 2 and 3. It
     * is set to null by resetAll and prepareInput.
     */
    public Object[] dataObj;
    /**
     * Gesture result: "0" means neutral (set by startRecording), "1" means the left target, "2"
     * the right target, and "3" the mood target. uploadAudio reads it to choose between the mood
     * picker and an upload.
     */
    public String audioType = "0";
    public View itemLayout;
    public View errorLayout;
    public View failedLayout;
    public LinearLayout finishLayout;
    public LinearLayout sendAudioLayout;
    public RelativeLayout sureLayout;
    public LinearLayout cancelLayout;
    public ImageView loadingIcon;
    public ImageView sureIcon;
    public RelativeLayout typeLayout;
    public ImageView typeTriangle;
    public EditText showTranslateEdit;
    public ImageView recordIcon;
    public ImageView triangleImage;
    public ImageView moodEmoji;
    public RelativeLayout infoLayout;
    public RelativeLayout topLayout;
    public RensaVioSVGAImageView releaseSvga;
    public RensaVioSVGAImageView translateSvga;
    /**
     * Six reusable animators, one grow/shrink pair per button. The left button uses the plain
     * pair, the right button the slow pair, and the mood button the fast pair, so a running
     * animation on one button does not block another.
     */
    public ValueAnimator shrinkAnimator = new ValueAnimator();
    public ValueAnimator expandAnimator = new ValueAnimator();
    public ValueAnimator shrinkFastAnimator = new ValueAnimator();
    public ValueAnimator expandFastAnimator = new ValueAnimator();
    public ValueAnimator shrinkSlowAnimator = new ValueAnimator();
    public ValueAnimator expandSlowAnimator = new ValueAnimator();
    public LinearLayout leftLayout;
    public ImageView leftIcon;
    public LinearLayout rightLayout;
    public TextView releaseText;
    public TextView leftTips;
    public TextView rightText;
    public TextView centerTips;
    public TextView rightTips;
    public TextView timeText;
    public ImageView bottomBlackIcon;
    public ImageView bottomIcon;
    public RensaVioSVGAImageView svgaIcon;
    public TextView sureTips;
    public FrameLayout frameContainer;
    public VoiceButton voiceButton;
    public VoiceLineView voiceLineView;
    /**
     * When equal to "chat_translate", reportEvent uses the private-chat prefix. The value is also
     * passed to both the upload and the translation request.
     */
    public String fromType = "chat_translate";
    public String roomId = "";
    /**
     * Id returned by a successful upload. A non-blank value is required both to request a
     * translation and to accept its result. Clearing it is how resetState, resetAll and
     * showTranslateText drop in-flight work.
     */
    public String mid = "";
    /**
     * Message 1 runs requestTranslate and message 2 hides touchTips. resetState, resetAll and
     * showTranslateText clear all pending messages before posting new ones.
     */
    public AudioHandler messageHandler = new AudioHandler();
    public View touchTips;
    public View rvTips;
    public ImageView centerIcon;
    public View lineStart;
    public View lineEnd;
    public ImageView moodBg;
    public TextView midReleaseText;
    public LottieImageView lottieLeft;
    public LottieImageView lottieTop;
    public LottieImageView lottieRight;
    public LottieImageView lottieDown;

    /**
     * Navigation bar height, set in prepareInput. It raises the top edge of the bottom-center
     * neutral zone by that amount.
     */
    public int bottomInset = 0;
    public TextView midReleaseLottieText;

    /**
     * 回调类
     */
    public CheckListener fastCallBack;

    public int innerMargin = AppTool.dip2px(ApplicationBase.instance, 20f);
    /**
     * Used only in handleTouchEnd. It makes the release zone 10dp taller than the move zone, so a
     * release just above the neutral zone the finger left still counts as neutral.
     */
    public int smallGap = AppTool.dip2px(ApplicationBase.instance, 10);
    public LinearLayout leftInnerLayout;
    public LinearLayout rightInnerLayout;
    public LinearLayout finishMoodLayout;
    public LinearLayout cancelMoodLayout;
    public LinearLayout sureMoodLayout;
    public LinearLayout sendMoodLayout;
    public LinearLayout centerLayout;
    public LinearLayout centerInnerLayout;
    public View lottieLayout;
    /**
     * Base width of topLayout. setProcess scales it.
     */
    public int topLayoutWidth = AppTool.dip2px(ApplicationBase.instance, 169.67f);
    public String translateType = "chat_translate";
    /**
     * Loaded per user in loadSendTranslateConfig. When false, the right button is hidden and every
     * non-neutral position maps to the left target with type "1".
     */
    public boolean useSendTranslate = true;
    public RecyclerView moodRecycler;
    public MultiTypeAdapter moodAdapter = new MultiTypeAdapter();
    /**
     * The same list instance is handed to moodAdapter in initMoodList. refreshMoodList therefore
     * refills it in place and only needs notifyDataSetChanged.
     */
    public List<ChatAudioSelectBean> audioSelectList = new ArrayList<>();
    public ChatAudioBinder audioBinder;
    /**
     * Key of the mood currently shown in the preview. The item click handler compares against it
     * to skip reloading the same bubble and emoji.
     */
    public String currentKey = "";
    public String friendly;
    public String friendId;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. initView inflates the layout and leaves the panel in its
     * pre-recording state.
     */
    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Forces the button square at smallButtonSize. This resets a button left at any size, so the
     * next animateButtonSize enlarge call passes its width check.
     */
    private void initButtonView(View inner) {
        ViewGroup.LayoutParams layoutParams1 = inner.getLayoutParams();
        layoutParams1.width = layoutParams1.height = smallButtonSize;
        inner.setLayoutParams(layoutParams1);
    }

    /**
     * Centers typeTriangle under the given view: leftMargin = screen x + width/2 − triangle
     * width/2. For example, a view at x=300 that is 210 wide with a 30-wide triangle gives 300 +
     * 105 − 15 = 390. Screen coordinates are used directly as the margin.
     */
    private void setIvTypeTrianglePosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typeTriangle.getLayoutParams();
        lp.leftMargin = location[0] + (view.getWidth() / 2) - (lp.width / 2);
        typeTriangle.setLayoutParams(lp);
    }

    /**
     * Lifts itemLayout above the keyboard by the part of its height not already covered by the
     * bottom margins. For example, at 3x density a 800px keyboard gives 800 − (180 + 2×60) = 500.
     * A keyboard of 300px or less, or adjusting false, gives 0.
     */
    public void applyBottomPadding(boolean adjusting, int keyboardHeight) {
        int padding = 0;
        if (adjusting && keyboardHeight > 0) {
            padding = keyboardHeight - (sideMargin + innerMargin * 2);
            if (padding <= 0) {
                padding = 0;
            }
        }
        itemLayout.setPadding(0, 0, 0, padding);
    }

    /**
     * Error path for a failed upload, an error callback or a non-"1" translation status. Clearing
     * mid and all handler messages stops any pending translation request and makes a late result
     * be ignored. The red bubble, error and failed layouts are then shown with the loading
     * animation stopped.
     */
    public final void resetState() {
        mid = "";
        if (null != messageHandler) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeCallbacksAndMessages(null);
        }
        typeLayout.setBackgroundResource(R.drawable.red_air_bubbles);
        typeTriangle.setBackgroundResource(R.drawable.chat_voice_triangle_2);

        typeTriangle.setVisibility(VISIBLE);
        typeLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(VISIBLE);

        frameContainer.setVisibility(INVISIBLE);
        finishLayout.setVisibility(VISIBLE);
        finishMoodLayout.setVisibility(GONE);
        sureTips.setVisibility(INVISIBLE);
        translateSvga.setVisibility(GONE);
        voiceLineView.setVisibility(GONE);
        midReleaseText.setVisibility(GONE);

        sureLayout.setVisibility(GONE);
        loadingIcon.clearAnimation();
        showTranslateEdit.setVisibility(GONE);
    }

    /**
     * initVibrator cancels any vibration still running, so repeated calls restart a single 50 ms
     * pulse instead of queuing them.
     */
    public void vibrateOnce() {
        initVibrator();
        if (null == this.vibrator) {
            return;
        }
        this.vibrator.vibrate(50);
    }

    public Vibrator vibrator;

    /**
     * Looks up the system vibrator once and keeps it. Later calls only cancel the current
     * vibration. With no context the field stays null and vibrateOnce does nothing.
     */
    public final void initVibrator() {
        if (getContext() != null) {
            if (null == this.vibrator) {
                this.vibrator = (Vibrator) getContext().getSystemService("vibrator");
            } else {
                this.vibrator.cancel();
            }
        }
    }

    /**
     * Returns the panel to its pre-recording state. It runs from initView, on every hide through
     * onVisibilityChanged, and after each click action. It clears mid, currentKey, dataObj and
     * pending messages, so no earlier upload or translation can update the screen afterwards. The
     * mood button's state is not touched here.
     */
    public void resetAll() {
        if (null != messageHandler) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeCallbacksAndMessages(null);
        }

        mid = "";
        currentKey = "";
        voiceButton.stopAnimation();
        // formatTime(0) gives "00:00".
        timeText.setText(formatTime(0));
        updateLeftState("1");
        updateRightState("1");

        frameContainer.setVisibility(View.VISIBLE);
        bottomIcon.setVisibility(View.VISIBLE);
        bottomBlackIcon.setVisibility(View.GONE);

        recordIcon.setImageResource(R.drawable.chat_voice_record_icon);
        // Resets both side buttons to the small square even if a grow animation left them large,
        // keeping the next size checks valid.
        initButtonView(leftInnerLayout);
        initButtonView(rightInnerLayout);
        typeLayout.setVisibility(View.GONE);
        typeTriangle.setVisibility(View.GONE);


        showTranslateEdit.setVisibility(GONE);
        finishLayout.setVisibility(View.GONE);
        finishMoodLayout.setVisibility(GONE);
        translateSvga.setVisibility(GONE);
        errorLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        touchTips.setVisibility(View.GONE);
        lineStart.setVisibility(GONE);
        lineEnd.setVisibility(GONE);
        moodRecycler.setVisibility(GONE);
        moodEmoji.setVisibility(GONE);

        lottieLayout.setVisibility(GONE);
        rvTips.setVisibility(GONE);

        sureLayout.setVisibility(View.VISIBLE);
        setTriangleVisible(true);
        svgaIcon.stopSvgaAnim();
        releaseSvga.stopSvgaAnim();
        translateSvga.stopSvgaAnim();
        // A rate of 0 restores topLayout to exactly topLayoutWidth.
        setProcess(0);
        applyBottomPadding(false, 0);
        dataObj = null;

        if (null != this.vibrator) {
            this.vibrator.cancel();
        }
    }

    /**
     * Uses the non-mood animators. The vertical flag chooses between the plain and the slow pair.
     */
    public final void animateButton(boolean enlarge, View target, boolean vertical) {
        animateButtonSize(enlarge, target, vertical, false);
    }

    /**
     * Grows from small to large or shrinks back in 100 ms. It does nothing while the panel is not
     * visible, while the animator is already running, or when the target is not resting at the
     * start size. For example, a button at 75dp halfway through a shrink matches neither 70 nor
     * 90, so an enlarge request is dropped. When lottie is true it overrides vertical and selects
     * the fast pair.
     */
    public final void animateButtonSize(boolean enlarge, View target, boolean vertical, boolean lottie) {
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (enlarge) {
            if (target.getLayoutParams().width != smallButtonSize) return;
            ValueAnimator animator = vertical ? expandAnimator : expandSlowAnimator;
            if (lottie) {
                animator = expandFastAnimator;
            }
            if (animator.isRunning()) return;
            animator.setIntValues(smallButtonSize, largeButtonSize);
            animator.setDuration(100);
            // Writes the animated value into both width and height on every frame, keeping the
            // button square.
            animator.addUpdateListener(anim -> {
                int val = (int) anim.getAnimatedValue();
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.width = lp.height = val;
                target.setLayoutParams(lp);
            });
            animator.start();
        } else {
            if (target.getLayoutParams().width != largeButtonSize) return;
            ValueAnimator animator = vertical ? shrinkAnimator : shrinkSlowAnimator;
            if (lottie) {
                animator = shrinkFastAnimator;
            }
            if (animator.isRunning()) return;
            animator.setIntValues(largeButtonSize, smallButtonSize);
            animator.setDuration(100);
            animator.addUpdateListener(anim -> {
                int val = (int) anim.getAnimatedValue();
                ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.width = lp.height = val;
                target.setLayoutParams(lp);
            });
            animator.setTarget(target);
            animator.start();
        }
    }

    /**
     * Status "1" puts the text into the editable field. Any other status falls back to resetState.
     * A null bean is ignored.
     */
    public void onTranslateResult(SoundTranslateCmdBean speechTextCmdBean) {
        if (null != speechTextCmdBean) {
            String soundStatus = speechTextCmdBean.getStatus();
            if ("1".equals(soundStatus)) {
                showTranslateText(speechTextCmdBean.getMsg_content());
            } else {
                resetState();
            }
        }
    }

    /**
     * While the panel is GONE the button animation is stopped and the values are dropped.
     * Otherwise the same amplitude drives both the button pulse and the line bars.
     */
    public void updateProgress(long seconds, int amplitude) {
        if (this.getVisibility() == GONE) {
            voiceButton.stopAnimation();
            return;
        }
        timeText.setText(formatTime(seconds));
        voiceButton.updateVolume(amplitude);
        voiceLineView.setLevel(amplitude);
    }

    /**
     * State "1" shows the button small and unselected. State "2" enlarges it, points the red
     * bubble triangle at it and shows its release prompt. Any other value hides the button and its
     * tip.
     */
    public final void updateLeftState(String state) {
        if ("1".equals(state)) {
            leftTips.setVisibility(GONE);
            leftLayout.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(R.drawable.chat_voice_delete_n);
            leftInnerLayout.setBackgroundResource(R.drawable.audio_not_check);
            animateButton(false, leftInnerLayout, true);

        } else if ("2".equals(state)) {
            leftTips.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.VISIBLE);
            animateButton(true, leftInnerLayout, true);
            leftIcon.setImageResource(R.drawable.chat_voice_delete_h);
            leftInnerLayout.setBackgroundResource(R.drawable.audio_check);
            setIvTypeTrianglePosition(leftInnerLayout);

            typeLayout.setBackgroundResource(R.drawable.red_air_bubbles);
            typeTriangle.setBackgroundResource(R.drawable.chat_voice_triangle_2);
            typeTriangle.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            midReleaseText.setVisibility(View.VISIBLE);
            midReleaseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            midReleaseText.setText("松手取消发送");
        } else {
            leftTips.setVisibility(GONE);
            leftLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Same state scheme as the left button, but selection uses the purple bubble and grows the
     * label from 20dp to 26dp while switching it to a dark color.
     */
    public final void updateRightState(String state) {
        if ("1".equals(state)) {
            rightTips.setVisibility(GONE);
            rightLayout.setVisibility(View.VISIBLE);
            rightText.setTextColor(Color.parseColor("#B3FFFFFF"));
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            rightInnerLayout.setBackgroundResource(R.drawable.audio_not_check);
            animateButton(false, rightInnerLayout, false);

        } else if ("2".equals(state)) {
            rightTips.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            animateButton(true, rightInnerLayout, false);
            rightText.setTextColor(Color.parseColor("#B3000000"));
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            setIvTypeTrianglePosition(rightInnerLayout);
            rightInnerLayout.setBackgroundResource(R.drawable.audio_check);

            typeLayout.setBackgroundResource(R.drawable.purple_air_bubbles);
            typeTriangle.setBackgroundResource(R.drawable.chat_voice_triangle_1);
            typeTriangle.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            midReleaseText.setVisibility(View.VISIBLE);
            midReleaseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            midReleaseText.setText("松手转文字");
        } else {
            rightTips.setVisibility(GONE);
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same state scheme for the center mood button. It animates with the fast pair and shows the
     * purple bubble when selected.
     */
    public final void updateMoodState(String state) {
        if ("1".equals(state)) {
            centerLayout.setVisibility(View.VISIBLE);
            centerIcon.setImageResource(R.drawable.chat_audio_mood_n);
            centerInnerLayout.setBackgroundResource(R.drawable.audio_not_check);
            centerTips.setVisibility(View.GONE);
            animateButtonSize(false, centerInnerLayout, false, true);

        } else if ("2".equals(state)) {
            centerLayout.setVisibility(View.VISIBLE);
            centerTips.setVisibility(View.VISIBLE);
            animateButtonSize(true, centerInnerLayout, false, true);
            setIvTypeTrianglePosition(centerInnerLayout);
            centerIcon.setImageResource(R.drawable.chat_audio_mood_h);
            centerInnerLayout.setBackgroundResource(R.drawable.audio_check);

            typeLayout.setBackgroundResource(R.drawable.purple_air_bubbles);
            typeTriangle.setBackgroundResource(R.drawable.chat_voice_triangle_1);
            typeTriangle.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            midReleaseText.setVisibility(View.VISIBLE);
            midReleaseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            midReleaseText.setText("松手选择心情");
        } else {
            centerTips.setVisibility(View.GONE);
            centerLayout.setVisibility(GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the info area keeps its space and the layout does not
     * jump while a target is highlighted.
     */
    public final void setTriangleVisible(boolean visible) {
        if (visible) {
            infoLayout.setVisibility(View.VISIBLE);
            triangleImage.setVisibility(VISIBLE);
        } else {
            infoLayout.setVisibility(INVISIBLE);
            triangleImage.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the translated text in the editable field so the user can change it before sending.
     * Clearing mid makes any duplicate result from requestTranslate return early. Message 2,
     * posted three seconds later, hides the touch hint again. Making sureIcon visible is what
     * enables the sure click in onClick.
     */
    public final void showTranslateText(String msg) {
        mid = "";
        if (null != messageHandler) {
            messageHandler.removeMessages(1);
            messageHandler.removeMessages(2);
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.sendEmptyMessageDelayed(2, 3000);
        }

        frameContainer.setVisibility(INVISIBLE);
        finishLayout.setVisibility(View.VISIBLE);
        finishMoodLayout.setVisibility(GONE);
        sureTips.setVisibility(INVISIBLE);
        translateSvga.setVisibility(GONE);
        voiceLineView.setVisibility(GONE);
        midReleaseText.setVisibility(GONE);

        loadingIcon.setVisibility(View.INVISIBLE);
        sureLayout.setVisibility(View.VISIBLE);
        sureIcon.setVisibility(VISIBLE);
        touchTips.setVisibility(View.VISIBLE);
        loadingIcon.clearAnimation();
        showTranslateEdit.setVisibility(VISIBLE);
        showTranslateEdit.setText(msg);

    }

    /**
     * Upload-in-progress screen: all three buttons are hidden and the spinner and translate
     * animation run. sureIcon stays invisible, so a tap on the sure area does nothing until text
     * arrives.
     */
    public final void showWaiting() {
        moodRecycler.setVisibility(GONE);
        timeText.setVisibility(View.INVISIBLE);
        updateLeftState("3");
        updateRightState("3");
        updateMoodState("3");

        finishLayout.setVisibility(View.VISIBLE);
        finishMoodLayout.setVisibility(GONE);
        sureTips.setVisibility(VISIBLE);
        frameContainer.setVisibility(INVISIBLE);

        translateSvga.setVisibility(VISIBLE);
        loadingIcon.setVisibility(VISIBLE);
        voiceLineView.setVisibility(GONE);
        midReleaseText.setVisibility(GONE);

        sureIcon.setVisibility(INVISIBLE);
        loadingIcon.startAnimation(AnimationUtils.loadAnimation(loadingIcon.getContext(), R.anim.wait_animation));
        showTranslateEdit.setVisibility(GONE);

    }

    /**
     * Mood-picker screen for audioType "3". The timer text is copied into both release labels
     * before the timer is hidden, so the final duration stays on screen.
     */
    public final void showTranslateResult() {
        moodRecycler.setVisibility(VISIBLE);
        finishLayout.setVisibility(GONE);
        finishMoodLayout.setVisibility(View.VISIBLE);
        midReleaseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        midReleaseText.setText(timeText.getText().toString());
        midReleaseLottieText.setText(timeText.getText().toString());
        timeText.setVisibility(View.INVISIBLE);
        updateLeftState("3");
        updateRightState("3");
        updateMoodState("3");
        showTranslateEdit.setVisibility(GONE);
        voiceLineView.setVisibility(GONE);


        lineStart.setVisibility(VISIBLE);
        lineEnd.setVisibility(VISIBLE);
        midReleaseText.setVisibility(VISIBLE);

        sureIcon.setVisibility(View.INVISIBLE);
        frameContainer.setVisibility(View.INVISIBLE);
        loadingIcon.setVisibility(View.GONE);

        rvTips.setVisibility(VISIBLE);

    }


    /**
     * Neutral state while recording with no target chosen: audioType "0", both side buttons small
     * and the info triangle shown. The mood button is reset only when the mood feature is on,
     * otherwise its state is left as it was.
     */
    public final void startRecording() {
        audioType = "0";
        bottomIcon.setVisibility(View.VISIBLE);
        bottomBlackIcon.setVisibility(View.GONE);
        recordIcon.setImageResource(R.drawable.chat_voice_record_icon);
        releaseText.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(GONE);
        typeTriangle.setVisibility(GONE);

        updateLeftState("1");
        if (useSendTranslate) {
            updateRightState("1");
        } else {
            updateRightState("3");
        }
        if (CommonUtils.isAudioMoodEnabled()) {
            updateMoodState("1");
        }
        timeText.setVisibility(View.VISIBLE);

            voiceLineView.setVisibility(View.GONE);

        setTriangleVisible(true);
    }

    /**
     * Picks a target from the finger position while it moves. At 1080×2340 and 3x density with no
     * navigation bar, x between 360 and 720 with y above 2100 is neutral, and any y above 2160 is
     * neutral. Elsewhere, x above 540 selects the right button and anything else the left button.
     * The mood button is not touched while moving.
     */
    public void handleTouchMove(MotionEvent ev) {
        if (this.getVisibility() == GONE) return;

        if (ev.getX() > screenWidth / 3 && ev.getX() < screenWidth * 2 / 3 && ev.getY() > screenHeight - sideMargin - innerMargin - bottomInset) {
            startRecording();
        } else if (ev.getY() > screenHeight - sideMargin) {
            startRecording();
        } else {
            bottomIcon.setVisibility(View.GONE);
            bottomBlackIcon.setVisibility(View.VISIBLE);
            recordIcon.setImageResource(R.drawable.chat_voice_record_icon_h);
            releaseText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);

                voiceLineView.setVisibility(View.VISIBLE);

            // Splits at half width. The right side means type "2" only when translation is
            // enabled.
            if (ev.getX() > screenWidth / 2f) {
                if (useSendTranslate) {
                    audioType = "2";
                    updateLeftState("1");
                    updateRightState("2");
                } else {
                    audioType = "1";
                    updateLeftState("2");
                    updateRightState("3");
                }
            } else {
                if (useSendTranslate) {
                    audioType = "1";
                    updateLeftState("2");
                    updateRightState("1");
                } else {
                    audioType = "1";
                    updateLeftState("2");
                    updateRightState("3");
                }
            }
            // Hides the info triangle while a target is highlighted. startRecording shows it
            // again.
            setTriangleVisible(false);
        }
    }

    /**
     * Final target choice on release, using the same zones as handleTouchMove. With the example
     * numbers above, the center release zone starts at 2070 instead of 2100 because of smallGap.
     */
    public void handleTouchEnd(MotionEvent ev) {
        if (this.getVisibility() == GONE) return;

        if (ev.getX() > screenWidth / 3 && ev.getX() < screenWidth * 2 / 3 && ev.getY() > screenHeight - sideMargin - innerMargin - bottomInset - smallGap) {
            startRecording();
        } else if (ev.getY() > screenHeight - sideMargin) {
            startRecording();
        } else {
            bottomIcon.setVisibility(View.GONE);
            bottomBlackIcon.setVisibility(View.VISIBLE);
            recordIcon.setImageResource(R.drawable.chat_voice_record_icon_h);
            releaseText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            voiceLineView.setVisibility(View.VISIBLE);
            // With the mood feature on, only on release is the middle third split off as the mood
            // choice (type "3"); the left and right thirds map as in handleTouchMove. With it off,
            // the release splits at half width as in handleTouchMove and no mood button shows.
            if (CommonUtils.isAudioMoodEnabled() && ev.getX() > screenWidth / 3f && ev.getX() < screenWidth * 2 / 3f) {
                if (useSendTranslate) {
                    updateLeftState("1");
                    updateRightState("1");
                } else {
                    updateLeftState("2");
                    updateRightState("3");
                }
                audioType = "3";
                updateMoodState("2");
            } else if (ev.getX() > (CommonUtils.isAudioMoodEnabled() ? screenWidth * 2f / 3 : screenWidth / 2f)) {
                if (useSendTranslate) {
                    audioType = "2";
                    updateLeftState("1");
                    updateRightState("2");
                } else {
                    audioType = "1";
                    updateLeftState("2");
                    updateRightState("3");
                }
                updateMoodState(CommonUtils.isAudioMoodEnabled() ? "1" : "3");
            } else {
                if (useSendTranslate) {
                    audioType = "1";
                    updateLeftState("2");
                    updateRightState("1");
                } else {
                    audioType = "1";
                    updateLeftState("2");
                    updateRightState("3");
                }
                updateMoodState(CommonUtils.isAudioMoodEnabled() ? "1" : "3");
            }

            setTriangleVisible(false);
        }
    }

    /**
     * Zero-pads single digits and caps at one minute. For example, 7 gives "00:07", 42 gives
     * "00:42", and 60 or more gives "01:00".
     */
    public String formatTime(long seconds) {
        if (seconds < 10L) {
            return "00:0" + seconds;
        } else {
            return seconds < 60L ? "00:" + seconds : "01:00";
        }
    }

    /**
     * Each action hides the panel, which through onVisibilityChanged also runs resetAll, then
     * calls resetAll again and closes the keyboard. Code 1 sends the edited text, code 2 the raw
     * payload, and code 3 the payload plus the selected mood key, or "" when none is selected.
     * Cancel works even with no callback set.
     */
    @Override
    public void onClick(View v) {
        String currentMoodKey = "";

        if (v.getId() == R.id.rl_sure) {

            if (sureIcon.getVisibility() == View.VISIBLE && fastCallBack != null) {
                // Text that is empty or only whitespace is not sent, but the panel still closes.
                if (StringUtils2.isNotEmpty(showTranslateEdit.getText().toString()) && StringUtils2.isNotEmpty(showTranslateEdit.getText().toString().trim())) {
                    fastCallBack.onItemChecked(1, showTranslateEdit.getText().toString());
                    reportEvent("_发送文字");
                }
                this.setVisibility(View.GONE);
                resetAll();
                KeyboardUtil.hideSoftInput(getContext(), showTranslateEdit);
            }
        } else if (v.getId() == R.id.ll_send_audio || v.getId() == R.id.ll_send_audio_mood) {

            if (fastCallBack != null) {
                fastCallBack.onItemChecked(2, dataObj);
                reportEvent("_发送原语音");
                this.setVisibility(View.GONE);
                resetAll();
                KeyboardUtil.hideSoftInput(getContext(), showTranslateEdit);
            }
        } else if (v.getId() == R.id.ll_sure_mood) {
            // The first selected bean wins. refreshMoodList clears every flag, so a fresh list
            // yields "".
            for (ChatAudioSelectBean bean : audioSelectList) {
                if (bean.isSelect()) {
                    currentMoodKey = bean.getKey();
                    break;
                }
            }
            if (fastCallBack != null) {
                fastCallBack.onItemChanged(3, dataObj, currentMoodKey, null);
                reportEvent("_发送原语音");
                this.setVisibility(View.GONE);
                resetAll();
                KeyboardUtil.hideSoftInput(getContext(), showTranslateEdit);
            }
        } else if (v.getId() == R.id.ll_cancel || v.getId() == R.id.ll_cancel_mood) {
            reportEvent("_点击取消");
            this.setVisibility(View.GONE);
            resetAll();
            KeyboardUtil.hideSoftInput(getContext(), showTranslateEdit);
        }
    }

    /**
     * While visible, the panel claims every touch its children did not handle, so taps do not pass
     * to the screen beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getVisibility() == VISIBLE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs for this view and for visibility changes of its ancestors. Any change to GONE returns
     * the panel to its pre-recording state. Exceptions are logged and swallowed so the framework
     * callback never throws.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == View.GONE) {
                resetAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object[] getDataObj() {
        return this.dataObj;
    }

    public CheckListener getFastCallBack() {
        return this.fastCallBack;
    }


    public String getFriendId() {
        return friendId;
    }

    public String getFriendly() {
        return friendly;
    }

    public String getFromType() {
        return this.fromType;
    }

    public String getMid() {
        return this.mid;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getTranslateType() {
        return translateType;
    }

    public String getType() {
        return this.audioType;
    }

    /**
     * Widens topLayout in proportion to rate. Negative rates clamp to 0, and there is no upper
     * bound. For example, rate 1 gives 1.5 × 169.67dp ≈ 254.5dp.
     */
    public void setProcess(float rate) {
        if (rate <= 0) rate = 0;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        lp.width = (int) (topLayoutWidth * (1 + rate / 2));
        topLayout.setLayoutParams(lp);
    }

    /**
     * The mood flag is read once here, so the inflated layout does not follow later flag changes.
     * Screen size is measured before bindViews, and resetAll must come last because it touches the
     * bound views.
     */
    public final void initView() {
        if (CommonUtils.isAudioMoodEnabled()) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_input_mood, this);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio, this);
        }
        this.screenHeight = DensityUtils.getScreenHeight(getContext()); //屏幕高度
        this.screenWidth = DensityUtils.getScreenWidth(getContext()); //屏幕宽度
        bindViews(); // 具体初始化
        resetAll(); // 重置为录音前状态
    }

    /**
     * Uploads immediately, so audioType must already hold the release result. A "3" skips the
     * upload and opens the mood picker.
     */
    public void setDataObj(Object[] obj) {
        dataObj = obj;
        uploadAudio();
    }

    public void setFastCallBack(CheckListener fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Passes the new value to the binder and rebuilds the list, which also hides any mood preview.
     */
    public void setFriendly(String friendly) {
        this.friendly = friendly;
        if (null != audioBinder) {
            audioBinder.setCurrentIntimacy(friendly);
        }
        refreshMoodList();
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTranslateType(String translateType) {
        this.translateType = translateType;
    }

    public void setType(String type) {
        this.audioType = type;
    }

    /**
     * Registers the binder for ChatAudioSelectBean and shows a horizontal list. An item click
     * shows the preview area, applies the mood's bubble animations, nine-patch background and
     * emoji, and records the key in currentKey. friendly may still be null at this point;
     * setFriendly pushes the later value.
     */
    public final void initMoodList() {
        moodRecycler.setVisibility(GONE);

        moodAdapter.setItems(audioSelectList);
        audioBinder = new ChatAudioBinder();
        audioBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object obj) {
                if (null == obj) return;
                ChatAudioSelectBean bean = (ChatAudioSelectBean) obj;
                typeTriangle.setVisibility(View.INVISIBLE);
                typeLayout.setVisibility(View.INVISIBLE);
                lottieLayout.setVisibility(View.VISIBLE);
                rvTips.setVisibility(View.GONE);
                moodBg.setVisibility(View.VISIBLE);
                moodEmoji.setVisibility(View.VISIBLE);

                // Clicking the mood already shown only re-shows the preview views and skips
                // reloading its assets.
                if (TextUtils.equals(currentKey, bean.getKey())) {
                    return;
                }
                currentKey = bean.getKey();
                ChatBubbleCache.getInstance().applyBubble(bean.getKey(), lottieLeft, lottieTop, lottieRight, lottieDown);
                moodBg.setImageDrawable(NinePatchLoader.loadNinePatch(ChatBubbleCache.getInstance().getBubbleUrl(bean.getKey(), false)));

                ImageLoaderManager.getInstance().displayWithPlaceholder(moodEmoji.getContext(),
                        bean.getResource(), moodEmoji, -1);
            }
        });
        audioBinder.setCurrentIntimacy(friendly);

        moodAdapter.register(ChatAudioSelectBean.class, audioBinder);
        moodRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moodRecycler.setAdapter(moodAdapter);
        refreshMoodList();

    }

    /**
     * Refills the list from the app's message config, clearing each bean's select and play flags
     * first. When the mood feature is off the list stays empty. Any exception while reading the
     * config is logged, and the list keeps whatever was added before it. The preview views are
     * hidden so that no stale mood remains shown.
     */
    public final void refreshMoodList() {
        audioSelectList.clear();
        try {
            if (CommonUtils.isAudioMoodEnabled()) {
                for (ChatAudioSelectBean bean : ApplicationBase.getMsgListCfg().getChat_audio_info().getChat_audio_select_list()) {
                    bean.setSelect(false);
                    bean.setPlay(false);

                    audioSelectList.add(bean);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != moodAdapter) {
            moodAdapter.notifyDataSetChanged();
        }
        if (moodRecycler != null) {
            moodRecycler.scrollToPosition(0);
        }
        if (null != moodEmoji) {
            moodEmoji.setVisibility(GONE);
        }
        if (null != lottieLayout) {
            lottieLayout.setVisibility(GONE);
        }
        if (null != moodBg) {
            moodBg.setVisibility(GONE);
        }
    }

    /**
     * Sets up the panel for a new recording. The preference is loaded before startRecording
     * because startRecording reads useSendTranslate to decide whether the right button shows.
     * Clearing mid and dataObj detaches any earlier upload. bottomInset stays 0 unless the context
     * is an Activity with a navigation bar.
     */
    public void prepareInput() {
        loadSendTranslateConfig();
        startRecording();
        mid = "";
        dataObj = null;
        SvgaManager.getInstance().showAnimSvga(translateSvga.getContext(), translateSvga, "chat_text_read.svga");
        voiceLineView.buildBars();
        finishLayout.setVisibility(View.GONE);
        finishMoodLayout.setVisibility(GONE);
        initButtonView(leftInnerLayout);
        initButtonView(rightInnerLayout);

        frameContainer.setVisibility(View.VISIBLE);

        if (getContext() instanceof Activity) {
            if (StatusBarUtils.hasNavigationBar((Activity) getContext())) {
                bottomInset = StatusBarUtils.getNavigationBarHeight(this);
            } else {
                bottomInset = 0;
            }
        } else {
            bottomInset = 0;
        }
    }

    /**
     * Looks up every child by id. initMoodList must run after moodRecycler and the preview views
     * are bound, and the click listeners are attached only once all six action layouts are found.
     */
    public final void bindViews() {
        frameContainer = rootView.findViewById(R.id.fl_linear);
        itemLayout = rootView.findViewById(R.id.item_layout);
        bottomIcon = rootView.findViewById(R.id.iv_bottom);
        bottomBlackIcon = rootView.findViewById(R.id.iv_bottom_black);
        releaseText = rootView.findViewById(R.id.tv_release);
        leftLayout = rootView.findViewById(R.id.ll_left);
        leftInnerLayout = rootView.findViewById(R.id.ll_ll_left);
        rightInnerLayout = rootView.findViewById(R.id.ll_ll_right);
        leftIcon = rootView.findViewById(R.id.iv_left);
        rightLayout = rootView.findViewById(R.id.ll_right);
        rightText = rootView.findViewById(R.id.tv_right);
        leftTips = rootView.findViewById(R.id.tv_left_tips);
        centerTips = rootView.findViewById(R.id.tv_center_tips);
        rightTips = rootView.findViewById(R.id.tv_right_tips);
        timeText = rootView.findViewById(R.id.tv_show_time);

        finishLayout = rootView.findViewById(R.id.ll_finish);
        cancelLayout = rootView.findViewById(R.id.ll_cancel);
        sendAudioLayout = rootView.findViewById(R.id.ll_send_audio);
        sureLayout = rootView.findViewById(R.id.rl_sure);

        triangleImage = rootView.findViewById(R.id.iv_triangle);
        topLayout = rootView.findViewById(R.id.rl_top);
        typeTriangle = rootView.findViewById(R.id.iv_type_triangle);
        typeLayout = rootView.findViewById(R.id.rl_type_layout);
        midReleaseText = rootView.findViewById(R.id.tv_mid_release);

        svgaIcon = rootView.findViewById(R.id.svga_icom);
        translateSvga = rootView.findViewById(R.id.svga_translate);
        loadingIcon = rootView.findViewById(R.id.iv_loading);
        sureIcon = rootView.findViewById(R.id.iv_sure);
        showTranslateEdit = rootView.findViewById(R.id.tv_show_translate);
        infoLayout = rootView.findViewById(R.id.rl_info);
        releaseSvga = rootView.findViewById(R.id.iv_release);
        voiceButton = rootView.findViewById(R.id.voice_icom);
        voiceLineView = rootView.findViewById(R.id.voice_view);
        sureTips = rootView.findViewById(R.id.tv_sure_tips);
        errorLayout = rootView.findViewById(R.id.ll_error);
        failedLayout = rootView.findViewById(R.id.rl_failed);
        recordIcon = rootView.findViewById(R.id.iv_record_icon);
        touchTips = rootView.findViewById(R.id.touch_tips);

        finishMoodLayout = rootView.findViewById(R.id.ll_finish_mood);
        cancelMoodLayout = rootView.findViewById(R.id.ll_cancel_mood);
        sureMoodLayout = rootView.findViewById(R.id.ll_sure_mood);
        sendMoodLayout = rootView.findViewById(R.id.ll_send_audio_mood);
        moodRecycler = rootView.findViewById(R.id.mood_rv);

        centerLayout = rootView.findViewById(R.id.ll_center);
        centerInnerLayout = rootView.findViewById(R.id.ll_ll_center);
        centerIcon = rootView.findViewById(R.id.iv_center);
        lineStart = rootView.findViewById(R.id.line_start);
        lineEnd = rootView.findViewById(R.id.line_end);
        moodBg = rootView.findViewById(R.id.iv_mood_bg);
        rvTips = rootView.findViewById(R.id.tv_rv);
        lottieLayout = rootView.findViewById(R.id.cl_lottie);
        lottieLeft = rootView.findViewById(R.id.lottie_left);

        lottieTop = rootView.findViewById(R.id.lottie_top);
        moodEmoji = rootView.findViewById(R.id.iv_audio_mood_emoji);
        midReleaseLottieText = rootView.findViewById(R.id.tv_mid_release_lottie);

        lottieRight = rootView.findViewById(R.id.lottie_right);
        lottieDown = rootView.findViewById(R.id.lottie_down);


        initMoodList();

        cancelLayout.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        sendAudioLayout.setOnClickListener(this);
        cancelMoodLayout.setOnClickListener(this);
        sendMoodLayout.setOnClickListener(this);
        sureMoodLayout.setOnClickListener(this);
        translateSvga.setInterceptDetachedFromWindow(true);
        setupEditText();
    }


    /**
     * Keeps the translated text editable from the keyboard while blocking selection, the
     * copy/paste menus and the selection handles. Below API 29 it reaches into the TextView's
     * private editor fields by reflection.
     */
    public final void setupEditText() {

        // 方式1：禁用长按菜单
        showTranslateEdit.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;  // 不显示菜单
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });
        showTranslateEdit.setLongClickable(false);
        // 方式2：关闭文字选择功能
        showTranslateEdit.setTextIsSelectable(false);

        // 方式3：设置长按监听器
        showTranslateEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;  // 返回true表示消费了事件，不会继续传递
            }
        });

        // 方式4：禁用插入动作模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showTranslateEdit.setCustomInsertionActionModeCallback(new android.view.ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {
                }
            });
        }

        // 方式5：隐藏选择手柄（API 29+），低版本通过反射清空
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showTranslateEdit.setTextSelectHandle(R.drawable.transparent);
            showTranslateEdit.setTextSelectHandleLeft(R.drawable.transparent);
            showTranslateEdit.setTextSelectHandleRight(R.drawable.transparent);
        } else {
            try {
                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Object editor = editorField.get(showTranslateEdit);

                Class<?> editorClass = Class.forName("android.widget.Editor");
                Field mSelectHandleLeftField = editorClass.getDeclaredField("mSelectHandleLeft");
                Field mSelectHandleRightField = editorClass.getDeclaredField("mSelectHandleRight");
                Field mSelectHandleCenterField = editorClass.getDeclaredField("mSelectHandleCenter");

                mSelectHandleLeftField.setAccessible(true);
                mSelectHandleRightField.setAccessible(true);
                mSelectHandleCenterField.setAccessible(true);

                mSelectHandleLeftField.set(editor, null);
                mSelectHandleRightField.set(editor, null);
                mSelectHandleCenterField.set(editor, null);
            } catch (Exception e) {
                // 反射失败，忽略
            }
        }
    }

    /**
     * The preference key is scoped to the logged-in user id. A missing value defaults to "1",
     * which enables translation, and any other stored value disables it.
     */
    public final void loadSendTranslateConfig() {
        if ("1".equals(PreferenceHelper2.getInstance()
                .getStringWithDefault("chat_KEY_CHAT_USE_SEND_TRANSLATE" + UserSession.getInstance().getLoginUserId(), "1"))) {
            useSendTranslate = true;
        } else {
            useSendTranslate = false;
        }
    }

    /**
     * Requires a non-blank mid and at least two payload entries. dataObj[1] is passed as a string,
     * and a null entry becomes "null". onResult checks mid again because a reset or a click may
     * clear it while the request is pending. Errors fall back to resetState.
     */
    public void requestTranslate() {
        if (StringUtils2.isBlank(mid)) return;
        if (null == dataObj) return;
        if (dataObj.length < 2) return;

        SoundTranslateManager.getInstance().requestTranslation(mid, friendId, roomId, fromType, "" + dataObj[1], new SoundTranslateManager.TranslateCallback() {
            @Override
            public void start() {

            }

            @Override
            public void onWait(String content, long progress) {

            }

            @Override
            public void onResult(String content, boolean isCache) {
                if (StringUtils2.isBlank(mid)) return;
                showTranslateText(content);
            }

            @Override
            public void onError() {
                resetState();
            }
        });
    }

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it runs on the
     * looper of the thread that builds the view.
     */
    public class AudioHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Posted ten seconds after a successful upload. The mid check skips the request if the
            // panel was reset in the meantime.
            if (msg.what == 1) {
                if (StringUtils2.isNotEmpty(mid)) {
                    try {
                        requestTranslate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (msg.what == 2) {
                if (touchTips != null && touchTips.getVisibility() == View.VISIBLE) {
                    touchTips.setVisibility(View.GONE);
                }
            }

        }
    }

    public UploadFileTask uploadTask;

    /**
     * A payload with fewer than two entries closes the panel, which also resets it. Type "3" never
     * uploads and only shows the mood picker. Otherwise the spinner shows while the clip at
     * dataObj[0] uploads. That entry must be a String for the cast.
     */
    public final void uploadAudio() {
        if (null == dataObj || dataObj.length < 2) {
            this.setVisibility(GONE);
            return;
        }
        if(TextUtils.equals("3",audioType)) {
            showTranslateResult();
            return;
        }
        reportEvent("_转文字");
        showWaiting();
        final Object[] uploadData = dataObj;
        uploadTask = new UploadFileTask(new ResultCallback7<UploadFileBean>() {
            @Override
            public void onSuccess(UploadFileBean object) {
                // Compares references: if dataObj was replaced or set to null since this upload
                // began, for example by resetAll after the panel closed, the success is dropped.
                if (uploadData != dataObj) return;
                if (null != object) {
                    mid = object.getMid();
                    if (null != messageHandler) {
                        messageHandler.removeMessages(1);
                        messageHandler.removeMessages(2);
                        messageHandler.removeCallbacksAndMessages(null);
                        // Delays the translation request by ten seconds after the upload.
                        messageHandler.sendEmptyMessageDelayed(1, 10000);
                    }
                    // If the panel was hidden during the upload, clearing mid makes the message 1
                    // just posted do nothing.
                    if (AudioView.this.getVisibility() == GONE) {
                        mid = "";
                    }
                } else {
                    resetState();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (null != error) {
                    ToastUtil2.show2(error.getErrorMsg());
                }
                resetState();
            }
        }, fromType, (String) dataObj[0], "sound", roomId);
        uploadTask.execute();
    }

    /**
     * Builds the event label from the chat kind and the suffix. For example, fromType
     * "chat_translate" with "_转文字" gives "私聊_转文字", and any other fromType gives "群聊_转文字". A blank
     * suffix reports nothing.
     */
    public void reportEvent(String eventStr) {
        if (StringUtils2.isBlank(eventStr)) return;
        String eventStrs = "";
        if ("chat_translate".equals(this.fromType)) {
            eventStrs = "私聊";
        } else {
            eventStrs = "群聊";
        }
        eventStrs += eventStr;
        Map<String, Object> params = new HashMap<>();
        params.put("chat_audio_type", eventStrs);
        StatisticsUtil.trackEventWithParams(StatisticsUtil.audioSelectType, params);
    }

}
