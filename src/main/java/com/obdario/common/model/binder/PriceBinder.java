/*
 * Renders recharge options as selectable rows, keeping the chosen row in preferences under
 * recharge_position rather than in the binder. A tap stores the tapped row's position and
 * refreshes the whole adapter. Every rebind then runs bindSelection, which marks each row and
 * reports the selected one to OnRechargeSelectListener. The listener therefore fires during
 * binding, not directly from the tap.
 */
package com.obdario.common.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.model.bean.RechargeBean;
import com.misadex.ItemBinder;
import com.misadex.ImageLoaderManager;
import com.misadex.PrefsUtils;

public class PriceBinder extends ItemBinder<RechargeBean.RechargeDataBean,PriceBinder.ViewHolder>{
    public OnRechargeSelectListener itemClickListener;
    public Context context;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view =  inflater.inflate(R.layout.item_price, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RechargeBean.RechargeDataBean rechargeDataBean) {
        int position = holder.getLayoutPosition();
        context = holder.itemView.getContext();
        holder.titleView.setText(rechargeDataBean.getPrice());
        holder.priceView.setText(rechargeDataBean.getPrice_text());
        // Runs before the click tag is set and may call the listener, so a selected row reports
        // itself each time it is bound, including rebinds caused by scrolling.
        bindSelection(holder, rechargeDataBean, position);
        holder.rootLayout.setOnClickListener(clickListener);
        // The tag carries this row's position to the shared clickListener and is rewritten on each
        // bind, because recycled rows change position.
        holder.rootLayout.setTag(position);
        ImageLoaderManager.getInstance().display(context, rechargeDataBean.getIcon(), holder.iconView);

        // Example: with three items, the row at position 2 hides its divider, while positions 0
        // and 1 show it.
        if (position == getAdapter().getItems().size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // A null or empty subtitle hides the view, so a recycled row does not keep showing an
        // earlier subtitle.
        if (TextUtils.isEmpty(rechargeDataBean.getSubtitle())){
            holder.subtitleView.setVisibility(View.GONE);
        }else {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(rechargeDataBean.getSubtitle());
        }

        holder.pricePrefixView.setText(rechargeDataBean.getPrice_prefix());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * 定义控件
         */
        public RelativeLayout rootLayout;
        public TextView titleView;
        public TextView priceView;
        public TextView pricePrefixView;
        public ImageView iconView;
        public ImageView selectedIcon;
        public View lineView;
        public TextView subtitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel_price_root);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            iconView = (ImageView) itemView.findViewById(R.id.recharge_icon);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            lineView = itemView.findViewById(R.id.line);
            subtitleView = (TextView) itemView.findViewById(R.id.subTitleTv);
            pricePrefixView = (TextView) itemView.findViewById(R.id.tv_price_prefix_price);
        }
    }

    /**
     * 方法名:selectItem
     * 功    能:选中当前item
     * 参    数:holder当前item, data当前item数据
     */
    public final void selectItem(@NonNull ViewHolder holder,RechargeBean.RechargeDataBean data) {
        // Sets the checked icon, then notifies the listener; a null data skips only the
        // notification, not the icon change.
        holder.selectedIcon.setImageResource(R.drawable.kxq_icon_recharge_select);
        if (itemClickListener != null && data != null) {
            itemClickListener.onRechargeSelected(data);
        }
    }

    public final void bindSelection(@NonNull ViewHolder holder, @NonNull RechargeBean.RechargeDataBean data,int position){
        // -1 means nothing was picked yet, so fall back to the default item
        int selectedPosition = PrefsUtils.getInt("recharge_position", -1);
        // Example: with no stored pick and default_ equal to 1 on items 0 and 2, both are marked
        // and both are reported; a stored value of 2 marks only position 2 and ignores default_
        // entirely.
        if (selectedPosition == -1){
            if (1==data.getDefault_()){
                selectItem(holder,data);
            }else {
                deselectItem(holder);
            }
        }else {
            if (position == selectedPosition){
                selectItem(holder,data);
            }else {
                deselectItem(holder);
            }
        }
    }

    /**
     * One instance serves every row; only the root layout's id is handled, and any other id falls
     * through without effect.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.rel_price_root:
                    // The preference outlives this binder, so a later list reads the same index
                    // back even if its items differ.
                    PrefsUtils.putInt("recharge_position",(Integer)view.getTag());
                    // A full refresh is needed so the previously selected row is rebound and
                    // switches to the unchecked icon.
                    getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 方法名:deselectItem
     * 功    能:取消选中item
     * 参    数:holder当前item
     */
    public final void deselectItem(@NonNull ViewHolder holder) {
        // Deselecting only swaps the icon; the listener is not told.
        holder.selectedIcon.setImageResource(R.drawable.kxq_icon_recharge_no_select);
    }
    public interface OnRechargeSelectListener {
        void onRechargeSelected(RechargeBean.RechargeDataBean rechargeInfoBean);
    }
    public void setOnItemClickListener(OnRechargeSelectListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
