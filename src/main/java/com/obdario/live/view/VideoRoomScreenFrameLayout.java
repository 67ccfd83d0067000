/*
 * Shows a floating banner for a video room that slides in from the right, holds in the middle and
 * slides out to the left, while its text scrolls as a marquee. setModel fills the banner from a
 * LiveRoomScreenFloatInfoBean: HTML text, SVGA icon, background and button, and an optional gift
 * bitmap followed by an "x" and digit images. Call setModel first, then startSlideAnimation. The
 * gift bitmap arrives later through loadGiftImage and is put over the "[gift]" placeholder by
 * insertBitmap. Detaching from the window cancels the running animation and hides the banner.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makx.liv.R;
import com.obdario.live.activity.LiveBaseActivity;
import com.obdario.live.entity.LiveRoomScreenFloatInfoBean;
import com.obdario.live.streaming.activity.multi.MultiCapStreamingActivity;
import com.obdario.live.streaming.activity.multi.MultiPlaybackActivity;
import com.obdario.live.streaming.activity.multi.MultiVideoRoomActivity;
import com.obdario.live.view.kt.MarqueeCompatTextView;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.misadex.AppUtils;
import com.misadex.ToastUtil2;
import com.misadex.AppLog;
import com.misadex.DensityUtils;
import com.misadex.CategoryUtils;
import com.misadex.ImageUtils;
import com.misadex.BuglyHelper;
import com.misadex.FileDownloadUtil;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.ObjectCallback;
import com.misadex.PopupDialog;
import com.misadex.BitmapUtils;
import com.misadex.AnimatedImageSpan;
import com.misadex.MessageTypeConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The container also handles clicks on the banner and opens a popup dialog, unless the host
 * activity is in a mic session.
 */
public class VideoRoomScreenFrameLayout extends FrameLayout implements View.OnClickListener {
    public        Context                       context;
    public        LayoutInflater                inflater;
    public RensaVioSVGAImageView bgView;
    public RensaVioSVGAImageView iconView;
    public RensaVioSVGAImageView btnView;
    public MarqueeCompatTextView contentText;
    public View animationView;
    public LiveRoomScreenFloatInfoBean floatInfo;
    public AnimatorSet           animatorSet;
    /**
     * Screen width in pixels, read once in the constructor; the banner slides from +slideDistance
     * to 0 and then to -slideDistance along x.
     */
    public int                   slideDistance; // 横向滑动距离（屏幕宽度）
    /**
     * Static and shared by every instance; setModel appends it as plain text and insertBitmap
     * later covers it with the gift image span.
     */
    public static String giftPlaceholder = "[gift]";
    // 礼物数字索引图映射表
    public Map<Character, Integer> giftDigitIcons = new HashMap<>();
    /**
     * Length of the middle hold phase. setModel overwrites it only when stay_time is greater than
     * zero, so a value from one model stays in place for later models whose stay_time is empty or
     * not positive.
     */
    public long durationMs = 4000; // 默认持续时间 4 秒
    // 标记是否正在播放动画
    public boolean animating = false;

    public VideoRoomScreenFrameLayout(Context context) {
        this(context, null);
    }

