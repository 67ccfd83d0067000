/*
 * Shows one product and lets the user pay for it by Alipay or WeChat. The product is a car when
 * formIndex is 1, otherwise a gold-coin or VIP recharge, optionally a noble tier. A pay-row click
 * records payType and submits an order with OrderCommitTask id 10. doAfterAscTask keeps the reply
 * in orderInfo on errno 0, and startPayment hands the reply's "data" fields to the matching
 * payment SDK. The payment result comes back through the Alipay callback, onNewIntent or
 * onActivityResult, and each success path ends in onPaySuccess, which opens the success screen
 * that fits formIndex, vipInfo and fromNoble.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.car.CarBuySuccessActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.PayModeSubText;
import com.obdario.more.entity.VipInfo;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;
import com.misadex.AccostRepository;
import com.misadex.AlipayHelper;
import com.misadex.AppConfig;
import com.misadex.AppEventBus;
import com.misadex.AsyncTaskCallback;
import com.misadex.ConfigSaver;
import com.misadex.EventMessage;
import com.misadex.OrderCommitTask;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TipToast;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.WaitDialog;
import com.misadex.WechatConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

public class ChooseRechargeWayActivity extends BaseActivity implements View.OnClickListener, AsyncTaskCallback {

    /**
     * Assigned the newest instance in onCreate, after the null-intent check.
     */
    public static ChooseRechargeWayActivity currentInstance;

    /**
     * vip信息
     */
    public VipInfo vipInfo = null;

    /**
     * 座驾信息
     */
    public LiveCar carInfo = null;

    /**
     * 支持的充值方式
     * [alipay：支付宝；unionpay：银联；wxpay：微信支付]
     */
    public String[] payModes = null;

    /**
     * Built once in onCreate (RGB_565, memory and disc cache, exact scaling) and shared by the car
     * picture and the VIP icon.
     */
    public DisplayImageOptions imageOptions;

    /**
     * Non-null only while a spinner is up: showLoading creates it and dismissLoading clears it, so
     * a second dismiss does nothing.
     */
    public WaitDialog loadingDialog;

    /**
     * 0传入充值接口的productId数据是 vip
     * 1传入充值接口的productId数据是 座驾
     */
    public int formIndex;

    /**
     * goodsTitle, money and productId come from carInfo when formIndex is 1, otherwise from the
     * "goldcoin", "money" and "id" extras; productId is the first order argument.
     */
    public String goodsTitle;
    public String money;
    public String productId;
    public ImageView rechargeImage;
    public TextView rechargeNameView;
    public TextView rechargeMoneyView;
    /**
     * Read from the KEY_PAYMODE_SUBTEXT extra before initView, which copies its non-empty texts
     * onto the two pay rows.
     */
    public PayModeSubText payModeSubText;
    public TextView alipayText;
    public TextView wechatText;
    /**
     * 订单相关信息，提交到第三方支付时要用到
     */
    public String orderInfo;
    /**
     * Set by onClick before the order is sent; startPayment acts only when it equals the reply's
     * data.paymode.
     */
    public String payType;//当前付款方式
    public LinearLayout nobleLayout;
    public EditText msNumberEdit;
    public TextView giveView;
    /**
     * When true, the noble layout is shown and the text of msNumberEdit goes to the server as the
     * third order argument.
     */
    public boolean fromNoble = false;
    public NobleLevel nobleLevel = null;
    /**
     * A non-empty value locks msNumberEdit to this name and hides the gift link.
     */
    public String username = "";

    /**
     * showTipToast shows nothing while this is true.
     */
    public boolean mIsToastShow = false;//弹出是否已展示

    /**
     * Forwards to onPaySuccess on the given instance; the Alipay success callback reaches it this
     * way.
     */
    public static void notifyPaySuccess(ChooseRechargeWayActivity insItance) {
        insItance.onPaySuccess();
    }

    /**
     * Called when an OrderCommitTask ends, and the spinner is dismissed for every task id. Only id
     * 10 is handled. Example: {"errno":0,"data":{...}} is stored and paid.
     * {"errno":5,"content":"x"} shows "x". A reply without errno goes to showErrorFromJson. An
     * empty result shows the generic failure text, where formIndex 1 picks the purchase wording
     * and any other value picks the recharge wording. A JSONException shows nothing.
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> resultMap) {
        dismissLoading();
        switch (taskId) {
            case 10:
                String jsonString = (String) resultMap.get("result");
                try {
                    if (!StringUtils.isEmpty(jsonString)) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.has("errno")) {
                            if (jsonObject.getInt("errno") == 0) {
                                // orderInfo has to be set before startPayment, because
                                // startPayment parses only this field.
                                orderInfo = jsonString;
                                startPayment();
                            } else {
                                showErrorFromJson(jsonObject);
                            }
                        } else {
                            showErrorFromJson(jsonObject);
                        }
                    } else {
                        showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                    }
                } catch (JSONException e) {
                }
                break;
        }
    }

    /**
     * Must run after setContentView and after payModeSubText is read. A subtitle replaces the
     * layout text only when it is non-empty.
     */
    public final void initView() {
        wechatText = (TextView) findViewById(R.id.tv_wechat_text);
        alipayText = (TextView) findViewById(R.id.tv_alipay_text);

        if (payModeSubText != null) {
            if (!StringUtils.isEmpty(payModeSubText.getAlipay())) {
                alipayText.setText(payModeSubText.getAlipay());
            }
            if (!StringUtils.isEmpty(payModeSubText.getWechat())) {
                wechatText.setText(payModeSubText.getWechat());
            }
        }

        nobleLayout = (LinearLayout) findViewById(R.id.ll_noble);
        msNumberEdit = (EditText) findViewById(R.id.et_ms_number);
        giveView = (TextView) findViewById(R.id.tv_give);
        // Underlines the gift text so it reads as a link; its clicks go to onClick.
        giveView.getPaint().setUnderlineText(true);
        giveView.setOnClickListener(this);
        rechargeImage = (ImageView) findViewById(R.id.iv_recharge);
        rechargeNameView = (TextView) findViewById(R.id.recharge_name);
        rechargeMoneyView = (TextView) findViewById(R.id.recharge_money);

        ((Button) findViewById(R.id.consult_tv)).setText(getString(R.string.consult_small_secretary));
    }

    /**
     * Each branch re-parses orderInfo and needs a "data" object whose "paymode" equals payType. A
     * missing key or a mismatch returns without any message, for example payType "alipay" with
     * paymode "wxpay". A null orderInfo returns before the payType check.
     */
    public final void startPayment() {
        if (orderInfo == null) {
            return;
        }

        // A blank payType means no row was chosen, so the user is asked to pick one.
        if (StringUtils.isEmpty(payType)) {
            ToastUtil.showToast(this, "请选择支付方式", 1);
            return;
        }
        if ("alipay".equals(payType)) {
            try {
                if (StringUtils.isEmpty(orderInfo)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(orderInfo);
                if (!jsonObject.has("data")) {
                    return;
                }
                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                if (!dataJSONObject.has("paymode")) {
                    return;
                }
                String payMode = dataJSONObject.getString("paymode");
                // The server's chosen mode has to agree with the row the user tapped.
                if (payType.equals(payMode)) {
                    if (dataJSONObject.has("alipay_sign")) {
                        String sign = dataJSONObject.getString("alipay_sign");
                        // A blank signature shows a failure message instead of calling the SDK.
                        if (StringUtils2.isNullOrBlank(sign)) {
                            ToastUtil2.show("购买失败，请重试");
                            return;
                        }
                        // The sign string is passed to AlipayHelper. A failure tip goes to
                        // CommonUtils.showPayFailToast tagged with the "alipay" channel, and
                        // success goes through notifyPaySuccess.
                        AlipayHelper.INSTANCE.pay(this, StringUtils2.nullToEmpty(sign), new AlipayHelper.PayCallback() {
                            @Override
                            public void onFail(String failTip) {
                                CommonUtils.showPayFailToast(failTip, "alipay");

                            }

                            @Override
                            public void onSuccess() {
                                notifyPaySuccess(ChooseRechargeWayActivity.this);
                            }
                        });

                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } catch (JSONException e) {
                return;
            }
        } else if ("unionpay".equals(payType)) {
            try {
                if (StringUtils.isEmpty(orderInfo)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(orderInfo);
                if (!jsonObject.has("data")) {
                    return;
                }
                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                if (!dataJSONObject.has("paymode")) {
                    return;
                }
                String payMode = dataJSONObject.getString("paymode");
                if (payType.equals(payMode)) {
                    if (dataJSONObject.has("unionpay_tn")) {
                        String tn = dataJSONObject.getString("unionpay_tn");//交易流水号
                        byte[] tnData = android.util.Base64.decode(tn, android.util.Base64.DEFAULT);

                        if (StringUtils.isEmpty(tn) || tnData == null) {
                            showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        } else if ("wxpay".equals(payType)) {
            try {
                if (StringUtils.isEmpty(orderInfo)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(orderInfo);
                if (!jsonObject.has("data")) {
                    return;
                }
                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                if (!dataJSONObject.has("paymode")) {
                    return;
                }
                String payMode = dataJSONObject.getString("paymode");
                if (payType.equals(payMode)) {
                    if (dataJSONObject.has("wxpay_args")) {
                        JSONObject wxPayArgs = dataJSONObject.getJSONObject("wxpay_args");
                        if (wxPayArgs != null) {
                            //{"wxpay_args":{"appid":"微信开放平台应用唯一id","partnerid":"商家编号","prepayid":"微信生成的预支付回话标识，用于后续接口调用中使用","package":"商家根据财付通文档填写的数据和签名","noncestr":"这是一个随机数","timestamp":"当前时间","sign":"签名"}
                            if (wxPayArgs.has("appid")) {
                                // The seven keys map to the parameters in order. A missing
                                // partnerid, prepayid, package, noncestr, timestamp or sign throws
                                // a JSONException, which is caught below and ends the method.
                                sendWxPayRequest(wxPayArgs.getString("appid"), wxPayArgs.getString("partnerid"),
                                        wxPayArgs.getString("prepayid"), wxPayArgs.getString("package"),
                                        wxPayArgs.getString("noncestr"), wxPayArgs.getString("timestamp"),
                                        wxPayArgs.getString("sign"));
                            } else {
                                return;
                            }

                        } else {
                            showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                            return;
                        }

                    } else {
                        return;
                    }

                } else {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

    }

    /**
     * A null data Intent is ignored. Request and result code both 1001 mean the friend picker
     * started from tv_give, and its "username" (or "" when absent) fills msNumberEdit. Any other
     * result is read as a payment result: "success" in any case calls onPaySuccess, and anything
     * else shows the failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        AppLogs.e("Tomas", "requestCode==" + requestCode + " resultCode==" + resultCode);
        if (requestCode == (1001) && resultCode == (1001)) {
            String userName = data.getStringExtra("username");
            if (TextUtils.isEmpty(userName))
                userName = "";
            msNumberEdit.setText(userName);
        } else {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success"))
                onPaySuccess();
            else {
                showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
            }
        }
    }

    /**
     * Back finishes the screen. The consult button passes an in-app URL to ConfigSaver.handleUrl.
     * The gift link opens FriendsActivity for request 1001. Both pay rows check the network first,
     * then submit an order whose reply comes back in doAfterAscTask.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.consult_tv:
                ConfigSaver.handleUrl("obdario://sendmsg?userid=800882886", this);
                break;
            case R.id.tv_give:
                Intent intent = new Intent(this, FriendsActivity.class);
                intent.putExtra("name", "friend");
                intent.putExtra("fromPage", ChooseRechargeWayActivity.class.getName());
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_wechat_pay:
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(this, "网络异常，请检查网络", 1);
                    return;
                }
                AppConfig.getInstance().setLiveStatusCode("1");
                // Must be set before the task runs, because startPayment compares it with the
                // reply once the task returns.
                payType = "wxpay";
                showLoading();
                // Arguments are productId, channel and recipient, e.g. {"p1","wxpay",""} when
                // fromNoble is false.
                new OrderCommitTask(this, 10).execute(
                        new String[]{productId, "wxpay", fromNoble ? msNumberEdit.getText().toString() : ""});
                break;
            case R.id.rl_alipay:
                if (!NetState.checkNetConnection()) {
                    ToastUtil.showToast(this, "网络异常，请检查网络", 1);
                    return;
                }
                AppConfig.getInstance().setLiveStatusCode("1");
                payType = "alipay";
                showLoading();
                new OrderCommitTask(this, 10).execute(
                        new String[]{productId, "alipay", fromNoble ? msNumberEdit.getText().toString() : ""});
                break;
            default:
                break;
        }
    }

    /**
     * Steps run in this order: set the layout, read username and the subtitles, then initView, so
     * the views exist and the subtitles can be applied. formIndex then picks the car source or the
     * extras source. A missing car, or a missing id or title, shows a failure toast and finishes
     * before anything is displayed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with setUserStatus(0) in onDestroy.
        AppConfig.getInstance().setUserStatus(1);
        Intent newIntent = getIntent();
        if (newIntent == null) {
            showTipToast("充值失败，请稍后再试", R.drawable.ms_failure_icon);
            finish();
            return;
        }

        currentInstance = this;
        setContentView(R.layout.choose_recharge_way_layout);

        username = newIntent.getStringExtra("KEY_USERNAME");
        payModeSubText = (PayModeSubText) getIntent().getSerializableExtra("KEY_PAYMODE_SUBTEXT");
        initView();

        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Defaults to 0, so any launch without the extra takes the recharge/VIP path.
        formIndex = newIntent.getIntExtra("formIndex", 0);
        fromNoble = newIntent.getBooleanExtra("fromNoble", false);
        if (newIntent.getSerializableExtra("nobleLevel") != null)
            nobleLevel = (NobleLevel) newIntent.getSerializableExtra("nobleLevel");
        if (formIndex == 1) {
            carInfo = (LiveCar) newIntent.getSerializableExtra("carInfo");
            if (carInfo == null) {
                showTipToast("购买失败，请重试", R.drawable.ms_failure_icon);
                finish();
                return;
            }
            if (!StringUtils.isEmpty(carInfo.getProduct_pic())) {
                ImageLoader.getInstance().displayImage(carInfo.getProduct_pic(),
                        rechargeImage, imageOptions);
            }
            goodsTitle = carInfo.getTitle();
            money = carInfo.getPric();
            productId = carInfo.getProduct_id();
        } else {
            goodsTitle = newIntent.getStringExtra("goldcoin");
            money = newIntent.getStringExtra("money");
            productId = newIntent.getStringExtra("id");
            // A comma list such as "alipay,wxpay" becomes ["alipay","wxpay"]. split does not trim,
            // so "alipay, wxpay" yields " wxpay", which updatePayModeVisibility does not match.
            // The car path leaves payModes null.
            String payTypes = newIntent.getStringExtra("pay_type");
            if (!StringUtils.isEmpty(payTypes)) {
                payModes = payTypes.split(",");
            }
            vipInfo = (VipInfo) newIntent.getSerializableExtra("vipInfo");
            if (StringUtils.isEmpty(productId) || StringUtils.isEmpty(goodsTitle) || StringUtils.isEmpty(goodsTitle)) {
                showTipToast("充值失败，请稍后再试", R.drawable.ms_failure_icon);
                finish();
                return;
            }
            if (vipInfo != null && !StringUtils.isEmpty(vipInfo.getIcon())) {
                ImageLoader.getInstance().displayImage(vipInfo.getIcon(),
                        rechargeImage, imageOptions);
            }
        }

        // 显示支持的充值方式
        updatePayModeVisibility();

        if (StringUtils.isNotEmpty(goodsTitle)) {
            // A given username means buying for that user, so the field is locked. Without one,
            // the field is prefilled with the logged-in username and stays editable for gifting.
            if (fromNoble) {
                nobleLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(username)) {//非自己
                    msNumberEdit.setText(username);
                    msNumberEdit.setEnabled(false);
                    giveView.setVisibility(View.GONE);

                } else {
                    msNumberEdit.setText(ApplicationBase.getUserInfo().getUsername());
                    giveView.setVisibility(View.VISIBLE);
                    msNumberEdit.setEnabled(true);
                }

                rechargeNameView.setText("贵族·" + goodsTitle);
            } else {
                rechargeNameView.setText(goodsTitle);
            }

        }
        if (StringUtils.isNotEmpty(money)) {
            rechargeMoneyView.setText(money);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.getInstance().setUserStatus(0);
    }

    /**
     * Reads the "errCode" extra, which defaults to 1. -1 and -2 show the failure toast and 0 calls
     * onPaySuccess; any other value, including the default, does nothing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        int errCode = intent.getIntExtra("errCode", 1);
        AppLogs.e("Hana", "onNewIntent WXPay Result: " + errCode);
        if (errCode == -2 || errCode == -1) {
            showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
        } else if (errCode == 0) {
            onPaySuccess();
        }

    }

    /**
     * Null-safe, so it can run after every task even when no spinner was shown.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 根据后台返回支持的充值方式，设置显示的充值方式
     */
    public final void updatePayModeVisibility() {
        if (payModes != null && payModes.length > 0) {
            findViewById(R.id.rl_alipay).setVisibility(View.GONE);
            findViewById(R.id.rl_wechat_pay).setVisibility(View.GONE);
            findViewById(R.id.rl_uppay).setVisibility(View.GONE);//目前不做银联

            for (int i = 0; i < payModes.length; i++) {
                if (payModes[i].equals("alipay")) {
                    findViewById(R.id.rl_alipay).setVisibility(View.VISIBLE);//支付宝
                }
                if (payModes[i].equals("wxpay")) {
                    findViewById(R.id.rl_wechat_pay).setVisibility(View.VISIBLE);//微信
                }
                if (payModes[i].equals("unionpay")) {
                    findViewById(R.id.rl_uppay).setVisibility(View.GONE);//银行卡
                }
            }
        }
    }

    /**
     * 调用微信支付
     *
     * @param appid     微信开放平台应用唯一id
     * @param partnerid 商家编号
     * @param prepayid  微信生成的预支付回话标识，用于后续接口调用中使用
     * @param packages  商家根据财付通文档填写的数据和签名
     * @param noncestr  这是一个随机数
     * @param timestamp 当前时间
     * @param sign      签名
     */
    public final void sendWxPayRequest(String appid, String partnerid, String prepayid, String packages, String noncestr, String timestamp,
                                  String sign) {
        // The API is created without an app id and then registered with WechatConfig.APP_ID, while
        // the request itself carries the server's appid. The outcome arrives later through
        // onNewIntent.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(WechatConfig.APP_ID);
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.packageValue = packages;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.sign = sign;
        msgApi.sendReq(payReq);
    }

    /**
     * Each call replaces loadingDialog with a new compact spinner dialog.
     */
    public final void showLoading() {
        loadingDialog = new WaitDialog(this);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
    }

    /**
     * Inflates tos_show into a centred, long toast. An empty message keeps the layout's text, and
     * an imgResId of 0 keeps the layout's image.
     */
    public final void showTipToast(String errorMsg, int imgResId) {
        if (mIsToastShow) return;//弹出是否已展示
        mIsToastShow = false;
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.tos_show,
                null);
        TextView textView = (TextView) layout
                .findViewById(R.id.tv_msg);
        ImageView msImages = (ImageView) layout
                .findViewById(R.id.Control_MyTotali_Image);
        if (!StringUtils.isEmpty(errorMsg)) {
            textView.setText(errorMsg);
        }
        if (imgResId != 0) {
            msImages.setBackgroundResource(imgResId);
        }

        Toast tos = new Toast(this);
        tos.setDuration(Toast.LENGTH_LONG);
        tos.setView(layout);
        tos.setGravity(Gravity.CENTER, 0, 0);
        tos.show();
    }

    /**
     * A non-empty "content" string is shown as given; otherwise the generic text chosen by
     * formIndex is used.
     */
    public final void showErrorFromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("content")) {
            String errorStr = jsonObject.getString("content");
            if (!TextUtils.isEmpty(errorStr)) {
                showTipToast(errorStr, R.drawable.ms_failure_icon);
            } else {
                showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
            }
        } else {
            showTipToast(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
        }
    }

    /**
     * 支付成功之后的处理
     */
    public final void onPaySuccess() {
        if (formIndex == 1) {//座驾
            Intent sucIntent = new Intent(this, CarBuySuccessActivity.class);
            sucIntent.putExtra("car_name", carInfo.getCarname());
            sucIntent.putExtra("car_pic", carInfo.getPic());
            startActivity(sucIntent);
            finish();
        } else {//vip

            if (vipInfo != null) {//前一个界面是vip购买
                if (fromNoble) {//是否购买贵族
                    boolean isSelfFlag = false;

                    // isSelfFlag becomes true only when the field names someone other than the
                    // logged-in user, e.g. field "u2" while logged in as "u1". An empty field or
                    // the user's own name leaves it false.
                    if (TextUtils.isEmpty(msNumberEdit.getText().toString()) || ApplicationBase.getUserInfo().getUsername().equals(msNumberEdit.getText().toString())) {
                        isSelfFlag = false;
                    } else {
                        isSelfFlag = true;
                    }
                    // The success screen opens only when the tier has a non-blank level, while the
                    // finish, refresh and event below run either way.
                    if (nobleLevel != null && !StringUtils2.isNullOrBlank(nobleLevel.getLevel())) {

                        Intent i = new Intent(this, BuyNobleSucNewActivity.class);
                        i.putExtra("KEY_ISSELF", isSelfFlag ? 1 : 0);
                        i.putExtra("KEY_NOBLE_LEVEL", nobleLevel.getLevel());
                        startActivity(i);
                    }
                    finish();
                    // Refreshes the noble screen when it is open.
                    if (MyNobleActivity.instance != null) {
                        MyNobleActivity.instance.refresh();
                    }

                    AppEventBus.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0045", null));

                    if (isSelfFlag) {
                        TipToast.show("恭喜，赠送贵族成功");
                    } else {
                        if (nobleLevel != null) {
                            if (ApplicationBase.getUserInfo() != null) {
                                // Stores the bought tier's title, level and icon on the cached
                                // user info when the purchase was not a gift.
                                MyNobilityInfo nobilityInfo = new MyNobilityInfo();
                                nobilityInfo.setNobility_name(nobleLevel.getTitle());
                                nobilityInfo.setNobility_level(nobleLevel.getLevel());
                                nobilityInfo.setNobility_page(nobleLevel.getIcon());
                                ApplicationBase.getUserInfo().setNobility_info(nobilityInfo);
                            }
                            TipToast.show("恭喜您成为" + nobleLevel.getTitle() + "!");
                        }
                    }
                } else {
                    Intent sucIntent = new Intent(this, BuyVipSucActivity.class);
                    if (formIndex == 1) {
                        sucIntent.putExtra("carInfo", carInfo);
                    }
                    if (vipInfo != null) {
                        sucIntent.putExtra("vipInfo", vipInfo);
                    }
                    sucIntent.putExtra("formIndex", formIndex);
                    startActivity(sucIntent);
                    finish();
                }
            } else {//充值金币
                AppLogs.e("Hana", "支付成功分支1-购买金币：");
                Intent sucIntent = new Intent(this, ChargeSuccessActivity.class);
                sucIntent.putExtra("goldcoin", goodsTitle);
                startActivity(sucIntent);
                finish();
            }
        }
    }
}
