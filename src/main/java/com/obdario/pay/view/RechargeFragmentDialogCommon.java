/*
 * Shows a bottom-anchored recharge sheet that lists products and payment modes from a
 * RechargeData, then starts a purchase either through a web page in payWebView or through an order
 * task followed by the Alipay or WeChat SDK. Callers must pass data through setRechargeData before
 * the view is created. onCreateView then finds the views, builds the adapter and listeners, binds
 * the data and, when a popup source is set, may fetch replacement data and bind again. Order
 * responses reach handlePayResult, and payment outcomes arrive through the Alipay callback and
 * EventBus messages; liveStatusCode and the resumed flag decide when the success screen opens.
 * Closing runs a follow-up on the host activity, such as ending a call or finishing the activity.
 */
package com.obdario.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.more.view.KXQPayWebView;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.pay.adapter.CommonRechargePayTypeBinder;
import com.obdario.pay.adapter.PayDataBinder;
import com.obdario.pay.adapter.RechargePayTypeVerBinder;
import com.obdario.pay.model.GetRechargePopupBean;
import com.obdario.pay.model.PayDataBean;
import com.obdario.pay.model.RechargeData;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;
import com.misadex.ProductPurchaseCallback;
import com.misadex.ToastUtil;
import com.misadex.DensityUtils;
import com.misadex.EventBus;
import com.misadex.AnalyticsHelper;
import com.misadex.WechatConfig;
import com.misadex.SvgaManager;
import com.misadex.TypeMarker2;
import com.misadex.RechargePopupTask2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.BaseDialog;
import com.misadex.VipManager;
import com.misadex.ConfigSaver;
import com.misadex.ActivityTracker;
import com.misadex.AlipayHelper;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.ClickUtils;
import com.misadex.PayWaitingDialog;
import com.misadex.OrderBeanTask;
import com.misadex.ChatConstants;
import com.misadex.RechargeExitDialog;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import com.misadex.ListUtil2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.ThreadMode;
import com.misadex.CommonUtils;

/**
 * 通用充值弹窗（DialogFragment）。
 */
@TypeMarker2
public class RechargeFragmentDialogCommon extends DialogFragment {

    /**
     * Root view inflated in onCreateView; loadRechargePopup's callback checks it is non-null
     * before rebinding.
     */
    public View contentView;

    /**
     * Views below are looked up in initView and stay null when onCreateView dismisses early for
     * missing data.
     */
    public RelativeLayout rootLayout;
    public ImageView closeButton;
    public ImageView topTipsImage;
    public ImageView topBgImage;
    public ImageView topTextImage;
    public TextView subTitleView;
    public RechargeTopTipView topTipView;
    public RecyclerView dataRecyclerView;
    public TextView getButton;
    public TextView ensureButton;
    public TextView cornerText;
    public RensaVioSVGAImageView cornerSvgaView;

    /**
     * Hosts the web payment flow; onDestroy tears it down.
     */
    public KXQPayWebView payWebView;
    /**
     * Adapter over displayItems; created in initAdapter, which must run before bindRechargeData
     * calls notifyDataSetChanged.
     */
    public MultiTypeAdapter adapter;
    public RechargeData rechargeData;
    /**
     * Images shown by topTipView; cleared and refilled in place from the selected product or from
     * the dialog-level list.
     */
    public List<RechargeData.TopImgBean> topImages = new ArrayList<>();
    /**
     * Backing list of the adapter, holding one PayDataBean followed by one pay-type bean; it is
     * refilled rather than replaced so the adapter keeps pointing at it.
     */
    public List<Object> displayItems = new ArrayList<>();
    /**
     * Pay-type row for the classic layout; its selected_pay is what the ensure button reads when
     * the vertical layout is not in use.
     */
    public RechargePayTypeBean payTypeBean = new RechargePayTypeBean();
    /**
     * Pay-type row for the vertical layout, used only when newChargeStyle is true and the data
     * style is "1"; its binder listener writes the chosen mode back here.
     */
    public RechargePayTypeVerBean payTypeVerBean = new RechargePayTypeVerBean();
    /**
     * Notified with 0 from dismiss.
     */
    public BaseDialog.OnDialogActionListener dismissListener;
    /**
     * Created lazily by showLoadingDialog and reused; closed on order errors, on resume and on
     * payment result events.
     */
    public PayWaitingDialog loadingDialog;

    // 常规配置
    public boolean cancelableOnTouchOutside = true;
    /**
     * Read by the dialog's key listener: true lets the back key fall through to the dialog's
     * default handling, false consumes it.
     */
    public boolean backKeyBlocked = true;

    // 页面是否处于前台
    public boolean resumed;
    // 待跳转支付成功页的标记，回到前台后再跳转
    public boolean pendingPaySuccess2 = false;
    /**
     * 二次弹窗相关
     */
    // 二次弹窗是否已展示
    public boolean secondPopupShown;
    /** 二次弹窗开关，默认 true */
    public boolean secondPopupEnabled = true;
    /** 外层传入的 popup_source，用于 loadRechargePopup 接口 */
    public String popupSource;

