/*
 * Renders one recharge list row that holds a nested two-column grid of payment options, one tile
 * per entry in the row bean's comma-separated pay_modes string. onCreateViewHolder builds a
 * ViewHolder that owns its own item list, MultiTypeAdapter and RechargePayTypeItemBinder, so each
 * row keeps its own selection. onBindViewHolder rebuilds the tiles from the bean and restores the
 * selection from it. It also installs a click listener that writes a tapped mode back to both the
 * tile binder and the bean, so a later rebind of the same bean shows the same choice.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class RechargePayTypeBinder extends ItemBinder<RechargePayTypeBean, RechargePayTypeBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(final ViewHolder holder, final RechargePayTypeBean payType) {
        // The listener is replaced on every bind because it captures this bind's holder and bean;
        // keeping an older one on a recycled holder would update the bean of an earlier row.
        holder.itemBinder.setOnItemClickListener(new OnItemClickListener<RechargePayTypeItemBean>() {
            @Override
            public void OnItemClick(View view, RechargePayTypeItemBean item) {
                // Highlighting is computed in the tile binder from selectedPayMode, so the whole
                // grid is refreshed after it changes; the value stored on the bean is what the
                // next bind reads back.
                holder.itemBinder.selectedPayMode = item.getPay_mode();
                holder.adapter.notifyDataSetChanged();
                payType.setSelected_pay(item.getPay_mode());
            }
        });

        // The selection is restored before the tiles are rebuilt, so the first draw of the new
        // tiles already shows the saved choice.
        holder.itemBinder.selectedPayMode = payType.getSelected_pay();

        // The holder is reused across binds, so stale items must be dropped before rebuilding;
        // when pay_modes is empty the list stays cleared.
        holder.items.clear();
        holder.adapter.notifyDataSetChanged();

        if (StringUtils2.isNotEmpty(payType.getPay_modes())) {
            // split does not trim, so "wxpay, alipay" gives " alipay", which matches neither
            // branch below; any mode other than the two exact names yields a tile with only its
            // pay_mode set.
            String[] pay_modes = payType.getPay_modes().split(",");
            if (ListUtil.isNotEmpty(pay_modes)) {
                for (String mode : Arrays.asList(pay_modes)) {
                    // Tiles keep the order of the string, e.g. "alipay,wxpay" puts the alipay tile
                    // in the left column and the wxpay tile in the right.
                    RechargePayTypeItemBean item = new RechargePayTypeItemBean(StringUtils2.nullToEmpty(mode));
                    // Built-in icons and label are set first. When pay_list has an entry for this
                    // mode, it can replace the icon URL and the label, but only with non-blank
                    // values. Its corner mark is always copied, with null becoming empty.
                    if ("alipay".equals(mode)) {
                        item.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                        item.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                        item.setText("支付宝");

                        if (payType.getPay_list() != null && payType.getPay_list().getAlipay() != null) {
                            PayListDataBean pb = payType.getPay_list().getAlipay();
                            if (!StringUtils2.isNullOrBlank(pb.getIcon())) {
                                item.setResUrl(pb.getIcon());
                            }
                            if (!StringUtils2.isNullOrBlank(pb.getName())) {
                                item.setText(pb.getName());
                            }
                            item.setCorner_mark(StringUtils2.nullToEmpty(pb.getCorner_mark()));
                        }
                    } else if ("wxpay".equals(mode)) {
                        // Same rule as the alipay branch, reading the wxpay entry of pay_list
                        // instead.
                        item.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                        item.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                        item.setText("微信支付");

                        if (payType.getPay_list() != null && payType.getPay_list().getWxpay() != null) {
                            PayListDataBean pb = payType.getPay_list().getWxpay();
                            if (!StringUtils2.isNullOrBlank(pb.getIcon())) {
                                item.setResUrl(pb.getIcon());
                            }
                            if (!StringUtils2.isNullOrBlank(pb.getName())) {
                                item.setText(pb.getName());
                            }
                            item.setCorner_mark(StringUtils2.nullToEmpty(pb.getCorner_mark()));
                        }
                    }

                    holder.items.add(item);
                }
                // One refresh after the loop covers all tiles added above.
                holder.adapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.binder_recharge_pay_type, parent, false);

        ViewHolder holder = new ViewHolder(root);

        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created per holder rather than shared by the outer binder, so selectedPayMode and the
         * click listener belong to a single row.
         */
        public RechargePayTypeItemBinder itemBinder = new RechargePayTypeItemBinder();

        public MultiTypeAdapter adapter;

        /**
         * This same list object is handed to the adapter below; onBindViewHolder mutates it in
         * place and then notifies the adapter.
         */
        public List items = new ArrayList();

        public RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);

            recyclerView = view.findViewById(R.id.recyclerView);

            // Two spans with 12 dp spacing, matching the two-column GridLayoutManager below; the
            // dp value is converted through the application-wide instance rather than this view's
            // context.
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(2,
                    DeviceUtils2.dpToPx(ApplicationBase.instance, 12.0F), 0, false, false);

            recyclerView.addItemDecoration(itemDecoration);

            GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MultiTypeAdapter(items);

            // Only RechargePayTypeItemBean is registered, so the items list must hold nothing
            // else.
            adapter.register(RechargePayTypeItemBean.class, itemBinder);

            recyclerView.setAdapter(adapter);

        }
    }
}
