/*
 * Builds a bottom-anchored dialog whose list holds the single RechargePayTypeBean, rendered by
 * RechargePayTypeBinder, under a line naming the product. Tapping the pay button dismisses the
 * dialog and then passes the bean's getSelected_pay() value, read at that moment, to the listener
 * set through setOnPayModeSelectedListener. With no listener set, the tap only closes the dialog.
 */
package com.misadex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.more.adapter.binder.RechargePayTypeBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The pay-mode choice of a recharge product, from the bottom of the screen: the product, the pay
 * modes of the bean (the one picked is written back to its selected_pay) and the pay button,
 * which closes the dialog and hands the chosen mode to the listener.
 */
public class PayModeDialog extends BaseDialog {

    /**
     * Receives the value of getSelected_pay() when the pay button is tapped; it is called after
     * dismiss().
     */
    public interface OnPayModeSelectedListener {
        void onPayModeSelected(String payMode);
    }

    public final RechargePayTypeBean payTypeBean;
    public OnPayModeSelectedListener listener;

    /**
     * product may be null, which leaves the product line as the layout has it. payTypeBean is
     * added to the list and read on tap with no null check.
     */
    public PayModeDialog(@NonNull Context context, ProductListDataBean product, RechargePayTypeBean payTypeBean) {
        super(context);
        this.payTypeBean = payTypeBean;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_mode, null);
        // The width is the full screen width in pixels and the height wraps the content, so the
        // dialog spans the screen edge to edge.
        setContentView(contentView, new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        TextView productView = contentView.findViewById(R.id.tv_pay_product);
        if (product != null) {
            productView.setText(StringUtils2.nullToEmpty(product.title) + "  " + StringUtils2.nullToEmpty(product.price_text));
        }
        RecyclerView payModes = contentView.findViewById(R.id.rv_pay_mode);
        payModes.setLayoutManager(new LinearLayoutManager(context));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(RechargePayTypeBean.class, new RechargePayTypeBinder());
        List<Object> items = new ArrayList<>();
        // The list has one item, the bean itself; the binder decides how its pay modes are shown.
        items.add(payTypeBean);
        adapter.setItems(items);
        payModes.setAdapter(adapter);
        contentView.findViewById(R.id.tv_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPayModeSelected(payTypeBean.getSelected_pay());
                }
            }
        });
    }

    public void setOnPayModeSelectedListener(OnPayModeSelectedListener listener) {
        this.listener = listener;
    }
}
