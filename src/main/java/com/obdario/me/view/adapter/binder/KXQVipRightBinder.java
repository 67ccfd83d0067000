/*
 * Shows one membership benefit row. onBindViewHolder loads the icon from img_url into iconImage
 * with placeholder 0, then writes the name and description, each passed through nullToEmpty.
 * Nothing else on the row changes per bind. The ViewHolder registers no click listener, and
 * onClick only reads the view id.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.VipInfoBean;
import com.misadex.ImageLoaderManager;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQVipRightBinder extends ItemBinder<VipInfoBean.RightsBean, KXQVipRightBinder.ViewHolder> implements View.OnClickListener {

    /**
     * 视图持有类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descText;
        public ImageView iconImage;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_vip_right);
            nameText = itemView.findViewById(R.id.tv_vip_right);
            descText = itemView.findViewById(R.id.tv_vip_right_desc);
        }
    }



    /**
     * 很熟悉的绑定数据方法
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VipInfoBean.RightsBean item) {
        // The image request goes through the shared ImageLoaderManager instance using the row's
        // context, so the load is tied to the view being bound.
        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.itemView.getContext(), StringUtils2.nullToEmpty(item.getImg_url()), holder.iconImage, 0);
        holder.nameText.setText(StringUtils2.nullToEmpty(item.getName()));
        holder.descText.setText(StringUtils2.nullToEmpty(item.getDescription()));
    }

    /**
     * 构建视图持有类方法
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.kxq_binder_vip_right, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
