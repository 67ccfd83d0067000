/*
 * Shows one scrolling chat bubble for a live room. setModel fills the avatar, bold nickname and
 * message text from a ChatMessage, and widens the bubble when the text is longer than the screen.
 * startDanmakuAnimation then slides the bubble from right to left with a linear ValueAnimator. On
 * every frame the listener re-checks whether a recording is running, to hide or show the bubble.
 * Once the bubble's trailing edge has cleared the right edge by a gap, the listener broadcasts
 * LIVE_DANMAKU_ITEM_ADD one time, carrying danmakuTag. Taps are forwarded to the CheckListener
 * callback, which the animation's end listener clears, so a run must be preceded by setCallback
 * for clicks to work.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.streaming.view.RecordView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.misadex.AccostRepository;
import com.misadex.CallActionConstants;
import com.misadex.CheckListener;
import com.misadex.ChatConstants;
import com.misadex.ConfigSaver;
import com.misadex.DensityUtils;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;
import com.misadex.AppConfig;

import java.util.ArrayList;
import com.misadex.CommonUtils;

/**
 * Acts as its own click listener, so the bubble taps and link taps all arrive in onClick and are
 * told apart by view id.
 */
public class DanmakuFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Set by setModel and null before that; the bubble click checks it for null before reporting
     * the sender.
     */
    public ChatMessage message;

    public RelativeLayout danmakuLayout; // 滚动弹幕

    public RelativeLayout typeThreeLayout; // 弹幕类型3
    public RelativeLayout typeFourLayout; // 弹幕类型4


    /**
     * 用户头像
     */
    public ImageView avatarView;
    /**
     * 官方标识
     */
    public ImageView officialView;

    public TextView nicknameView; // 用户昵称

    public ImageView wealthLevelView; // 财富等级
    public ImageView nobleLevelView; // 贵族等级


    public RensaVioEmojiTextView messageView; // 消息体


    public Context context;
    public LayoutInflater inflater;


    /**
     * Read once in the constructor; only updateLayoutWidth uses it, while the animation takes its
     * distances from ApplicationBase.screenWidth.
     */
    public int screenWidth;

    public WealthGrade wealthGrade;

    /**
     * Used for the avatar in setModel; it shows the default header image for an empty URI, while
     * loading and on failure.
     */
    public DisplayImageOptions avatarOptions = null;

    public RecordView recordView;

    /**
     * Receives every click event; while null, taps on the bubble and on links do nothing, and it
     * is set back to null when the animation ends.
     */
    public CheckListener callback = null;


    /**
     * Only compared with ApplicationBase.screenWidth * 2 to pick a 9000 ms run; any other value
     * gives 6000 ms on the scroll path.
     */
    public int speedLevel;

    /**
     * Taken when the animation starts; it sets how far left the bubble travels and where the
     * broadcast threshold lies.
     */
    public int danmakuWidth;

    public boolean broadcastSent = false; // 是否发送过通知出列动画

    public int danmakuTag = -1; // 用来标记弹幕在集合中的位置,通知时用
    public boolean canAddDanmakuItem = false; // 是否出列一个动画

    /**
     * The run in progress; onDetachedFromWindow cancels it and drops the reference.
     */
    public AnimatorSet animatorSet = null;

    public DanmakuFrameLayout(Context context) {
        this(context, null);
    }

    public DanmakuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Paint(Paint.ANTI_ALIAS_FLAG);

        this.context = context;
        inflater = LayoutInflater.from(context);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // RGB_565 stores no alpha and uses two bytes per pixel; the rounded displayer's 90dp
        // radius is converted to pixels before use.
        avatarOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils2.dpToPx(context, 90.0F)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        wealthGrade = new WealthGrade();
        // Must come after the inflater is assigned above, because initViews inflates the layout
        // through it.
        initViews();
        screenWidth = DensityUtils.getScreenWidth(getContext());
    }

    /**
     * Walks the property strings in order, and the if-else chain tests contains(), so the first
     * matching keyword wins: an entry containing both "wealth" and "vip" is handled as wealth. A
     * null list does nothing.
     */
    private void setPropertys(ChatMessage message) {
        ArrayList<String> propertys = message.getUserExt().propertys;
        if (propertys != null) {
            for (int i = 0; i < propertys.size(); i++) {
                String item = propertys.get(i);
                if (item.contains("wealth")) {
                    // The icon shows only when wealthGrade maps the entry to a non-empty URL;
                    // otherwise it is hidden.
                    if (StringUtils.isNotEmpty(wealthGrade.getWealthUrl(item))) {
                        wealthLevelView.setVisibility(VISIBLE);
                        ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(item), wealthLevelView, AppConfig.DEFAULT_IMAGE_OPTIONS);
                    } else {
                        wealthLevelView.setVisibility(GONE);
                    }
                } else if (item.contains("nobleLevel")) {
                    // For an entry such as "nobleLevel_5", split[1] is "5", which is passed on as
                    // the icon key. An entry without an underscore is skipped.
                    String[] split = item.split("_");
                    if (split != null && split.length > 1) {
                        CommonUtils.loadIconImage(getContext(), nobleLevelView, split[1]);
                    }
                } else if (item.contains("vip")) {
                    // A "vip" entry shows a fixed local drawable instead of loading a remote icon.
                    nobleLevelView.setVisibility(VISIBLE);
                    nobleLevelView.setImageResource(R.drawable.kxq_icon_vip);
                } else if (item.contains("gold")) {
                }
            }
        }
    }

    public final void initViews() {
        // Inflating with attachToRoot false returns the layout's own root, whose children are
        // looked up through it before it is added to this FrameLayout below.
        View view = inflater.inflate(R.layout.danmaku_animation, this, false);
        danmakuLayout = view.findViewById(R.id.rel_danmaku);
        // Bubble taps reach the rel_danmaku case of onClick.
        danmakuLayout.setOnClickListener(this);

        avatarView = view.findViewById(R.id.iv_avatar);

        officialView = view.findViewById(R.id.iv_guanfang);
        // The official badge starts hidden.
        officialView.setVisibility(View.GONE);

        nicknameView = view.findViewById(R.id.tv_nickname);
        wealthLevelView = view.findViewById(R.id.iv_wealth_level);
        nobleLevelView = view.findViewById(R.id.iv_noble_level);
        messageView = view.findViewById(R.id.tv_message);
        addView(view);
    }

    /**
     * Returns a constant true, so refreshVisibility and startDanmakuAnimation always take the
     * danmakuLayout scroll path.
     */
    public final boolean shouldUseScrollAnimation() {
        return true;
    }

    public boolean isCanAddDanmakuItem() {
        return canAddDanmakuItem;
    }

    @Override
    public void onClick(View v) {
        String url;
        switch (v.getId()) {
            case R.id.info:
                // The tapped view must be a TextView whose tag holds a String URL; a tag of
                // another type throws ClassCastException.
                url = (String) ((TextView) v).getTag();
                if (!StringUtils.isEmpty(url)) {
                    if (url.startsWith("webview://")) {
                        String urlString = url.substring(url.indexOf("webview://") + 10, url.length());
                        if (urlString.contains("http//")) {
                            urlString = urlString.replace("http//", "http://");
                        }
                        if (callback != null && !StringUtils.isEmpty(urlString)) {
                            // An in-app web link is reported to the callback as code 123 with the
                            // extracted URL; if no callback is set, the tap is dropped.
                            callback.onItemChanged(123, urlString, null, null);
                        }
                    } else {
                        // Any URL without the webview prefix is handed to ConfigSaver.handleUrl
                        // with this view's context.
                        ConfigSaver.handleUrl(url, context);
                    }
                }
                break;
            case R.id.rel_danmaku: //点击弹幕,打开个人资料页
                // Needs a callback, a model and a non-empty sender id; the whole message is then
                // reported as code 100.
                if (null != callback && null != message && (callback != null && !StringUtils.isEmpty(message.getFromUserid()))) {
                    callback.onItemChanged(100, message, 0, 0);
                }
                break;
            case R.id.tv_message:
                // Reads the URL from messageView's tag and applies the same webview and other-URL
                // handling as the info case.
                url = (String) messageView.getTag();
                if (!StringUtils.isEmpty(url)) {
                    if (url.startsWith("webview://")) {
                        String urlString = url.substring(url.indexOf("webview://") + 10, url.length());
                        if (urlString.contains("http//")) {
                            urlString = urlString.replace("http//", "http://");
                        }
                        if (callback != null && !StringUtils.isEmpty(urlString)) {
                            callback.onItemChanged(123, urlString, null, null);
                        }
                    } else {
                        ConfigSaver.handleUrl(url, context);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Listeners are removed before cancel, so cancelling does not run the end listener that
        // clears the callback; the update listener also stops because the set is cancelled.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Called on every animation frame. The bubble is hidden for as long as the record view holds a
     * recorder, and shown again once the recorder is null.
     */
    public final void refreshVisibility() {


        // 如果录制视图开始了,
        if (recordView != null && recordView.recorder != null) {
            //弹幕设置Gone
            danmakuLayout.setVisibility(View.GONE);
        } else {
            if (shouldUseScrollAnimation()) {
                danmakuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Measures the message with no width limit to get its full length on one line, then adds
     * padding. For example, 1300 px of text on a 1080 px screen makes the bubble 1300 px plus
     * padding wide. Anything that fits the screen keeps the layout's own width.
     */
    public final void updateLayoutWidth() {

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        messageView.measure(widthMeasureSpec, heightMeasureSpec);

        int width = messageView.getMeasuredWidth() + ChatConstants.DANMAKU_PADDING;

        if (width > screenWidth) {
            ViewGroup.LayoutParams params = danmakuLayout.getLayoutParams();
            params.width = width;
            danmakuLayout.setLayoutParams(params);
        }
    }

    /**
     * Starts a new AnimatorSet and returns it; on the scroll path the returned set is always
     * freshly started.
     */
    public AnimatorSet startDanmakuAnimation() {
        if (shouldUseScrollAnimation()) {
            // The width is read before the bubble is made visible; it sets both the travel
            // distance and the broadcast threshold.
            danmakuWidth = DeviceUtils2.getViewWidth(danmakuLayout);
            danmakuLayout.setVisibility(View.VISIBLE);
            animatorSet = new AnimatorSet();
            // Travels from one screen width off the right edge to one screen width, or the
            // bubble's width if larger, off the left edge.
            ValueAnimator danmakuValueAnimator = ValueAnimator.ofFloat(ApplicationBase.screenWidth, -Math.max(ApplicationBase.screenWidth, danmakuWidth));

            danmakuValueAnimator.setTarget(danmakuLayout);
            danmakuValueAnimator.setInterpolator(new LinearInterpolator());
            // The distance is fixed, so the duration alone sets the speed. For example, on a 1080
            // px screen with a 400 px bubble the bubble moves from 1080 to -1080, which is 2160
            // px: 0.36 px/ms at 6000 ms, or 0.24 px/ms at 9000 ms.
            if (speedLevel == ApplicationBase.screenWidth * 2) {
                danmakuValueAnimator.setDuration(9000);
            } else {
                danmakuValueAnimator.setDuration(6000);
            }
            danmakuValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    refreshVisibility();
                    // The animated value is applied directly as translationX, so it is the
                    // bubble's current left offset.
                    Float distance = (Float) animation.getAnimatedValue();
                    getDanmakuLayout(DanmakuFrameLayout.this).setTranslationX(distance);
                    // v is how far the bubble has moved from its start. With a 1080 px screen, a
                    // 400 px bubble and a 40 px gap, the flag turns true once translationX falls
                    // below 640.
                    float v = ApplicationBase.screenWidth - distance;
                    canAddDanmakuItem = v > getDanmakuWidth(DanmakuFrameLayout.this) + ChatConstants.DANMAKU_GAP; // 左移弹幕距离 大于 控件宽度时，意味着第一条弹幕可以移除,
                    // 且只发一次广播
                    if (getCanAddDanmakuItem(DanmakuFrameLayout.this) && !getBroadcastSent(DanmakuFrameLayout.this)) {
                        Intent addLastItem = new Intent(CallActionConstants.LIVE_DANMAKU_ITEM_ADD);
                        addLastItem.putExtra("DANMAKU_TAG", getDanmakuTag(DanmakuFrameLayout.this));
                        // Sent through the application instance as a normal broadcast, so any
                        // registered receiver gets the bubble's tag.
                        ApplicationBase.instance.sendBroadcast(addLastItem);
                        setBroadcastSent(DanmakuFrameLayout.this, true);
                    }

                }
            });
            animatorSet.play(danmakuValueAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clearing the callback makes taps after the run finishes do nothing until
                    // setCallback is called again.
                    setCallback(null);
                }
            });
            animatorSet.start();
        } else {
            if (message.getUserExt().barragetype.equals("3")) {
                // 弹幕类型3
                danmakuWidth = DeviceUtils2.getViewWidth(typeThreeLayout);
                typeThreeLayout.setVisibility(View.VISIBLE);


                animatorSet = new AnimatorSet();
                ValueAnimator danmakuValueAnimator = ValueAnimator.ofFloat(ApplicationBase.screenWidth, -danmakuWidth);

                danmakuValueAnimator.setTarget(typeThreeLayout);
                danmakuValueAnimator.setInterpolator(new LinearInterpolator());
                if (speedLevel == ApplicationBase.screenWidth) {

                    danmakuValueAnimator.setDuration(6000);
                } else if (speedLevel == ApplicationBase.screenWidth * 2) {
                    danmakuValueAnimator.setDuration(9000);
                }
                danmakuValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        refreshVisibility();
                        Float distance = (Float) animation.getAnimatedValue();
                        getTypeThreeLayout(DanmakuFrameLayout.this).setTranslationX(distance);
                        canAddDanmakuItem = ApplicationBase.screenWidth - distance > DeviceUtils2.dpToPx(getDanmakuContext(DanmakuFrameLayout.this), 30.0F) + getTypeThreeLayout(DanmakuFrameLayout.this).getWidth(); // 左移弹幕距离 大于 控件宽度时，意味着第一条弹幕可以移除,
                        // 且只发一次广播
                        if (getCanAddDanmakuItem(DanmakuFrameLayout.this) && !getBroadcastSent(DanmakuFrameLayout.this)) {
                            Intent addLastItem = new Intent(CallActionConstants.LIVE_DANMAKU_ITEM_ADD);
                            addLastItem.putExtra("DANMAKU_TAG", getDanmakuTag(DanmakuFrameLayout.this));
                            ApplicationBase.instance.sendBroadcast(addLastItem);
                            setBroadcastSent(DanmakuFrameLayout.this, true);
                        }
                    }
                });
                animatorSet.play(danmakuValueAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        setCallback(null);
                    }
                });
                animatorSet.start();

            } else if (message.getUserExt().barragetype.equals("4")) {
                // 弹幕类型4


                danmakuWidth = DeviceUtils2.getViewWidth(typeFourLayout);
                typeFourLayout.setVisibility(View.VISIBLE);


                animatorSet = new AnimatorSet();
                ValueAnimator danmakuValueAnimator = ValueAnimator.ofFloat(ApplicationBase.screenWidth, -danmakuWidth);

                danmakuValueAnimator.setTarget(typeFourLayout);
                danmakuValueAnimator.setInterpolator(new LinearInterpolator());
                if (speedLevel == ApplicationBase.screenWidth) {

                    danmakuValueAnimator.setDuration(6000);
                } else if (speedLevel == ApplicationBase.screenWidth * 2) {
                    danmakuValueAnimator.setDuration(9000);
                }
                danmakuValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        refreshVisibility();
                        Float distance = (Float) animation.getAnimatedValue();
                        getTypeFourLayout(DanmakuFrameLayout.this).setTranslationX(distance);
                        canAddDanmakuItem = ApplicationBase.screenWidth - distance > DeviceUtils2.dpToPx(getDanmakuContext(DanmakuFrameLayout.this), 30.0F) + getTypeFourLayout(DanmakuFrameLayout.this).getWidth(); // 左移弹幕距离 大于 控件宽度时，意味着第一条弹幕可以移除,
                        // 且只发一次广播
                        if (getCanAddDanmakuItem(DanmakuFrameLayout.this) && !getBroadcastSent(DanmakuFrameLayout.this)) {
                            Intent addLastItem = new Intent(CallActionConstants.LIVE_DANMAKU_ITEM_ADD);
                            addLastItem.putExtra("DANMAKU_TAG", getDanmakuTag(DanmakuFrameLayout.this));
                            ApplicationBase.instance.sendBroadcast(addLastItem);
                            setBroadcastSent(DanmakuFrameLayout.this, true);
                        }
                    }
                });
                animatorSet.play(danmakuValueAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        setCallback(null);
                    }
                });
                animatorSet.start();


            }
        }
        return animatorSet;
    }

    /**
     * Must be set before the run starts; the end listener resets it to null.
     */
    public void setCallback(CheckListener callback) {
        this.callback = callback;
    }

    public void setCanAddDanmakuItem(boolean canAddDanmakuItem) {
        this.canAddDanmakuItem = canAddDanmakuItem;
    }


    /**
     * Fills the bubble from a message and then resizes it; getUserExt() must not return null,
     * since it is read for barragetype and the avatar.
     */
    public void setModel(ChatMessage message) {
        danmakuLayout.setVisibility(VISIBLE);
        this.message = message;
        // Both level icons are hidden so that icons from an earlier message do not stay visible
        // when the view is reused.
        wealthLevelView.setVisibility(GONE);
        nobleLevelView.setVisibility(GONE);

        String showName = message.getShowName();
        // An empty name leaves the nickname view's previous text in place; likewise, an empty body
        // leaves the previous message text.
        if (!StringUtils.isEmpty(showName)) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(showName);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, showName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nicknameView.setText(spannable);
        }
        String body = message.getBody();
        if (!StringUtils.isEmpty(body)) {
            // Keeps the body on one line, so the unconstrained measurement in updateLayoutWidth
            // covers the whole message.
            body = body.replaceAll("\n", " ");
            // Comparing from the constant side means a null barragetype falls through to the bold
            // style. Type "100" gets a 1dp top margin and unstyled text.
            if ("100".equals(message.getUserExt().barragetype)) {
                if (messageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
                    params.topMargin = DeviceUtils2.dpToPx(ApplicationBase.instance, 1.0F);
                    messageView.setLayoutParams(params);
                }
                messageView.setRensaVioText(body);
            } else {
                SpannableStringBuilder spannable = new SpannableStringBuilder(body);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                messageView.setRensaVioText(spannable);
            }
        }
        // An empty avatar is passed as "", so the image loader shows the default header set in
        // avatarOptions.
        ImageLoader.getInstance().displayImage(StringUtils.isEmpty(message.getUserExt().avatar) ? "" : message.getUserExt().avatar, avatarView, avatarOptions);
        // Runs after the text is set, so the measurement reflects the new message.
        updateLayoutWidth();
    }

    /**
     * Static accessors take the layout explicitly; the anonymous animation listeners read and
     * write the view's state through them.
     */
    public static boolean getCanAddDanmakuItem(DanmakuFrameLayout layout) {
        return layout.canAddDanmakuItem;
    }

    public static boolean assignCanAddDanmakuItem(DanmakuFrameLayout layout, boolean canAdd) {
        layout.canAddDanmakuItem = canAdd;
        return layout.canAddDanmakuItem;
    }

    public static boolean getBroadcastSent(DanmakuFrameLayout layout) {
        return layout.broadcastSent;
    }

    /**
     * Returns the value that was just stored.
     */
    public static boolean setBroadcastSent(DanmakuFrameLayout layout, boolean broadcastSent) {
        layout.broadcastSent = broadcastSent;
        return layout.broadcastSent;
    }

    public static CheckListener assignCallback(DanmakuFrameLayout layout, CheckListener callback) {
        layout.callback = callback;
        return callback;
    }

    public static RelativeLayout getDanmakuLayout(DanmakuFrameLayout layout) {
        return layout.danmakuLayout;
    }

    public static RelativeLayout getTypeThreeLayout(DanmakuFrameLayout layout) {
        return layout.typeThreeLayout;
    }

    public static RelativeLayout getTypeFourLayout(DanmakuFrameLayout layout) {
        return layout.typeFourLayout;
    }

    public static Context getDanmakuContext(DanmakuFrameLayout layout) {
        return layout.context;
    }

    public static int getDanmakuWidth(DanmakuFrameLayout layout) {
        return layout.danmakuWidth;
    }

    public static void refreshVisibility(DanmakuFrameLayout layout) {
        layout.refreshVisibility();
    }

    public static int getDanmakuTag(DanmakuFrameLayout layout) {
        return layout.danmakuTag;
    }

    /**
     * An int argument selects this overload over View.setTag(Object), so the value goes into
     * danmakuTag, which the broadcast carries, and not into the view's tag.
     */
    public void setTag(int tag) {
        this.danmakuTag = tag;
    }

    /**
     * refreshVisibility reads this view's recorder on every frame to decide whether the bubble is
     * hidden.
     */
    public void setmRecordView(RecordView mRecordView) {
        this.recordView = mRecordView;
    }
}