    /**
     * Set by setRechargeData when new_charge_popup_type is 1; picks the artwork and sizes in
     * bindRechargeData and, together with style "1", the vertical pay-type row.
     */
    public boolean newChargeStyle;
    /**
     * Id of the product last sent to payment from the ensure button; a non-empty value is required
     * before a success event opens the success screen.
     */
    public String productId = "";

    /**
     * A DialogFragment needs a public no-argument constructor so the framework can recreate it, so
     * data is passed in through setters.
     */
    public RechargeFragmentDialogCommon() {
        // 必须为空的构造函数
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Global message popups stay away while a recharge dialog is attached; onDetach lets them
        // show again.
        AnalyticsHelper.getInstance().setSuppressAll(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, after onCreateDialog built the dialog; both the
        // dialog and its window can be null, so both are checked.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width, height wrapping the content, anchored to the bottom on a
                // transparent background so only the layout's own shape shows.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.half_ad_animate_dialog);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated before the data check so a view is returned even when the dialog closes itself
        // at once.
        contentView = inflater.inflate(R.layout.fragment_dialog_first_recharge_new, container, false);
        // 基本检查
        if (rechargeData == null) {
            // Without data none of the views can be bound, so the dialog closes immediately;
            // setRechargeData must therefore be called before show.
            dismiss();
            return contentView;
        }

        // 初始化数据
        initView(contentView);
        // Order matters: initView creates the adapter and finds the views that bindRechargeData
        // writes to, and loadRechargePopup may rebind later with fetched data.
        bindRechargeData();
        loadRechargePopup();
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class carries TypeMarker2, so this check passes and the fragment subscribes for
        // onMessageEvent; onDestroy applies the same check so registration and unregistration stay
        // paired.
        if (RechargeFragmentDialogCommon.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        // When the fragment is not attached yet, the activity currently tracked by ActivityTracker
        // is used for the dialog.
        if (activity == null) {
            activity = ActivityTracker.getInstance().getCurrentActivityRef().get();
        }
        Dialog dialog = new Dialog(activity, R.style.adDialog);

        // Read only here, so setCancelableOnTouchOutside takes effect only when called before the
        // dialog is built.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);

        // The listener reads backKeyBlocked at the moment of each key event, so later calls to
        // setBackKeyBlocked still apply.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !backKeyBlocked;
            }
            return false;
        });
        Window dWindow = dialog.getWindow();
        if (dWindow != null) {
            // requestFeature has to run before the dialog's content is set, which the
            // DialogFragment does after this method returns.
            dWindow.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (RechargeFragmentDialogCommon.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }

        // Resets the flag that onMessageEvent uses to choose between an immediate and a deferred
        // success jump, so a later dialog starts from "0".
        AppConfig.getInstance().setLiveStatusCode("0");

        // Non-null only once initView ran.
        if (payWebView != null) {
            payWebView.destroyWebView();
        }

        // Lets global popups deferred since loadRechargePopup show again.
        AnalyticsHelper.getInstance().removePendingTag("recharge_dialog");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with onAttach so global popups are allowed again once the fragment leaves its
        // activity.
        AnalyticsHelper.getInstance().setSuppressAll(false);
    }

    /**
     * Exceptions from show, such as a commit after the host saved its state, are caught and
     * dropped; the return value is 0 in every case.
     */
    public int safeShow(FragmentTransaction transaction, String tag) {
        try {
            show(transaction, tag);
        } catch (Exception e) {
        }
        return 0;
    }

