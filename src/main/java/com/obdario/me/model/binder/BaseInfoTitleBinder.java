/*
 * Binds a section title row: the bean's name goes into the text view and its basic-info tips go
 * into the rewards view.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.BaseInfoTitleBean;
import com.obdario.me.view.view.kt.UserbaseInfoRewardsView;
import com.misadex.ItemBinder;

public class BaseInfoTitleBinder extends ItemBinder<BaseInfoTitleBean, BaseInfoTitleBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoTitleBean entity) {
        // Both views are set on every bind, so a recycled holder never keeps the previous title's
        // text or tips.
        holder.tv_name.setText(entity.getName());
        holder.userbaseInfoRewardsView.setData(entity.getBasicInfoTips());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View layoutView = inflater.inflate(R.layout.item_baseinfo_title, parent, false);
        return new ViewHolder(layoutView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public UserbaseInfoRewardsView userbaseInfoRewardsView;
        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets data.
            tv_name = itemView.findViewById(R.id.tv_name);
            userbaseInfoRewardsView = itemView.findViewById(R.id.userbaseInfoRewardsView);
        }
    }
}
