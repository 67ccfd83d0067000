/*
 * Draws a vertical column of index characters, one per fixed-height row, and turns touches on it
 * into letter choices. The row height is 13.5 dp rounded to whole pixels, so 40.5 px at density 3
 * becomes 41. onDraw and onTouchEvent both map between row index and y using that height, so a
 * touch at a given y falls on the character drawn there. The focused row gets a scaled background
 * bitmap and white text. Moves and releases update focusIndex and currentLetter and report the
 * letter and its index to the OnLetterTouchListener, and with no listener set, touches are not
 * handled.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.BitmapUtils;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils;

/**
 * 侧边IndexBar显示组件
 *
 */
public class SideBar extends View {

    public Paint paint;     //画笔
    // 索引字符
    public String[] letters;
    public OnLetterTouchListener letterTouchListener;  //触屏事件的监听器
    /**
     * Starts as the first default character. On cancel, this is the letter reported as released.
     */
    public String currentLetter = "★"; //当前是字母
    public int letterHeight;        //单个字母的高度

    //获取焦点的时候的背景
    public Bitmap focusBackground = null;
    /**
     * Height of all rows, letters.length × letterHeight, recomputed by setShowString.
     */
    public int totalHeight = 0;

    public Rect textBounds = new Rect();

    //设置正在被选中的item index
    public int focusIndex = 0;

    public interface OnLetterTouchListener {
        /**
         * monkey receives the touched row's index.
         */
        void onLetterChanged(String letter, int monkey);
        void onTouchReleased(String letter);         //触屏结束时调用
    }

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置字符串信息
     */
    public void setShowString(String[] letters) {
        // Needs letterHeight, which every constructor sets through init. For example, 28
        // characters at 41 px give totalHeight 1148 and a layout height of 1153; the height is
        // changed only when layout params already exist.
        this.letters = letters;
        totalHeight = letters.length * letterHeight;

        if (this.getLayoutParams() != null) {
            this.getLayoutParams().height = totalHeight + 5;
        }

        invalidate();
    }

    public final int findLetterIndex(String key) {

        // An empty key, or one with no match, returns the current focusIndex, so the focus stays
        // put. Otherwise the key is upper-cased before the exact comparison, so "b" finds "B" at
        // index 2 of the default set.
        if (StringUtils.isEmpty(key)) {
            return focusIndex;
        }
        int index = 0;
        for (String letter : letters) {
            if (key.toUpperCase().equals(letter)) {
                return index;
            }
            index++;

        }

        return focusIndex;

    }

    //初始化一些基本属性
    public void init(Context context) {
        //计算一个字母的高度
        letterHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.5f, context.getResources().getDisplayMetrics()) + 0.5);
        initLetters();
        // The focus background is decoded once and enlarged by a factor of 1.2; onDraw centres it
        // in the focused row.
        focusBackground = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.control_letter_bg);
        //放大倍数
        focusBackground = BitmapUtils.scaleBitmapByFactor(focusBackground, 1.2f);
        paint = new Paint();
        paint.setTextSize(DeviceUtils2.dpToPx(getContext(), 10.0f));
        //抗锯齿
        paint.setAntiAlias(true);
        // Same grey as the unfocused text in onDraw, which resets the colour for every row because
        // the paint is shared.
        paint.setColor(Color.parseColor("#a6a6a6"));
    }

    public void initLetters() {
        letters = new String[]{"★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        invalidate();
    }

    public String getCurrentLetter() {
        return currentLetter;
    }

    // 画出索引字符
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == letters) {
            return;
        }
        // Row i spans letterHeight × i to letterHeight × (i + 1). The text is centred on x, and
        // its baseline sits at the row top plus (letterHeight + textHeight) / 2, which centres the
        // glyph bounds vertically.
        float x = getMeasuredWidth() / 2.0f;
        for (int i = 0; i < letters.length; i++) {
            // 绘制选中项的背景
            if (i == focusIndex) {
                // The bitmap is centred in the row, so a bitmap taller than letterHeight reaches
                // into the neighbouring rows.
                canvas.drawBitmap(focusBackground, x - focusBackground.getWidth() / 2, letterHeight * i + (letterHeight - focusBackground.getHeight()) / 2, paint);

                // 修改字体颜色
                paint.setColor(getResources().getColor(android.R.color.white));

            } else {
                paint.setColor(Color.parseColor("#a6a6a6"));  //未选中的字体颜色
            }
            // Only the first character's bounds are measured, so each entry is sized as one
            // character.
            paint.getTextBounds(letters[i], 0, 1, textBounds);
            int textHeight = textBounds.height();
            canvas.drawText(letters[i], x - (paint.measureText(letters[i])) / 2, letterHeight * i + (letterHeight + textHeight) / 2, paint);
        }
    }

    // 触屏监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass through when there is nothing to report to.
        if (null == letterTouchListener || null == letters) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Claiming the down event makes the later MOVE and UP events arrive here; the down
                // event itself selects nothing.
                return true;

            case MotionEvent.ACTION_MOVE:
                // 获取到字母下标的地址
                int touchIndex = (int) (event.getY() / letterHeight);
                // 如果大于0且小于字符串集合
                if (touchIndex >= 0 && touchIndex < letters.length) {
                    currentLetter = letters[touchIndex];
                    setFocusLetter(touchIndex);
                    letterTouchListener.onLetterChanged(letters[touchIndex], touchIndex);
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel reports the last chosen letter without reading the position.
                letterTouchListener.onTouchReleased(currentLetter);         //触屏结束时调用
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // The release position is resolved like a move before the release is reported, so
                // the listener gets the final letter either way.
                int touchUpIndex = (int) (event.getY() / letterHeight);
                if (touchUpIndex >= 0 && touchUpIndex < letters.length) {
                    currentLetter = letters[touchUpIndex];
                    setFocusLetter(touchUpIndex);
                    letterTouchListener.onLetterChanged(letters[touchUpIndex], touchUpIndex);
                }
                letterTouchListener.onTouchReleased(currentLetter);         //触屏结束时调用
                invalidate();
                return true;

            default:
                return super.onTouchEvent(event);

        }
    }

    public void setCurrentLetter(String currentLetter) {
        this.currentLetter = currentLetter;
    }

    /**
     * The index is not range-checked; a value outside the rows just leaves no row highlighted.
     */
    public void setFocusLetter(int focusIndex) {
        this.focusIndex = focusIndex;
        invalidate();
    }

    /**
     * An unknown or empty letter leaves focusIndex unchanged through findLetterIndex.
     */
    public void setFocusLetter(String letter) {
        this.focusIndex = findLetterIndex(letter);
        invalidate();
    }

    // 注册接口
    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.letterTouchListener = listener;
    }
}
