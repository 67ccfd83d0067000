/*
 * Shows the chosen payment method of a recharge bean as one row with a name, an icon and reduction
 * text. Tapping the row opens a PayMethodDialog with the tapped bean and the binder's PayCallback.
 * Only "wxpay" and "alipay" are recognised. For each of them, a non-empty server name or icon URL
 * takes the place of the built-in label or the local drawable.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misadex.ImageLoader2;
import com.misadex.ItemBinder;
import com.misadex.PayCallback;
import com.misadex.PayMethodDialog;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.misadex.ImageLoaderManager;

public class RechargePayTypeVerBinder extends ItemBinder<RechargePayTypeVerBean, RechargePayTypeVerBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Read at click time, so setListener may be called after the rows are bound.
     */
    public PayCallback listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, RechargePayTypeVerBean data) {
        if (StringUtils2.isNotEmpty(data.getTitle())) {
            holder.methodText.setText(data.getTitle());
        }
        // The tag carries this row's bean, so one listener, the binder itself, serves every row.
        holder.chooseLayout.setTag(data);
        holder.chooseLayout.setOnClickListener(this);
        // Hidden first; it reappears only when the selected mode's entry has reduction text.
        holder.reductionText.setVisibility(View.GONE);
        if (StringUtils2.isNotEmpty(data.getSelected_pay())) {
            if (data.getPay_list() != null) {
                if ("wxpay".equals(data.getSelected_pay())) {
                    PayListDataBean wxpayData = data.getPay_list().getWxpay();
                    // A missing entry or an empty name falls back to the built-in label, so the
                    // row still has text when pay_list lacks that mode.
                    holder.nameText.setText((wxpayData != null && StringUtils2.isNotEmpty(wxpayData.getName())) ? wxpayData.getName() : "微信支付");
                    if (wxpayData != null && StringUtils2.isNotEmpty(wxpayData.getIcon())) {
                        // The local drawable serves as the placeholder while the URL loads, and is
                        // shown directly when no URL is given.
                        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.iconView.getContext(), wxpayData.getIcon(), holder.iconView, R.drawable.recharge_icon_wechat);
                    } else {
                        holder.iconView.setImageResource(R.drawable.recharge_icon_wechat);
                    }
                    if (wxpayData != null && StringUtils2.isNotEmpty(wxpayData.getImmediate_reduction())) {
                        holder.reductionText.setVisibility(View.VISIBLE);
                        holder.reductionText.setText(wxpayData.getImmediate_reduction());
                    } else {
                        holder.reductionText.setVisibility(View.GONE);
                    }
                } else if ("alipay".equals(data.getSelected_pay())) {
                    PayListDataBean alipayData = data.getPay_list().getAlipay();
                    holder.nameText.setText((alipayData != null && StringUtils2.isNotEmpty(alipayData.getName())) ? alipayData.getName() : "支付宝");
                    if (alipayData != null && StringUtils2.isNotEmpty(alipayData.getIcon())) {
                        ImageLoaderManager.getInstance().displayWithPlaceholder(holder.iconView.getContext(), alipayData.getIcon(), holder.iconView, R.drawable.recharge_icon_zhi);
                    } else {
                        holder.iconView.setImageResource(R.drawable.recharge_icon_zhi);
                    }
                    if (alipayData != null && StringUtils2.isNotEmpty(alipayData.getImmediate_reduction())) {
                        holder.reductionText.setVisibility(View.VISIBLE);
                        holder.reductionText.setText(alipayData.getImmediate_reduction());
                    } else {
                        holder.reductionText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_pay_type_ver, parent, false);
        return new ViewHolder(root);
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The instanceof check also rejects a null tag, so the cast below cannot fail.
        if (v.getId() == R.id.ll_ver_choose && (v.getTag() instanceof RechargePayTypeVerBean)) {
            RechargePayTypeVerBean dataBean = (RechargePayTypeVerBean) v.getTag();
            // A new dialog is built for each tap, with the tapped bean and the current callback.
            PayMethodDialog dialog = new PayMethodDialog(v.getContext());
            dialog.setPayInfo(dataBean);
            dialog.setCallback(listener);
            dialog.show();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView methodText, nameText, reductionText;
        public ImageView iconView;
        public View chooseLayout;

        public ViewHolder(View root) {
            super(root);
            nameText = root.findViewById(R.id.tv_ver_name);
            methodText = root.findViewById(R.id.tv_recharge_method);
            iconView = root.findViewById(R.id.iv_ver_icon);
            chooseLayout = root.findViewById(R.id.ll_ver_choose);
            reductionText = root.findViewById(R.id.tv_immediate_reduction);
        }
    }
}
