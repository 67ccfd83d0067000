/*
 * A popup that cannot be cancelled and offers a top-up. It shows a horizontally paged list of
 * rights with indicator dots, a grid of pay modes, an optional countdown and an animated button
 * that submits an order. The constructor inflates the layout, binds views in initViews and then
 * wires the adapters in setupRecyclerViews; setPopupInfo fills them from popup data. The
 * selectedPayMode of payTypeBinder is the state shared by the pay grid and the submit button. A
 * successful commit hands off to the wxpay SDK request or the alipay helper. While shown, the
 * dialog is registered with EventDispatcher, and dismiss both unregisters it and detaches its
 * countdown listener.
 */
package com.misadex;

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

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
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

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;

/**
 * show and dismiss check for this annotation before registering with EventDispatcher, so without
 * it onMessageEvent receives nothing.
 */
@TypeMarker2
public class TopUpDialog extends BaseDialog {

    public ImageView closeButton;

    public ImageView topImage;

    public TextView titleText;

    public TextView subTitleText;

    public LinearLayout centerLayout;

    public RecyclerView rightsList;

    public MultiTypeAdapter rightsAdapter = new MultiTypeAdapter();

    /**
     * The adapter is bound to this exact instance in setupRecyclerViews, so pages must be cleared
     * and re-added in place, not replaced by a new list.
     */
    public Items rightsItems = new Items();

    public LinearLayout indicatorLayout;

    public TextView payModeText;

    public RecyclerView payList;

    public MultiTypeAdapter payAdapter = new MultiTypeAdapter();

    /**
     * Holds one RechargePayTypeItemBean per pay mode. Like rightsItems, it is bound to payAdapter
     * by identity.
     */
    public Items payItems = new Items();

    public RensaVioSVGAImageView svgaButton;

    public TextView downTimeText;

    /**
     * Null until setPopupInfo receives non-null data. closeDialog reads need_float from it and
     * submitOrder reads payment_info from it.
     */
    public TopUpBean.DataBean.PopupInfoBean popupInfo;

    /**
     * Root of the inflated layout; every findViewById lookup in this class goes through it.
     */
    public View contentView10;

    /**
     * Created in setupRecyclerViews. Its selectedPayMode holds the chosen mode, which item clicks
     * and bindPayModes write and the submit button reads.
     */
    public TopUpPayTypeItemBinder payTypeBinder;

    /**
     * Set only when a countdown is shown; dismiss removes it from the CountdownManager singleton.
     */
    public CountdownManager.CountdownListener countdownListener;

    /**
     * Product id of the last successful order commit. It starts empty and is reset to empty when a
     * commit fails; the alipay success path passes it to RechargeSuccActivity.
     */
    public String paidProductId;

    public TopUpDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        paidProductId = "";
        this.context = context;
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView10 = LayoutInflater.from(context).inflate(R.layout.dialog_top_up_down_time, null);
        this.setContentView(contentView10, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Neither an outside touch nor back closes the dialog; it closes only through the close
        // button, a subtitle tap, payment success or the dismissing events.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        // Order matters: initViews needs contentView10, and setupRecyclerViews needs rightsList
        // and payList, which initViews finds.
        initViews();
        setupRecyclerViews();
    }

