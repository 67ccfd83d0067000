/*
 * Binds each time option to a row made of a label and a choice icon. The checked item gets the
 * chosen icon and highlight text color, and every other item gets the unchosen icon and grey text.
 */
package com.obdario.airdrop.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.airdrop.entity.AirDropListBean;

import java.util.List;

public class AirDropDialogTimeAdapter extends BaseQuickAdapter<AirDropListBean.TimeSetBean, BaseViewHolder> {
    public AirDropDialogTimeAdapter(@Nullable List<AirDropListBean.TimeSetBean> data) {
        super(R.layout.item_airdrop_dialog_time,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, AirDropListBean.TimeSetBean item) {
        TextView time = helper.getView(R.id.tv_time);
        ImageView iv_icon = helper.getView(R.id.iv_time);
        time.setText(item.getText());
        // The icon and color are set in both branches so that a recycled row does not keep a
        // previous item's choice mark.
        if (item.isChecked()){
            iv_icon.setImageResource(R.drawable.icon_choice);
            time.setTextColor(Color.parseColor("#FFAB6EFF"));
        }else {
            iv_icon.setImageResource(R.drawable.icon_nochoice);
            time.setTextColor(Color.parseColor("#FFC0C0C0"));
        }

    }
}
