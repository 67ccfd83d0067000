/*
 * Shows a recharge dialog that lists products and payment modes from a RechargeBean. The user
 * picks a product and then a mode, and payment starts in one of two ways: a web pay page loads in
 * an embedded web view, or the server is asked for an order whose result goes to the WeChat or
 * Alipay SDK. The bean must be set before the view is created, because bindData reads it only
 * once. Payment outcomes arrive through an EventBus message, the Alipay callback or a deferred
 * flag checked in onResume, and each ends in openSuccessPage. That method dismisses the dialog and
 * opens the success screen with the chosen product id.
 */
package com.obdario.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.binder.PayModeBinder;
import com.obdario.common.model.binder.PriceBinder;
import com.obdario.common.util.DiffCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.more.view.KXQPayWebView;
import com.obdario.more.view.RechargeSuccActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.misadex.EventBus;
import com.misadex.BuglyHelper;
import com.misadex.AnalyticsHelper;
import com.misadex.ErrorToast;
import com.misadex.WechatConfig;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.BaseDialog;
import com.misadex.ConfigSaver;
import com.misadex.AlipayHelper;
import com.misadex.AccostRepository;
import com.misadex.StatisticsUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.OrderBeanTask;
import com.misadex.RechargeExitDialog;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 充值弹窗
 */
public class RechargeFragmentDialog extends DialogFragment implements View.OnClickListener, AsyncTaskCallback {

    /**
     * Set true in onResume and false in onPause; payment callbacks read it to decide whether to
     * open the success page now or defer it.
     */
    public boolean resumed;
    /**
     * Read on every key event, so it may be changed while the dialog is showing; when false, the
     * back key is consumed.
     */
    public boolean dismissible = true;
    
    /**
     * Read only once in onCreateDialog, so setCanceledOnOutside must be called before the dialog
     * is shown to take effect.
     */
    public boolean canceledOnOutside = true;
    /**
     * Receives onSelect(0) on every dismiss, whatever the cause, including a successful payment.
     */
    public BaseDialog.OnDialogActionListener resultListener;

    public RelativeLayout rootLayout;
    public FrameLayout marqueeLayout;
    public TextView rechargeButton;
    public ImageView closeButton;

    public TextView titleText;
    public TextView descText;

    public RecyclerView priceRecycler;
    public RecyclerView payModeRecycler;

    public MultiTypeAdapter priceAdapter;
    public MultiTypeAdapter payModeAdapter;

    /**
     * Source of title, texts, price list, pay modes and pay URLs; setupPriceList, setupPayModeList
     * and buildPayUrl dereference it without a null check, so they rely on bindData having checked
     * it first.
     */
    public RechargeBean rechargeBean;

    /**
     * These lists are the same objects the adapters hold, so they are updated in place after a
     * diff rather than replaced.
     */
    public Items priceItems = new Items();   // Adapter层的数据
    public Items payModeItems = new Items();                       // Adapter层的数据

    /**
     * Stays null until the user taps a price item, and pay mode taps do nothing until then.
     */
    public RechargeBean.RechargeDataBean selectedProduct;       // 选中的充值档位

    public Disposable disposable;

    /**
     * Recorded when a pay mode is tapped, so later success callbacks know which product to pass to
     * the success page.
     */
    public String productId = "";
    /**
     * Set when a success result arrives while the fragment is paused; onResume consumes it and
     * then clears it.
     */
    public boolean pendingRecharge = false;
    public KXQPayWebView payWebView;

    // -------------------------------------------------------------------------
    // 公开接口：设置数据
    // -------------------------------------------------------------------------

    public void setRechargeBean(RechargeBean rechargeBean) {
        this.rechargeBean = rechargeBean;
    }

    public void setResultListener(BaseDialog.OnDialogActionListener listener) {
        this.resultListener = listener;
    }

