/*
 * Shows a RechargePayTypeBean as a two-column grid of payment options inside one list row. Each
 * ViewHolder owns its own item list, MultiTypeAdapter and KXQCallRechargePayTypeItemBinder. The
 * item binder's selectedPayMode decides which option is highlighted. Binding copies selected_pay
 * into that field and rebuilds the options from the comma-separated pay_modes, taking icon, name
 * and corner mark from pay_list when present. Tapping an option updates the highlight, redraws the
 * grid and writes the choice back to the bean, so a later rebind restores it.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.ItemBinder;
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

public class KXQCallRechargePayTypeBinder extends ItemBinder<RechargePayTypeBean, KXQCallRechargePayTypeBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, RechargePayTypeBean payTypeBean) {
        // The listener is replaced on every bind so that it refers to the bean currently in this
        // holder, not the one from an earlier bind.
        viewHolder.itemBinder.setOnItemClickListener(new OnItemClickListener<RechargePayTypeItemBean>() {
            @Override
            public void OnItemClick(View view, RechargePayTypeItemBean payData) {
                // Order matters: the field is set before the redraw so tiles compare against the
                // new mode. The bean is updated so the next bind reads the same choice through
                // getSelected_pay.
                viewHolder.itemBinder.selectedPayMode = payData.getPay_mode();
                viewHolder.adapter.notifyDataSetChanged();
                payTypeBean.setSelected_pay(payData.getPay_mode());
            }
        });

        // Cleared and rebuilt each bind; an empty or missing pay_modes string leaves the grid
        // empty.
        viewHolder.itemBinder.selectedPayMode = payTypeBean.getSelected_pay();
        viewHolder.payTypes.clear();
        viewHolder.adapter.notifyDataSetChanged();
        if(StringUtils2.isNotEmpty(payTypeBean.getPay_modes())){
            // For example, "wxpay,alipay" gives two tiles in that order. A string of only commas
            // such as "," splits to an empty array and adds nothing.
            String[] payModes = payTypeBean.getPay_modes().split(",");
            if(ObjectUtils.isNotEmpty(payModes)){
                for(String typeName : Arrays.asList(payModes)){
                    RechargePayTypeItemBean payTypeItemBean = new RechargePayTypeItemBean(StringUtils2.nullToEmpty(typeName));
                    // Tokens are compared exactly, so a token other than "alipay" or "wxpay",
                    // including one with surrounding spaces, is still added but gets no icon or
                    // text here. Each known mode starts from built-in drawables and a label. It
                    // then takes the icon and name from pay_list only when those are non-blank,
                    // while the corner mark is copied whenever the pay_list entry exists.
                    if("alipay".equals(typeName)){
                        payTypeItemBean.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                        payTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                        payTypeItemBean.setText("支付宝");
                        if(payTypeBean.getPay_list() != null && payTypeBean.getPay_list().getAlipay() != null){
                            PayListDataBean alipay = payTypeBean.getPay_list().getAlipay();
                            if(!StringUtils2.isNullOrBlank(alipay.getIcon())){
                                payTypeItemBean.setResUrl(alipay.getIcon());
                            }
                            if(!StringUtils2.isNullOrBlank(alipay.getName())){
                                payTypeItemBean.setText(alipay.getName());
                            }
                            payTypeItemBean.setCorner_mark(StringUtils2.nullToEmpty(alipay.getCorner_mark()));
                        }
                    }else if("wxpay".equals(typeName)){
                        payTypeItemBean.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                        payTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                        payTypeItemBean.setText("微信支付");
                        if(payTypeBean.getPay_list() != null && payTypeBean.getPay_list().getWxpay() != null){
                            PayListDataBean wxpay = payTypeBean.getPay_list().getWxpay();
                            if(!StringUtils2.isNullOrBlank(wxpay.getIcon())){
                                payTypeItemBean.setResUrl(wxpay.getIcon());
                            }
                            if(!StringUtils2.isNullOrBlank(wxpay.getName())){
                                payTypeItemBean.setText(wxpay.getName());
                            }
                            payTypeItemBean.setCorner_mark(StringUtils2.nullToEmpty(wxpay.getCorner_mark()));
                        }
                    }
                    viewHolder.payTypes.add(payTypeItemBean);
                }
                // One notification after the loop redraws the grid with all rebuilt tiles.
                viewHolder.adapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.kxq_binder_call_recharge_pay_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView recyclerView;
        /**
         * This is the list passed to the adapter's constructor below. Bind mutates it in place and
         * then notifies the adapter.
         */
        public List payTypes = new ArrayList();
        public MultiTypeAdapter adapter;
        /**
         * One item binder per holder, so the selection held in its selectedPayMode belongs to this
         * grid only.
         */
        public KXQCallRechargePayTypeItemBinder itemBinder = new KXQCallRechargePayTypeItemBinder();

        public ViewHolder(View view) {
            super(view);

            recyclerView = view.findViewById(R.id.recyclerView);
            // Span count 2 matches the grid's two columns, and 12dp is converted to pixels for the
            // spacing.
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DeviceUtils2.dpToPx(ApplicationBase.instance, 12), 0, false,false);
            recyclerView.addItemDecoration(gridSpacingItemDecoration);

            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(view.getContext(),2);
            // GridLayoutManager extends LinearLayoutManager, so the cast holds. Vertical
            // orientation fills rows of two downward.
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            llm.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new MultiTypeAdapter(payTypes);
            adapter.register(RechargePayTypeItemBean.class, itemBinder);
            recyclerView.setAdapter(adapter);
        }
    }
}
