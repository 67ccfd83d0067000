/*
 * Draws one line of text in which the first occurrence of a keyword is painted in a highlight
 * color and the rest in a normal color, shortening the line with "..." so it fits the view's
 * width. Colors and text size are read once from styled attributes into one shared Paint.
 * setTextAndKeyword stores both strings and asks for layout and redraw. onMeasure turns null or
 * empty strings into "" and sizes the view to the text for AT_MOST specs. onDraw calls getShowText
 * to rewrite text into its shortened form, then draws the pieces left to right, switching the
 * paint color between them.
 */
package com.obdario.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;

public class HightLightTextView extends View {


    /**
     * May be null until the next measure pass, where onMeasure turns null or empty into "".
     */
    public String text;
    /**
     * An empty keyword still matches: contains returns true and indexOf returns 0, so onDraw draws
     * the whole text as the trailing piece in the normal color, shifted 3 pixels right of the left
     * padding.
     */
    public String keyword;
    public int normalColor;
    public int highlightColor;
    public float textSize;

    public Paint paint;


    public HightLightTextView(Context context) {
        this(context, null);
    }

    public HightLightTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HightLightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HightLightTextView, defStyleAttr, 0);

        normalColor = typedArray.getColor(R.styleable.HightLightTextView_normal_color, Color.WHITE);
        highlightColor = typedArray.getColor(R.styleable.HightLightTextView_highlight_color, Color.WHITE);
        // getDimension returns pixels, so the fallback is 12 raw pixels, not 12 sp.
        textSize = typedArray.getDimension(R.styleable.HightLightTextView_text_size, 12);

        // Every attribute is copied into a field before the array is recycled.
        typedArray.recycle();

        // Must run after the fields above are set, because it copies normalColor and textSize into
        // the new paint.
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        setPaintColor(normalColor);
        paint.setTextSize(textSize);
    }

    /**
     * The color stays on the shared paint until the next call, including across draws.
     */
    private void setPaintColor(int color) {
        paint.setColor(color);
    }


    /***
     *【输入/搜索框文字展示格式】
     - 如果输入/搜索框输入的内容,是文字最后几位,则展示文案应该展示 "...关键字"(为了凸显高亮)
     - 如果输入/搜索框输入的内容,是文字中间几位,则展示文案应该展示 "...关键字..."
     - 如果输入/搜索框输入的内容,是文字前边几位,则展示文案应该展示 "关键字... "
     ***/
    private void getShowText() {
        // Text that already fits is left unchanged. If the keyword occurs, the shortened form is
        // chosen so the keyword stays visible. Without a match, only the end is trimmed.
        int textWidth = measureText(text);
        if (text.contains(keyword)) {//搜索到关键词
            if (textWidth > getWidth()) {//超出控件，则缩略
                int keywordWithd = measureText(keyword);
                if (keywordWithd > getWidth()) {//搜索关键字本身已超出控件，则先把关键字显示
                    // ellipsizeEnd receives the width of the whole text. That width already
                    // exceeds the view, so the loop runs at least once and trims the keyword
                    // itself from its end.
                    text = ellipsizeEnd(textWidth, keyword);//使其末尾省略号代替
                } else if (keywordWithd == getWidth()) {    //关键字正好TextView一样长度，则直接返回关键字
                    text = keyword;
                } else {
                    //关键字没有超出TextView长度，下面主要做两件事情，正确的省略，且保证关键字在可视位置
                    String test = ellipsizeEnd(textWidth, text);    //先处理省略号代替的文本
                    int keywordEndIndex = text.indexOf(keyword) + keyword.length(); //找到关键字的最后一位（为了保证关键字在可视位置）
                    // The keyword counts as visible only if it ends before the trimmed string's
                    // length and the trimmed string still contains it. Example: "abcdefgh" with
                    // keyword "cd" gives keywordEndIndex 2 + 2 = 4; if trimming yields "abcde..."
                    // (length 8), then 4 < 8 and "cd" is present, so that string is kept.
                    if (keywordEndIndex < test.length() && test.contains(keyword)) {
                        text = test; //关键字在可视区域，则返回
                    } else if (keywordEndIndex < text.length()) {    //关键字不在可视区域且后面还有文字，则关键字前后都用省略号代替（保证关键字显示）
                        // Text after the keyword is dropped. ellipsizeMiddle then removes leading
                        // characters, with "..." on both sides, until the string fits.
                        text = ellipsizeMiddle(textWidth, text.substring(0, text.indexOf(keyword) + keyword.length()));
                    } else {    //关键字不在可视区域且位于末尾，关键字前面的用省略号代替（保证关键字显示）
                        // Here the keyword ends the string, so only leading characters are
                        // removed, behind a leading "...".
                        text = ellipsizeStart(textWidth, text.substring(0, text.indexOf(keyword) + keyword.length()));
                    }
                }
            }
        } else {    //没有搜索到关键词
            text = ellipsizeEnd(textWidth, text);
        }
    }

    /**
     * 测量bound
     */
    public final int measureText(String text) {
        // Null or empty gives 0 without touching the paint. Otherwise the result is the tight
        // glyph bounds width plus left and right padding, so it compares directly with getWidth().
        if (TextUtils.isEmpty(text)) return 0;
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.width() + getPaddingLeft() + getPaddingRight();
    }

    /**
     * stop------end-------分两部分，替换后端用省略号代替
     */
    public final String ellipsizeEnd(int textWidth, String text) {
        String ellipsized = text;
        // i counts characters removed from the end. Each pass keeps length - i characters, appends
        // "..." and re-measures. Example: "abcdef" tries "abcde..." and then "abcd...".
        int i = 1;
        while (textWidth > getWidth()) {
            int lastIndex = text.length() - i;
            // The shortest result is the first character plus "...". A one-character input is
            // returned unchanged.
            if (lastIndex <= 0) break;//最长也不要缩略到空字符串
            ellipsized = text.substring(0, lastIndex) + "...";
            i++;
            textWidth = measureText(ellipsized);
        }
        return ellipsized;
    }

    /**
     * 从start-------stop分两部分，前面部分用省略号代替
     */
    public final String ellipsizeStart(int textWidth, String text) {
        String ellipsized = text;
        int i = 1;
        // i counts leading characters dropped. The shortest result is "..." plus the last
        // character, and a one-character input is returned unchanged.
        while (textWidth > getWidth() && i < text.length()) {
            ellipsized = "..." + text.substring(i, text.length());
            textWidth = measureText(ellipsized);
            i++;
        }
        return ellipsized;
    }

    /**
     * start-----stop----end 三部分，两边用省略号代替
     */
    public final String ellipsizeMiddle(int textWidth, String text) {
        String ellipsized = text;
        int i = 1;
        // Trims from the front only, keeping "..." at both ends. The shortest result is "..." plus
        // the last character plus "...".
        while (textWidth > getWidth() && i < text.length()) {
            ellipsized = "..." + text.substring(i, text.length()) + "...";
            textWidth = measureText(ellipsized);
            i++;

        }
        return ellipsized;
    }

    /** Same as {@link #setTextAndKeyword(String, String)}. */
    public void setHighlightText(String text, String keyword) {
        setTextAndKeyword(text, keyword);
    }

    public void setTextAndKeyword(String text, String keyword) {
        // Either string may be null here.
        this.text = text;
        this.keyword = keyword;
        // Requests layout and a redraw, so a view of fixed size also shows the new text;
        // getShowText runs on the next draw and overwrites text with the shortened form.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw. This also skips getShowText for empty text.
        if(TextUtils.isEmpty(text)){
            return;
        }

        getShowText();

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // This is the distance from the center of the font box down to the baseline. Example: top
        // -30 and bottom 8 give 38 / 2 - 8 = 11, so the baseline sits 11 px below the view's
        // center and the line is vertically centered.
        int bottomBaseLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        int y =   getHeight() / 2 + bottomBaseLine;
        int x = getPaddingLeft();

        // Searches the already shortened text. An occurrence cut by "..." is not found, and the
        // else branch draws the line as one piece.
        int keywordIndex = text.indexOf(keyword);

        AppLogs.e("Morgan", "getHeight==" + getHeight() + " textHeight==" + ((fontMetrics.bottom - fontMetrics.top)) + " x==" + x);
        if (keywordIndex >= 0) {
            String preText = text.substring(0, keywordIndex);
            String keywordText = text.substring(keywordIndex, keywordIndex + keyword.length());
            String nextText = text.substring(keywordIndex + keyword.length(), text.length());
            if (!TextUtils.isEmpty(preText)) {//preText
                setPaintColor(normalColor);
                canvas.drawText(preText, x, y, paint);
            }
            if (!TextUtils.isEmpty(keywordText)) {//keywordText
                // Each piece starts after the previous piece's measureText width plus a 3 pixel
                // gap. That width includes both paddings, so each step also advances by them.
                x =  x  + measureText(preText) + 3;
                setPaintColor(highlightColor);
                canvas.drawText(keywordText, x, y, paint);
            }
            if (!TextUtils.isEmpty(nextText)) {//nextText
                x =  x  + measureText(keywordText) + 3;
                setPaintColor(normalColor);
                canvas.drawText(nextText, x, y, paint);
            }
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Normalizing to "" here keeps the contains, indexOf and substring calls in getShowText
        // and onDraw away from null.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (TextUtils.isEmpty(keyword)) {
            keyword = "";
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightPixles = MeasureSpec.getSize(heightMeasureSpec);
        int widthPixles = MeasureSpec.getSize(widthMeasureSpec);
        //测量高度
        if (MeasureSpec.AT_MOST == heightMode) {
            Rect bound = new Rect();
            paint.getTextBounds(text, 0, text.length(), bound);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            heightPixles = (fontMetrics.bottom - fontMetrics.top) + getPaddingBottom() + getPaddingTop();
        }

        if (MeasureSpec.AT_MOST == widthMode) {
            Rect bound = new Rect();
            paint.getTextBounds(text, 0, text.length(), bound);
            // Uses the full text, not the shortened form drawn later.
            widthPixles = bound.width() + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(widthPixles, heightPixles);
    }
}
