/*
 * Renders payment methods from RechargePayTypeItemBean entries as vertical rows, each showing an
 * icon, a name, optional reduction text and a check mark. The row whose pay_mode equals
 * selectedPayMode gets the chosen mark, and "wxpay" is the starting value.
 */
package com.obdario.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.ImageLoader2;
import com.misadex.StringUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makx.liv.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

import java.util.List;
import com.misadex.ImageLoaderManager;

public class PayMethodVerAdapter extends BaseQuickAdapter<RechargePayTypeItemBean, BaseViewHolder> {
    public String selectedPayMode = "wxpay";

    public PayMethodVerAdapter(@Nullable List<RechargePayTypeItemBean> data) {
        super(R.layout.item_pay_method_ver, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, RechargePayTypeItemBean item) {
        ImageView iconView = holder.getView(R.id.iv_icon);
        TextView immediateReductionText = holder.getView(R.id.tv_immediate_reduction);
        immediateReductionText.setVisibility(View.GONE);
        // When a URL is present it starts loading with the local drawable as placeholder;
        // otherwise the local drawable is shown.
        if (!StringUtils2.isNullOrBlank(item.getResUrl())) {
            ImageLoaderManager.getInstance().displayWithPlaceholder(iconView.getContext(), StringUtils2.nullToEmpty(item.getResUrl()), iconView, item.getResId());
        } else {
            iconView.setImageResource(item.getResId());
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getText());
        final ImageView imageView = holder.getView(R.id.iv_choose);
        // A null selectedPayMode leaves every row unmarked.
        if (selectedPayMode != null && selectedPayMode.equals(item.getPay_mode())) {
            imageView.setImageResource(R.drawable.ms_dynamic_photo_choice);
        } else {
            imageView.setImageResource(R.drawable.ms_dynamic_photo_choice_1);
        }
        // Reduction text is shown only when non-empty, so recycled rows do not keep text from an
        // earlier entry.
        if (StringUtils2.isNotEmpty(item.getImmediate_reduction())) {
            immediateReductionText.setVisibility(View.VISIBLE);
            immediateReductionText.setText(item.getImmediate_reduction());
        } else {
            immediateReductionText.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value; rows change when the adapter next binds them, so callers must refresh
     * the adapter.
     */
    public void setSelectedPayMode(String selectedPayMode) {
        this.selectedPayMode = selectedPayMode;
    }
}
