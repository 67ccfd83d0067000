/*
 * A vertical, horizontally centred layout that turns a list of TopImgBean entries into a grid of
 * image-and-caption cells, two per row. setData rebuilds everything on each call: it clears the
 * existing children, then for each entry inflates a cell, loads its image, sets its caption and
 * adds the cell to the current row. A new horizontal row is opened at every even index.
 */
package com.obdario.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.pay.model.RechargeData;
import com.misadex.ImageLoaderManager;
import com.misadex.DeviceUtils2;
import com.misadex.StringUtils2;

import java.util.List;

public class RechargeTopTipView extends LinearLayout {

    public RechargeTopTipView(Context context) {
        this(context, null);
    }

    public RechargeTopTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeTopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
    }

    public void setData(List<RechargeData.TopImgBean> itemBeanList) {
        // Clearing first makes a second call replace the grid rather than append to it; a null or
        // empty list therefore leaves the view with no children.
        removeAllViews();
        if (itemBeanList == null || itemBeanList.size() == 0) {
            return;
        }
        int size = itemBeanList.size();
        LinearLayout linearLayout = null;
        for (int i = 0; i < size; i++) {
            int j = i % 2;//列索引
            int k = i / 2;//行索引
            // Indices 0, 2 and 4 open new rows, so five items give rows holding 2, 2 and 1 cells,
            // and each row is centred by this view's gravity.
            if (j == 0 || linearLayout == null) {
                linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(linearLayout);
            }

            RechargeData.TopImgBean itemBean = itemBeanList.get(i);
            // Inflated with a null parent, so the layout's root params are not applied; lp below
            // sets the size and margins instead.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_first_recharge_top, null);
            ImageView imageView = view.findViewById(R.id.iv_img);
            ImageLoaderManager.getInstance().displayWithPlaceholder(imageView.getContext(), itemBean.getImg(), imageView, 0);
            ((TextView) view.findViewById(R.id.tv_name)).setText(StringUtils2.nullToEmpty(itemBean.getText()));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fifteen dp on each side, converted to pixels for the device, separates the two cells
            // in a row.
            lp.leftMargin = DeviceUtils2.dpToPx(getContext(), 15f);
            lp.rightMargin = DeviceUtils2.dpToPx(getContext(), 15f);
            view.setLayoutParams(lp);
            linearLayout.addView(view);
        }
    }
}
