/*
 * Shows a non-cancelable limited-time recharge popup that pages through benefit cards, lets the
 * user pick a payment mode and places an order for the popup's product. A caller builds the
 * dialog, calls updatePopup with the server's popup data to fill the title, benefit pager,
 * pay-mode grid and optional countdown, then shows it. show registers the dialog for EventBus
 * messages; dismiss unregisters it and detaches the countdown listener. Tapping the animated
 * button commits an order with the selected mode and hands the returned arguments to the WeChat
 * SDK or AlipayHelper. payTypeBinder.selectedPayMode is the shared selection, written by
 * fillPayTypes and by grid taps and read on commit.
 */
package com.obdario.nearby.view.dialog;

import com.misadex.ToastUtil;
import com.misadex.ListUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import core.app.config.wechat.WxConfig;
import com.misadex.CountdownManager;
import core.app.logic.request.OrderCommitRequest;
import com.misadex.Router;
import core.app.logic.util.SvgaLoader;
import core.app.logic.util.UserUtils;
import com.misadex.AlipayHelper;
import com.rensavio.android.sdk.net.ErrorInfo;
import com.misadex.ImageLoader2;
import com.misadex.StringUtils;
import com.misadex.ResultCallback;
import com.misadex.ClickUtils;
import core.base.module.support.data.DimenConfig;
import core.base.module.support.data.UserManager;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.util.DateUtil;
import com.obdario.model.entity.OrderCommitParams;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.nearby.adapter.binder.TopUpListBinder;
import com.obdario.nearby.adapter.binder.TopUpPayTypeItemBinder;
import com.obdario.nearby.entity.TopUpBean;
import com.obdario.nearby.entity.TopUpRightListBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import com.misadex.ImageLoaderManager;

/**
 * @Description 限时优惠充值弹窗
 */

@TypeMarker2
public class TopUpDownTimeDialog extends BaseDialog{

    /**
     * Inflated once in the constructor; every view field below is looked up from it.
     */
    public View rootView;
    public ImageView closeButton;

    /**
     * Renders rightsItems, where each TopUpRightListBean is one horizontal page of benefits.
     */
    public MultiTypeAdapter rightsAdapter = new MultiTypeAdapter();
    public Items rightsItems = new Items();
    public ImageView topImage;
    public TextView titleText;
    public TextView subTitleText;
    public LinearLayout centerLayout;
    public RecyclerView looperRecycler;
    public LinearLayout indicatorLayout;
    public TextView payModeText;
    public RecyclerView payRecycler;
    public RensaVioSVGAImageView svgaButton;
    public TextView downTimeText;

    public MultiTypeAdapter payAdapter = new MultiTypeAdapter();
    public Items payItems = new Items();
    /**
     * Holds selectedPayMode, the single source of the chosen pay mode for both the grid highlight
     * and commitOrder.
     */
    public TopUpPayTypeItemBinder payTypeBinder;
    public TopUpBean.DataBean.PopupInfoBean popupInfo;
    /**
     * Kept so dismiss can pass the same instance to CountdownManager.removeListener.
     */
    public CountdownManager.CountdownListener countdownListener;
    /**
     * Set to the product id once an order is created and cleared on order failure; the Alipay
     * success path and the WeChat popup tag read it.
     */
    public String payProductId = "";

    /**
     * Order matters: the window background is made transparent, the layout is set, then views are
     * bound before the lists that use them are configured.
     */
    public TopUpDownTimeDialog(@NonNull @NotNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_top_up_down_time, null);
        // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes to its
        // layout.
        setContentView(rootView, new ViewGroup.LayoutParams(-2, -2));

