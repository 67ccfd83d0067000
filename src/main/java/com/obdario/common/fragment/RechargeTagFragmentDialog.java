/*
 * Shows a modal recharge dialog where the user picks a price package and a payment method, then
 * places an order and passes the returned payment data to the matching payment SDK. The host must
 * call setRechargeBean, and optionally setCanceledOnTouchOutside, before the dialog is shown,
 * because onCreateDialog and onCreateView read those fields while building it. Taps on the two
 * grids only record the choice in selectedPriceBean and payMode. The confirm button reads both to
 * start an OrderBeanTask, whose result returns through doAfterAscTask. Closing the dialog also
 * acts on the host activity, depending on its type.
 */
package com.obdario.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.misadex.AppConfig;
import com.misadex.AsyncTaskCallback;
import com.misadex.CommonUtils;
import com.misadex.AlipayHelper;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.OrderBeanTask;

import io.reactivex.disposables.Disposable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 充值弹窗
 */
public class RechargeTagFragmentDialog extends DialogFragment implements View.OnClickListener, AsyncTaskCallback {

    public ImageView topImage;
    public FrameLayout rechargeLayout;
    public TextView ensureText;
    public ImageView closeImage;

    public RecyclerView priceRecyclerView;
    public MultiTypeAdapter priceAdapter;
    /**
     * Backing list of priceAdapter; initPriceList replaces its contents with the bean's data.
     */
    public Items priceItems = new Items();

    public RecyclerView payModeRecyclerView;
    public MultiTypeAdapter payModeAdapter;
    public Items payModeItems = new Items();

    /**
     * Read only in onCreateDialog, so changing it after the dialog is created has no effect.
     */
    public boolean canceledOnTouchOutside = true;
    /**
     * When null, initData returns at once, so neither grid gets an adapter or items.
     */
    public RechargeBean rechargeBean;

    /**
     * When false, the key listener consumes the back key so it cannot close the dialog; this class
     * has no setter, so it is changed through the public field.
     */
    public boolean backEnabled = true;

    /**
     * Disposed in onDestroy if it is still active.
     */
    public Disposable disposable;

    /**
     * Set only by the price grid's callback; while null, the confirm button does nothing.
     */
    public RechargeBean.RechargeDataBean selectedPriceBean;
    /**
     * Holds the raw string tapped in the pay-mode grid; only "alipay" and "wxpay" start an order,
     * and a null value (nothing tapped yet) starts none.
     */
    public String payMode;

