/*
 * Builds a full-screen, black container for a self-rendered native ad. It holds a media area that
 * fills the view, a top strip with a gradient and up to two lines of title, a compliance strip at
 * the bottom, an ad-source tag in the bottom end corner and a countdown skip button at the top
 * end. The constructor builds every child through initViews, and callers then fill them with
 * setMediaView, setTitle, the setAdInfo methods and setComplianceInfo. startCountDown shows the
 * skip button and ticks it once a second; when the countdown ends, skipped is set and the timeout
 * callback runs once. Only after that does a tap on the button hide the view, run the skip
 * callback and release everything; the null checks in the other methods make later calls do
 * nothing.
 */
package com.zj.zjsdkplug.internal.nativead12;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdk.R;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.widget.AdContentView;
import com.zj.zjsdkplug.internal.widget.ComplianceView;
import com.zj.zjsdkplug.internal.util.CountdownTimer;
import com.zj.zjsdkplug.internal.util.DisplayUtil;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自渲染容器
 * 1.顶部: 左侧 标题(可选)
 * 2.底部右侧: 广告来源
 * 3.顶部右侧: 跳过按钮
 * 4.底部: 资质信息
 * 5.外部注入: 广告点击
 */
@SuppressLint("ViewConstructor")
public class NativeAdView extends ZJNativeAdContainer {

    /**
     * Countdown length in seconds; startCountDown multiplies it by 1000L, so large values do not
     * overflow int.
     */
    public final int durationSec;
    public TextView titleView;
    public TextView skipView;
    public ComplianceView complianceView;
    /**
     * Run by a tap on the skip button once the countdown has finished; release clears it.
     */
    public Runnable skipAction;
    /**
     * Run at most once when the countdown finishes, then set to null, so a second finish (for
     * example stopCountDown followed by the timer's own end) does not repeat it.
     */
    public Runnable timeoutAction;
    /**
     * Non-null only between startCountDown and release; while it is set, startCountDown will not
     * start a second timer.
     */
    public CountdownTimer countDown;
    /**
     * Set by the countdown's finish logic; until then, taps on the skip button are ignored.
     */
    public boolean skipped;

    // 原生
    public FrameLayout mediaContainer;
    public AdContentView adInfoView;

    /**
     * mediaContainer may be null, in which case initViews creates a new FrameLayout; the view
     * turns black and full size before any children exist.
     */
    public NativeAdView(Context context, AdUnit adUnit, int duration,
                        @Nullable FrameLayout mediaContainer,
                        Runnable timeout, Runnable skip) {
        super(context);
        this.durationSec = duration;
        this.timeoutAction = timeout;
        this.skipAction = skip;
        this.setBackgroundColor(Color.BLACK);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.initViews(context, adUnit, mediaContainer);
    }

    /**
     * Collects the views that should react to ad clicks: the first child of the media area (what
     * setMediaView added) and, while the title is visible, its whole gradient strip. The list is
     * empty if no media was added and the title is hidden.
     */
    public List<View> getClickableViews() {
        List<View> views = new ArrayList<>();
        if (this.mediaContainer != null && this.mediaContainer.getChildCount() > 0) {
            views.add(this.mediaContainer.getChildAt(0));// 实际图片区域
        }
        if (this.titleView != null && this.titleView.getVisibility() == View.VISIBLE) {
            views.add((View) this.titleView.getParent()); // 标题区域
        }
        return views;
    }

