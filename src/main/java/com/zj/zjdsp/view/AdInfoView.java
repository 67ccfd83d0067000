/*
 * Info bar that shows a logo, a title, a description, an ad mark and a state button, all inflated
 * from zj_dsp_ad_info. Only the two-argument constructor inflates that layout. With the other
 * constructors the lazy getters find nothing, and each setter does nothing because of its null
 * check.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;
import com.zj.zjdsp.widget.AdRelativeLayout;

/**
 * logo,标题 ,按钮，右侧有gg.....
 */
public class AdInfoView extends AdRelativeLayout {
    /**
     * Looks the child up on first use and caches it; a null result is not cached, so later calls
     * search again.
     */
    public NetImageView getLogoImageView() {
        if (logoImageView == null) {
            logoImageView = findViewById(R.id.zj_image_logo);
        }
        return logoImageView;
    }

    public TextView getDescTextView() {
        if (descTextView == null) {
            descTextView = findViewById(R.id.zj_tt_ad_desc);
        }
        return descTextView;
    }

    public TextView getTitleTextView() {
        if (titleTextView == null) {
            titleTextView = findViewById(R.id.zj_tt_ad_title);
        }
        return titleTextView;
    }


    NetImageView logoImageView;
    TextView descTextView;
    TextView titleTextView;
    ShapeDrawable cornerDrawable;
    AdMarkView markView;

    public AdInfoView(Context context) {
        super(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Inflating attaches the layout's children to this view, and the lazy getters then find them
     * by id. The mark view's stroke color is set here, before its first layout, where AdMarkView
     * uses it as the fill color of its background.
     */
    public AdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.zj_dsp_ad_info, this, true);
        markView = findViewById(R.id.zj_view_adMark);
        markView.cornerStrokeColor = "#FFFFFFFF";
    }

    StateButton stateButton;

    /**
     * AdFeedFullVideoView attaches a click listener to the result without a null check, so the
     * inflated layout must contain this button.
     */
    public StateButton getStateButton() {
        if (stateButton == null) {
            stateButton = findViewById(R.id.zj_button_state);
        }
        return stateButton;
    }

    public void setLogoUrl(String url) {
        if (getLogoImageView() != null) {
            getLogoImageView().setImageURL(url);
        }
    }

    public void setTitle(String text) {
        if (getTitleTextView() != null) {
            getTitleTextView().setText(text);
        }
    }

    public void setDesc(String desc) {
        if (getDescTextView() != null) {
            getDescTextView().setText(desc);
        }
    }

    public void setState(String text) {
        if (getStateButton() != null) {
            getStateButton().setText(text);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
