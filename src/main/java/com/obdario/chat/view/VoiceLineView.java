/*
 * Draws two rows of barCount thin rounded bars, one on each side of a totalWidth gap, and darkens
 * the bars nearest the gap as the level rises. setLevel halves the input and redraws. onDraw
 * builds the rects when the list is empty and picks a paint for each bar from the level.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppTool;
import com.misadex.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {

    /**
     * Holds the halved value from setLevel.
     */
    public int level = 0;
    public int barCount = 9;//按钮条数
    public int totalWidth=AppTool.dip2px(ApplicationBase.instance ,116);
    public int viewHeight=AppTool.dip2px(ApplicationBase.instance ,18);
    public int cornerRadius=AppTool.dip2px(ApplicationBase.instance ,8);
    public int barGap=AppTool.dip2px(ApplicationBase.instance ,3);
    public int barWidth= AppTool.dip2px(ApplicationBase.instance ,2);
    public Paint lightPaint,darkPaint;
    public int activeIndex=0; // 用于判断当前应高亮的柱子位置

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        lightPaint=new Paint();
        lightPaint.setColor(Color.parseColor("#66000000"));//透明度40%
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setStrokeCap(Paint.Cap.ROUND);
        lightPaint.setStrokeJoin(Paint.Join.ROUND);

        darkPaint=new Paint();
        darkPaint.setColor(Color.parseColor("#B3000000"));//透明度70%
        darkPaint.setStyle(Paint.Style.FILL);
        darkPaint.setStrokeCap(Paint.Cap.ROUND);
        darkPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setLevel(int level){
        // Halved: 7 becomes 3, which darkens two bars on each side.
        this.level=level/2;
        invalidate();
    }


    /**
     * Left bar i starts at i * (barWidth + barGap). Right bars keep counting i from barCount, so
     * the right row begins at totalWidth + barCount * (barWidth + barGap). Vertically each rect
     * uses viewHeight/2 ± cornerRadius.
     */
    public void buildBars(){
        bars.clear();

        for (int i=0 ;i<barCount*2; i++) {//生成两部分 前面一堆 后面一堆
            if (i < barCount) {
                RectF rectF = new RectF(
                        barWidth*i+barGap*i,
                        viewHeight/2+cornerRadius,
                        barWidth*(i+1)+barGap*i,
                      viewHeight/2-cornerRadius);
                bars.add(rectF);
            } else {
                RectF rectF = new RectF(
                        totalWidth+barWidth*i+barGap*i,
                        viewHeight/2+cornerRadius,
                        totalWidth+barWidth*(i+1)+barGap*i,
                        viewHeight/2-cornerRadius);
                bars.add(rectF);
            }
        }
    }
    public List<RectF> bars = new ArrayList<>();          // 可视化模式的柱子们

    @Override
    public void onDraw(Canvas canvas) {
        // 按 level 从中间向两侧加深柱子颜色
        if (ListUtils.isEmpty(bars)) {
           buildBars();
        }
        for (int i=0;i<barCount*2;i++){
            if (i<barCount){
                // Left bar i is dark when i > barCount - level; level 3 darkens bars 7 and 8, the
                // two nearest the gap.
                activeIndex = barCount - level; // 左侧：从内往外变深
                canvas.drawRoundRect(bars.get(i),bars.get(i).width()+50,cornerRadius+50,activeIndex >= i ? lightPaint : darkPaint);

            }else {
                // Right bars count 1..barCount outward and stay dark while below level. Level 0
                // leaves all light, and level barCount + 1 or more darkens every bar on both
                // sides.
                activeIndex = i-barCount +1; // 右侧：从内往外变深
                canvas.drawRoundRect(bars.get(i),bars.get(i).width()+50,cornerRadius+50,activeIndex >= level ? lightPaint : darkPaint);
            }
        }
    }
}
