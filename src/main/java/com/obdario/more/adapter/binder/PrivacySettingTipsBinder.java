/*
 * Shows a fixed tips row whose content comes entirely from its layout. Binding does nothing, and
 * PrivacySettingTipsBean carries no data; an instance only marks where this row sits in the list.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ItemBinder;

import java.io.Serializable;

/**
 * Description:隐私设置 提示信息
 */
public class PrivacySettingTipsBinder extends ItemBinder<PrivacySettingTipsBinder.PrivacySettingTipsBean, PrivacySettingTipsBinder.ViewHolder> {


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_privacy_setting_tips, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * There is no per-item data, so nothing changes between binds.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PrivacySettingTipsBean item) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An empty Serializable item type used only to select this binder.
     */
    public static class PrivacySettingTipsBean implements Serializable {
    }
}
