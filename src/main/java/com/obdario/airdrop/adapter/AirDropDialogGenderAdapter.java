/*
 * Binds each gender option to a text cell, drawing it as selected or default according to the
 * item's checked flag.
 */
package com.obdario.airdrop.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.airdrop.entity.AirDropListBean;

import java.util.List;

public class AirDropDialogGenderAdapter extends BaseQuickAdapter<AirDropListBean.GenderLimitBean, BaseViewHolder> {


    public AirDropDialogGenderAdapter(@Nullable List<AirDropListBean.GenderLimitBean> data) {
        // Each row inflates item_airdrop_dialog_gender, and the given list becomes the adapter's
        // data.
        super(R.layout.item_airdrop_dialog_gender,data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AirDropListBean.GenderLimitBean item) {
        TextView gender = holder.getView(R.id.tv_gender);
        gender.setText(item.getText());
        // Both branches set the background and text color, because a recycled cell keeps the look
        // of whatever item it showed before.
        if(item.isChecked()){
            gender.setBackgroundResource(R.drawable.bg_airdrop_gender_select);
            gender.setTextColor(Color.parseColor("#FFFFFFFF"));
        }else {
            gender.setBackgroundResource(R.drawable.bg_airdrop_gender_default);
            gender.setTextColor(Color.parseColor("#FFC0C0C0"));
        }
    }
}
