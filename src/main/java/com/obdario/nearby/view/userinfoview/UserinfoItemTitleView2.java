/*
 * Title row with a bracketed value, an enter icon and a right-hand text, inflated from
 * userinfo_item_title_view2. setTitleAndValue and setData both hide the enter icon, and no method
 * here shows it again.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.StringUtils;

public class UserinfoItemTitleView2 extends FrameLayout {

    public TextView titleText,titleValueText,rightValueText;

    public ImageView enterIcon;

    public UserinfoItemTitleView2(Context context) {
        this(context, null);
    }

    public UserinfoItemTitleView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoItemTitleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view2, this);
        initViews();
    }

    public final void initViews(){
        titleText = (TextView)findViewById(R.id.tv_title);
        enterIcon = (ImageView)findViewById(R.id.iv_enter_icon);
        titleValueText = (TextView)findViewById(R.id.tv_title_value);
        rightValueText = (TextView)findViewById(R.id.tv_right_value);
    }

    public void setTitleAndValue(String title,String value){
        enterIcon.setVisibility(View.GONE);
        titleText.setText(StringUtils.nullToEmpty(title));
        if(!TextUtils.isEmpty(value)){
            titleValueText.setVisibility(View.VISIBLE);
            // Wraps the value in brackets, so "12" is shown as "(12)". An empty or null value
            // hides the view instead.
            titleValueText.setText("("+StringUtils.nullToEmpty(value)+")");
        }else{
            titleValueText.setVisibility(View.GONE);
            titleValueText.setText("");
        }
    }

    public void setData(String title) {
        // Delegates with an empty value, which hides the value text and the enter icon.
        setTitleAndValue(title, "");
    }

    public void setRightData(String title){
        // Only the text changes; a null title becomes empty, and the view's visibility is left as
        // the layout sets it.
        rightValueText.setText(StringUtils.nullToEmpty(title));
    }
}
