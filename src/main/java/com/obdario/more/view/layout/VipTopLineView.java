/*
 * Shows one VIP offer as a row with an icon, a name, an HTML-formatted description and a price
 * button, all inflated from view_vip_top_line. setData fills the row from a VipInfo and remembers
 * that VipInfo. A click on the button or the surrounding box passes the remembered VipInfo to the
 * registered ChatActionListener, under the key "vipInfo" and with
 * PrivilegeActivity.CALLBACK_NOBLE_LEVEL. setiLayoutCallback must be called before the first
 * click, because the click handler calls the listener directly.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.PrivilegeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.misadex.ChatActionListener;

import java.util.HashMap;
import java.util.Map;

public class VipTopLineView extends LinearLayout {

    public ImageView leftIcon;
    public TextView nameText;
    public TextView limitDateText;
    public Button buyButton;
    public RelativeLayout allBox;
    public VipInfo vipInfo;
    public ChatActionListener layoutCallback ;

    public VipTopLineView(Context context) {
        super(context);
        initView();
    }

    public VipTopLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 图像显示配置
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    public final void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout params are dropped; addView
        // therefore supplies full width and wrap-content height explicitly.
        View view = inflater.inflate(R.layout.view_vip_top_line, null);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

        leftIcon = view.findViewById(R.id.left_ico);
        nameText = view.findViewById(R.id.name);
        limitDateText = view.findViewById(R.id.limitDate);
        allBox = view.findViewById(R.id.all_box);
        buyButton = view.findViewById(R.id.buy_vip_button);
        // Java runs field initializers before the constructor body, so clickListener and
        // imageOptions already exist when the constructors call initView.
        buyButton.setOnClickListener(clickListener);
        allBox.setOnClickListener(clickListener);
    }

    public void setData(VipInfo info){
        // A null info is ignored, so the previous vipInfo and the texts already on screen stay in
        // place.
        if(info != null){
            vipInfo = info;
            // The default header drawable shows while the image loads and if loading fails; loaded
            // images are cached in memory and on disk.
            ImageLoader.getInstance().displayImage(info.getIcon(),leftIcon,imageOptions);
            nameText.setText(info.getName());
            limitDateText.setText(Html.fromHtml(info.getDescription()));
            buyButton.setText(info.getPrice_text());
        }
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.buy_vip_button||allBox.getId() == R.id.all_box) {
                // vipInfo is whatever setData last stored, and it stays null until setData
                // receives a non-null info.
                Map<String, Object> retMap = new HashMap<String, Object>();
                retMap.put("vipInfo",vipInfo);
                layoutCallback.onResult(PrivilegeActivity.CALLBACK_NOBLE_LEVEL, retMap);
            }
        }
    };

    public void setiLayoutCallback(ChatActionListener callback){
        this.layoutCallback = callback;
    }

}
