/*
 * Compound view with a text label between a top and a bottom line image, set up from XML
 * attributes. initView reads the text, a hide flag and a colour, then inflates the child layout
 * into this view and applies them. Text is set only when non-empty, and the hide flag removes both
 * lines with GONE.
 */
package com.rensavio.obdario.module.match.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.module.match.R;
import com.misadex.StringUtils2;

public class LineAndTextView extends RelativeLayout {

    public String lineText;
    public boolean lineHidden;
    /**
     * Fallback colour, used again as the attribute default so a missing attribute keeps the same
     * value.
     */
    public int lineTextColor = Color.parseColor("#7fffffff");
    public TextView textView;

    public ImageView topLine;
    public ImageView bottomLine;

    public LineAndTextView(Context context) {
        this(context, null);
    }

    public LineAndTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineAndTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineAndTextView, defStyleAttr, 0);
        lineText = typedArray.getString(R.styleable.LineAndTextView_LineText);
        lineHidden = typedArray.getBoolean(R.styleable.LineAndTextView_LineHidden, false);
        lineTextColor = typedArray.getColor(R.styleable.LineAndTextView_LineTextColor, Color.parseColor("#7fffffff"));
        // All values are copied out before recycle, because the TypedArray must not be read after
        // it is recycled.
        typedArray.recycle();

        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated children.
        View layout = LayoutInflater.from(context).inflate(R.layout.match_view_line_text, this, true);
        textView = (TextView) layout.findViewById(R.id.textContent);
        topLine = (ImageView) layout.findViewById(R.id.lineTop);
        bottomLine = (ImageView) layout.findViewById(R.id.lineBottom);
        if (StringUtils2.isNotEmpty(lineText))
            textView.setText(lineText);
        textView.setTextColor(lineTextColor);
        if (lineHidden) {
            topLine.setVisibility(GONE);
            bottomLine.setVisibility(GONE);
        }

    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Only replaces the reference; the inflated child stays in the layout and is not replaced.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
