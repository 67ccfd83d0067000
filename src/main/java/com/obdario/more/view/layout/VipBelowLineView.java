/*
 * Shows one VIP right as a row: an icon loaded by URL through ImageLoader and a description
 * rendered from HTML. initView inflates the row and finds its two views; setData fills them.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.more.entity.VipRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ResultCallback4;

public class VipBelowLineView extends LinearLayout {

    public ImageView leftIcon;
    public TextView descText;

    /**
     * Default header drawable while loading and on failure, cached in memory and on disk, scaled
     * exactly to the icon view.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    public VipBelowLineView(Context context) {
        super(context);
        initView();
    }

    public VipBelowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_vip_below_line, null);
        // Inflated without a root, so these parameters set the row's size: full width, height
        // wrapping its content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        leftIcon = (ImageView) view.findViewById(R.id.left_ico);
        descText = (TextView) view.findViewById(R.id.tv1);
    }

    /**
     * A null right leaves whatever the row showed before.
     */
    public void setData(VipRight vipRight) {
        if (vipRight != null) {
            ImageLoader.getInstance().displayImage(vipRight.getImg_url(), leftIcon, imageOptions);
            descText.setText(Html.fromHtml(vipRight.getDescription()));
        }
    }

    public void setiLayoutCallback(ResultCallback4 iLayoutCallback) {
    }
}
