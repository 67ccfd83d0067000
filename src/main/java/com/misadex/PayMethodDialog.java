/*
 * A bottom dialog that lists payment modes from a RechargePayTypeVerBean and reports the one the
 * user taps. The constructor styles the window and inflates the layout. onCreate sets the content
 * at screen width, then initViews connects the RecyclerView and adapter to payTypes, then
 * bindPayTypes fills that list from the comma-separated pay_modes. setPayInfo and setCallback
 * should be called before the dialog is first shown, because onCreate binds only once; a later
 * change needs another bindPayTypes call.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pay.adapter.PayMethodVerAdapter;
import com.obdario.pay.model.RechargePayTypeVerBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayMethodDialog extends BaseDialog {
    public View contentView30;
    public RechargePayTypeVerBean payInfo;
    /**
     * The adapter keeps this same list object, so bindPayTypes changes it in place with clear and
     * add instead of replacing it.
     */
    public ArrayList<RechargePayTypeItemBean> payTypes=new ArrayList<>();

    public PayMethodVerAdapter adapter;
    public RecyclerView recyclerView;

    public PayCallback callback;

    public void setPayInfo(RechargePayTypeVerBean payInfo) {
        this.payInfo = payInfo;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public PayMethodDialog(@NonNull Context context) {
        super(context);

        // Window styling is skipped when BaseDialog provides no window.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        this.context = context;
        // Inflated without a parent; the layout params are given later in setContentView.
        contentView30 = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay, null);

    }


    /**
     * Uses adapter, so it must run after initViews. A null payInfo returns before the list is
     * cleared. For each mode string an item is built; the two recognised modes get a default icon
     * and label, and every other mode keeps only its mode string, so a list with one recognised
     * mode and one unknown mode yields two items.
     */
    public void bindPayTypes() {
        if (null == payInfo) {
            return;
        }

        payTypes.clear();

        if (StringUtils2.isNotEmpty(payInfo.getPay_modes())) {
            // split drops trailing empty strings but keeps inner ones, so ",x" adds an item with
            // an empty mode.
            String[] div = payInfo.getPay_modes().split(",");
            if (ListUtil.isNotEmpty(div)) {
                List<String> pay_types = Arrays.asList(div);

                RechargePayTypeItemBean item = null;
                for (String type : pay_types) {
                    item = new RechargePayTypeItemBean(StringUtils2.nullToEmpty(type));
                    if ("alipay".equals(type)) {
                        // The local icon and label are defaults; server values replace them only
                        // when not blank, while the corner mark and reduction are always set, with
                        // null becoming "".
                        item.setResId(R.drawable.recharge_icon_zhi);
                        item.setText("支付宝");
                        if (payInfo.getPay_list() != null && payInfo.getPay_list().getAlipay() != null) {
                            PayListDataBean alipay = payInfo.getPay_list().getAlipay();
                            if (!StringUtils2.isNullOrBlank(alipay.getIcon())) {
                                item.setResUrl(alipay.getIcon());
                            }
                            if (!StringUtils2.isNullOrBlank(alipay.getName())) {
                                item.setText(alipay.getName());
                            }
                            item.setCorner_mark(StringUtils2.nullToEmpty(alipay.getCorner_mark()));
                            item.setImmediate_reduction(StringUtils2.nullToEmpty(alipay.getImmediate_reduction()));
                        }
                    } else if ("wxpay".equals(type)) {
                        item.setResId(R.drawable.recharge_icon_wechat);
                        item.setText("微信支付");
                        if (payInfo.getPay_list() != null && payInfo.getPay_list().getWxpay() != null) {
                            PayListDataBean wxpay = payInfo.getPay_list().getWxpay();
                            if (!StringUtils2.isNullOrBlank(wxpay.getIcon())) {
                                item.setResUrl(wxpay.getIcon());
                            }
                            if (!StringUtils2.isNullOrBlank(wxpay.getName())) {
                                item.setText(wxpay.getName());
                            }
                            item.setCorner_mark(StringUtils2.nullToEmpty(wxpay.getCorner_mark()));
                            item.setImmediate_reduction(StringUtils2.nullToEmpty(wxpay.getImmediate_reduction()));
                        }
                    }

                    payTypes.add(item);
                }
            }
        }

        // The adapter gets the selected mode from payInfo.
        adapter.setSelectedPayMode(payInfo.getSelected_pay());
        adapter.notifyDataSetChanged();
    }


    public final void initViews() {
        recyclerView = (RecyclerView) contentView30.findViewById(R.id.rv_pay);
        adapter = new PayMethodVerAdapter(payTypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check stops a tap on a stale position from reading past the list. The
                // dialog is dismissed even when there is no callback.
                if (null != callback && payTypes.size() > position) {
                    RechargePayTypeItemBean item = payTypes.get(position);
                    callback.onClick(item.getPay_mode());
                }
                dismiss();
            }
        });
        // findViewById on the dialog finds the cancel view because onCreate sets the content view
        // before calling initViews.
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width comes from ApplicationBase.screenWidth and height wraps the content; this must
        // come before initViews, which looks up views in this content.
        super.setContentView(contentView30, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();

        bindPayTypes();
    }
}
