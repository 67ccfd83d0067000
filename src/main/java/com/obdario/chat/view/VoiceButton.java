/*
 * Custom view that draws either a centred text label or a row of 23 rounded bars, one per entry of
 * heightRatios, animated from volume levels. updateVolume picks one of two loops on the handler.
 * Message 1 advances the grow-then-shrink progress of 50 groups of hidden WaveBars and shows, for
 * each column, the tallest group bar. Message 2, used when the level is below 5, slides a fixed
 * bump of barHeights across the row. Both loops repost themselves until stopAnimation sets isIdle,
 * and the static accessors give the inner handler its reads and writes of the view state.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceButton extends View {

    /**
     * Bump profile for the sliding loop, in dp before halving; message 2 maps it onto seven
     * adjacent columns and gives every other column the base 20.
     */
    public static int[] barHeights = {20, 25, 30, 35, 30, 25, 20};//播报时条的高度

    /**
     * Inner class so handleMessage can reach bars and barGroups directly; the no-argument Handler
     * constructor ties it to the looper of the thread that constructs the view.
     */
    public class AnimationHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Drops any pending frame, so a message 1 sent by updateVolume and the self-repost
                // below never run as two overlapping loops.
                getAnimHandler(VoiceButton.this).removeMessages(1);
                for (int i = 0; i < bars.size(); i++) {
                    WaveBar bar = bars.get(i);
                    // Reset to 0 so the max over groups starts fresh; if every group bar in this
                    // column is finished, the rect keeps its previous size.
                    bar.displayHeight = 0;
                    for (int j = 0; j < barGroups.size(); j++) {
                        WaveBar innerBar = barGroups.get(j).get(i);
                        // 已经达到目标效果
                        if (innerBar.progress >= 1f && innerBar.isRising) {
                            continue;
                        }
                        // 递增进度
                        float increment = 16f / innerBar.duration;
                        float progress = innerBar.progress + increment;
                        float interpolatorProgress = getInterpolator(VoiceButton.this).getInterpolation(progress);
                        // 上升阶段就反转插补器的进度得到补间函数，然后乘以条的高度得到当前的高度
                        int height = (int) ((innerBar.isRising ? 1 - interpolatorProgress : interpolatorProgress) * innerBar.height);
                        // 进度不够就递增，代表已经到达结束状态，恢复动画状态的变量
                        if (progress >= 1) {
                            // With isRising false the bar is growing from 0 to innerBar.height;
                            // finishing that resets progress to 0 and starts the shrinking phase,
                            // while finishing the shrinking phase keeps progress at or above 1,
                            // which the skip test above treats as done.
                            if (innerBar.isRising) {
                                innerBar.progress = progress;
                            } else {
                                innerBar.progress = 0f;
                            }
                            innerBar.isRising = true;
                        } else {
                            innerBar.progress = progress;
                        }
                        // Clamp to 10..maxHeight in dp before conversion to pixels.
                        height = Math.max(height, 10);
                        height = Math.min(height, getMaxHeight(VoiceButton.this));
                        // 取所有组中该位置的最大高度
                        height = Math.max(height, bar.displayHeight);
                        // Centred on y = 0 because onDraw translates to the view centre.
                        bar.rect.top =  AppTool.dip2px(ApplicationBase.instance, height) * -1f / 2;
                        bar.rect.bottom = AppTool.dip2px(ApplicationBase.instance, height) * 1f / 2;
                        bar.displayHeight = height;
                    }
                }
                invalidate();
                if (!isIdle(VoiceButton.this)) {
                    // 1000 / 60 is integer division, so the next frame is posted after 16 ms.
                    getAnimHandler(VoiceButton.this).sendEmptyMessageDelayed(1, 1000 / 60);
                }
            } else if (msg.what == 2) {
                // Ignores a message 2 still queued after updateVolume switched to the volume loop
                // or stopAnimation ran.
                if (!isReleasing(VoiceButton.this)) {
                    return;
                }
                // Marks every group bar finished, so the volume loop starts from rest when
                // updateVolume next retriggers bars.
                resetBarStatesFor(VoiceButton.this);
                getAnimHandler(VoiceButton.this).removeMessages(1);
                for (int i = 0; i < bars.size(); i++) {
                    WaveBar bar = bars.get(i);
                    // Example: with frameIndex 20, columns 20, 21 and 22 take barHeights[0..2] and
                    // all other columns take 20.
                    int index = i - getFrameIndex(VoiceButton.this);
                    if (index >= 0 && index < getBarHeights().length) {
                        bar.displayHeight = getBarHeights()[index];
                    } else {
                        bar.displayHeight = 20;
                    }
                    // Halved in dp with integer division, then converted, so displayHeight holds
                    // pixels here rather than dp; message 1 resets it to 0 before use.
                    bar.displayHeight = AppTool.dip2px(ApplicationBase.instance, bar.displayHeight / 2);
                    bar.rect.top = bar.displayHeight *-1/2;
                    bar.rect.bottom = bar.displayHeight * 1 / 2;
                }
                decrementFrameIndex(VoiceButton.this);
                // frameIndex runs from bars.size() - 1 down to -6, so the bump enters at the right
                // edge, slides left until its last column passes column 0, then wraps.
                if (getFrameIndex(VoiceButton.this) == -getBarHeights().length) {
                    VoiceButton button = VoiceButton.this;
                    setFrameIndex(button, button.bars.size() - 1);
                }
                invalidate();
                if (!isIdle(VoiceButton.this)) {
                    // Sliding frames are 100 ms apart, slower than the 16 ms volume frames.
                    getAnimHandler(VoiceButton.this).sendEmptyMessageDelayed(2, 100);
                }
            }
        }
    }
    public int barWidth = AppTool.dip2px(ApplicationBase.instance,2);//图形的宽
    public int barGap = AppTool.dip2px(ApplicationBase.instance,2);//图形之间的间隔
    public int maxHeight = 23;//dp//最大高度
    public int duration = 400;//默认持续时间->ms
    public Interpolator interpolator = new LinearInterpolator();
    public Paint barPaint;
    public Rect textBounds = new Rect();

    /**
     * 50 groups of 23 bars from initBarGroups; drawn column i takes the tallest bar i across
     * groups.
     */
    public List<List<WaveBar>> barGroups = new ArrayList<>();
    /**
     * The 23 bars that are drawn; onDraw reads only their rect.
     */
    public List<WaveBar> bars = new ArrayList<>();
    public Paint textPaint;
    /**
     * True stops both loops from reposting and lets collapseBars act.
     */
    public volatile boolean isIdle = true;
    public AnimationHandler handler = new AnimationHandler();

    public boolean isReleasing = false;
    /**
     * Column where the sliding bump starts; only message 2 and updateVolume move it.
     */
    public int frameIndex = 0;

    public Random random = new Random();

    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#80000000"));
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);


        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextSize(dpToPx(context, 14));
        textPaint.setAntiAlias(true);
        // heightRatios is declared below, but as a field initializer it is set before this body
        // runs, so initBarGroups sees all 23 ratios.
        initBarGroups();
    }


    // 波形比例
    public float[] heightRatios = new float[]{0.3f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.5f, 0.3f,0.5f,0.8f,1.0f,0.8f, 0.5f, 0.3f, 0.5f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f,0.2f,0.3f};

    /**
     * level scales heightRatio directly as a dp height. Below 5 it starts the sliding loop once,
     * and repeat calls while sliding do nothing. Otherwise it cancels sliding and retriggers
     * finished bars.
     */
    public void updateVolume(int level) {
        // Only acts on the first call after idle, since isIdle is cleared right after.
        collapseBars();
        isIdle = false;
        if (level <5){
            // 倒放
            if (handler != null && !isReleasing) {
                isReleasing = true;
                // Bump starts at the rightmost column; the first slide frame comes 150 ms later.
                frameIndex = bars.size() - 1;
                handler.sendEmptyMessageDelayed(2, 150);
            }
        }else {
            isReleasing = false;
            if (handler != null) {
                handler.removeMessages(2);
            }
            // 有一条可以上升，则动画继续
            boolean canRise = false;
            // Only the first group holding a finished bar is retriggered, because the method
            // returns after that group; groups still moving are left alone.
            for (List<WaveBar> group : barGroups) {
                for (WaveBar bar : group) {
                    if (bar.progress < 1f || !bar.isRising) {
                        continue;
                    }
                    bar.progress = 1f;
                    bar.isRising = false;
                    // Cap is maxHeight minus 0..7, so 16 to 23; ratio 0.5 at level 30 gives
                    // min(15, cap) = 15.
                    int maxAllowedHeight = maxHeight - random.nextInt(8);
                    bar.height = Math.min((int) (bar.heightRatio * level), maxAllowedHeight);
                    canRise = true;
                }
                if (canRise) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    return;
                }
            }
            // No finished bar in any group: keep the frame loop going; handleMessage removes any
            // other pending message 1, so frames do not double up.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Heights are 20 * ratio truncated, so 0.3 gives 6. Duration scales inversely, so 0.3 gives
     * 1333 ms and 1.0 gives 400 ms, which makes short bars move slower. Ends by rebuilding bars.
     */
    public final void initBarGroups() {
        barGroups.clear();
        for (int index = 0; index < 50; index++) {
            List<WaveBar> group = new ArrayList<>();
            for (float heightRatio : heightRatios) {
                int height = (int) (20 * heightRatio);
                RectF rect = new RectF(-barWidth / 2,-height / 2 ,barWidth / 2 ,height / 2 );
                WaveBar bar = new WaveBar();
                bar.height = height;
                bar.rect = rect;
                // nextInt needs a positive bound; the smallest ratio, 0.2, gives 4.
                bar.displayHeight = new Random().nextInt(height);
                bar.heightRatio = heightRatio;
                bar.duration = (int) (duration * (1 / heightRatio));
                group.add(bar);
            }
            barGroups.add(group);
        }
        initBars();
    }



    /**
     * Bars keep their current sizes; because isIdle is true, the next updateVolume collapses them
     * first.
     */
    public void stopAnimation() {
        isIdle = true;
        isReleasing = false;
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * progress 1 with isRising true is the finished state that message 1 skips and updateVolume
     * retriggers.
     */
    public final void resetBarStates() {
        for (List<WaveBar> group : barGroups) {
            for (WaveBar bar : group) {
                bar.progress = 1f;
                bar.isRising = true;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the view centre, so bar rects centred on 0 and the text end up
        // centred.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        if (hasContent) {
            // A baseline at half the measured height puts the text roughly vertically centred;
            // textBounds comes from setContent.
            int y1 = textBounds.height() / 2;
            int x1 = textBounds.width() / 2;
            canvas.drawText(content, -x1, y1, textPaint);
        } else {
            // Shifts left by half the row span: 23 bars with 2 dp width and 2 dp gap move back 11
            // * 4 = 44 dp, so the middle bar sits at the centre.
            canvas.translate(-(((bars.size() - 1) * 1.0f / 2) * (barWidth + barGap)), 0);
            for (WaveBar bar : bars) {
                RectF rect = bar.rect;
                canvas.drawRoundRect(rect, rect.width() + 50, rect.height() + 50, barPaint);//圆角 Rx Ry 值非常大
                canvas.translate(barWidth + barGap, 0);
            }
        }
        canvas.restore();
    }

    /**
     * Acts only from idle, squashing every drawn bar to 10 dp before a new animation starts.
     */
    public final void collapseBars() {
        if (!isIdle) {
            return;
        }
        for (WaveBar bar : bars) {
            bar.rect.top = -AppTool.dip2px(ApplicationBase.instance,5);
            bar.rect.bottom = AppTool.dip2px(ApplicationBase.instance,5);
        }
        invalidate();
    }

    /**
     * Drawn bars use the base duration and the same 20 * ratio heights as the groups; the handler
     * loops overwrite their rects.
     */
    public void initBars() {
        bars.clear();
        for (float heightRatio : heightRatios) {
            int height = (int) (20 * heightRatio); // 最大高度20
            RectF rect = new RectF(-barWidth / 2,-height / 2 ,barWidth / 2 ,height / 2 );
            WaveBar bar = new WaveBar();
            bar.height = height;
            bar.rect = rect;
            bar.displayHeight = new Random().nextInt(height);
            bar.heightRatio = heightRatio;
            bar.duration = duration;
            bars.add(bar);
        }
    }

    public boolean hasContent = false;
    public String content = null;
    /**
     * content must be non-null because its length is read; nothing in this class sets hasContent
     * back to false, so the view shows text from then on.
     */
    public void setContent(String content) {
        hasContent = true;
        this.content = content;
        textPaint.getTextBounds(content, 0, content.length(), textBounds);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Rounds to nearest: 14 dp at density 2.75 is 38.5, plus 0.5 gives 39.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static AnimationHandler getAnimHandler(VoiceButton button) {
        return button.handler;
    }

    public static Interpolator getInterpolator(VoiceButton button) {
        return button.interpolator;
    }

    public static int getMaxHeight(VoiceButton button) {
        return button.maxHeight;
    }

    public static boolean isIdle(VoiceButton button) {
        return button.isIdle;
    }

    public static boolean isReleasing(VoiceButton button) {
        return button.isReleasing;
    }

    public static void resetBarStatesFor(VoiceButton voiceButton) {
        voiceButton.resetBarStates();
    }

    public static int getFrameIndex(VoiceButton button) {
        return button.frameIndex;
    }

    public static int setFrameIndex(VoiceButton button, int frameIndex) {
        button.frameIndex = frameIndex;
        return frameIndex;
    }

    /**
     * Returns the value from before the decrement.
     */
    public static int decrementFrameIndex(VoiceButton button) {
        return button.frameIndex--;
    }

    public static int[] getBarHeights() {
        return barHeights;
    }

    /**
     * height is the target in dp, progress and isRising track the grow and shrink phases, and
     * duration is the phase length in ms.
     */
    public static class WaveBar {
        public int height;
        public RectF rect;
        public int displayHeight;
        public boolean isRising = true;
        public float heightRatio = 1f;
        public float progress = 1f;
        public int duration = 0;
    }
}
