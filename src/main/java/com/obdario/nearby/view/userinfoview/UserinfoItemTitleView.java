/*
 * Title row for a profile section: it inflates a layout holding a title text and a value text and
 * keeps both views. setData shows only the title and hides the value. setTitleAndValue shows the
 * value only when it is non-empty. A null title or value is shown as empty text.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.StringUtils;

/**
 * Section title row: the title, and optionally a value beside it.
 */
public class UserinfoItemTitleView extends FrameLayout {

    public TextView titleText,titleValueText;

    public UserinfoItemTitleView(Context context) {
        this(context, null);
    }

    public UserinfoItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view, this);
        initViews();
    }

    public final void initViews(){
        titleText = (TextView)findViewById(R.id.tv_title);
        titleValueText = (TextView)findViewById(R.id.tv_title_value);
    }

    /**
     * Clears and hides the value, so text from an earlier setTitleAndValue does not remain beside
     * the new title.
     */
    public void setData(String title){
        titleText.setText(StringUtils.nullToEmpty(title));
        titleValueText.setText("");
        titleValueText.setVisibility(View.GONE);
    }

    /**
     * The title with a value beside it; the value text is hidden when the value is empty.
     */
    public void setTitleAndValue(String title, String value){
        titleText.setText(StringUtils.nullToEmpty(title));
        titleValueText.setText(StringUtils.nullToEmpty(value));
        titleValueText.setVisibility(StringUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
