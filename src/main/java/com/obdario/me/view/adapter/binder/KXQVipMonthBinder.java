/*
 * Shows one membership-duration option in a list. It follows the same steps as
 * KXQVipDialogMonthBinder but uses its own layout and its own selected and unselected backgrounds.
 * The ViewHolder makes this binder the root's click listener, and onBindViewHolder fills the
 * title, price and subtitle and stores the bean as the root's tag. onClick passes the view and
 * that bean to the inherited onItemClickListener.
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

public class KXQVipMonthBinder extends ItemBinder<VipInfoDataBean, KXQVipMonthBinder.ViewHolder> implements View.OnClickListener {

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
            root.setOnClickListener(KXQVipMonthBinder.this);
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
        // onClick depends on this tag; resetting it on each bind keeps recycled rows from
        // reporting an earlier bean.
        holder.root.setTag(item);
        // Selected ("1") puts a stroked border behind the row and turns the price and subtitle
        // gold. Any other value, null included, gets a white rounded background and dark text. The
        // month title background switches too, and both branches set every styled property, so no
        // styling leaks between recycled rows.
        if ("1".equals(item.getSelected())) {
            holder.divider.setBackgroundResource(R.drawable.kxq_shape_stroke_fcad1b_8_bg);
            holder.monthText.setBackgroundResource(R.drawable.kxq_ff67ec_ffcc33_top_leftright_radius_8_bg);
            holder.moneyText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
            holder.descText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_fcad1b));
        } else {
            holder.moneyText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.descText.setTextColor(holder.itemView.getResources().getColor(R.color.common_c_1a1a1a));
            holder.divider.setBackgroundResource(R.drawable.common_shape_white_radius_8_bg);
            holder.monthText.setBackgroundResource(R.drawable.kxq_ccc5b8_top_leftright_radius_8_bg);
        }
    }

    /**
     * 构建视图持有类方法
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.kxq_binder_vip_month, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cl_vip_month_root) {
            VipInfoDataBean dataBean = (VipInfoDataBean) v.getTag();
            // Without a listener the click is ignored.
            if (null != onItemClickListener) {
                onItemClickListener.OnItemClick(v, dataBean);
            }
        }
    }

}
