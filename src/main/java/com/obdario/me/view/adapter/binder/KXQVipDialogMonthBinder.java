/*
 * Shows one membership-duration option in a dialog list. The ViewHolder makes this binder the
 * root's click listener. onBindViewHolder writes the title, price and subtitle, keeps the bean as
 * the root's tag and styles the row by its selected code. onClick reads the tag back and passes
 * the view and bean to onItemClickListener, inherited from ItemBinder. Which option is selected
 * lives in the beans, so a change shows only after the rows are bound again.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.me.model.bean.VipInfoDataBean;
import com.misadex.ItemBinder;
import com.misadex.StringUtils2;

public class KXQVipDialogMonthBinder extends ItemBinder<VipInfoDataBean, KXQVipDialogMonthBinder.ViewHolder> implements View.OnClickListener {

    /**
     * 视图持有类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public TextView descText;
        public TextView moneyText;
        public RelativeLayout root;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_vip_month_root);
            root.setOnClickListener(KXQVipDialogMonthBinder.this);
            divider = itemView.findViewById(R.id.view_vip_month);
            monthText = itemView.findViewById(R.id.tv_vip_month);
            moneyText = itemView.findViewById(R.id.tv_money);
            descText = itemView.findViewById(R.id.tv_vip_month_desc);
        }
    }



    /**
     * 很熟悉的绑定数据方法
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VipInfoDataBean item) {
        holder.monthText.setText(StringUtils2.nullToEmpty(item.getTitle()));
        holder.moneyText.setText(StringUtils2.nullToEmpty(item.getPrice()));
        holder.descText.setText(StringUtils2.nullToEmpty(item.getSubtitle()));
        // Rewritten on each bind, so a recycled root reports the bean it currently shows.
        holder.root.setTag(item);
        // "1" marks the selected option: gold price and subtitle, the _h shadow background and a
        // coloured header. Any other value, null included, gets dark text, the _n background and a
        // grey header. Both branches set all four styles, so a recycled row carries none of them
        // over.
        if ("1".equals(item.getSelected())) {
            holder.divider.setBackgroundResource(R.drawable.kxq_vip_shape_shadow_8_bg_h);
            holder.monthText.setBackgroundResource(R.drawable.kxq_ff67ec_ffcc33_top_leftright_radius_8_bg);
            holder.moneyText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
            holder.descText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
        } else {
            holder.moneyText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.descText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.divider.setBackgroundResource(R.drawable.kxq_vip_shape_shadow_8_bg_n);
            holder.monthText.setBackgroundResource(R.drawable.kxq_ccc5b8_top_leftright_radius_8_bg);
        }
    }

    /**
     * 构建视图持有类方法
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.kxq_binder_vip_dialog_month, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cl_vip_month_root) {
            VipInfoDataBean dataBean = (VipInfoDataBean) v.getTag();
            // With no listener set, the click does nothing; the bean passed on is whatever the
            // last bind stored in the tag.
            if (null != onItemClickListener) {
                onItemClickListener.OnItemClick(v, dataBean);
            }
        }
    }

}