        // Back key and outside taps do nothing; only the close button, the subtitle link, events
        // and the payment success path close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // bindViews must run first because initRecyclerViews reads looperRecycler and payRecycler.
        bindViews();
        initRecyclerViews();
    }

    private void initRecyclerViews() {
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // Makes the horizontal benefit list settle on one page per swipe, which keeps the first
        // completely visible position equal to the current page.
        pagerSnapHelper.attachToRecyclerView(looperRecycler);
        rightsAdapter.register(TopUpRightListBean.class, new TopUpListBinder());
        rightsAdapter.setItems(rightsItems);
        looperRecycler.setAdapter(rightsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(looperRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        looperRecycler.setLayoutManager(layoutManager);
        looperRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dots change only once the snap has settled; at idle, -1 means no page is fully
                // visible, so the highlight is left as is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (pos == -1) {
                        return;
                    }
                    // With one page initIndicators adds no dots, so there is nothing to select.
                    if (rightsItems.size() <= 1) {
                        return;
                    }
                    selectIndicator(pos);
                }
            }
        });

        payTypeBinder = new TopUpPayTypeItemBinder();
        // Writing the new mode and redrawing the whole grid lets every row rebind against the
        // updated selectedPayMode.
        payTypeBinder.setOnItemClickListener((view, item) -> {
            if (item instanceof RechargePayTypeItemBean) {
                RechargePayTypeItemBean payItem = (RechargePayTypeItemBean) item;
                payTypeBinder.selectedPayMode = payItem.getPay_mode();
                payAdapter.notifyDataSetChanged();
            }
        });
        payAdapter.register(RechargePayTypeItemBean.class, payTypeBinder);
        payRecycler.setAdapter(payAdapter);
        payAdapter.setItems(payItems);

        payRecycler.setLayoutManager(new GridLayoutManager(looperRecycler.getContext(), 2));
        // Drops an existing decoration first so spacing is not added twice if this setup runs
        // again.
        if (payRecycler.getItemDecorationCount() > 0) {
            payRecycler.removeItemDecorationAt(0);
        }
        payRecycler.addItemDecoration(new GridSpacingItemDecoration(2, DimenConfig.ITEM_SPACING, DimenConfig.ITEM_SPACING, false, false));
    }

    /**
     * Builds one dot per page, highlighting the first to match the pager's starting position.
     * Example: 3 pages give 3 dots, the second and third each offset by INDICATOR_MARGIN; 0 or 1
     * page leaves the row empty.
     */
    private void initIndicators() {
        indicatorLayout.removeAllViews();
        int countIndicator = rightsItems.size();
        if (countIndicator <= 1) {
            return;
        }
        for (int i = 0; i < countIndicator; i++) {
            ImageView indicator = new ImageView(indicatorLayout.getContext());
            LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                indicatorLp.leftMargin = 0;
                indicator.setBackgroundResource(R.drawable.share_ffd185_2dp);
            } else {
                indicatorLp.leftMargin = DimenConfig.INDICATOR_MARGIN;
                indicator.setBackgroundResource(R.drawable.share_ffeed2_2dp);
            }
            indicator.setLayoutParams(indicatorLp);
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * Looks up every view from rootView and wires the close button and the subtitle link.
     */
    private void bindViews() {
        closeButton = rootView.findViewById(com.makx.liv.R.id.iv_close);
        topImage = rootView.findViewById(R.id.iv_top_image);
        titleText = rootView.findViewById(R.id.tv_title_text);
        subTitleText = rootView.findViewById(R.id.tv_title_sub);
        centerLayout = rootView.findViewById(R.id.vp_center);
        looperRecycler = rootView.findViewById(R.id.rv_looper);
        indicatorLayout = rootView.findViewById(R.id.ll_indicator);
        payModeText = rootView.findViewById(R.id.tv_pay_mode);
        payRecycler = rootView.findViewById(R.id.rv_pay);
        svgaButton = rootView.findViewById(R.id.svga_bnt);
        downTimeText = rootView.findViewById(R.id.tv_down_time);

        svgaButton.setInterceptDetachedFromWindow(true);
        closeButton.setOnClickListener((view) -> closeDialog());
        subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updatePopup stores more_tag through nullToEmpty, so after it runs the tag is a
                // String, possibly empty, and a tap routes with it before closing.
                Object tagObj = v.getTag();
                if (tagObj instanceof String) {
                    Router.open((String) tagObj, v.getContext());
                    closeDialog();
                }
            }
        });
    }

    /**
     * Besides closing, releases the countdown listener and the EventBus registration made in show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownListener != null) {
            CountdownManager.getInstance().removeListener(countdownListener);
        }
        // Uses the same annotation check as show, so register and unregister stay paired.
        if (TopUpDownTimeDialog.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Unlike a bare dismiss, resets the pay scene and popup tag, and sends EVENT_CODE_0192 when
     * need_float is "1".
     */
    public void closeDialog() {
        if (popupInfo != null && "1".equals(popupInfo.getNeed_float())) {
            com.misadex.EventBus.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0192"));
        }
        UserManager.getInstance().setPayScene(0);
        CountdownManager.getInstance().setPopupTag("");
        dismiss();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // Runs on the main thread so it can dismiss the dialog and show errors directly.
        switch (eventMessage.getCode()) {
            case "EVENT_CODE_0191":
                // EVENT_CODE_0191 closes the dialog only when it carries no data.
                if (eventMessage.getData() == null) {
                    dismiss();
                }
                break;
            case "EVENT_CODE_0156":
                dismiss();
                break;
            case "me_EVENT_CODE_008":      // 非 0 状态码按支付失败处理
                // The Integer is turned into text before comparing, e.g. -2 becomes "-2" and is
                // reported as a wxpay error, while 0 is skipped; non-Integer data is ignored.
                if (eventMessage.getData() instanceof Integer && !"0".equals(eventMessage.getData() + "")) {
                    UserUtils.showPayError(eventMessage.getData() + "", "wxpay");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (TopUpDownTimeDialog.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Highlights the dot at pos and resets every other one; with no dots the loop does nothing.
     */
    private void selectIndicator(int pos) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (pos == i) {
                indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.share_ffd185_2dp);
            } else {
                indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.share_ffeed2_2dp);
            }
        }
    }

    /**
     * Fills the dialog from server data; a null argument leaves everything unchanged. The title
     * image loads first, and the rest is filled only when rights_info passes ListUtils.isNotEmpty.
     */
    public void updatePopup(TopUpBean.DataBean.PopupInfoBean popupInfo) {
        if (popupInfo == null) {
            return;
        }
        this.popupInfo = popupInfo;
        ImageLoaderManager.getInstance().load(topImage.getContext(), (Object) popupInfo.getTitle_image(), topImage, R.drawable.popup_btn_bg);

        if (ListUtils.isNotEmpty(popupInfo.getRights_info())) {
            TopUpBean.DataBean.PopupInfoBean.RightsInfoBean firstPayInfo = popupInfo.getRights_info();
            titleText.setText(StringUtils.nullToEmpty(popupInfo.getTitle()));
            subTitleText.setText(StringUtils.nullToEmpty(firstPayInfo.getMore_text()));
            subTitleText.setTag(StringUtils.nullToEmpty(firstPayInfo.getMore_tag()));
            // Cleared before regrouping so a repeated call replaces the pages instead of
            // appending.
            rightsItems.clear();
            if (ListUtils.isNotEmpty(firstPayInfo.getRights_list())) {

                // 按每页数量把权益列表分组
                int currentPage = 0;
                TopUpRightListBean rightListBean = null;
                // Example: size_page 3 and 7 rights give pages of 3, 3 and 1. With size_page 0 or
                // less the counter never matches, so every right lands in one page added after the
                // loop.
                for (int i = 0; i < firstPayInfo.getRights_list().size(); i++) {
                    if (currentPage == 0) {
                        rightListBean = new TopUpRightListBean();
                        rightListBean.setSize(firstPayInfo.getSize_page());
                    }
                    currentPage++;
                    rightListBean.getData().add(firstPayInfo.getRights_list().get(i));
                    if (currentPage == firstPayInfo.getSize_page()) {
                        rightsItems.add(rightListBean);
                        currentPage = 0;
                    }
                }
                // Adds the last, partly filled page that the in-loop check did not flush.
                if (currentPage != 0) {
                    rightsItems.add(rightListBean);
                }

                initIndicators();
            }
            rightsAdapter.notifyDataSetChanged();

            payItems.clear();
            fillPayTypes(popupInfo);

            SvgaLoader.getInstance().load(svgaButton.getContext(), popupInfo.getButton_svga(), svgaButton);
            // The countdown row shows only when need_countdown is "1"; otherwise it is hidden.
            if ("1".equals(popupInfo.getNeed_countdown())) {
                CountdownManager.getInstance().removeListener((CountdownManager.CountdownListener) null);
                // 7200L is the default argument given to StringUtils.toLong for countdown_time;
                // the same expression feeds remainingSeconds below.
                CountdownManager.getInstance().startCountdown(StringUtils.toLong(popupInfo.getCountdown_time(), 7200L), popupInfo.getStartTime());
                // Sets the text once now so the row shows the remaining time before the first
                // tick; Html.fromHtml renders the colored suffix.
                String text = String.format("%s <font color=\"#9C705E\">后失效</font>", DateUtil.convertSecondsToTimeType(
                        CountdownManager.getInstance().remainingSeconds(StringUtils.toLong(popupInfo.getCountdown_time(), 7200L), popupInfo.getStartTime())));
                downTimeText.setText(Html.fromHtml(text));
                // Rewrites the same text on every tick; dismiss removes this listener.
                countdownListener = new CountdownManager.CountdownListener() {
                    @Override
                    public void onTick(long seconds) {
                        String text = String.format("%s <font color=\"#9C705E\">后失效</font>", DateUtil.convertSecondsToTimeType(seconds));
                        downTimeText.setText(Html.fromHtml(text));
                    }
                };
                CountdownManager.getInstance().addListener(countdownListener);
                downTimeText.setVisibility(View.VISIBLE);
            } else {
                downTimeText.setVisibility(View.GONE);
            }
        }

        subTitleText = rootView.findViewById(R.id.tv_title_sub);
        centerLayout = rootView.findViewById(R.id.vp_center);
        looperRecycler = rootView.findViewById(R.id.rv_looper);
        indicatorLayout = rootView.findViewById(R.id.ll_indicator);
        payModeText = rootView.findViewById(R.id.tv_pay_mode);
        payRecycler = rootView.findViewById(R.id.rv_pay);
        svgaButton = rootView.findViewById(R.id.svga_bnt);
        downTimeText = rootView.findViewById(R.id.tv_down_time);

        // Set here, after popupInfo has been stored, because commitOrder reads popupInfo; taps
        // with no selected mode are ignored.
        svgaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payTypeBinder != null && StringUtils.isNotEmpty(payTypeBinder.selectedPayMode)) {
                    commitOrder(payTypeBinder.selectedPayMode);
                }
            }
        });

    }

    /**
     * Builds the pay-mode grid. Modes come from pay_modes, falling back to payment_info's
     * pay_modes when that is empty; nothing is built when paymodes_info is null.
     */
    private void fillPayTypes(TopUpBean.DataBean.PopupInfoBean popupInfo) {
        RechargePayTypeBean payType = popupInfo.getPaymodes_info();
        if (payType == null) {
            return;
        }
        String payModeString = popupInfo.getPay_modes();
        if (StringUtils.isEmpty(payModeString) && popupInfo.getPayment_info() != null) {
            payModeString = popupInfo.getPayment_info().getPay_modes();
        }
        payModeText.setText(StringUtils.nullToEmpty(payType.getPaymodes_text()));
        // Preselects the server's default mode before rows are created, so the first bind already
        // shows it.
        payTypeBinder.selectedPayMode = payType.getSelected_pay();
        payItems.clear();
        if (StringUtils.isNotEmpty(payModeString)) {
            // Example: "alipay,wxpay" yields two rows in that order.
            String[] payModes = payModeString.split(",");
            if (ListUtils.isNotEmpty(payModes)) {
                List<String> payModeList = Arrays.asList(payModes);
                RechargePayTypeItemBean payTypeItemBean;
                for (String payMode : payModeList) {
                    payTypeItemBean = new RechargePayTypeItemBean(StringUtils.nullToEmpty(payMode));
                    // Each known mode starts with a built-in label that a non-blank server name
                    // replaces; a non-blank server icon is used likewise.
                    if ("alipay".equals(payMode)) {
                        payTypeItemBean.setText("支付宝");
                        if (payType.getPaymodes_list() != null && payType.getPaymodes_list().getAlipay() != null) {
                            PayListDataBean alipay = payType.getPaymodes_list().getAlipay();
                            if (!StringUtils.isBlank(alipay.getIcon())) {
                                payTypeItemBean.setResUrl(alipay.getIcon());
                            }
                            if (!StringUtils.isBlank(alipay.getName())) {
                                payTypeItemBean.setText(alipay.getName());
                            }
                            payTypeItemBean.setCorner_mark(StringUtils.nullToEmpty(alipay.getCorner_mark()));
                        }
                    } else if ("wxpay".equals(payMode)) {
                        payTypeItemBean.setText("微信支付");
                        if (payType.getPaymodes_list() != null && payType.getPaymodes_list().getWxpay() != null) {
                            PayListDataBean wxpay = payType.getPaymodes_list().getWxpay();
                            if (!StringUtils.isBlank(wxpay.getIcon())) {
                                payTypeItemBean.setResUrl(wxpay.getIcon());
                            }
                            if (!StringUtils.isBlank(wxpay.getName())) {
                                payTypeItemBean.setText(wxpay.getName());
                            }
                            payTypeItemBean.setCorner_mark(StringUtils.nullToEmpty(wxpay.getCorner_mark()));
                        }
                    }
                    // Unrecognized modes still get a row with only their mode string, and repeated
                    // mode strings give repeated rows.
                    payItems.add(payTypeItemBean);
                }
                payAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Places an order for payment_info's product with the chosen mode, then starts that mode's
     * payment flow.
     */
    private void commitOrder(final String payType) {
        // Drops rapid repeated taps so one click creates one order.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!NetState.checkNetConnection()) {
            ToastUtil.show("网络异常，请检查网络");
            return;
        }
        // With no payment_info the tap does nothing and shows no message.
        final ProductListDataBean product = popupInfo.getPayment_info();
        if (product != null) {
            UserManager.getInstance().setPayStatus("1");
            OrderCommitParams params = new OrderCommitParams();
            params.setProid(product.getId());
            params.setPayType(payType);
            params.setScene("main_dialog");
            new OrderCommitRequest(params, new ResultCallback<OrderCommitBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void onSuccess(final OrderCommitBean result) {
                    if (result != null && result.getData() != null) {
                        if (product != null) {
                            payProductId = product.getId();
                        }
                        // The popup tag is cleared, then set to the product id only for wxpay, so
                        // it holds an id only while a WeChat payment is pending.
                        CountdownManager.getInstance().setPopupTag("");
                        if ("wxpay".equals(StringUtils.nullToEmpty(payType))) {
                            CountdownManager.getInstance().setPopupTag(payProductId);
                            invokeWxPay(result.getData().getWxpay_args());
                        } else if ("alipay".equals(StringUtils.nullToEmpty(payType)) && (TopUpDownTimeDialog.this.context instanceof Activity)) {
                            AlipayHelper.INSTANCE.pay((Activity) TopUpDownTimeDialog.this.context, StringUtils.nullToEmpty(result.getData().getAlipay_sign()), new AlipayHelper.AlipayCallback() {
                                @Override
                                public void onSuccess() {
                                    // Opens the success page only when payProductId was recorded
                                    // for this order.
                                    if (!StringUtils.isBlank(payProductId)) {
                                        openRechargeSuccessPage(payProductId);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    UserUtils.showPayError(error, "alipay");
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    // Clearing the id keeps a later success path from using a product from a
                    // failed order.
                    payProductId = "";
                    if (errorInfo != null) {
                        ToastUtil.show(errorInfo.getMessage());
                    }
                }
            }).executeTask(new String[0]);
        }
    }

    /**
     * Dismisses first, which also releases the countdown listener and the EventBus registration,
     * then opens the success page with the product id.
     */
    private void openRechargeSuccessPage(String productId) {
        if (context != null) {
            dismiss();
            Intent intent = new Intent(context, RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", productId);
            context.startActivity(intent);
        }
    }

    /**
     * Sets pay scene 5, registers the app id, then copies each server-provided argument into a
     * PayReq and sends it to the WeChat client; no payment result comes back through this method.
     */
    private void invokeWxPay(WxpayArgsBean wxpayArgs) {
        if (context == null) {
            return;
        }
        UserManager.getInstance().setPayScene(5);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp(WxConfig.WX_APP_ID);
        PayReq request = new PayReq();
        request.appId = wxpayArgs.getAppid();
        request.partnerId = wxpayArgs.getPartnerid();
        request.prepayId = wxpayArgs.getPrepayid();
        request.packageValue = wxpayArgs.getPackageX();
        request.nonceStr = wxpayArgs.getNoncestr();
        request.timeStamp = wxpayArgs.getTimestamp();
        request.sign = wxpayArgs.getSign();
        wxapi.sendReq(request);
    }

}