    public void setPopupInfo(TopUpBean.DataBean.PopupInfoBean popup_info) {
        // A null popup is ignored and the current content stays.
        if (popup_info == null) {
            return;
        }
        this.popupInfo = popup_info;
        ImageLoaderManager.getInstance().displayWithPlaceholder(topImage.getContext(), popup_info.getTitle_image(), topImage, R.drawable.popup_btn_bg);
        // Titles, pages, pay modes and the countdown are only filled when ObjectUtils reports
        // rights_info non-empty; otherwise only the top image changes.
        if (ObjectUtils.isNotEmpty(popup_info.getRights_info())) {
            TopUpBean.DataBean.PopupInfoBean.RightsInfoBean rights_info = popup_info.getRights_info();
            titleText.setText(StringUtils2.nullToEmpty(popup_info.getTitle()));
            subTitleText.setText(StringUtils2.nullToEmpty(rights_info.getMore_text()));
            // The subtitle click handler hands this tag to ConfigSaver.handleUrl.
            subTitleText.setTag(StringUtils2.nullToEmpty(rights_info.getMore_tag()));
            rightsItems.clear();
            if (ObjectUtils.isNotEmpty(rights_info.getRights_list())) {
                // group the rights into pages of size_page entries each
                TopUpRightListBean topUpRightListBean = null;
                // index counts the entries in the current page and returns to 0 when the page is
                // full. For example, 7 entries with size_page 3 give pages of 3, 3 and 1. If
                // size_page is 0 or negative, index never equals it, so all entries land in one
                // page that is added after the loop.
                int index = 0;
                for (int i = 0; i < rights_info.getRights_list().size(); i++) {
                    if (index == 0) {
                        topUpRightListBean = new TopUpRightListBean();
                        topUpRightListBean.setSize(rights_info.getSize_page());
                    }
                    ++index;
                    topUpRightListBean.getData().add(rights_info.getRights_list().get(i));
                    if (index == rights_info.getSize_page()) {
                        rightsItems.add(topUpRightListBean);
                        index = 0;
                    }
                }

                // Adds the last, partly filled page. When the count divides exactly, index is
                // already 0 and nothing is added twice.
                if (index != 0) {
                    rightsItems.add(topUpRightListBean);
                }

                // Rebuilds the dots so there is one per page.
                buildIndicator();
            }
            // Runs even when the rights list is empty, so stale pages from an earlier call
            // disappear.
            rightsAdapter.notifyDataSetChanged();
            payItems.clear();
            bindPayModes(popup_info);
            SvgaManager.getInstance().loadSvga(svgaButton.getContext(), popup_info.getButton_svga(), svgaButton);
            // The countdown is shown only when need_countdown is exactly "1".
            if("1".equals(popup_info.getNeed_countdown())){
                CountdownManager.getInstance().removeListener(null);
                // The duration comes from countdown_time parsed as a long, with 2 * 60 * 60 = 7200
                // seconds as the default, and is measured from getStartTime.
                CountdownManager.getInstance().startCountdown(StringUtils.parseLongOrDefault(popup_info.getCountdown_time(),2 * 60 * 60L),popup_info.getStartTime());
                // Renders the remaining time at once from the same duration and start, so the
                // label is filled before the first tick arrives.
                String html = String.format("%s <font color=\"#9C705E\">后失效</font>", DateUtil.convertSecondsToTimeType(CountdownManager.getInstance().remainingSeconds(StringUtils.parseLongOrDefault(popup_info.getCountdown_time(),2 * 60 * 60L),popup_info.getStartTime())));
                downTimeText.setText(Html.fromHtml(html));
                countdownListener = new CountdownManager.CountdownListener() {
                    @Override
                    public void onTick(long seconds) {
                        String html = String.format("%s <font color=\"#9C705E\">后失效</font>", DateUtil.convertSecondsToTimeType(seconds));
                        downTimeText.setText(Html.fromHtml(html));
                    }
                };
                // The singleton keeps this listener until dismiss removes it.
                CountdownManager.getInstance().addListener(countdownListener);
                downTimeText.setVisibility(View.VISIBLE);
            }else{
                downTimeText.setVisibility(View.GONE);
            }

        }
        // Reads the same view ids from contentView10 that initViews does.
        subTitleText = (TextView)contentView10. findViewById(R.id.tv_title_sub);
        centerLayout = (LinearLayout)contentView10. findViewById(R.id.vp_center);
        rightsList =(RecyclerView) contentView10.findViewById(R.id.rv_looper);
        indicatorLayout =(LinearLayout)contentView10. findViewById(R.id.ll_indicator);
        payModeText =(TextView)contentView10. findViewById(R.id.tv_pay_mode);
        payList =(RecyclerView) contentView10.findViewById(R.id.rv_pay);
        svgaButton =(RensaVioSVGAImageView)contentView10. findViewById(R.id.svga_bnt);
        downTimeText =(TextView)contentView10. findViewById(R.id.tv_down_time);
        // The button submits only when payTypeBinder exists and a pay mode is selected.
        svgaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(payTypeBinder!=null){
                    if(StringUtils2.isNotEmpty(payTypeBinder.selectedPayMode)){
                        submitOrder(payTypeBinder.selectedPayMode);
                    }
                }
            }
        });
    }

    /**
     * Builds one row per comma-separated pay mode. When the popup's own pay_modes is blank, it
     * falls back to payment_info's pay_modes, and it does nothing if paymodes_info is null. For
     * example, "alipay,wxpay" gives two rows; any other mode string still gets a row, carrying
     * only its mode.
     */
    public final void bindPayModes(TopUpBean.DataBean.PopupInfoBean popup_info) {
        RechargePayTypeBean paymodes_info = popup_info.getPaymodes_info();
        if (paymodes_info != null) {
            String paymodes = popup_info.getPay_modes();
            if (StringUtils2.isBlank(paymodes) && popup_info.getPayment_info() != null) {
                paymodes = popup_info.getPayment_info().getPay_modes();
            }

            payModeText.setText(StringUtils2.nullToEmpty(paymodes_info.getPaymodes_text()));
            // Preselects the server's selected_pay, so the button can submit without the user
            // tapping a row.
            payTypeBinder.selectedPayMode = paymodes_info.getSelected_pay();
            payItems.clear();

            if (StringUtils2.isNotEmpty(paymodes)) {
                // Parts are compared exactly as split, without trimming.
                String[] payTypes = paymodes.split(",");
                if (ObjectUtils.isNotEmpty(payTypes)) {
                    List<String> paymodesList = Arrays.asList(payTypes);
                    for (String paymode : paymodesList) {
                        RechargePayTypeItemBean itemBean = new RechargePayTypeItemBean(StringUtils2.nullToEmpty(paymode));
                        // A default label is set first. A non-blank icon or name from
                        // paymodes_list overrides it, and the corner mark is always set, as an
                        // empty string when it is null.
                        if ("alipay".equals(paymode)) {
                            itemBean.setText("支付宝");
                            if (paymodes_info.getPaymodes_list() != null && paymodes_info.getPaymodes_list().getAlipay() != null) {
                                PayListDataBean alipay = paymodes_info.getPaymodes_list().getAlipay();
                                if (!StringUtils2.isNullOrBlank(alipay.getIcon())) {
                                    itemBean.setResUrl(alipay.getIcon());
                                }
                                if (!StringUtils2.isNullOrBlank(alipay.getName())) {
                                    itemBean.setText(alipay.getName());
                                }
                                itemBean.setCorner_mark(StringUtils2.nullToEmpty(
                                        alipay.getCorner_mark()));
                            }

                        } else if ("wxpay".equals(paymode)) {
                            itemBean.setText("微信支付");
                            if (paymodes_info.getPaymodes_list() != null && paymodes_info.getPaymodes_list().getWxpay() != null) {
                                PayListDataBean wxpay = paymodes_info.getPaymodes_list().getWxpay();
                                if (!StringUtils2.isNullOrBlank(wxpay.getIcon())) {
                                    itemBean.setResUrl(wxpay.getIcon());
                                }
                                if (!StringUtils2.isNullOrBlank(wxpay.getName())) {
                                    itemBean.setText(wxpay.getName());
                                }
                                itemBean.setCorner_mark(StringUtils2.nullToEmpty(
                                        wxpay.getCorner_mark()));
                            }

                        }
                        payItems.add(itemBean);
                    }

                    // The adapter is only notified when the split produced entries.
                    payAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Posts EVENT_CODE_0192 when need_float is "1", then resets the user status to 0 and clears
     * the popup tag before dismissing.
     */
    public void closeDialog() {
        if(popupInfo!=null){
            if("1".equals(popupInfo.getNeed_float())){
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0192"));
            }
        }
        UserSession.getInstance().setUserStatus(0);
        CountdownManager.getInstance().setPopupTag("");
        dismiss();
    }

    /**
     * Highlights the dot at position and resets all others. A position past the last dot
     * highlights none.
     */
    public final void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (position == i) {
                indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.share_ffd185_2dp);
            } else {
                indicatorLayout.getChildAt(i)
                        .setBackgroundResource(R.drawable.share_ffeed2_2dp);
            }
        }
    }

    /**
     * Does nothing without a context; otherwise it dismisses first and then opens the success
     * screen with the product id.
     */
    public final void launchRechargeSucc(String id) {
        if (context != null) {
            dismiss();
            Intent intent = new Intent(context, RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", id);
            context.startActivity(intent);
        }
    }

    public final void setupRecyclerViews() {
        // The snap helper settles the horizontal list on one whole page per fling, so the first
        // fully visible item is the current page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rightsList);
        rightsAdapter.register(TopUpRightListBean.class, new TopUpListBinder());
        rightsAdapter.setItems(rightsItems);
        rightsList.setAdapter(rightsAdapter);
        Context context = rightsList.getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rightsList.setLayoutManager(linearLayoutManager);
        rightsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // While a page is only partly visible there is no fully visible item, and the
                    // dots are left alone.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // With one page or none, buildIndicator created no dots.
                    if (rightsItems.size() <= 1) {
                        return;
                    }
                    updateIndicator(position);
                }
            }
        });

        payTypeBinder = new TopUpPayTypeItemBinder();
        // A click records the row's pay mode and refreshes every row, so the binder can redraw
        // which one is selected.
        payTypeBinder.setOnItemClickListener((view, item) -> {
            if (item instanceof RechargePayTypeItemBean) {
                RechargePayTypeItemBean bean = item;
                payTypeBinder.selectedPayMode = bean.getPay_mode();
                payAdapter.notifyDataSetChanged();
            }
        });
        payAdapter.register(RechargePayTypeItemBean.class, payTypeBinder);
        payList.setAdapter(payAdapter);
        payAdapter.setItems(payItems);
        payList.setLayoutManager(new GridLayoutManager(rightsList.getContext(), 2));
        // Removes an existing first decoration before adding one, so the spacing does not stack if
        // this runs again.
        if (payList.getItemDecorationCount() > 0) {
            payList.removeItemDecorationAt(0);
        }
        payList.addItemDecoration(new GridSpacingItemDecoration(2, MessageTypeConstants.spacing, MessageTypeConstants.spacing, false, false));
    }

    /**
     * Adds one dot per page, with the first highlighted and no left margin and the rest spaced by
     * itemMargin. No dots are made for one page or none, which matches the check in the scroll
     * listener.
     */
    public final void buildIndicator() {
        indicatorLayout.removeAllViews();
        int size = rightsItems.size();
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(indicatorLayout.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                layoutParams.leftMargin = MessageTypeConstants.itemMargin;
                imageView.setBackgroundResource(R.drawable.share_ffeed2_2dp);
            } else {
                layoutParams.leftMargin = 0;
                imageView.setBackgroundResource(R.drawable.share_ffd185_2dp);
            }
            imageView.setLayoutParams(layoutParams);
            indicatorLayout.addView(imageView);
        }
    }

    public final void submitOrder(String paymentType) {

        // Rapid repeat taps are dropped before any network work.
        if (ClickUtils.isFastClick()) { // 快速点击过滤
            return;
        }

        if (!NetState.checkNetConnection()) {
            ToastUtil2.show2("网络异常，请检查网络");
            return;
        }

        // popupInfo comes from setPopupInfo. Without payment_info no order is sent.
        ProductListDataBean paymentInfo = popupInfo.getPayment_info();
        if (paymentInfo != null) {
            UserSession.getInstance().setLiveStatusCode("1");
            OrderCommitParams orderCommitParams = new OrderCommitParams();
            orderCommitParams.setProid(paymentInfo.getId());
            orderCommitParams.setPayType(paymentType);
            // The scene marks the order as placed from this dialog.
            orderCommitParams.setScene("main_dialog");
            new OrderCommitRequest(
                    orderCommitParams, new ResultCallback7<OrderCommitBean>() {
                @Override
                public void onSuccess(OrderCommitBean result) {
                    if (result != null && result.getData() != null) {
                        if (paymentInfo != null) {
                            paidProductId = paymentInfo.getId();
                        }
                        // The popup tag is cleared first; only the wxpay branch then records the
                        // product id as the tag, and alipay leaves it empty.
                        CountdownManager.getInstance().setPopupTag("");
                        if ("wxpay".equals(StringUtils2.nullToEmpty(paymentType))) {
                            CountdownManager.getInstance().setPopupTag(paidProductId);
                            startWxPay(result.getData().getWxpay_args());
                        } else if ("alipay".equals(StringUtils2.nullToEmpty(paymentType))) {
                            // The alipay helper needs an Activity. If the context is not one, the
                            // commit succeeds but no payment starts.
                            if (context instanceof Activity) {
                                AlipayHelper.AlipayPayer.pay((Activity) context,
                                        StringUtils2.nullToEmpty(result.getData().getAlipay_sign()), new AlipayHelper.AlipayCallback() {
                                            @Override
                                            public void onResult(String point) {
                                                CommonUtils.showPayFailToast(point, "alipay");
                                            }

                                            @Override
                                            public void onPaySuccess() {
                                                // The success screen opens only when a product id
                                                // was recorded by this commit.
                                                if (!StringUtils2.isNullOrBlank(paidProductId)) {
                                                    launchRechargeSucc(paidProductId);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {
                    // On failure the recorded id is cleared, and the server message is toasted
                    // when an error object is present.
                    paidProductId = "";
                    if (apiError != null) {
                        ToastUtil2.show2(apiError.getMessage());
                    }
                }
            }).execute();
        }
    }

    /**
     * Does nothing without a context. Otherwise it sets the user status to 5, registers the app id
     * and copies each prepay field from the server response into a PayReq before sending it.
     */
    public final void startWxPay(WxpayArgsBean wxpayArgsBean) {
        if (context == null) {
            return;
        }
        UserSession.getInstance().setUserStatus(5);
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WechatConfig.APP_ID);
        PayReq request = new PayReq();
        request.appId = wxpayArgsBean.getAppid();
        request.partnerId = wxpayArgsBean.getPartnerid();
        request.prepayId = wxpayArgsBean.getPrepayid();
        request.packageValue = wxpayArgsBean.getPackageX();
        request.nonceStr = wxpayArgsBean.getNoncestr();
        request.timeStamp = wxpayArgsBean.getTimestamp();
        request.sign = wxpayArgsBean.getSign();
        api.sendReq(request);
    }

    @Override
    public void show() {
        super.show();

        // classes marked with the annotation receive events while shown
        if (TopUpDialog.class.isAnnotationPresent(TypeMarker2.class)) {
            // Registration comes after super.show, so events are received only while the dialog is
            // visible.
            EventDispatcher.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        // closeDialog, launchRechargeSucc and the event handler all end here, which detaches the
        // countdown listener and event registration on every path.
        super.dismiss();
        if (null != countdownListener) {
            CountdownManager.getInstance().removeListener(countdownListener);
        }
        if (TopUpDialog.class.isAnnotationPresent(TypeMarker2.class)) {
            EventDispatcher.getDefault().unregister(this);
        }
    }

    public final void initViews() {
        closeButton = (ImageView) contentView10.findViewById(R.id.iv_close);
        topImage = (ImageView)contentView10. findViewById(R.id.iv_top_image);
        titleText = (TextView) contentView10.findViewById(R.id.tv_title_text);
        subTitleText = (TextView)contentView10. findViewById(R.id.tv_title_sub);
        centerLayout = (LinearLayout)contentView10. findViewById(R.id.vp_center);
        rightsList =(RecyclerView) contentView10.findViewById(R.id.rv_looper);
        indicatorLayout =(LinearLayout)contentView10. findViewById(R.id.ll_indicator);
        payModeText =(TextView)contentView10. findViewById(R.id.tv_pay_mode);
        payList = (RecyclerView) contentView10.findViewById(R.id.rv_pay);
        svgaButton =(RensaVioSVGAImageView)contentView10. findViewById(R.id.svga_bnt);
        downTimeText = (TextView) contentView10.findViewById(R.id.tv_down_time);

        svgaButton.setInterceptDetachedFromWindow(true);

        closeButton.setOnClickListener(v -> closeDialog());
        subTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o instanceof String) {
                    // The tag is set in setPopupInfo. Before that it is null and a tap does
                    // nothing; otherwise the value is handled as a URL and the dialog closes.
                    ConfigSaver.handleUrl((String)o,v.getContext());
                    closeDialog();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "me_EVENT_CODE_008":
                // A non-zero Integer value shows the wxpay failure toast with that code; zero and
                // non-Integer values are ignored.
                if (event.getValue() instanceof Integer && (int) event.getValue() != 0) {
                    CommonUtils.showPayFailToast(String.valueOf(event.getValue()), "wxpay");
                }
                break;
            case "EVENT_CODE_0191":
                // This event dismisses the dialog only when its value is null.
                if (event.getValue() == null) {
                    dismiss();
                }
                break;
            case "EVENT_CODE_0156":
                // This event always dismisses the dialog.
                dismiss();
                break;
            default:
                break;
        }
    }

}
