package com.obdario.more.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.CallChargeView;
import com.misadex.ChatMessageView2;
import com.misadex.ItemBinder;
import com.misadex.ListDialog;
import com.misadex.MainPresenter;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.obdario.common.entity.KXQCallChargeBean;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The call-charge setting ("充值中心"/charge_set entries, the call tip's settings link): what others
 * pay to message, voice-call and video-call the user. The first load sends act=init
 * (callcharge.php); a row opens the server's price list, and a pick sends that kind's price id.
 * The answer redraws the rows; a refused change (403) shows the server's message.
 */
public class KXQChargeSettingActivity extends BaseActivity implements CallChargeView, View.OnClickListener {

    /**
     * Assigned only in setPresenter.
     */
    public ChatMessageView2 presenter;
    /**
     * The last config drawn. While it is null the price rows ignore taps.
     */
    public KXQCallChargeBean chargeBean;
    public TextView msgPriceView, voicePriceView, videoPriceView, bottomDescView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_charge_setting);
        findViewById(R.id.iv_back).setOnClickListener(this);
        msgPriceView = findViewById(R.id.tv_msg_price);
        voicePriceView = findViewById(R.id.tv_voice_price);
        videoPriceView = findViewById(R.id.tv_video_price);
        bottomDescView = findViewById(R.id.tv_bottom_desc);
        msgPriceView.setOnClickListener(this);
        voicePriceView.setOnClickListener(this);
        videoPriceView.setOnClickListener(this);
        // The presenter field is assigned only in setPresenter, so the onEventP call below relies
        // on this constructor having handed the presenter over.
        new MainPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "init");
        // act=init asks for the current prices and price lists. The answer comes to
        // onCallChargeInit.
        presenter.onEventP(params);
    }

    @Override
    public void setPresenter(ChatMessageView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallChargeInit(KXQCallChargeBean bean) {
        showCharge(bean);
    }

    @Override
    public void onCallChargeResult(KXQCallChargeBean bean, HashMap<String, String> params) {
        // A change may carry a message to show. The rows are redrawn either way, and showCharge
        // ignores a null bean.
        if (bean != null && StringUtils2.isNotEmpty(bean.getContent())) {
            ToastUtil2.show(bean.getContent());
        }
        showCharge(bean);
    }

    @Override
    public void onCallChargeForbidden(ApiError error, HashMap<String, String> params) {
        // The rows are not redrawn, so they keep showing the price in force before the refused
        // pick.
        ToastUtil2.show(error.getMessage());
    }

    @Override
    public void attachView(ApiError error) {
        ToastUtil2.show(error.getMessage());
    }

    public final void showCharge(KXQCallChargeBean bean) {
        // An answer without conf leaves both the rows and chargeBean as they were, so the earlier
        // price lists stay usable.
        if (bean == null || bean.getConf() == null) {
            return;
        }
        chargeBean = bean;
        KXQCallChargeBean.ConfBean conf = bean.getConf();
        msgPriceView.setText("私信  " + StringUtils2.nullToEmpty(conf.getMsg_price_desc()));
        voicePriceView.setText("语音通话  " + StringUtils2.nullToEmpty(conf.getVoice_price_desc()));
        videoPriceView.setText("视频通话  " + StringUtils2.nullToEmpty(conf.getVideo_price_desc()));
        // bottom_desc is HTML; a null one shows as empty text.
        bottomDescView.setText(Html.fromHtml(StringUtils2.nullToEmpty(bean.getBottom_desc())));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (chargeBean != null && chargeBean.getData() != null) {
            if (id == R.id.tv_msg_price) {
                // The kind strings double as the request keys sent when a price is picked.
                showPrices("msg_price", chargeBean.getData().msg_price);
            } else if (id == R.id.tv_voice_price) {
                showPrices("voice_price", chargeBean.getData().voice_price);
            } else if (id == R.id.tv_video_price) {
                showPrices("video_price", chargeBean.getData().video_price);
            }
        }
    }

    /** The kind's prices; the one picked is sent as that kind's price id. */
    public final void showPrices(final String kind, final List<KXQCallChargeBean.DataBean.PriceBean> prices) {
        if (prices == null || prices.isEmpty()) {
            return;
        }
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        for (int i = 0; i < prices.size(); i++) {
            // The menu id is the index into prices, which lets the pick be mapped back in
            // OnItemClick.
            items.add(new ListDialogBinder.ListDialogBean(i, StringUtils2.nullToEmpty(prices.get(i).getName())));
        }
        final ListDialog dialog = new ListDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                dialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                // Only the picked kind is sent, e.g. {"video_price": cid}, with no act key, unlike
                // the first load.
                params.put(kind, prices.get(item.getMenuId()).getCid());
                presenter.onEventP(params);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen that never received a presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