    /**
     * Must run before initData, which uses the recycler views and header image found here; close,
     * confirm and the recharge layout all route their clicks to onClick.
     */
    private void initView(View view) {
        rechargeLayout = view.findViewById(R.id.fl_recharge);
        rechargeLayout.setOnClickListener(this);
        topImage = view.findViewById(R.id.iv_top);
        closeImage = view.findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);
        ensureText = view.findViewById(R.id.tv_ensure);
        ensureText.setOnClickListener(this);
        priceRecyclerView = view.findViewById(R.id.recyclerView_price);
        payModeRecyclerView = view.findViewById(R.id.recyclerView_paymode);
    }

    public final void initData() {
        if (null == rechargeBean) return;
        ImageLoader.getInstance().displayImage(rechargeBean.getUrl(), topImage, AppConfig.DEFAULT_IMAGE_OPTIONS);
        initPriceList();
        initPayModeList();
    }

    /**
     * Each pay mode is a plain String rendered by PayModeBinder, and a tap stores that string in
     * payMode.
     */
    public final void initPayModeList() {
        payModeAdapter = new MultiTypeAdapter(payModeItems);
        PayModeBinder payModeBinder = new PayModeBinder();
        payModeBinder.setOnItemClickListener(new PayModeBinder.OnPayModeClickListener() {
            @Override
            public void onPayModeSelected(String data) {
                payMode = data;
            }
        });
        payModeAdapter.register(String.class, payModeBinder);
        // Four columns with every item spanning two, so the grid shows two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        payModeRecyclerView.setLayoutManager(layoutManager);
        payModeRecyclerView.setAdapter(payModeAdapter);

        // pay_modes is comma-separated: "alipay,wxpay" becomes two items in that order, and
        // "alipay,,wxpay" keeps an empty middle item.
        if (!TextUtils.isEmpty(rechargeBean.getPay_modes())) {
            String payModeStr = rechargeBean.getPay_modes();
            String[] payModeArr = payModeStr.split(",");
            if (null != payModeArr && payModeArr.length > 0) {
                Items newItems = new Items();
                for (int i = 0; i < payModeArr.length; i++) {
                    newItems.add(payModeArr[i]);
                }
                // The current and new lists go to DiffCallback before payModeItems is overwritten,
                // because after the clear the old contents would be gone.
                DiffCallback.dispatchDiff(payModeItems, newItems, payModeAdapter);
                payModeItems.clear();
                payModeItems.addAll(newItems);
            }
        }
    }

    /**
     * Same grid setup as the pay modes, but items are RechargeDataBean values and a tap stores the
     * bean in selectedPriceBean.
     */
    public final void initPriceList() {
        priceAdapter = new MultiTypeAdapter(priceItems);
        PriceBinder priceBinder = new PriceBinder();
        priceBinder.setOnItemClickListener(new PriceBinder.OnRechargeSelectListener() {
            @Override
            public void onRechargeSelected(RechargeBean.RechargeDataBean data) {
                selectedPriceBean = data;
            }
        });
        priceAdapter.register(RechargeBean.RechargeDataBean.class, priceBinder);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 2;
            }
        });
        // Adds a horizontal divider in the translucent background colour, 10 dp converted to
        // pixels; each call to this method adds another decoration.
        priceRecyclerView.addItemDecoration(CommItemDecoration.createHorizontal(getActivity(), getResources().getColor(R.color.translucent_background), DeviceUtils2.dpToPx(ApplicationBase.instance, 10.0F)));
        priceRecyclerView.setLayoutManager(gridLayoutManager);
        priceRecyclerView.setAdapter(priceAdapter);

        // With no data the adapter stays attached but priceItems keeps its current contents, which
        // is empty on first build.
        if (null == rechargeBean.getData() || rechargeBean.getData().size() <= 0) {
            return;
        }

        Items newItems = new Items();
        newItems.addAll(rechargeBean.getData());

        DiffCallback.dispatchDiff(priceItems, newItems, priceAdapter);
        priceItems.clear();
        priceItems.addAll(newItems);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true marks the event as handled, so with backEnabled false the back
                // press is swallowed; other keys return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return !backEnabled;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before initData fills them, so this order must stay.
        View view = inflater.inflate(R.layout.fragment_dialog_recharge_tag, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Needs a selected price with a non-empty product id; both branches send the product
            // id and mode to an OrderBeanTask tagged "dialog", with this dialog as the callback
            // that receives the result.
            case R.id.tv_ensure:
                if (null == selectedPriceBean || TextUtils.isEmpty(selectedPriceBean.getProduct_id())) {
                    return;
                }
                if ("alipay".equals(payMode)) {
                    new OrderBeanTask(this, "dialog").execute(new String[]{this.selectedPriceBean.getProduct_id(), "alipay"});
                } else if ("wxpay".equals(payMode)) {
                    new OrderBeanTask(this, "dialog").execute(new String[]{this.selectedPriceBean.getProduct_id(), "wxpay"});
                }
                break;
            // Starts the separate recharge flow through CommonUtils and leaves this dialog open.
            case R.id.fl_recharge:
                if (null != getActivity()) {
                    CommonUtils.startRecharge(getActivity());
                }
                break;
        }
    }

    /**
     * After closing, acts by host type: it finishes CommonDialogActivity and AudioChatActivity,
     * and it quits matching or searching in the two searching activities.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(null != getActivity()){
            if(getActivity() instanceof CommonDialogActivity){
                //Activity为CommonDialogActivity时的处理
                getActivity().finish();
            }else if(getActivity() instanceof RTCStreamingActivity){
                //Activity为RTCStreamingActivity时的处理
                if(((RTCStreamingActivity) getActivity()).callStatus == 0){
                    ((RTCStreamingActivity) getActivity()).endCallIfCallOut();
                }else{
                    ((RTCStreamingActivity) getActivity()).callStatus = 0;
                }
            }else if(getActivity() instanceof VideoChatActivity){
                //Activity为VideoChatActivity时的处理
                if(((VideoChatActivity) getActivity()).callState == 0){
                    ((VideoChatActivity) getActivity()).endCallIfCaller();
                }else{
                    ((VideoChatActivity) getActivity()).callState = 0;
                }
            }
            else if(getActivity() instanceof BoySearchingActivity){
                //Activity为BoySearchingActivity
                ((BoySearchingActivity) getActivity()).quitMatching();
            }else if(getActivity() instanceof BoyVideoTalkSearchingActivity){
                //Activity为BoyVideoTalkSearchingActivity
                ((BoyVideoTalkSearchingActivity) getActivity()).quitSearch();
            }else if(getActivity() instanceof AudioChatActivity){
                //Activity为AudioChatActivity
                ((AudioChatActivity) getActivity()).finish();
            }
        }
    }

    /**
     * Any exception from show is swallowed, so the dialog may silently not appear; the return
     * value is 0 either way.
     */
    public int showInTransaction(FragmentTransaction transaction, String tag) {
        try {
            show(transaction, tag);
        } catch (Exception e) {
            // 显示失败时忽略
        }
        return 0;
    }

    /**
     * Only OrderCommitBean results are handled: errno 0 means the order was created, and paymode
     * selects the SDK; any other errno shows the bean's content as a toast.
     */
    @Override
    public void doAfterAscTask(final BaseBean result) {
        if (result instanceof OrderCommitBean) {
            OrderCommitBean bean = (OrderCommitBean) result;
            if (bean.getErrno() == 0) {
                if (null != bean.getData() && !TextUtils.isEmpty(bean.getData().getPaymode())) {
                    switch (bean.getData().getPaymode()) {
                        case "alipay":
                            // The sign string goes to the Alipay helper; a failure shows a toast
                            // built from the message and "alipay", success shows a toast, and the
                            // dialog stays open in both cases.
                            if (null != getActivity() && !TextUtils.isEmpty(bean.getData().getAlipay_sign())) {
                                AlipayHelper.AlipayPayer.pay(getActivity(), bean.getData().getAlipay_sign(), new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onPayFailed(String s) {
                                        CommonUtils.showPayFailToast(s, "alipay");
                                    }

                                    @Override
                                    public void onPaySuccess() {
                                        ErrorToast.show("充值成功");
                                    }
                                });
                            }
                            break;
                        case "unionpay":

                            break;
                        case "wxpay":
                            // Needs non-null wxpay args with an appid; all seven fields go to
                            // payWithWechat, and the dialog is then dismissed, which also runs the
                            // host-activity handling in dismiss.
                            if (null != bean.getData().getWxpay_args() && !TextUtils.isEmpty(bean.getData().getWxpay_args().getAppid())) {
                                payWithWechat(bean.getData().getWxpay_args().getAppid(), bean.getData().getWxpay_args().getPartnerid(), bean.getData().getWxpay_args().getPrepayid(), bean.getData().getWxpay_args().getPackageX(), bean.getData().getWxpay_args().getNoncestr(), bean.getData().getWxpay_args().getTimestamp(), bean.getData().getWxpay_args().getSign());
                                dismiss();
                            }
                            break;
                    }
                }
            } else {
                ErrorToast.show(bean.getContent());
            }
        }
    }

    /**
     * Builds the API on the application context and registers the configured app id before
     * sending. The PayReq itself carries the appid from the server response; the result of sendReq
     * is not checked.
     */
    public final void payWithWechat(String appid, String partnerid, String prepayid, String packageStr, String noncestr, String timeStamp, String sign) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ApplicationBase.instance, null);
        //将该app注册到微信
        iwxapi.registerApp(AppConfig.WECHAT_APP_ID);
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.packageValue = packageStr;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        iwxapi.sendReq(payReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only when a subscription exists and is still live, so repeated destroys or a
        // null field are harmless.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Takes effect only if called before onCreateDialog runs.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Must be called before the dialog's view is created; otherwise initData finds null and the
     * dialog stays empty.
     */
    public void setRechargeBean(RechargeBean rechargeBean) {
        this.rechargeBean = rechargeBean;
    }
}
