/*
 * Shows a grid of payment modes for the newcomer gift pack, lets the user pick one, and pays for
 * the product through the presenter. bindPaymodInfo turns the comma-separated pay_modes into grid
 * items and writes each tap back into paymodInfo. The ensure button then sends the product id and
 * that selected mode to presenter.commitOrder. The presenter answers through onOrderCommitted or
 * onOrderError, and onOrderCommitted starts either a WeChat pay request or the Alipay payer. The
 * WeChat outcome comes back later as a bus event in onMessageEvent, which uses the productId saved
 * at commit time; setButtonBean and bindPaymodInfo must be called before ensure does anything.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.misadex.AccostRepository;
import com.misadex.AlipayHelper;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AppEventBus;
import com.misadex.DeviceUtils2;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.ItemBinder;
import com.misadex.NewerGiftPackDialog;
import com.misadex.NewerGiftPayPresenter;
import com.misadex.NewerGiftPayPresenterImpl;
import com.misadex.NewerGiftPayView;
import com.misadex.RechargeExitDialog;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.WechatConfig;
import com.makx.liv.R;
import com.obdario.common.adapter.binder.NewerGiftPayTypeItemBinder;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.RechargeSuccActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * <p>描述：新人礼包支付方式弹窗</p>
 */
@TypeMarker2
public class NewerGiftPackPaytypeView extends FrameLayout implements View.OnClickListener, NewerGiftPayView {

    private RecyclerView recyclerView;

    private TextView ensureButton;

    private TextView cornerText;

    private ImageView closeImage;

    /**
     * Backing list shared with the adapter; bindPaymodInfo clears and refills it in place, so the
     * adapter shows the new items once notifyDataSetChanged runs.
     */
    private List payTypeItems = new ArrayList();

    private MultiTypeAdapter adapter;

    /**
     * One binder draws every pay item; its selectedPayMode decides which item is drawn as
     * selected.
     */
    private NewerGiftPayTypeItemBinder payTypeBinder = new NewerGiftPayTypeItemBinder();

    private NewerGiftPackPaytypeDismissListener onDismissListener;

    private ButtonBean buttonBean;

    private PaymodInfoBean paymodInfo;

    private SecondPopup secondPopup;

    /**
     * Product id of the last committed order, kept for the success screen when the pay result
     * event arrives; stays empty until onOrderCommitted runs with a non-null buttonBean.
     */
    private String productId = "";

    /**
     * Called when the view wants its host to close it: after a close tap, an Alipay success, or
     * either pay result event.
     */
    public interface NewerGiftPackPaytypeDismissListener {
        void onDismiss();
    }

    /**
     * Set only through setPresenter; while it is null, ensure taps do nothing.
     */
    private NewerGiftPayPresenter presenter;

    public NewerGiftPackPaytypeView(@NonNull final Context context) {
        this(context, null);
    }

