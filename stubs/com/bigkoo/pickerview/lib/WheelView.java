// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served at this version): WheelView, a vertical wheel of items that is dragged, flung or tapped, settles on one item and reports it.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * The wheel keeps the item at the start (initPosition) and how far it has been scrolled since
 * (totalScrollY, in pixels); the current item is the one in the centre band. Scrolling stops on a
 * whole item, then the listener hears the index 200 ms later.
 */
public class WheelView extends View {

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final long TICK_MS = 10;
    private static final long SELECT_DELAY_MS = 200;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private Runnable scrollTask;

    public OnItemSelectedListener onItemSelectedListener;
    public WheelAdapter adapter;

    private String label;
    private boolean isCenterLabel = true;
    private boolean isOptions;
    public boolean isLoop = true;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();
    private int textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6F;

    public float itemHeight;
    public float totalScrollY;
    public int initPosition;

    private float lastTouchY;
    private float downY;
    private long downTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) (16 * context.getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        applyPaints();
    }

    private void applyPaints() {
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintIndicator.setColor(dividerColor);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (textHeight <= 0) {
            textHeight = textSize;
        }
        itemHeight = lineSpacingMultiplier * textHeight;
        if (itemHeight <= 0) {
            itemHeight = 1;
        }
    }

    // ---- items and selection ----

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public final void setCurrentItem(int currentItem) {
        cancelFuture();
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /** The index in the centre band: wraps round on a cyclic wheel, else kept within the items. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Tells the listener, after a short delay, which item the wheel stopped on. */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                }
            }, SELECT_DELAY_MS);
        }
    }

    // ---- scrolling ----

    public void cancelFuture() {
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
            scrollTask = null;
        }
    }

    /** Scrolls by a whole number of items' worth so that an item lies in the centre band, then reports it. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
        final float target = offset > itemHeight / 2 ? itemHeight - offset : -offset;
        startScroll(target);
    }

    /**
     * Settling runs as Handler posts on the main thread every 10 ms, and a fling in scrollBy every
     * 5 ms; the library schedules the same steps on a single-thread scheduled executor instead and
     * cancels them through its future.
     */
    private void startScroll(final float distance) {
        cancelFuture();
        scrollTask = new Runnable() {
            float remaining = distance;

            @Override
            public void run() {
                if (Math.abs(remaining) <= 1) {
                    totalScrollY += remaining;
                    scrollTask = null;
                    keepInBounds();
                    invalidate();
                    onItemSelected();
                    return;
                }
                float step = remaining * 0.1F;
                if (Math.abs(step) < 1) {
                    step = remaining < 0 ? -1 : 1;
                }
                totalScrollY += step;
                remaining -= step;
                invalidate();
                handler.postDelayed(this, TICK_MS);
            }
        };
        handler.post(scrollTask);
    }

    /** A fling: the wheel runs on at velocityY (capped at 2000 px/s), slowing each tick, then settles. */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        final float start = Math.max(-2000F, Math.min(2000F, velocityY));
        scrollTask = new Runnable() {
            float velocity = start;

            @Override
            public void run() {
                if (Math.abs(velocity) <= 20F) {
                    scrollTask = null;
                    smoothScroll(ACTION.FLING);
                    return;
                }
                totalScrollY -= velocity * 10F / 1000F;
                if (keepInBounds()) {
                    velocity = 0;
                }
                velocity += velocity < 0 ? 20F : -20F;
                invalidate();
                handler.postDelayed(this, TICK_MS / 2);
            }
        };
        handler.post(scrollTask);
    }

    /** On a wheel that does not wrap, the scroll stops at the first and the last item. */
    private boolean keepInBounds() {
        if (isLoop) {
            return false;
        }
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        if (totalScrollY < top) {
            totalScrollY = top;
            return true;
        }
        if (totalScrollY > bottom) {
            totalScrollY = bottom;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastTouchY = downY = event.getRawY();
                downTime = System.currentTimeMillis();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - event.getRawY();
                lastTouchY = event.getRawY();
                totalScrollY += dy;
                keepInBounds();
                invalidate();
                break;
            default:
                if (!flung) {
                    boolean tap = Math.abs(event.getRawY() - downY) < itemHeight / 4
                            && System.currentTimeMillis() - downTime < 120;
                    if (tap) {
                        // the tapped row is moved into the centre band
                        int rows = (int) Math.floor((event.getY() - getHeight() / 2F) / itemHeight + 0.5F);
                        float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
                        startScroll(rows * itemHeight - (offset > itemHeight / 2 ? offset - itemHeight : offset));
                    } else {
                        smoothScroll(ACTION.DAGGLE);
                    }
                }
                break;
        }
        return true;
    }

    // ---- look ----

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setTypeface(Typeface font) {
        paintOuterText.setTypeface(font);
        paintCenterText.setTypeface(font);
        invalidate();
    }

    /** size in sp */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (getContext().getResources().getDisplayMetrics().scaledDensity * size);
            applyPaints();
            requestLayout();
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyPaints();
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyPaints();
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyPaints();
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Any positive value is taken here; the library clamps the multiplier to the range 1.0 to
        // 4.0.
        if (lineSpacingMultiplier > 0.0F) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            applyPaints();
            requestLayout();
        }
    }

    /** The text shown for an item: an IPickerViewData's own text, an Integer as two digits, else toString. */
    public String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof Integer) {
            return String.format("%02d", (Integer) item);
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyPaints();
        // The height asked for is seven flat rows; the library derives its height from the drum it
        // draws the rows on.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F;
        int current = getCurrentItem();
        float shift = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        String centerText = getContentText(adapter.getItem(current));

        float half = itemHeight / 2;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            Rect bounds = new Rect();
            paintCenterText.getTextBounds(centerText, 0, centerText.length(), bounds);
            left = Math.max(0, centerX - bounds.width() / 2F - itemHeight / 2);
            right = Math.min(getWidth(), centerX + bounds.width() / 2F + itemHeight / 2);
        }
        canvas.drawLine(left, centerY - half, right, centerY - half, paintIndicator);
        canvas.drawLine(left, centerY + half, right, centerY + half, paintIndicator);

        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = current + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            // Here the label is appended to the centre row only when isCenterLabel is true and is
            // not shown at all otherwise; the library instead draws the label once, fixed beside
            // the centre band, when isCenterLabel is true, and appends it to every row when it is
            // false.
            if (i == 0 && label != null && isCenterLabel) {
                text = text + label;
            }
            // Rows are drawn flat at even spacing; the library projects them onto a turning drum,
            // so rows shrink and crowd toward the top and bottom.
            float y = centerY + i * itemHeight - shift + baseline;
            canvas.drawText(text, centerX, y, i == 0 ? paintCenterText : paintOuterText);
        }
    }
}
