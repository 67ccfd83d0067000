/*
 * Alphabet index bar for the right edge of a screen: a strip of A–Z and # with a moving focus
 * marker, plus a popup showing the current letter. Touches on the strip go to touchListener.
 * ACTION_UP resets the selection, and other events feed a GestureDetector whose
 * LetterGestureListener turns the touch y into a row. It reports that row through
 * VideoCallback.onLetterSelected(0, letter), or (-1, null) on reset. onLayout keeps the strip
 * flush right and, when the view height changes, recomputes the row height (height / 28) and the
 * marker position that the row math depends on.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ScreenInfo;
import com.misadex.VideoCallback;

public class ScollLetterNumberView extends FrameLayout {
    public Context context;

    public ScollLetterNumberView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ScollLetterNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public View letterPopup = null;
    public View letterListView = null;
    public ImageView listImage;
    public ImageView focusImage;
    public TextView letterText;
    public GestureDetector gestureDetector;
    public VideoCallback letterChangeListener;
    /**
     * These measurement fields stay 0 until layoutLetterBar runs with a nonzero image width; while
     * they are 0, onScroll rejects every move.
     */
    public int viewHeight = 0;
    public int imageWidth = 0;
    public int letterSize = 0;
    public int letterWidth = 0;
    public int letterHeight = 0;
    /**
     * Public and false by default; when set, onLayout skips any pass whose bottom is below
     * maxLayoutHeight.
     */
    public boolean trackLayoutHeight = false;
    public int maxLayoutHeight = 0;
    /**
     * Cleared when the height differs from viewHeight, so the measurement block reruns only after
     * a size change.
     */
    public boolean bitmapReady = false;
    public Bitmap letterBitmap = null;

    /**
     * Positions the strip flush right across the full height of this view, then refreshes the
     * image and row metrics when needed.
     */
    public final void layoutLetterBar(int l, int t, int r, int b) {

        letterListView.layout(getWidth() - letterListView.getWidth(), 0,
                r - l, b - t);
        if (getHeight() != viewHeight) {
            bitmapReady = false;
        }
        if (!bitmapReady) {
            bitmapReady = true;
            // The bitmap is built once and reused after later size changes; it is sized from the
            // screen height rather than from this view.
            if (letterBitmap == null) {
                letterBitmap = createLetterBitmap();
            }
            if (letterBitmap != null) {
                listImage.setImageBitmap(letterBitmap);
            } else {
                listImage.setImageResource(R.drawable.scroll_letter_m_img);
            }

            // viewHeight is not updated on this early return, so any later pass with a nonzero
            // height sees a mismatch and tries again.
            if (listImage.getWidth() <= 0)
                return;

            viewHeight = getHeight();
            imageWidth = listImage.getWidth();

            // 28 slots: one top slot, 26 letters and #. With viewHeight 560 the rows are 20px, so
            // in selectLetterAt y 40–59 gives row 1 ('B') and y 540–559 gives row 26 ('#').
            letterHeight = viewHeight / 28;
            // letterSize doubles as the dead zone at the top and bottom in onScroll.
            letterWidth = letterSize = ScreenInfo.dpToPx(14);
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusImage
                    .getLayoutParams();
            // Centers the marker over the strip; for example, imageWidth 48 and letterWidth 28
            // give x = 10.
            params.x = (int) ((imageWidth - letterWidth) / 2 + 0.9);
            focusImage.setLayoutParams(params);

        }

    }

    public void setLetterChangeListener(VideoCallback letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    /**
     * Draws A–Z centered in 27 equal rows of the screen height, then # in the last row at a larger
     * size. Screens under 800px tall get null and the drawable fallback. lheight uses integer
     * division: at 800px it is 29, so A sits at baseline 33, Z at 758 and # at 787.
     */
    public final Bitmap createLetterBitmap() {
        if (ScreenInfo.screenHeight >= 800) {
            Bitmap bmSrc = Bitmap.createBitmap(listImage.getWidth(), ScreenInfo.screenHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas cavSrc = new Canvas(bmSrc);
            cavSrc.save();

            Paint pt = new Paint();
            pt.setColor(Color.GRAY);
            pt.setAntiAlias(true);
            pt.setTextSize(ScreenInfo.dpToPx(15));
            pt.setTypeface(Typeface.DEFAULT_BOLD);
            String letterStr = "";
            float lheight = ScreenInfo.screenHeight / 27;
            float lpx = 0;
            float lpy = 0;
            float lwidth = bmSrc.getWidth();
            float sWidth = 0;
            char c = 'A';
            for (int i = 1; i < 27; i++) {
                c = (char) ('A' + i - 1);
                letterStr = String.valueOf(c);
                sWidth = pt.measureText(letterStr);
                lpx = (lwidth - sWidth) / 2.0f;
                lpy = (i * lheight + 4);
                cavSrc.drawText(letterStr, lpx, lpy, pt);
            }
            pt.setTextSize(ScreenInfo.dpToPx(16));
            letterStr = "#";
            sWidth = pt.measureText(letterStr);
            lpx = (lwidth - sWidth) / 2.0f;
            lpy = 27 * lheight + 4;
            cavSrc.drawText(letterStr, lpx, lpy, pt);
            cavSrc.restore();

            return bmSrc;
        }
        return null;
    }

    /**
     * ACTION_UP is consumed here and never reaches the detector; every other action, ACTION_CANCEL
     * included, goes to the detector and its result is returned.
     */
    public OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {

                resetFromGesture(ScollLetterNumberView.this);
            } else {
                return gestureDetector.onTouchEvent(event);
            }
            return true;
        }
    };

    public static void resetFromGesture(ScollLetterNumberView scollNumber) {
        scollNumber.resetSelection();

    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Added first, so the strip added next is drawn above the popup.
        letterPopup = inflater.inflate(R.layout.control_letter_view_show, null,
                false);
        letterPopup.setVisibility(View.GONE);

        this.addView(letterPopup);
        letterListView = inflater.inflate(R.layout.control_scoll_letter_view,
                null, false);
        // Short screens, which also get the drawable instead of a drawn bitmap, lose the strip's
        // padding.
        if (ScreenInfo.screenHeight < 800) {
            letterListView.setPadding(0, 0, 0, 0);
        }

        this.addView(letterListView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        letterText = (TextView) letterPopup.findViewById(R.id.control_letter_view_lettertext);
        listImage = (ImageView) letterListView.findViewById(R.id.scollerletter_list);
        focusImage = (ImageView) letterListView.findViewById(R.id.scollerletter_focus);

        letterListView.setOnTouchListener(touchListener);
        // onDown returns the base class's false, so the touch listener may not consume
        // ACTION_DOWN. Being long-clickable lets the view's own onTouchEvent consume it, so the
        // rest of the gesture still arrives.
        letterListView.setLongClickable(true);
        gestureDetector = new GestureDetector(new LetterGestureListener());

    }

    /**
     * The child's params are cast to LinearLayout.LayoutParams, so its parent must be a
     * LinearLayout. The margin moves the drawn strip but not the row math, which stays viewHeight
     * / 28.
     */
    public void setLetterTopSpace(int space) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) letterListView
                .findViewById(R.id.scollerletter_list_letter)
                .getLayoutParams();
        lp.topMargin = space;
        letterListView
                .findViewById(R.id.scollerletter_list_letter)
                .setLayoutParams(lp);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // only relayout when the bottom edge does not shrink below the largest seen so far
        if (trackLayoutHeight) {
            // With the flag on, bottoms of 1200 then 900 skip the second pass, super.onLayout
            // included, so the children keep their old bounds; a later 1300 raises the maximum and
            // lays out again.
            if (maxLayoutHeight == 0) {
                maxLayoutHeight = b;
            } else if (maxLayoutHeight < b) {
                maxLayoutHeight = b;
            } else if (maxLayoutHeight > b) {
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
        layoutLetterBar(l, t, r, b);

    }

    /**
     * Last reported selection: the letter's char code (65–90), 0 after #, or -1 when nothing is
     * selected.
     */
    public int selectedLetter = -1;

    /**
     * Restores the unpressed background, hides the marker and popup, and notifies the listener
     * with (-1, null).
     */
    public final void resetSelection() {
        selectedLetter = -1;

        listImage.setBackgroundResource(R.drawable.scollletter);

        focusImage.setVisibility(View.GONE);

        letterPopup.setVisibility(View.GONE);
        if (letterChangeListener != null)
            letterChangeListener.onLetterSelected(-1, null);
    }

    public class LetterGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The marker follows y even without a listener; the row lookup and popup only run when a
         * listener is set.
         */
        public void selectLetterAt(int y) {

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusImage
                    .getLayoutParams();
            AbsoluteLayout.LayoutParams newParams = new AbsoluteLayout.LayoutParams(
                    params.width, params.height, params.x, y);
            focusImage.setLayoutParams(newParams);

            if (letterChangeListener != null) {
                // Java division truncates toward zero, so with 20px rows every y from 1 to 39
                // gives row 0 ('A'). Only y ≤ 0 gives a negative row, which the range check drops.
                int row = (y - getLetterHeight(ScollLetterNumberView.this))
                        / getLetterHeight(ScollLetterNumberView.this);

                if (row >= 0 && row <= 26) {
                    String lStr = "";
                    if (row < 26) {

                        // row + 65 is the char code, so row 2 gives 'C'; a repeat of the stored
                        // letter returns without notifying.
                        char c = (char) (row + 65);
                        if (c == selectedLetter) {
                            return;
                        }
                        selectedLetter = c;
                        lStr = String.valueOf(c);

                    } else {

                        if (selectedLetter == row)
                            return;
                        lStr = "#";
                        selectedLetter = 0;
                    }

                    letterText.setText(lStr);

                    if (letterPopup.getVisibility() == View.GONE)
                        letterPopup.setVisibility(View.VISIBLE);
                    letterChangeListener.onLetterSelected(0, lStr);
                }
            }
        }

        /**
         * ACTION_DOWN
         */
        public boolean onDown(MotionEvent e) {
            // Shows the marker and pressed background before selecting the letter under the
            // finger.
            focusImage.setVisibility(View.VISIBLE);
            listImage.setBackgroundResource(R.drawable.scollletter_press);
            selectLetterAt((int) e.getY());
            return super.onDown(e);
        }

        /**
         * ACTION_SCROLL
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Moves within letterSize of either edge are ignored; with viewHeight 560 and
            // letterSize 28, only 28 ≤ y < 532 selects.
            if (e2.getY() < getLetterSize(ScollLetterNumberView.this)
                    || e2.getY() >= getViewHeight(ScollLetterNumberView.this)
                    - getLetterSize(ScollLetterNumberView.this))
                return false;
            selectLetterAt((int) e2.getY());

            return false;
        }

        /**
         * ACTION_FLING
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            resetSelection();
            return false;
        }

        /**
         * ACTION_LONGPRESS
         */
        public void onLongPress(MotionEvent e) {
            // Fires after the long-press timeout while the finger stays still, clearing the
            // selection before it lifts.
            resetSelection();
            super.onLongPress(e);
        }

        /**
         * ACTION_SHOWPRESS
         */
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        /*
         * 手指离开屏幕触发事件序列: onDown -> onSingleTapUp -> onSingleTapConfirmed
		 */
        public boolean onSingleTapUp(MotionEvent e) {
            resetSelection();
            return false;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            resetSelection();
            return false;
        }
    }

    ;

    /**
     * Static accessors that LetterGestureListener uses to read the metrics stored by
     * layoutLetterBar.
     */
    public static int getLetterHeight(ScollLetterNumberView scollNumber) {
        return scollNumber.letterHeight;
    }

    public static int getLetterSize(ScollLetterNumberView scollNumber) {
        return scollNumber.letterSize;
    }

    public static int getViewHeight(ScollLetterNumberView scollNumber) {
        return scollNumber.viewHeight;
    }
}