    /**
     * Children are added in z-order: the media goes first, so the title strip, compliance strip,
     * ad tag and skip button all draw over it. Reordering these addView calls would put the
     * overlays behind the media.
     */
    public final void initViews(Context context, AdUnit adUnit, @Nullable FrameLayout container) {
        float density = DisplayUtil.getDensity(context);
        final int pad4dp = DisplayUtil.dpToPx(density, 4);
        final int width10dp = DisplayUtil.dpToPx(density, 10f);
        final int margin16dp = DisplayUtil.dpToPx(density, 16f);
        // Width of the skip button, also used to reserve space at the end of the title.
        final int width50dp = width10dp * 5;

        //实际图片区域
        if (container != null) {
            this.mediaContainer = container;
        } else {
            this.mediaContainer = new FrameLayout(context);
        }
        this.addView(this.mediaContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //标题区域
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        FrameLayout flTop = new FrameLayout(context);
        flTop.setPadding(pad4dp, pad4dp, pad4dp, pad4dp);
        // The gradient runs from bottom to top, so the strip is transparent at its lower edge and
        // darkest at the top, which keeps the light title readable over bright media.
        int start = Color.parseColor("#00000000"); //0% start
        int end = Color.parseColor("#88000000"); //100% end
        final GradientDrawable gDraw = new GradientDrawable();
        gDraw.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gDraw.setColors(new int[]{start, end});
        flTop.setBackground(gDraw);
        this.addView(flTop, params);

        //原生广告文字
        FrameLayout.LayoutParams adHeadLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adHeadLayoutParams.gravity = Gravity.START;
        // An end margin of 50dp + 16dp + 4dp = 70dp keeps the two-line title clear of the skip
        // button, which is 50dp wide and sits 16dp from the end edge.
        adHeadLayoutParams.setMarginEnd(width50dp + margin16dp + pad4dp);
        adHeadLayoutParams.setMarginStart(pad4dp);
        this.titleView = new TextView(this.getContext());
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setMaxLines(2);
        this.titleView.setTextSize(14f);
        this.titleView.setTextColor(0xFFCCCCCC);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        flTop.addView(this.titleView, adHeadLayoutParams);

        //资质信息
        FrameLayout.LayoutParams qualificationParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        qualificationParams.gravity = Gravity.BOTTOM;
        this.complianceView = new ComplianceView(context);
        this.complianceView.setLayoutParams(qualificationParams);
        this.addView(this.complianceView, qualificationParams);

        // 广告标识
        FrameLayout.LayoutParams adTagParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adTagParams.gravity = Gravity.BOTTOM | Gravity.END;
        this.adInfoView = new AdContentView(context, adUnit);
        this.addView(this.adInfoView, adTagParams);

        // 跳过按钮
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(width50dp, FrameLayout.LayoutParams.WRAP_CONTENT);
        skipParams.gravity = Gravity.END;
        skipParams.setMarginEnd(margin16dp);
        skipParams.topMargin = margin16dp;
        this.skipView = new TextView(context);
        this.skipView.setSingleLine(true);
        this.skipView.setGravity(Gravity.CENTER);
        this.skipView.setTextColor(0xFFFFFFFF);
        // Stays hidden until startCountDown makes it visible.
        this.skipView.setVisibility(GONE);
        this.skipView.setTextSize(14f);
        this.skipView.setBackgroundResource(R.drawable.zj_background_circle);
        this.skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the countdown has finished, taps do nothing.
                if (!skipped) {
                    return;
                }
                NativeAdView.this.setVisibility(GONE);
                if (skipAction != null) {
                    skipAction.run();
                }
                // Release runs after the skip callback, so the callback still sees the filled-in
                // view.
                NativeAdView.this.release();
            }
        });
        this.addView(this.skipView, skipParams);
    }

    /**
     * Ignores null info. Otherwise it hands the info to ComplianceView with 2 and sets the end
     * padding to 24dp, leaving room for the ad tag that shares the bottom end corner.
     */
    public void setComplianceInfo(ZJNativeAd.ComplianceInfo compliance) {
        if (compliance != null && this.complianceView != null) {
            this.complianceView.setComplianceInfo(compliance, 2);
            int pad24dp = DisplayUtil.dpToPx(getContext(), 24);
            this.complianceView.setPadding(
                    this.complianceView.getPaddingLeft(),
                    this.complianceView.getPaddingTop(),
                    pad24dp,
                    this.complianceView.getPaddingBottom()
            );
        }
    }

    public ViewGroup getMediaContainer() {
        return this.mediaContainer;
    }

    /**
     * Adds the caller's view at full size and centered; repeated calls stack views, and only the
     * first child counts as clickable.
     */
    public void setMediaView(View view) {
        if (this.mediaContainer == null) { // 可能已经释放
            return;
        }
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;
        this.mediaContainer.addView(view, imageParams);
    }

    /**
     * A null or empty url throws, but only while the view is still live; after release the call
     * returns silently.
     */
    public void setMediaView(final String url) throws IllegalArgumentException {
        if (this.mediaContainer == null) { // 可能已经释放
            return;
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("img url must not be null");
        }
        final ImageView imageView = new ImageView(getContext());
        this.mediaContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Loading is posted to the image view's message queue and skipped if release ran in the
        // meantime, because release sets mediaContainer to null.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (NativeAdView.this.mediaContainer != null) {
                    IPDGlideHelper.loadImageCenterCrop(imageView.getContext(), imageView, url);
                }
            }
        });
    }

    /**
     * All four setAdInfo variants pass through to setAdInfoFull: they use -1 as the index whenever
     * no index is given, and ratio 1 for plain text.
     */
    public void setAdInfo(String url, Bitmap icon, String desc, float ratio) {
        this.setAdInfoFull(url, icon, -1, desc, ratio);
    }

    public void setAdInfoIcon(Bitmap icon, String desc, float ratio) {
        this.setAdInfoFull(null, icon, -1, desc, ratio);
    }

    public void setAdInfoText(String text, String desc) {
        this.setAdInfoFull(text, null, -1, desc, 1f);
    }

    public void setAdInfoByIndex(int icons, String desc, float ratio) {
        this.setAdInfoFull(null, null, icons, desc, ratio);
    }

    public void setAdInfoFull(String text, Bitmap bitmap, int res, String desc, float ratio) {
        if (this.adInfoView != null) {
            this.adInfoView.setContent(text, bitmap, res, desc, ratio);
        }
    }

    /**
     * desc takes priority over title. When both are blank, the title is hidden, which also removes
     * the title strip from getClickableViews.
     */
    public void setTitle(String title, String desc) {
        if (StringUtils.isNotBlank(desc)) {
            this.titleView.setText(desc);
        } else if (StringUtils.isNotBlank(title)) {
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(GONE);
        }
    }

    /**
     * Starts at most one countdown per instance, and does nothing after release because skipView
     * is null by then.
     */
    public void startCountDown() {
        if (this.skipView != null && this.countDown == null) {
            this.skipView.setVisibility(VISIBLE);
            try {
                // Ticks every 1000 ms; a tick with 4200 ms left shows "4S" because the division
                // truncates.
                this.countDown = new CountdownTimer(durationSec * 1000L, 1000) {
                    @Override
                    public void onTick(long time) {
                        if (NativeAdView.this.skipView != null) {
                            try {
                                // Text updates are skipped once the button is detached or
                                // disabled.
                                if (skipView.getParent() != null && skipView.isEnabled()) {
                                    skipView.setText(String.format(Locale.getDefault(), "%dS", (time / 1000)));
                                }
                            } catch (Throwable err) {
                                Logger.logThrowable(err);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Finishing marks the ad as skippable and changes the label to 跳过 before
                        // running the timeout callback.
                        NativeAdView.this.skipped = true;
                        if (NativeAdView.this.skipView != null) {
                            try {
                                skipView.setText("跳过");
                            } catch (Throwable err) {
                            }
                            if (timeoutAction != null) {
                                timeoutAction.run();
                                timeoutAction = null;
                            }
                        }
                    }
                }.start();
            } catch (Throwable err) {
                Logger.logThrowable(err);
            }
        }
    }

    /**
     * Runs the finish logic at once instead of cancelling the timer, so the button can be tapped
     * immediately and the timeout callback fires if it has not already.
     */
    public void stopCountDown() {
        if (this.countDown != null) {
            try {
                this.countDown.onFinish();
            } catch (Throwable err) {
                Logger.logThrowable(err);
            }
        }
    }

    /**
     * Resumes only when the timer reports itself inactive.
     */
    public void resumeCountDown() {
        if (this.countDown != null) {
            try {
                if (this.countDown.isInactive()) {
                    this.countDown.resume();
                }
            } catch (Throwable err) {
                Logger.logThrowable(err);
            }
        }
    }

    /**
     * Sets the timer's paused field directly; resumeCountDown is the counterpart.
     */
    public void pauseCountDown() {
        if (this.countDown != null) {
            try {
                this.countDown.paused = true;
            } catch (Throwable err) {
                Logger.logThrowable(err);
            }
        }
    }

    /**
     * Callbacks are cleared first so nothing from this view runs after teardown. Children and the
     * timer follow, and every field the other methods null-check is set to null.
     */
    public void release() {
        this.timeoutAction = null;
        this.skipAction = null;
        if (this.mediaContainer != null) {
            try {
                this.mediaContainer.removeAllViews();
            } catch (Throwable err) {
            }
            this.mediaContainer = null;
        }
        try {
            this.removeAllViews();
        } catch (Throwable err) {
        }
        this.complianceView = null;
        this.skipView = null;
        this.adInfoView = null;
        if (this.countDown != null) {
            try {
                // A timer that is already inactive is not cancelled again.
                if (!this.countDown.isInactive()) {
                    this.countDown.cancel();
                }
            } catch (Throwable err) {
            }
            this.countDown = null;
        }

        this.titleView = null;
    }

}