    public void setDismissListener(BaseDialog.OnDialogActionListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        try {
            // Allows dismissal after the host saved its state; any exception is only printed so
            // the listener and the host follow-up below still run.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dismissListener != null) {
            // The listener receives 0 on every dismissal, whatever triggered it.
            dismissListener.onSelect(0);
        }

        // The follow-up matches isHostActivityExempt case by case: the hosts it reports as exempt
        // are those where dismiss finishes the activity, ends the call or quits the search, and in
        // other call states the state field is only set back to 0.
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof RTCStreamingActivity) {
                // Example: with callStatus 0 the outgoing call is ended; with callStatus 2 the
                // dialog only writes 0 back into callStatus.
                if (((RTCStreamingActivity) getActivity()).callStatus == 0) {
                    ((RTCStreamingActivity) getActivity()).endOutgoingCall();
                } else {
                    ((RTCStreamingActivity) getActivity()).callStatus = 0;
                }
            } else if (getActivity() instanceof VideoChatActivity) {
                if (((VideoChatActivity) getActivity()).callState == 0) {
                    ((VideoChatActivity) getActivity()).endCallIfCaller();
                } else {
                    ((VideoChatActivity) getActivity()).callState = 0;
                }
            } else if (getActivity() instanceof BoySearchingActivity) {
                ((BoySearchingActivity) getActivity()).quitMatching();
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                ((BoyVideoTalkSearchingActivity) getActivity()).quitSearch();
            } else if (getActivity() instanceof AudioChatActivity) {
                if (((AudioChatActivity) getActivity()).callStage == 0) {
                    getActivity().finish();
                } else {
                    ((AudioChatActivity) getActivity()).callStage = 0;
                }
            }
        }
    }


    // 支付流程
    public final void startAlipay(String sign, String productId) {
        // The loading dialog is closed on both outcomes; failures are reported with channel
        // "alipay", and success closes this dialog after an optional toast.
        AlipayHelper.INSTANCE.pay(
                this.getActivity(),
                sign,
                new AlipayHelper.AlipayCallback() {
                    @Override
                    public void onFailure(String str) {
                        dismissLoadingDialog();
                        CommonUtils.reportPayFailure(str, "alipay");
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoadingDialog();
                        // The toast appears only when VipManager.showRechargeSuccess returns true
                        // for this context.
                        if (VipManager.getInstance().showRechargeSuccess(getContext())) {
                            ToastUtil.show2("充值成功");
                        }
                        RechargeFragmentDialogCommon.this.dismiss();
                    }
                }
        );
    }

    public final void startWxPay(String appid, String partnerid, String prepayid, String packageValue, String noncestr, String timestamp, String sign) {
        // Sets user status 4 before handing off to the payment app; the outcome is not returned by
        // this method.
        AppConfig.getInstance().setUserStatus(4);
        // Built on the application context so it does not hold on to this fragment's activity.
        IWXAPI api = WXAPIFactory.createWXAPI(ApplicationBase.instance, null);

        // The app is registered with the constant id from WechatConfig, while the request below
        // carries the appid from the order response.
        String appId = WechatConfig.APP_ID;
        api.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        // Returns at once; the loading dialog shown before the order stays up until onResume or a
        // result event closes it.
        api.sendReq(request);
    }

    /**
     * Turns an order response into a payment: the product id goes to VipManager first, then a
     * successful OrderCommitBean starts the SDK that matches its paymode.
     */
    public final void handlePayResult(String productId, BaseBean resultBean) {
        // The product id is stored before branching and reset to "" when the result is not an
        // OrderCommitBean.
        VipManager.getInstance().setProductId(productId);

        if (resultBean instanceof OrderCommitBean) {
            OrderCommitBean order = (OrderCommitBean) resultBean;
            // Only errno 0 proceeds to a payment; otherwise the loading dialog closes and the
            // server's content text is toasted.
            if (order.getErrno() == 0) {
                if (order.getData() != null && !TextUtils.isEmpty(order.getData().getPaymode())) {
                    // "wxpay" needs a non-empty appid and "alipay" a non-empty sign before an SDK
                    // is started; "unionpay" is accepted but starts nothing here, and any other
                    // mode closes the loading dialog.
                    switch (order.getData().getPaymode()) {
                        case "wxpay":
                            if (order.getData().getWxpay_args() != null && !TextUtils.isEmpty(order.getData().getWxpay_args().getAppid())) {
                                String appid = order.getData().getWxpay_args().getAppid();
                                String appPartnerId = order.getData().getWxpay_args().getPartnerid();
                                String appPrepayId = order.getData().getWxpay_args().getPrepayid();
                                String packageValue = order.getData().getWxpay_args().getPackageX();
                                String appNonceStr = order.getData().getWxpay_args().getNoncestr();
                                String appTimestamp = order.getData().getWxpay_args().getTimestamp();
                                String appSign = order.getData().getWxpay_args().getSign();
                                startWxPay(appid, appPartnerId, appPrepayId, packageValue, appNonceStr, appTimestamp, appSign);
                            }
                            break;
                        case "alipay":
                            if (!TextUtils.isEmpty(order.getData().getAlipay_sign())) {
                                startAlipay(order.getData().getAlipay_sign(), productId);
                            }
                            break;
                        case "unionpay":
                            break;
                        default:
                            dismissLoadingDialog();
                            break;
                    }
                }
            } else {
                dismissLoadingDialog();
                ToastUtil.show2(order.getContent());
            }
        } else {
            dismissLoadingDialog();
            VipManager.getInstance().setProductId("");
        }
    }

    public final void dismissLoadingDialog() {
        // Can be called when no loading dialog was ever created or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置 popup_source（用于 getRechargePopup 接口）
     */
    public void setPopupSource(String popupSource) {
        // Must be set before the view is created, since loadRechargePopup reads it only once, from
        // onCreateView.
        this.popupSource = popupSource;
    }

    public void setSecondPopupEnabled(boolean secondPopupEnabled) {
    }

    /**
     * 设置充值数据，仅预填数据，不发起网络请求。
     */
    public void setRechargeData(RechargeData rechargeData) {
        // Only stores the data, and the argument must be non-null because its popup type is read
        // at once; a call after the view exists redraws nothing unless bindRechargeData follows,
        // as loadRechargePopup does.
        this.rechargeData = rechargeData;
        // Example: new_charge_popup_type 1 gives the huihui_shouchong_* images, and any other
        // value gives the huihui_chongzhi_* icon and text.
        newChargeStyle = (rechargeData.getNew_charge_popup_type() == 1);
    }

    /**
     * Tells the close button whether to keep this fragment alive and only hide its content while
     * the second popup is up; a null activity gives false.
     */
    public final boolean isHostActivityExempt() {
        if (getActivity() == null) {
            return false;
        }
        if (getActivity() instanceof CommonDialogActivity) {
            return true;
        }
        if (getActivity() instanceof RTCStreamingActivity) {
            return ((RTCStreamingActivity) getActivity()).callStatus == 0;
        }
        if (getActivity() instanceof VideoChatActivity) {
            return ((VideoChatActivity) getActivity()).callState == 0;
        }
        if (getActivity() instanceof BoySearchingActivity) {
            return true;
        }
        if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
            return true;
        }
        if (getActivity() instanceof AudioChatActivity) {
            return ((AudioChatActivity) getActivity()).callStage == 0;
        }
        return false;
    }


    public final void bindRechargeData() {
        // The two branches differ only in drawables, default subtitle and the dp sizes and margins
        // of the three top images.
        if (newChargeStyle) {
            topTipsImage.setImageResource(R.drawable.huihui_shouchong_icon);
            topBgImage.setImageResource(R.drawable.huihui_shouchong_bg);
            topTextImage.setImageResource(R.drawable.huihui_shouchong_bt);

            if (StringUtils2.isNotEmpty(rechargeData.getSub_title_text())) {
                subTitleView.setText(rechargeData.getSub_title_text());
            } else {
                subTitleView.setText("钻石余额不足，马上充值别错过缘分");
            }

            // Sizes are converted from dp with each view's context, e.g. 120 dp at density 3
            // becomes 360 px.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topTipsImage.getLayoutParams();
            lp.width = DensityUtils.dp2px(topTipsImage.getContext(), 120);
            lp.height = DensityUtils.dp2px(topTipsImage.getContext(), 100);
            lp.leftMargin = DensityUtils.dp2px(topTipsImage.getContext(), 3);
            topTipsImage.setLayoutParams(lp);

            // 背景按屏宽铺满，高度按 360:179 比例
            lp = (ViewGroup.MarginLayoutParams) topBgImage.getLayoutParams();
            lp.width = ApplicationBase.screenWidth;
            // Integer math keeps a 360:179 ratio: a 1080 px screen gives 1080 * 179 / 360 = 537
            // px, and a 720 px screen gives 358 px.
            lp.height = lp.width * 179 / 360;
            lp.topMargin = DensityUtils.dp2px(topBgImage.getContext(), 31);
            topBgImage.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams) topTextImage.getLayoutParams();
            lp.width = DensityUtils.dp2px(topTextImage.getContext(), 197);
            lp.height = DensityUtils.dp2px(topTextImage.getContext(), 43);
            lp.topMargin = DensityUtils.dp2px(topTextImage.getContext(), 19);
            lp.leftMargin = 0;
            topTextImage.setLayoutParams(lp);
        } else {
            topTipsImage.setImageResource(R.drawable.huihui_chongzhi_icon);
            topBgImage.setImageResource(R.drawable.huihui_shouchong_bg);
            topTextImage.setImageResource(R.drawable.huihui_chongzhi_bt);

            if (StringUtils2.isNotEmpty(rechargeData.getSub_title_text())) {
                subTitleView.setText(rechargeData.getSub_title_text());
            } else {
                subTitleView.setText("马上充值，别错过缘分~");
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topTipsImage.getLayoutParams();
            lp.width = DensityUtils.dp2px(topTipsImage.getContext(), 101);
            lp.height = DensityUtils.dp2px(topTipsImage.getContext(), 106);
            lp.leftMargin = DensityUtils.dp2px(topTipsImage.getContext(), 14);
            topTipsImage.setLayoutParams(lp);

            // 背景按屏宽铺满，高度按 360:179 比例
            lp = (ViewGroup.MarginLayoutParams) topBgImage.getLayoutParams();
            lp.width = ApplicationBase.screenWidth;
            lp.height = lp.width * 179 / 360;
            lp.topMargin = DensityUtils.dp2px(topBgImage.getContext(), 46);
            topBgImage.setLayoutParams(lp);

            lp = (ViewGroup.MarginLayoutParams) topTextImage.getLayoutParams();
            lp.width = DensityUtils.dp2px(topTextImage.getContext(), 189);
            lp.height = DensityUtils.dp2px(topTextImage.getContext(), 36);
            lp.topMargin = DensityUtils.dp2px(topTextImage.getContext(), 39);
            lp.leftMargin = DensityUtils.dp2px(topTextImage.getContext(), 9);
            topTextImage.setLayoutParams(lp);
        }

        if (rechargeData != null) {
            // The first product marked default_selected "1" supplies the top images; only if none
            // is marked, or its list is null, is the dialog-level top_img list used.
            List<RechargeData.TopImgBean> top_img_list = null;
            if (rechargeData.getData() != null) {
                for (ProductListDataBean rechargeListDataBean : rechargeData.getData()) {
                    if ("1".equals(rechargeListDataBean.getDefault_selected())) {
                        top_img_list = rechargeListDataBean.getTop_img();
                        break;
                    }
                }
            }

            if (top_img_list == null && rechargeData.getTop_img() != null) {
                top_img_list = rechargeData.getTop_img();
            }

            if (top_img_list != null) {
                topImages.clear();
                topImages.addAll(top_img_list);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topTipView.getLayoutParams();
                // Three or more images use the TOP_MARGIN_MANY_TIPS offset and fewer use
                // TOP_MARGIN_FEW_TIPS; the item-select listener in initAdapter repeats this rule.
                if (topImages.size() >= 3) {
                    layoutParams.topMargin = ChatConstants.TOP_MARGIN_MANY_TIPS;
                } else {
                    layoutParams.topMargin = ChatConstants.TOP_MARGIN_FEW_TIPS;
                }
                topTipView.setLayoutParams(layoutParams);
                topTipView.setData(topImages);
            }

            if (rechargeData.getData() != null) {
                // Rebuilt from scratch on each bind, so a second bind from loadRechargePopup
                // replaces the rows instead of appending.
                displayItems.clear();

                PayDataBean payDataBean = new PayDataBean();
                payDataBean.setArrow_tag(rechargeData.getArrow_tag());
                payDataBean.setShow_arrow(rechargeData.getShow_arrow());
                payDataBean.setDataBeans(rechargeData.getData());
                displayItems.add(payDataBean);
                // The ensure button uses the same condition to decide which bean's selected_pay to
                // read, so the two must stay in step.
                if (newChargeStyle && "1".equals(rechargeData.getStyle())) {

                    payTypeVerBean.setSelected_pay(rechargeData.getSelected_pay());
                    payTypeVerBean.setPay_modes(rechargeData.getPay_modes());

                    // Copies the reduction texts of the default product onto the pay modes; with
                    // several products marked "1" the last one's texts remain. The alipay and
                    // wxpay entries may be null, but pay_list must be non-null here.
                    for (ProductListDataBean rechargeListDataBean : rechargeData.getData()) {
                        if ("1".equals(rechargeListDataBean.getDefault_selected())) {
                            if (rechargeData.getPay_list().getAlipay() != null) {
                                rechargeData.getPay_list().getAlipay().setImmediate_reduction(rechargeListDataBean.getAli_reduce_text());
                            }
                            if (rechargeData.getPay_list().getWxpay() != null) {
                                rechargeData.getPay_list().getWxpay().setImmediate_reduction(rechargeListDataBean.getWxReduceText());
                            }
                        }
                    }

                    payTypeVerBean.setPay_list(rechargeData.getPay_list());
                    payTypeVerBean.setTitle("支付方式");
                    displayItems.add(payTypeVerBean);
                } else {

                    payTypeBean.setSelected_pay(rechargeData.getSelected_pay());
                    payTypeBean.setPay_modes(rechargeData.getPay_modes());

                    for (ProductListDataBean rechargeListDataBean : rechargeData.getData()) {
                        if ("1".equals(rechargeListDataBean.getDefault_selected())) {
                            if (rechargeData.getPay_list().getAlipay() != null) {
                                rechargeData.getPay_list().getAlipay().setImmediate_reduction(rechargeListDataBean.getAli_reduce_text());
                            }
                            if (rechargeData.getPay_list().getWxpay() != null) {
                                rechargeData.getPay_list().getWxpay().setImmediate_reduction(rechargeListDataBean.getWxReduceText());
                            }
                        }
                    }

                    payTypeBean.setPay_list(rechargeData.getPay_list());
                    payTypeBean.setTitle("支付方式");
                    // Only the classic row is flagged as shown inside a dialog.
                    payTypeBean.setDialog(true);
                    displayItems.add(payTypeBean);
                }

                // A full refresh, because both the number and the types of rows can change between
                // binds.
                adapter.notifyDataSetChanged();
            }


            // With two or more buttons, index 1 becomes the ensure button and index 0 the extra
            // get button that opens its tag; with one button, it becomes the ensure button and the
            // get button is hidden. Example: [A, B] shows B on ensure and A on get.
            if (ListUtil2.isNotEmpty(rechargeData.getButton())) {
                if (rechargeData.getButton().size() > 1) {
                    bindButton(rechargeData.getButton().get(1));
                    final RechargeData.ButtonBeanX finalRechargeButton = rechargeData.getButton().get(0);
                    if (finalRechargeButton != null) {
                        getButton.setVisibility(View.VISIBLE);
                        getButton.setText(rechargeData.getButton().get(0).getText());
                        getButton.setOnClickListener(v -> {
                            if (finalRechargeButton != null) {
                                ConfigSaver.handleUrl(finalRechargeButton.getTag(), v.getContext());
                            }
                        });
                    }
                } else {
                    bindButton(rechargeData.getButton().get(0));
                    getButton.setVisibility(View.GONE);
                }

            }
        }
    }

    // ####################### 二次弹窗逻辑 #######################

    public final void bindListeners() {
        // 关闭：有二次弹窗时先展示二次弹窗
        closeButton.setOnClickListener(v -> {
            // The second popup appears when the switch is on, a second_popup exists and an
            // activity is present; back and outside taps cannot cancel it, and its item clicks
            // just close it.
            if (secondPopupEnabled && rechargeData.getSecond_popup() != null && rechargeData.getSecond_popup() != null && getActivity() != null) {
                secondPopupShown = true;
                RechargeExitDialog dialog = new RechargeExitDialog(getActivity(), true);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPopup(rechargeData.getSecond_popup());
                dialog.setKeepOpen(true);
                dialog.setOnItemClickListener((view, item) -> {
                    dialog.dismiss();
                });
                // When the second popup closes, the recharge dialog (kept, hidden, for exempt
                // hosts) closes too and runs its host follow-up.
                dialog.setOnDismissListener(d -> {
                    // If this fragment was already dismissed, isAdded is false and dismiss does
                    // not run a second time.
                    if (isAdded()) {
                        dismiss();
                    }
                });
                dialog.show();
            }
            // Without a second popup the dialog closes at once; with one, exempt hosts keep the
            // fragment and only hide rootLayout, so the host follow-up waits for the popup, while
            // other hosts close now.
            if (!secondPopupShown) {
                dismiss();
            } else if (isHostActivityExempt()) {
                // 某些页面需要保留，只隐藏内容
                rootLayout.setVisibility(View.GONE);
            } else {
                dismiss();
            }
        });

        ensureButton.setOnClickListener(view -> {
            // Taps repeated within ClickUtils' interval are ignored, so one tap starts at most one
            // order.
            if (ClickUtils.isFastClick()) {
                return;
            }

            // The tag is the ButtonBeanX stored by bindButton; a button with a non-empty tag acts
            // as a link rather than a purchase.
            Object tag = ensureButton.getTag();
            if (tag instanceof RechargeData.ButtonBeanX) {
                RechargeData.ButtonBeanX finalRechargeButton = (RechargeData.ButtonBeanX) tag;
                if (StringUtils2.isNotEmpty(finalRechargeButton.getTag())) {
                    ConfigSaver.handleUrl(finalRechargeButton.getTag(), getContext());
                } else {
                    // 网络检查
                    if (!NetState.checkNetConnection()) {
                        ToastUtil.show2("网络异常，请检查网络");
                        return;
                    }

                    ProductListDataBean product = null;

                    // Scans the product rows for default_selected "1"; the loop does not stop
                    // early, so the last marked product is the one bought.
                    if (ListUtil2.isNotEmpty(displayItems)) {
                        for (Object item : displayItems) {
                            if (item instanceof PayDataBean) {
                                List<ProductListDataBean> beans = ((PayDataBean) item).getDataBeans();
                                if (ListUtil2.isNotEmpty(beans)) {
                                    for (ProductListDataBean bean : beans) {
                                        if ("1".equals(bean.getDefault_selected())) {
                                            product = bean;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    String mode;

                    // Reads the selection from whichever pay-type bean bindRechargeData put into
                    // displayItems.
                    if (newChargeStyle && "1".equals(rechargeData.getStyle())) {
                        mode = payTypeVerBean.getSelected_pay();
                    } else {
                        mode = payTypeBean.getSelected_pay();
                    }

                    // Nothing happens when no product is marked or its id is empty.
                    if (product != null && StringUtils2.isNotEmpty(product.getId())) {
                        // 跳到网页充值流程
                        productId = product.getId();
                        // A non-blank URL means this mode is set up for web payment: the page
                        // loads in payWebView with pay source "dialog" and liveStatusCode "0", so
                        // a later success event waits until the fragment is resumed.
                        String payUrl = buildPayUrl(product.getId(), mode);
                        if (!StringUtils2.isNullOrBlank(payUrl)) {
                            AppConfig.getInstance().setLiveStatusCode("0");
                            payUrl = CommonUtils.appendPaySource(payUrl, "dialog");
                            payWebView.loadUrlWithHeaders(payUrl);
                            return;
                        }

                        // 跳到sdk充值流程
                        if ("alipay".equals(mode)) {
                            // SDK path: the loading dialog covers the order request, and
                            // liveStatusCode "1" makes a success event open the success screen
                            // without waiting for resume. Modes other than "alipay" and "wxpay"
                            // start nothing.
                            showLoadingDialog();
                            AppConfig.getInstance().setLiveStatusCode("1");
                            new OrderBeanTask(new ProductPurchaseCallback(this, product), "dialog").execute(product.getId(), "alipay");
                        } else if ("wxpay".equals(mode)) {
                            showLoadingDialog();
                            AppConfig.getInstance().setLiveStatusCode("1");
                            new OrderBeanTask(new ProductPurchaseCallback(this, product), "dialog").execute(product.getId(), "wxpay");
                        }
                    }
                }
            }
        });
    }

    public final void showLoadingDialog() {
        // Created once per fragment on first use and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new PayWaitingDialog(getContext(), false);
        }
        loadingDialog.show();
    }

    public final String buildPayUrl(String productId, String mode) {
        // Web payment needs the mode's type "2" and a non-empty web_url, with the product id
        // appended directly: web_url W and id "12" give W followed by "12". Every other case
        // returns "" and the caller takes the SDK path. The pay_list entry for the chosen mode
        // must be non-null.
        if ("wxpay".equals(mode)) {
            if ("2".equals(rechargeData.getPay_list().getWxpay().getType()) && StringUtils2.isNotEmpty(rechargeData.getPay_list().getWxpay().getWeb_url())) {
                return rechargeData.getPay_list().getWxpay().getWeb_url() + productId;
            }
        } else if ("alipay".equals(mode)) {
            if ("2".equals(rechargeData.getPay_list().getAlipay().getType()) && StringUtils2.isNotEmpty(rechargeData.getPay_list().getAlipay().getWeb_url())) {
                return rechargeData.getPay_list().getAlipay().getWeb_url() + productId;
            }
        }
        return "";
    }

    public final void bindButton(final RechargeData.ButtonBeanX rechargeButtonBean) {
        // Storing the bean as the view tag lets the ensure click listener, set earlier in
        // bindListeners, read the current button even after a rebind.
        ensureButton.setText(rechargeButtonBean.getText());
        ensureButton.setTag(rechargeButtonBean);

        String corner_text = rechargeButtonBean.getCorner();
        String corner_svga = rechargeButtonBean.getCorner_svga();

        // An SVGA corner takes priority over corner text; with neither, both views are hidden.
        if (StringUtils2.isNotEmpty(corner_svga)) {
            cornerSvgaView.setInterceptDetachedFromWindow(true);
            SvgaManager.getInstance().loadSvga(cornerSvgaView.getContext(), corner_svga, cornerSvgaView);
            cornerSvgaView.setVisibility(View.VISIBLE);
            cornerText.setVisibility(View.GONE);
        } else if (StringUtils2.isNotEmpty(corner_text)) {
            cornerText.setText(corner_text);
            cornerText.setVisibility(View.VISIBLE);
            cornerSvgaView.setVisibility(View.GONE);
        } else {
            cornerSvgaView.setVisibility(View.GONE);
            cornerText.setVisibility(View.GONE);
        }
    }

    /**
     * 有 popup_source 时调用 getRechargePopup 接口，若有新数据则替换 rechargeData 并更新 UI
     */
    public final void loadRechargePopup() {
        // Without a popup source no request is made, and the data passed to setRechargeData stays
        // in use.
        if (StringUtils2.isNotEmpty(popupSource)) {
            RechargePopupTask2 task = new RechargePopupTask2(new ResultCallback7<GetRechargePopupBean>() {
                @Override
                public void onSuccess(GetRechargePopupBean getRechargePopupBean) {
                    // The response can arrive after the host closed or the fragment detached, and
                    // in that case it is dropped.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || isDetached()) {
                        return;
                    }
                    // A response without data leaves the current content as it is; one with data
                    // replaces rechargeData, recomputes newChargeStyle and rebinds every view.
                    // Failures are ignored.
                    if (getRechargePopupBean != null && getRechargePopupBean.getData() != null && contentView != null) {
                        setRechargeData(getRechargePopupBean.getData());
                        bindRechargeData();
                    }
                }

                @Override
                public void onFailure(ApiError accostEventListener) {
                }
            }, popupSource);
            task.execute();
        }
        // Global popups wait (tag "recharge_dialog") even when there is no popupSource, until
        // onDestroy.
        AnalyticsHelper.getInstance().addPendingTag("recharge_dialog");
    }

    // ####################### 初始化视图 #######################

    private void initView(View contentView) {
        // These lookups must finish before initAdapter and bindListeners, which use
        // dataRecyclerView, closeButton and ensureButton.
        rootLayout = contentView.findViewById(R.id.rel_recharge_root);
        closeButton = contentView.findViewById(R.id.iv_close);
        topTipsImage = contentView.findViewById(R.id.iv_top_tips);
        topBgImage = contentView.findViewById(R.id.iv_top_bg);
        topTextImage = contentView.findViewById(R.id.iv_top_text_1);
        subTitleView = contentView.findViewById(R.id.tv_top_tips_2);
        topTipView = contentView.findViewById(R.id.rv_top_tips);
        dataRecyclerView = contentView.findViewById(R.id.rv_data);
        ensureButton = contentView.findViewById(R.id.tv_ensure);
        cornerText = contentView.findViewById(R.id.tv_corner);
        cornerSvgaView = contentView.findViewById(R.id.iv_corner);
        getButton = contentView.findViewById(R.id.tv_get);

        payWebView = contentView.findViewById(R.id.payWebView);
        initAdapter();
        bindListeners();
    }

    // ####################### 初始化数据 #######################

    public final void initAdapter() {
        // The adapter holds displayItems itself, so later edits to that list show up after
        // notifyDataSetChanged.
        adapter = new MultiTypeAdapter(displayItems);
        PayDataBinder binder = new PayDataBinder();
        // Arrow taps open their URL through ConfigSaver.handleUrl with the host activity.
        binder.setArrowListener(url -> {
            ConfigSaver.handleUrl(url, getActivity());
        });

        // On product selection, the top tips follow the product's top_img, falling back to the
        // dialog-level list as bindRechargeData does, and the pay modes' reduction texts switch to
        // this product's; the whole list then refreshes.
        binder.setItemSelectListener(productBean -> {
            if (productBean != null) {
                List<RechargeData.TopImgBean> top_img_list = productBean.getTop_img();

                if (top_img_list == null && rechargeData != null && rechargeData.getTop_img() != null) {
                    top_img_list = rechargeData.getTop_img();
                }

                if (top_img_list != null) {
                    topImages.clear();
                    topImages.addAll(top_img_list);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topTipView.getLayoutParams();
                    if (topImages.size() >= 3) {
                        layoutParams.topMargin = ChatConstants.TOP_MARGIN_MANY_TIPS;
                    } else {
                        layoutParams.topMargin = ChatConstants.TOP_MARGIN_FEW_TIPS;
                    }
                    topTipView.setLayoutParams(layoutParams);
                    topTipView.setData(topImages);
                }

                // pay_list must be non-null here.
                if (rechargeData.getPay_list().getAlipay() != null) {
                    rechargeData.getPay_list().getAlipay().setImmediate_reduction(productBean.getAli_reduce_text());
                }

                if (rechargeData.getPay_list().getWxpay() != null) {
                    rechargeData.getPay_list().getWxpay().setImmediate_reduction(productBean.getWxReduceText());
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

        adapter.register(PayDataBean.class, binder);
        adapter.register(RechargePayTypeBean.class, new CommonRechargePayTypeBinder());
        adapter.register(SpaceBean.class, new CommonSpaceBinder());

        RechargePayTypeVerBinder rechargePayTypeVerBinder = new RechargePayTypeVerBinder();
        // The vertical row reports the chosen mode, which is stored for the ensure button and then
        // redrawn.
        rechargePayTypeVerBinder.setListener(payMode -> {
            payTypeVerBean.setSelected_pay(payMode);
            adapter.notifyDataSetChanged();
        });

        adapter.register(RechargePayTypeVerBean.class, rechargePayTypeVerBinder);
        // A single-column vertical grid with 8 dp spacing values converted through the application
        // context.
        GridSpacingItemDecoration g = new GridSpacingItemDecoration(1, DensityUtils.dp2px(ApplicationBase.instance, 8), DensityUtils.dp2px(ApplicationBase.instance, 8), false, false);
        dataRecyclerView.addItemDecoration(g);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dataRecyclerView.setLayoutManager(layoutManager);
        dataRecyclerView.setAdapter(adapter);
    }

    // ####################### Dialog 生命周期 #######################

    @Override
    public void onPause() {
        super.onPause();
        // Read by onMessageEvent to decide whether the success screen can open now or must wait.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A success received while paused is replayed here, and the flag is then cleared so the
        // jump runs once.
        if (pendingPaySuccess2) {
            jumpToRechargeSuccess(StringUtils2.nullToEmpty(productId));
            pendingPaySuccess2 = false;
        }
        // Coming back to the fragment, for example from an external payment app, closes the
        // waiting dialog.
        dismissLoadingDialog();
    }

    /**
     * 充值成功跳转
     */
    public final void jumpToRechargeSuccess(String productId) {
        // Needs an attached activity, otherwise nothing happens, not even the dismiss; the id is
        // passed under "KEY_PRODUCT_ID", as an empty string when productId is null.
        if (getActivity() != null) {
            dismiss();
            Intent intent = new Intent(getActivity(), RechargeSuccActivity.class);
            intent.putExtra("KEY_PRODUCT_ID", productId);
            startActivity(intent);
        }
    }

    // ####################### EventBus #######################

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        // "EVENT_CODE_0156" closes the dialog, and any exception from dismiss is ignored.
        if ("EVENT_CODE_0156".equals(eventMessage.getKey())) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        } else if ("me_EVENT_CODE_008".equals(eventMessage.getKey())) {
            // "me_EVENT_CODE_008" carries an Integer code: 0 opens the success screen when a
            // product was chosen here, any other code is reported as a "wxpay" failure, and a
            // non-Integer value only closes the loading dialog.
            dismissLoadingDialog();

            if (eventMessage.getValue() instanceof Integer) {
                if ((Integer) eventMessage.getValue() == 0) {
                    if (StringUtils2.isNotEmpty(productId)) {
                        // With liveStatusCode "0" (web flow or no order) the jump waits for
                        // onResume while paused; otherwise, as after an SDK order, it happens at
                        // once.
                        if ("0".equals(AppConfig.getInstance().getLiveStatusCode())) {
                            if (resumed) {
                                pendingPaySuccess2 = false;
                                jumpToRechargeSuccess(StringUtils2.nullToEmpty(productId));
                            } else {
                                pendingPaySuccess2 = true;
                            }
                        } else {
                            jumpToRechargeSuccess(StringUtils2.nullToEmpty(productId));
                        }
                    }
                } else {
                    CommonUtils.reportPayFailure(String.valueOf(eventMessage.getValue()), "wxpay");
                }
            }
        }
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog reads it once.
     */
    public void setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    /**
     * Can be changed at any time, because the key listener reads it on each event.
     */
    public void setBackKeyBlocked(boolean backKeyBlocked) {
        this.backKeyBlocked = backKeyBlocked;
    }

}
