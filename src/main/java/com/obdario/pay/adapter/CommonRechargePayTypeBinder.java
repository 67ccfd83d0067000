/*
 * Binds a payment-method section whose inner two-column grid holds one selectable entry per mode
 * in the comma-separated pay_modes string. Each "alipay" or "wxpay" token gets local icons and a
 * built-in label, which the matching pay_list entry can override with its icon URL, name, corner
 * mark and reduction text. Any other token yields an entry carrying only its mode. The choice is
 * held in two places: the inner item binder's selectedPayMode, and the bound bean's selected_pay,
 * which a tap also updates so the choice survives rebinding.
 */
package com.obdario.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.misadex.DeviceUtils2;
import com.misadex.ItemBinder;
import com.misadex.ListUtil;
import com.misadex.StringUtils2;
import com.makx.liv.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.RechargePayTypeItemBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommonRechargePayTypeBinder extends ItemBinder<RechargePayTypeBean, CommonRechargePayTypeBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, RechargePayTypeBean payTypeData) {
        if (StringUtils2.isNotEmpty(payTypeData.getTitle())) {
            holder.methodTitleText.setText(payTypeData.getTitle());
        }
        // In dialog form the divider loses its top and bottom margins and its background.
        if (payTypeData.isDialog()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.dividerView.getLayoutParams();
            lp.setMargins(lp.leftMargin, 0, lp.rightMargin, 0);
            holder.dividerView.setBackgroundResource(0);
            holder.dividerView.setLayoutParams(lp);
        }
        // The listener is set again on each bind because the lambda captures this bind's bean; a
        // listener left from an earlier bind would write the choice into a different bean.
        holder.payMethodBinder.setOnItemClickListener((view, data) -> {
            holder.payMethodBinder.selectedPayMode = data.getPay_mode();
            holder.adapter.notifyDataSetChanged();
            payTypeData.setSelected_pay(data.getPay_mode());
        });
        // Set before the entries are rebuilt, so the refreshed grid marks the bean's saved mode.
        holder.payMethodBinder.selectedPayMode = payTypeData.getSelected_pay();
        // The list is cleared even when pay_modes is empty, and the inner adapter is told at once.
        holder.payItems.clear();
        holder.adapter.notifyDataSetChanged();
        if (StringUtils2.isNotEmpty(payTypeData.getPay_modes())) {
            // Tokens are compared exactly, so "wxpay,alipay" gives two entries in that order,
            // while a token with spaces, such as " alipay", matches neither branch and gets no
            // icon or label.
            String[] split = payTypeData.getPay_modes().split(",");
            if (ListUtil.isNotEmpty(split)) {
                List<String> payModes = Arrays.asList(split);
                for (String model : payModes) {
                    RechargePayTypeItemBean item = new RechargePayTypeItemBean(StringUtils2.nullToEmpty(model));
                    if ("alipay".equals(model)) {
                        item.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                        item.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                        item.setText("支付宝");
                        // Server values replace the built-in icon and text only when they are
                        // non-blank; the corner mark and reduction text are copied as given, with
                        // null turned into an empty string.
                        if (payTypeData.getPay_list() != null && payTypeData.getPay_list().getAlipay() != null) {
                            PayListDataBean alipayBean = payTypeData.getPay_list().getAlipay();
                            if (!StringUtils2.isNullOrBlank(alipayBean.getIcon())) {
                                item.setResUrl(alipayBean.getIcon());
                            }
                            if (!StringUtils2.isNullOrBlank(alipayBean.getName())) {
                                item.setText(alipayBean.getName());
                            }
                            item.setCorner_mark(StringUtils2.nullToEmpty(alipayBean.getCorner_mark()));
                            item.setImmediate_reduction(StringUtils2.nullToEmpty(alipayBean.getImmediate_reduction()));
                        }
                    } else if ("wxpay".equals(model)) {
                        item.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                        item.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                        item.setText("微信支付");
                        if (payTypeData.getPay_list() != null && payTypeData.getPay_list().getWxpay() != null) {
                            PayListDataBean wxpayBean = payTypeData.getPay_list().getWxpay();
                            if (!StringUtils2.isNullOrBlank(wxpayBean.getIcon())) {
                                item.setResUrl(wxpayBean.getIcon());
                            }
                            if (!StringUtils2.isNullOrBlank(wxpayBean.getName())) {
                                item.setText(wxpayBean.getName());
                            }
                            item.setCorner_mark(StringUtils2.nullToEmpty(wxpayBean.getCorner_mark()));
                            item.setImmediate_reduction(StringUtils2.nullToEmpty(wxpayBean.getImmediate_reduction()));
                        }
                    }
                    // Entries go into the same list the adapter was built on, so one notify after
                    // the loop shows them all.
                    holder.payItems.add(item);
                }
                holder.adapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_pay_type_common, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView methodTitleText;
        public View dividerView;
        public MultiTypeAdapter adapter;
        /**
         * The adapter is built on this list object, so it must stay the same object; bind clears
         * and refills it rather than giving the adapter a new list.
         */
        public List payItems = new ArrayList();
        /**
         * Each holder owns its item binder, so the selected mode is kept separately for each
         * section.
         */
        public RechargePayTypeItemBinder payMethodBinder = new RechargePayTypeItemBinder();

        public ViewHolder(View root) {
            super(root);
            recyclerView = root.findViewById(R.id.recyclerView);
            methodTitleText = root.findViewById(R.id.tv_recharge_method);
            dividerView = root.findViewById(R.id.view_divider);
            // The span count of 2 matches the grid's two columns; the 12dp value is converted to
            // pixels with the application context.
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2, DeviceUtils2.dpToPx(ApplicationBase.instance, 12), 0, false, false);
            recyclerView.addItemDecoration(itemDecoration);
            GridLayoutManager layoutManager = new GridLayoutManager(root.getContext(), 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MultiTypeAdapter(payItems);
            adapter.register(RechargePayTypeItemBean.class, payMethodBinder);
            recyclerView.setAdapter(adapter);
        }
    }
}