    public VideoRoomScreenFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        //视频房飘屏动画横向滑动距离（屏幕宽度）
        slideDistance = DensityUtils.getScreenWidth(context);
        initViews();
        initDigitIcons();
    }

    /**
     * 使用 Spannable 添加图片
     */
    public final SpannableStringBuilder buildImageText(String txt,@DrawableRes int resId,int width,int height) {
        // Returns null on empty text; the callers in this class always pass a one-character
        // string.
        if (TextUtils.isEmpty(txt)) {
            return null;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(txt);
        // 添加一个图片
        Drawable              drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, width, height); // 设置图片大小
        AnimatedImageSpan imageSpan = new AnimatedImageSpan(drawable);
        // The span covers the whole text, so the characters are replaced on screen by the drawable
        // at the given bounds.
        spannable.setSpan(imageSpan, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 加载礼物图片为 Bitmap
     */
    public final void loadGiftImage(String url, int width, int height, ObjectCallback callback) {
        FileDownloadUtil.downloadImage(context, url, new CustomTarget<File>() {
            @Override
            public void onResourceReady(File file, @Nullable Transition<? super File> transition) {
                // The download finishes asynchronously, so the view may already be detached or its
                // activity gone; in that case the bitmap is dropped and the callback is never
                // called.
                if (AppUtils.isContextDestroyed(context)||!isAttachedToWindow()) {
                    return;
                }
                // 转换 Bitmap
                if (file!=null&&file.exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (BitmapUtils.isBitmapInvalid(bitmap)){
                        BuglyHelper.logWithTag("图片资源","视频房 飘屏图片资源异常："+url);
                        return;
                    }
                    // When no width is given, the width is scaled to keep the aspect ratio: for a
                    // 200x100 file with height 50, targetWidth = 200 * 50 / 100 = 100.
                    int targetWidth = width <= 0 ? bitmap.getWidth() * height / bitmap.getHeight() : width;
                    bitmap = ImageUtils.zoomBitmap3(bitmap, targetWidth, height);
                    bitmap = ImageUtils.extendBitmapWidth(bitmap, MessageTypeConstants.bitmapExtendWidth);
                    if (callback != null) {
                        callback.accept(bitmap);
                    }
                }else {
                    BuglyHelper.logWithTag("图片资源","视频房 飘屏图片文件不存在："+url);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                AppLog.warnTag("VideoRoomScreenFrame","Glide 视频房飘屏图片资源被释放 onLoadCleared："+url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                BuglyHelper.logWithTag("图片资源","视频房飘屏图片下载失败："+url);
            }
        });
    }

    public final int getDigitIcon(char c) {
        int resId;
        try {
            // Unboxing a missing key throws a NullPointerException, so any character without an
            // icon gives 0. Callers treat 0 as "skip this character".
            resId = giftDigitIcons.get(c);
        } catch (Exception e) {
            resId = 0;
        }
        return resId;
    }

    public final void insertBitmap(TextView textView, Bitmap bitmap, String placeholder) {
        if (AppUtils.isContextDestroyed(context)){
            return;
        }
        if (bitmap == null||bitmap.isRecycled()) {
            BuglyHelper.logWithTag("图片资源","视频房飘屏图片 bitmap已被回收："+placeholder);
            return;
        }
        AnimatedImageSpan imageSpan = new AnimatedImageSpan(context, bitmap);
        CharSequence old = textView.getText();
        int index;
        // Only the first occurrence of the placeholder is replaced. If the text no longer contains
        // it, for example after setModel was called with a model without a gift, nothing changes.
        if (old == null) index = -1;
        else index = old.toString().indexOf(placeholder);
        if (index != -1) {
            Spannable spannable;
            // A SpannableStringBuilder is reused so that spans already in the text, such as the
            // digit images, stay in place.
            if (old instanceof SpannableStringBuilder) spannable = (SpannableStringBuilder) old;
            else spannable = new SpannableStringBuilder(old);
            spannable.setSpan(imageSpan, index, index + placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
    }

    public final void initDigitIcons() {
        // 加载礼物数字索引图
        giftDigitIcons.put('x',  R.drawable.ms_gift_x2_icon);
        giftDigitIcons.put('0',  R.drawable.ms_gift_number_0);
        giftDigitIcons.put('1',  R.drawable.ms_gift_number_1);
        giftDigitIcons.put('2',  R.drawable.ms_gift_number_2);
        giftDigitIcons.put('3',  R.drawable.ms_gift_number_3);
        giftDigitIcons.put('4',  R.drawable.ms_gift_number_4);
        giftDigitIcons.put('5',  R.drawable.ms_gift_number_5);
        giftDigitIcons.put('6',  R.drawable.ms_gift_number_6);
        giftDigitIcons.put('7',  R.drawable.ms_gift_number_7);
        giftDigitIcons.put('8',  R.drawable.ms_gift_number_8);
        giftDigitIcons.put('9',  R.drawable.ms_gift_number_9);
    }
    public final void initViews() {
        animationView = inflater.inflate(R.layout.video_room_screen_animation, this, false);
        bgView = animationView.findViewById(R.id.svga_bg);
        // The same flag is set on all three SVGA views.
        bgView.setInterceptDetachedFromWindow(true);
        iconView = animationView.findViewById(R.id.svga_icon);
        iconView.setInterceptDetachedFromWindow(true);
        btnView = animationView.findViewById(R.id.svga_btn);
        btnView.setInterceptDetachedFromWindow(true);
        contentText = animationView.findViewById(R.id.tv_content);
        // The view is inflated with attachToRoot false and added here, so that animationView
        // itself is the view that moves and takes clicks.
        addView(animationView);
        animationView.setOnClickListener(this);
    }

    public boolean isAnimating() {
        return animating;
    }

    public AnimatorSet startSlideAnimation() {
        // A run in progress is returned as is, so repeated calls do not restart it or stack new
        // sets.
        if (animatorSet != null && animatorSet.isRunning()){
            return animatorSet;
        }
        animatorSet = new AnimatorSet();
        // Timeline with the default durationMs of 4000: in 1000 ms, hold 4000 ms, out 800 ms, 5800
        // ms in all. On a 1080 px screen x goes 1080 → 0 → 0 → -1080.
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(animationView, "x", slideDistance, 0f);  // 右 -> 中
        // An animator from 0 to 0 only spends time, so the next step waits for durationMs.
        ObjectAnimator staticAnim = ObjectAnimator.ofFloat(animationView, "x", 0f, 0f);  // 保持在中

        ObjectAnimator outAnim = ObjectAnimator.ofFloat(animationView, "x", 0f, -slideDistance); // 中 -> 左

        inAnim.setDuration(1000);
        staticAnim.setDuration(durationMs);
        outAnim.setDuration(800);

        inAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The marquee starts only once the banner has stopped in the middle, and setModel
                // stops it again before new text is set.
                contentText.startMarquee();
            }
        });

        // The two after() rules chain the three animators one after another: in, then hold, then
        // out.
        animatorSet.play(staticAnim).after(inAnim);
        animatorSet.play(outAnim).after(staticAnim);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });

        animatorSet.start();
        return animatorSet;
    }

    @Override
    public void onClick(View view) {
        // Rules: in MultiPlaybackActivity the jump is blocked while dispatchDisabled is set; in
        // MultiVideoRoomActivity it is blocked while the content fragment is on the mic; in
        // MultiCapStreamingActivity nothing happens; any other host shows the popup.
        if (view.getId() == R.id.csl_root && null != floatInfo) {
            if (context instanceof MultiPlaybackActivity) {
                if (((LiveBaseActivity) context).dispatchDisabled) {
                    ToastUtil2.show2("当前正在连麦，无法跳转");
                } else {
                    new PopupDialog().show(context, 5, "", floatInfo.getPop_info());
                }
            } else if (context instanceof MultiVideoRoomActivity) {
                MultiVideoRoomActivity multiActivity = (MultiVideoRoomActivity)context;
                if (multiActivity.contentFragment != null && multiActivity.contentFragment.isOnMic()){
                    ToastUtil2.show2("当前正在连麦，无法跳转");
                }else {
                    new PopupDialog().show(context, 5, "", floatInfo.getPop_info());
                }
            } else if (!(context instanceof MultiCapStreamingActivity)) {
             new PopupDialog().show(context, 5, "", floatInfo.getPop_info());
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (animatorSet!=null){
            // Cancelling triggers the set's end listener. The view is also hidden, so a later
            // setModel must set it to VISIBLE again before the next run.
            animatorSet.cancel();
            animatorSet= null;
            animating = false;
            if (animationView!=null){
                animationView.setVisibility(GONE);
            }
        }
        super.onDetachedFromWindow();
    }

    public void setModel(LiveRoomScreenFloatInfoBean model) {
        // A null model or empty desc hides the banner and leaves floatInfo and the current text
        // unchanged.
        if (null == model || TextUtils.isEmpty(model.getDesc())) {
            animationView.setVisibility(GONE);
            return;
        }

        animationView.setVisibility(VISIBLE);
        AppLog.debugTag("VideoRoomScreenFrame", "model==" + model.toString());
        floatInfo = model;
        //持续时间，0代表沿用本地默认配置，大于0就使用，单位秒
        if (!TextUtils.isEmpty(model.getStay_time())){
            float duration = StringUtils.toFloat(model.getStay_time());
            if (duration > 0) {
                // stay_time is in seconds: "2.5" gives 2500 ms.
                durationMs = (long) (duration * 1000);
            }
        }
        contentText.stopMarquee();
        // Replacing the text drops any earlier gift spans, so the gift parts are appended again
        // below for each model.
        contentText.setText(Html.fromHtml(CategoryUtils.convertCodes(model.getDesc())));
        SvgaManager.getInstance().load(context, model.getIcon(), iconView);
        SvgaManager.getInstance().loadWithPlaceholder(context, model.getBg_url(), bgView, R.drawable.img_live_room_float_default_bg, null);
        SvgaManager.getInstance().load(context, model.getBtn_url(), btnView);

        // An empty URL hides the icon or button view, while the background always shows at least
        // its placeholder drawable.
        iconView.setVisibility(TextUtils.isEmpty(model.getIcon()) ? GONE : VISIBLE);
        btnView.setVisibility(TextUtils.isEmpty(model.getBtn_url()) ? GONE : VISIBLE);

        String giftNumText = model.getGift_num();
        // A missing gift URL, or a count that does not parse to a positive number, stops here, so
        // no placeholder, "x" or digits are added.
        if (TextUtils.isEmpty(model.getGift_url()) || StringUtils.toInt(giftNumText) <= 0) {
            //无礼物信息 则不显示
            return;
        }
        // 添加礼物占位符到文本
        contentText.append(giftPlaceholder);
        // 加载礼物图片
        String giftUrl = model.getGift_url();
        // The placeholder is already in the text before the download starts, and the callback
        // replaces it with the bitmap once it arrives.
        loadGiftImage(giftUrl, MessageTypeConstants.giftIconSize, MessageTypeConstants.giftIconSize, object -> {
            if (object instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) object;
                // 插入礼物图片到占位符位置
                insertBitmap(contentText, bitmap, giftPlaceholder);
            }
        });
        if (!TextUtils.isEmpty(giftNumText)) {
            // 添加"x"符号
            int xResId = getDigitIcon('x');
            contentText.append(buildImageText("x",xResId,MessageTypeConstants.multiplySignSize,MessageTypeConstants.multiplySignSize));

            // 逐字符添加数字图标
            char[] chars = giftNumText.toCharArray();
            int conWidth = DensityUtils.dpToPx(context, 11.87f);
            // Each character becomes its own image: "12" appends the x icon, a '1' with
            // digitOneWidth, then a '2' 11.87 dp wide. Characters with no icon are skipped.
            for (char c : chars) {
                int resId = getDigitIcon(c);
                if (resId != 0){
                    contentText.append(buildImageText(String.valueOf(c),resId,
                            (c == '1' ? MessageTypeConstants.digitOneWidth : conWidth),MessageTypeConstants.digitHeight));
                }
            }
        }
    }
}