    public NewerGiftPackPaytypeView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers for bus events when the class carries the marker annotation, inflates the layout
     * before initViews looks up its children, and hands itself to a new NewerGiftPayPresenterImpl;
     * onDetachedFromWindow undoes the registration under the same check.
     */
    public NewerGiftPackPaytypeView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (NewerGiftPackPaytypeView.class.isAnnotationPresent(TypeMarker2.class)) {
            AppEventBus.getDefault().register(NewerGiftPackPaytypeView.this);
        }
        LayoutInflater.from(context).inflate(R.layout.view_newer_giftpack_paytype, this);
        new NewerGiftPayPresenterImpl(this);
        initViews();
    }

    @Override
    public void setPresenter(NewerGiftPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderError(ApiError error) {
        ToastUtil2.show2(error.getMessage());
    }

    @Override
    public void onOrderCommitted(OrderCommitBean orderCommitBean) {
        // The payment branch follows the mode selected in paymodInfo at reply time, and missing
        // data for that mode ends the method without any message.
        if (orderCommitBean == null) {
            return;
        }

        // Saved here so the later result event can open the success screen for this product.
        if (buttonBean != null) {
            productId = StringUtils2.nullToEmpty(buttonBean.getProduct_id());
        }
        if ("wxpay".equals(paymodInfo.getSelected_pay())) {
            if (orderCommitBean.getData() == null || orderCommitBean.getData().getWxpay_args() == null) {
                return;
            }
            launchWxPay(orderCommitBean.getData().getWxpay_args());
        } else if ("alipay".equals(paymodInfo.getSelected_pay())) {
            if (orderCommitBean.getData() == null || !StringUtils2.isNotEmpty(orderCommitBean.getData().getAlipay_sign())) {
                return;
            }
            // The cast requires the view's context to be an Activity. Failure shows a pay-fail
            // toast tagged alipay, while success only asks the host to dismiss, without the
            // success screen opened for the event path.
            AlipayHelper.AlipayPayer.pay((Activity) getContext(), StringUtils2.nullToEmpty(orderCommitBean.getData().getAlipay_sign()), new AlipayHelper.AlipayCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    CommonUtils.showPayFailToast(errorMsg, "alipay");
                }

                @Override
                public void onSuccess() {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
        }
    }

    /**
     * Passes the product id as KEY_PRODUCT_ID; does nothing when the context is not an Activity.
     */
    private void startRechargeSuccActivity(String productId) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(activity, RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", productId);
            activity.startActivity(intent);
        }
    }

    /**
     * Copies the server-issued pay arguments field by field into a PayReq and sends it; the
     * outcome is not returned here but handled in onMessageEvent, which reports non-zero codes as
     * wxpay failures.
     */
    private void launchWxPay(WxpayArgsBean wxpayArgsBean) {
        AppConfig.getInstance().setUserStatus(3);
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
        api.registerApp(WechatConfig.APP_ID);
        PayReq req = new PayReq();
        req.appId = wxpayArgsBean.getAppid();
        req.partnerId = wxpayArgsBean.getPartnerid();
        req.prepayId = wxpayArgsBean.getPrepayid();
        req.packageValue = wxpayArgsBean.getPackageX();
        req.nonceStr = wxpayArgsBean.getNoncestr();
        req.timeStamp = wxpayArgsBean.getTimestamp();
        req.sign = wxpayArgsBean.getSign();
        api.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                // With a second popup configured, a retention dialog is shown first; back and
                // outside touches cannot cancel it, so it closes only through its own buttons.
                if (secondPopup != null) {
                    final RechargeExitDialog exitDialog = new RechargeExitDialog(getContext(), false);
                    exitDialog.setCancelable(false);
                    exitDialog.setCanceledOnTouchOutside(false);
                    exitDialog.setPopup(secondPopup);
                    exitDialog.setOnItemClickListener(new RechargeExitDialog.OnItemClickListener() {
                        @Override
                        public void OnItemClick(final View view, Object data) {
                            switch (view.getId()) {
                                // Confirming reopens the gift pack dialog with the same button,
                                // popup and pay data; the exit dialog is dismissed 100 ms later,
                                // after the new dialog has been shown.
                                case R.id.tv_ok: {
                                    NewerGiftPackDialog newerGiftPackPaytypeDialog = new NewerGiftPackDialog(v.getContext());
                                    newerGiftPackPaytypeDialog.setButtonBean(buttonBean);
                                    newerGiftPackPaytypeDialog.setSecondPopup(secondPopup);
                                    newerGiftPackPaytypeDialog.setPaymodInfo(paymodInfo);
                                    newerGiftPackPaytypeDialog.show();
                                    view.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            exitDialog.dismiss();
                                        }
                                    }, 100);
                                }
                                break;
                                case R.id.tv_cancel: {
                                    exitDialog.dismiss();
                                }
                                break;
                            }
                        }
                    });
                    exitDialog.show();
                }
                // 结束弹窗
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms after every close tap, with or without the exit dialog, so
                        // the host closes this view while the exit dialog stays up on its own.
                        if (onDismissListener != null) {
                            onDismissListener.onDismiss();
                        }
                    }
                }, 100);
            }
            break;
            case R.id.tv_ensure: {
                // Checked before committing so no order request is made offline.
                if (!NetState.checkNetConnection()) {
                    ToastUtil2.show2("网络异常，请检查网络");
                    return;
                }
                // All three must be set, else the tap is ignored; the mode sent is whatever the
                // last grid tap stored in paymodInfo.
                if (presenter != null && buttonBean != null && paymodInfo != null) {
                    presenter.commitOrder(StringUtils2.nullToEmpty(buttonBean.getProduct_id()), StringUtils2.nullToEmpty(paymodInfo.getSelected_pay()));
                }
            }
            break;

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter and undoes the bus registration made in the constructor, under
        // the same annotation check.
        if (presenter != null) {
            presenter.detach();
        }

        if (NewerGiftPackPaytypeView.class.isAnnotationPresent(TypeMarker2.class)) {
            AppEventBus.getDefault().unregister(NewerGiftPackPaytypeView.this);
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Delivered on the main thread. EVENT_CODE_0081 with Integer 0 only dismisses; any other
        // value is ignored.
        switch (event.getKey()) {
            case "EVENT_CODE_0081": {
                if (event.getValue() instanceof Integer && (int) event.getValue() == 0) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            }
            break;
            case "me_EVENT_CODE_008": {
                // A value of 0 opens the success screen when productId is non-empty; any other
                // integer, for example -2, shows a wxpay fail toast with the text "-2". The host
                // is asked to dismiss in every case, even for a non-Integer value.
                if (event.getValue() instanceof Integer) {
                    int error = (int) event.getValue();
                    if (error == 0) {
                        if (StringUtils2.isNotEmpty(productId)) {
                            startRechargeSuccActivity(StringUtils2.nullToEmpty(productId));
                        }
                    } else {
                        CommonUtils.showPayFailToast(String.valueOf(error), "wxpay");
                    }
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
            break;
        }
    }

    public void setButtonBean(ButtonBean buttonBean) {
        this.buttonBean = buttonBean;
    }

    public void setOnNewerGiftPackPaytypeListener(NewerGiftPackPaytypeDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setSecondPopup(SecondPopup secondPopup) {
        this.secondPopup = secondPopup;
    }

    public void bindPaymodInfo(final PaymodInfoBean paymodInfo) {
        // Stored even when null, so ensure taps stay inactive until non-null data is bound. Each
        // grid tap updates both the binder's highlight and paymodInfo.selected_pay, which ensure
        // and onOrderCommitted read later.
        this.paymodInfo = paymodInfo;
        if (paymodInfo == null) {
            return;
        }
        payTypeBinder.setOnItemClickListener(new ItemBinder.OnItemClickListener<RechargePayTypeItemBean>() {
            @Override
            public void OnItemClick(View view, RechargePayTypeItemBean data) {
                payTypeBinder.selectedPayMode = data.getPay_mode();
                adapter.notifyDataSetChanged();
                paymodInfo.setSelected_pay(data.getPay_mode());
            }
        });
        // The initial highlight follows the server's selected mode.
        payTypeBinder.selectedPayMode = paymodInfo.getSelected_pay();
        // 绑定支付方式数据
        {
            payTypeItems.clear();
            if (StringUtils2.isNotEmpty(paymodInfo.getPay_modes())) {
                String payModes = paymodInfo.getPay_modes();
                // For example "alipay,wxpay" yields two items in that order. Modes are matched
                // exactly with no trimming, and any other mode still gets an item, but with no
                // icon or text set here.
                String[] payArray = payModes.split(",");
                if (ObjectUtils.isNotEmpty(payArray)) {
                    List<String> list = Arrays.asList(payArray);
                    for (String payModeStr : list) {
                        RechargePayTypeItemBean payTypeItemBean = new RechargePayTypeItemBean(StringUtils2.nullToEmpty(payModeStr));
                        if ("alipay".equals(payModeStr)) {
                            // Local drawables and default text come first; a non-blank icon URL or
                            // name from pay_list overrides them.
                            payTypeItemBean.setResId(R.drawable.kxq_wodehongdou_zhifubaozhifu);
                            payTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_zhifubaozhifu_n);
                            payTypeItemBean.setText("支付宝");
                            if (paymodInfo.getPay_list() != null && paymodInfo.getPay_list().getAlipay() != null) {
                                PayListDataBean alipay = paymodInfo.getPay_list().getAlipay();
                                if (!StringUtils2.isNullOrBlank(alipay.getIcon())) {
                                    payTypeItemBean.setResUrl(alipay.getIcon());
                                }
                                if (!StringUtils2.isNullOrBlank(alipay.getName())) {
                                    payTypeItemBean.setText(alipay.getName());
                                }
                                // The corner mark is replaced whenever pay_list has an entry for
                                // this mode, and becomes empty if the server sends none.
                                payTypeItemBean.setCorner_mark(StringUtils2.nullToEmpty(alipay.getCorner_mark()));
                            }
                        } else if ("wxpay".equals(payModeStr)) {
                            payTypeItemBean.setResId(R.drawable.kxq_wodehongdou_weixingzhifu);
                            payTypeItemBean.setDefResId(R.drawable.kxq_wodehongdou_weixingzhifu_n);
                            payTypeItemBean.setText("微信支付");
                            if (paymodInfo.getPay_list() != null && paymodInfo.getPay_list().getWxpay() != null) {
                                PayListDataBean wxpay = paymodInfo.getPay_list().getWxpay();
                                if (!StringUtils2.isNullOrBlank(wxpay.getIcon())) {
                                    payTypeItemBean.setResUrl(wxpay.getIcon());
                                }
                                if (!StringUtils2.isNullOrBlank(wxpay.getName())) {
                                    payTypeItemBean.setText(wxpay.getName());
                                }
                                payTypeItemBean.setCorner_mark(StringUtils2.nullToEmpty(wxpay.getCorner_mark()));
                            }
                        }
                        payTypeItems.add(payTypeItemBean);
                    }
                    // One refresh after the whole list is rebuilt, instead of one per item.
                    adapter.notifyDataSetChanged();
                }
            }
        }
        //绑定bottom
        if (paymodInfo.getButton() != null) {
            // Without button data, the ensure text and corner badge keep their previous state; a
            // blank corner hides the badge.
            ensureButton.setText(StringUtils2.nullToEmpty(paymodInfo.getButton().getText()));
            if (!StringUtils2.isNullOrBlank(paymodInfo.getButton().getCorner())) {
                cornerText.setVisibility(View.VISIBLE);
                cornerText.setText(paymodInfo.getButton().getCorner());
            } else {
                cornerText.setVisibility(GONE);
            }
        }
    }

    private void initViews() {
        // Must run after inflation. Sets up a vertical two-column grid with 12 dp spacing and a
        // MultiTypeAdapter that renders payTypeItems through payTypeBinder; ensure and close both
        // route to onClick.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        cornerText = (TextView) findViewById(R.id.tv_corner);

        ensureButton = (TextView) findViewById(R.id.tv_ensure);
        ensureButton.setOnClickListener(this);
        closeImage = (ImageView) findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);
        GridSpacingItemDecoration mGridSpacingItemDecoration = new GridSpacingItemDecoration(2, DeviceUtils2.dpToPx(ApplicationBase.appContext, 12.0F), 0, false, false);
        recyclerView.addItemDecoration(mGridSpacingItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiTypeAdapter(payTypeItems);
        adapter.register(RechargePayTypeItemBean.class, payTypeBinder);
        recyclerView.setAdapter(adapter);
    }
}