    public void setCanceledOnOutside(boolean canceledOnOutside) {
        this.canceledOnOutside = canceledOnOutside;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    /**
     * Any exception from show, such as a commit after the host has saved its state, is swallowed,
     * and 0 is returned in every case.
     */
    public int showDialog(FragmentTransaction tx, String tag) {
        try {
            show(tx, tag);
        } catch (Exception ignored) {

        }
        return 0;
    }

    // -------------------------------------------------------------------------
    // 生命周期
    // -------------------------------------------------------------------------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cancel-on-touch-outside setting is copied here, so later changes to the field do not
        // reach this dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canceledOnOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the event, so back is blocked only when dismissible is
                // false; other keys and a dismissible dialog fall through to the default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && !dismissible;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_recharge, container, false);
        // Views must be looked up before bindData, which writes into them; bindData returns early
        // if no bean was set.
        initView(view);
        bindData();
        // 透明背景
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            // Writes full width and content height into the window's attribute object so the
            // dialog spans the screen horizontally.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Registered on each view creation and unregistered in onDestroy; while registered,
        // onMessageEvent receives WeChat pay results.
        EventBus.getInstance().register(this);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            // Releases any subscription still held so it cannot call back into a destroyed
            // fragment.
            disposable.dispose();
        }
        if (payWebView != null) {
            payWebView.destroyWebView();
        }
        EventBus.getInstance().unregister(this);
        // Resets the shared status code to "0", the value that makes a later success message wait
        // for a resumed state.
        AppConfig.getInstance().setLiveStatusCode("0");
        // Pairs with the onPageStart call in onResume.
        AnalyticsHelper.getInstance().onPageEnd("fast_recharge_dialog");
    }
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        String subKey = event.getKey();
        boolean succ = false;
        // Only the key me_EVENT_CODE_008 with an Integer value is handled; any other key leaves
        // succ false and the event is ignored.
        switch (subKey) {
            case "me_EVENT_CODE_008":
                succ = true;
                break;
        }
        if (succ && event.getValue() instanceof Integer) {
            int code = (int) event.getValue();
            // Code 0 counts as success; any other code is shown through the pay-fail toast with
            // the code as text.
            if (code == 0) {
                // 充值成功回调，关闭当前充值页面，跳转至充值成功展示页面，传递充值的商品ID
                if (!StringUtils2.isNotEmpty(productId)) {
                    return;
                }
                // "0" is set before the web pay path and after onDestroy, and "1" before the
                // server-order path; only the "0" state waits for the fragment to be resumed.
                if ("0".equals(AppConfig.getInstance().getLiveStatusCode())) {
                    // 如果当前在前台，立即跳转到支付成功页
                    if (resumed) {
                        pendingRecharge = false;
                        openSuccessPage(StringUtils2.nullToEmpty(productId));
                    } else {
                        // 如果不在前台，则设置标记，等待 onResume 时再跳转
                        pendingRecharge = true;
                    }
                } else {
                    // In the server-order state the success page opens at once, even while paused.
                    openSuccessPage(StringUtils2.nullToEmpty(productId));
                }
            } else {
                CommonUtils.showPayFailToast(String.valueOf(code), "wxpay");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes later success callbacks set pendingRecharge instead of opening the success page
        // right away.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // 如果有等待跳转的充值成功回调，现在执行跳转
        if (pendingRecharge) {
            // The flag is cleared after the call, so each deferred success opens the page only
            // once.
            openSuccessPage(StringUtils2.nullToEmpty(productId));
            pendingRecharge = false;
        }
        AnalyticsHelper.getInstance().onPageStart("fast_recharge_dialog");
    }
    @Override
    public void dismiss() {
        // A failed dismiss is reported rather than thrown, so the listener and host handling below
        // still run.
        try {
            super.dismiss();
        } catch (Exception ignored) {
            String error = "充值弹框消失异常 RechargeFragmentDialog:" + ignored.getLocalizedMessage();
            BuglyHelper.reportException(error);
        }
        if (resultListener != null) {
            // Runs on every dismiss, whether from the close button, a retention dialog or a
            // successful payment.
            resultListener.onSelect(0);
        }
        if (getActivity() != null) {
            // Each host branch pairs with shouldHideInsteadOfDismiss: a state of 0 ends or leaves
            // the host, and any other state is only reset to 0.
            if (getActivity() instanceof CommonDialogActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof RTCStreamingActivity) {
                // For example, with callStatus 0 the outgoing call is ended; with callStatus 2 the
                // status is just reset to 0 and the call continues.
                if (((RTCStreamingActivity) getActivity()).callStatus == 0) {
                    ((RTCStreamingActivity) getActivity()).endCallIfCallOut();
                } else {
                    ((RTCStreamingActivity) getActivity()).callStatus = 0;
                }
            } else if (getActivity() instanceof VideoChatActivity) {
                // Same pattern as the streaming branch, using callState and endCallIfCaller.
                if (((VideoChatActivity) getActivity()).callState == 0) {
                    ((VideoChatActivity) getActivity()).endCallIfCaller();
                } else {
                    ((VideoChatActivity) getActivity()).callState = 0;
                }
            } else if (getActivity() instanceof BoySearchingActivity) {
                ((BoySearchingActivity)getActivity()).quitMatching();
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                ((BoyVideoTalkSearchingActivity)getActivity()).quitSearch();
            } else if (getActivity() instanceof AudioChatActivity) {
                // Stage 0 closes the audio screen; any other stage is reset to 0 and the screen
                // stays open.
                if (((AudioChatActivity)getActivity()).callStage == 0) {
                    ((AudioChatActivity)getActivity()).finish();
                } else {
                    ((AudioChatActivity)getActivity()).callStage = 0;
                }
            }
        }
    }
    // -------------------------------------------------------------------------
    // 初始化
    // -------------------------------------------------------------------------

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.rel_recharge_root);
        marqueeLayout = view.findViewById(R.id.frameLayoutMarQuee);

        rechargeButton = view.findViewById(R.id.iv_recharge);
        // Both buttons route to onClick, which tells them apart by view id.
        rechargeButton.setOnClickListener(this);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        priceRecycler = view.findViewById(R.id.recyclerView_price);
        payModeRecycler = view.findViewById(R.id.recyclerView_paymode);

        titleText = view.findViewById(R.id.dialog_title_tv);
        descText = view.findViewById(R.id.dialog_desc_tv);
        // Kept in a field so the web pay path can load URLs into it and onDestroy can destroy it.
        payWebView = view.findViewById(R.id.payWebView);
    }

    public final void bindData() {
        // With no bean the views keep their layout defaults and neither list gets an adapter.
        if (rechargeBean == null) {
            return;
        }

        titleText.setText(rechargeBean.getTitle());
        descText.setText(rechargeBean.getDesc());
        // The bottom button shows only when bottom_desc has text, and that text becomes its label.
        if (!TextUtils.isEmpty(rechargeBean.getBottom_desc())) {
            rechargeButton.setVisibility(View.VISIBLE);
            rechargeButton.setText(rechargeBean.getBottom_desc());
        } else {
            rechargeButton.setVisibility(View.GONE);
        }
        setupPriceList();
        setupPayModeList();
        // Records a tracking event each time the data is bound.
        StatisticsUtil.trackButtonEvent(4352);
    }

    /**
     * 关闭按钮点击后是否只隐藏弹窗内容而不关闭（呼叫中、匹配中等界面）
     */
    public final boolean shouldHideInsteadOfDismiss() {
        // The result decides, when a retention popup is shown, whether the dialog hides its
        // content and waits or dismisses at once.
        if (getActivity() == null) {
            return false;
        }
        if (getActivity() instanceof CommonDialogActivity) {
            return true;
        } else if (getActivity() instanceof RTCStreamingActivity) {
            // A streaming host counts only when callStatus is 0, matching the branch in dismiss
            // that ends the call.
            if (((RTCStreamingActivity) getActivity()).callStatus == 0) {
                return true;
            }
        } else if (getActivity() instanceof VideoChatActivity) {
            if (((VideoChatActivity) getActivity()).callState == 0) {
                return true;
            }
        } else if (getActivity() instanceof BoySearchingActivity) {
            return true;
        } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
            return true;
        }
        else if (getActivity() instanceof AudioChatActivity) {
            // Audio hosts count only at stage 0, matching the finish branch in dismiss.
            return ((AudioChatActivity)getActivity()).callStage == 0;
        }
        return false;
    }

    // -------------------------------------------------------------------------
    // 点击事件
    // -------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Set only when the retention popup is actually shown.
            boolean show2Popup = false;
            // The retention popup appears only when the after-bean, its second popup config and
            // the host activity are all present.
            if (ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getSecond_popup() != null && getActivity() != null) {
                RechargeExitDialog yb = new RechargeExitDialog(getActivity(), true);
                yb.setCancelable(false);
                yb.setCanceledOnTouchOutside(false);
                yb.setKeepOpen(true);
                yb.setPopup(ApplicationBase.getAfterBean().getSecond_popup());
                // Tapping an item only closes the popup; the dismiss listener then dismisses this
                // dialog.
                yb.setOnItemClickListener((view, data) -> yb.dismiss());
                yb.setOnDismissListener(d -> {
                    // Runs however the popup closes, so the recharge dialog always goes away after
                    // the retention popup does.
                    dismiss();
                });
                yb.show();
                show2Popup = true;
            }
            if (!show2Popup) {
                dismiss();
            } else {
                // On matching or calling hosts the content is made invisible so the host keeps
                // running until the popup closes; elsewhere the dialog is dismissed at once, and
                // the popup's dismiss listener later calls dismiss again.
                if (shouldHideInsteadOfDismiss()) {
                    // 只隐藏弹窗内容，待挽留弹窗关闭时再关闭
                    rootLayout.setVisibility(View.INVISIBLE);
                } else {
                    dismiss();
                }
            }
        } else if (id == R.id.iv_recharge) {
            StatisticsUtil.onEvent(StatisticsUtil.tc_payGd);
            if (getActivity() != null) {
                StatisticsUtil.trackButtonEvent(4864);
            // A non-empty skip URL is handed to ConfigSaver.handleUrl; otherwise the general
            // recharge screen is opened.
            if (rechargeBean != null && !TextUtils.isEmpty(rechargeBean.getSkipurl())) {
                    ConfigSaver.handleUrl(rechargeBean.getSkipurl(), getActivity());
                } else {
                    CommonUtils.startRecharge(getActivity());
                }
            }
        }
    }

    public final void payWithWechat(String appId,
                               String partnerId,
                               String prepayId,
                               String packageValue,
                               String nonceStr,
                               String timeStamp,
                               String sign) {
        // The request carries the server's appId, while registration uses the configured
        // WechatConfig.APP_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(ApplicationBase.instance,null);
        api.registerApp(WechatConfig.APP_ID);
        // The SDK returns the result asynchronously, and it reaches onMessageEvent as an EventBus
        // message.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
    // -------------------------------------------------------------------------
    // 下单结果回调
    // -------------------------------------------------------------------------

    @Override
    public void doAfterAscTask(BaseBean basebean) {
        // Called by OrderBeanTask with the server's answer to the order request made in
        // setupPayModeList.
        if (basebean instanceof OrderCommitBean) {
            OrderCommitBean orderBean = (OrderCommitBean) basebean;
            // A non-zero errno shows the server's content text and starts no payment.
            if (orderBean.getErrno() == 0) {
                if (orderBean.getData() != null && !TextUtils.isEmpty(orderBean.getData().getPaymode()
                )) {
                    String payMode = orderBean.getData().getPaymode();
                    switch (payMode) {
                        case "wxpay":
                            // The WeChat request is sent only when the server supplied an app id.
                            if (orderBean.getData().getWxpay_args() != null && !TextUtils.isEmpty(orderBean.getData().getWxpay_args().getAppid())) {
                                payWithWechat(orderBean.getData().getWxpay_args().getAppid(),orderBean.getData().getWxpay_args().getPartnerid(),orderBean.getData().getWxpay_args().getPrepayid(),orderBean.getData().getWxpay_args().getPackageX(),orderBean.getData().getWxpay_args().getNoncestr(),orderBean.getData().getWxpay_args().getTimestamp(),orderBean.getData().getWxpay_args().getSign());
                            }
                            break;
                        case "alipay":
                            if (getActivity() != null && !TextUtils.isEmpty(orderBean.getData().getAlipay_sign())) {
                                AlipayHelper.AlipayPayer.pay(getActivity(), orderBean.getData().getAlipay_sign(), new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onPaid(String display) {
                                        // The display text from the payment result goes to the
                                        // pay-fail toast under the alipay type.
                                        CommonUtils.showPayFailToast(display, "alipay");
                                    }

                                    @Override
                                    public void onReturn() {
                                        // Mirrors the EventBus success handling: open the success
                                        // page now if resumed, otherwise defer it to onResume.
                                        if (resumed) {
                                            pendingRecharge = false;
                                            openSuccessPage(StringUtils2.nullToEmpty(productId));
                                        } else {
                                            pendingRecharge = true;
                                        }
                                    }
                                });
                            }
                            break;
                        case "unionpay":
                            // Unionpay orders match here but start no payment.
                            break;
                    }
                }
            } else {
                ErrorToast.show(orderBean.getContent());
            }
        }
    }

    /**
     * 跳转到支付成功展示页面
     * @param productId 充值的商品ID
     */
    public final void openSuccessPage(String productId) {
        // Without a host activity nothing happens, not even dismiss.
        if (getActivity() != null) {
            // dismiss runs first, so listener notification and host teardown happen before the
            // success activity starts.
            dismiss();
            Intent intent = new Intent(getActivity(), RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", productId);
            startActivity(intent);
        }
    }

    public final void setupPayModeList() {
        payModeAdapter = new MultiTypeAdapter(payModeItems);
        PayModeBinder binder = new PayModeBinder();
        // Fires when a pay mode is tapped and acts only if a product with a non-empty id has been
        // chosen.
        binder.setOnItemClickListener(new PayModeBinder.OnPayModeClickListener() {
            @Override
            public void onPayModeSelected(String payMode) {
                if (selectedProduct != null && !TextUtils.isEmpty(selectedProduct.getProduct_id())) {
                    productId = selectedProduct.getProduct_id();
                    // A non-empty URL selects the web path; an empty one selects a native order
                    // request for alipay or wxpay.
                    String url = buildPayUrl(selectedProduct.getProduct_id(), payMode);
                    if (!StringUtils2.isNullOrBlank(url)) {
                        // Status "0" makes a later success message wait for a resumed state; the
                        // web page is tagged with the dialog scene before loading.
                        AppConfig.getInstance().setLiveStatusCode("0");
                        url = CommonUtils.appendSceneParam(url, "dialog");
                        payWebView.loadUrlWithHeaders(url);
                    } else {
                        // Status "1" makes the WeChat success message open the success page
                        // immediately.
                        AppConfig.getInstance().setLiveStatusCode("1");
                        if ("alipay".equals(payMode)) { // 请求服务器接口获取签名数据
                            StatisticsUtil.trackButtonEvent(4608);
                            // This fragment is the callback, so the server's answer arrives in
                            // doAfterAscTask.
                            OrderBeanTask buildOrderTask = new OrderBeanTask(RechargeFragmentDialog.this, "dialog");
                            buildOrderTask.execute(new String[]{selectedProduct.getProduct_id(), "alipay"});
                        } else if ("wxpay".equals(payMode)) {
                            StatisticsUtil.trackButtonEvent(4608);
                            OrderBeanTask buildOrderTask = new OrderBeanTask(RechargeFragmentDialog.this, "dialog");
                            buildOrderTask.execute(new String[]{selectedProduct.getProduct_id(), "wxpay"});
                        }
                    }
                }
            }
        });
        payModeAdapter.register(String.class, binder);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Four spans with each item taking two gives two pay modes per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });

        payModeRecycler.setLayoutManager(gridLayoutManager);
        payModeRecycler.setAdapter(payModeAdapter);

        //处理插入和更新的数据
        if (!TextUtils.isEmpty(rechargeBean.getPay_modes())) {
            // For example, "wxpay,alipay,unionpay" splits into three items laid out in two rows.
            String[] data = rechargeBean.getPay_modes().split(",");
            if (data.length > 0) {
                Items newData = new Items();
                newData.addAll(Arrays.asList(data));
                // The diff is computed against the old list contents before the shared list is
                // refilled, so the adapter sees matching data.
                DiffCallback.dispatchDiff(payModeItems, newData, payModeAdapter);
                payModeItems.clear();
                payModeItems.addAll(newData);
            }
        }

    }

    /**
     * 初始化充值档位列表
     */
    public final void setupPriceList() {
        priceAdapter = new MultiTypeAdapter(priceItems);
        PriceBinder itemViewBinder = new PriceBinder();
        itemViewBinder.setOnItemClickListener(new PriceBinder.OnRechargeSelectListener() {
            @Override
            public void onRechargeSelected(RechargeBean.RechargeDataBean bean) {
                // Only the latest tap is kept; the pay mode handler reads it.
                selectedProduct = bean;
            }
        });
        priceAdapter.register(RechargeBean.RechargeDataBean.class, itemViewBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        priceRecycler.setLayoutManager(layoutManager);
        priceRecycler.setAdapter(priceAdapter);

        //处理插入和更新的数据
        if (rechargeBean.getData() != null && rechargeBean.getData().size() > 0) {
            Items newData = new Items();
            newData.addAll(rechargeBean.getData());
            DiffCallback.dispatchDiff(priceItems, newData, priceAdapter);
            priceItems.clear();
            priceItems.addAll(newData);

        }
    }

    /**
     * A web URL is used only when that mode's type is "2" and its web_url is not blank; for
     * example, web_url "W" with product "p1" gives "Wp1".
     */
    public final String buildPayUrl(String productId, String payMode) {
        if ("wxpay".equals(payMode)) {
            if ("2".equals(rechargeBean.getWxpay().getType()) && !StringUtils2.isNullOrBlank(rechargeBean.getWxpay().getWeb_url())) {
                return rechargeBean.getWxpay().getWeb_url() + productId;
            }
        } else if ("alipay".equals(payMode)) {
            if ("2".equals(rechargeBean.getAlipay().getType()) && !StringUtils2.isNullOrBlank(rechargeBean.getAlipay().getWeb_url())) {
                return rechargeBean.getAlipay().getWeb_url() + productId;
            }
        }
        // Any other mode, type or blank URL yields an empty string, which sends the caller to the
        // native order path.
        return "";
    }

}
