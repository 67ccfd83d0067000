/*
 * Shows a coin-recharge screen with a balance, a list of recharge packages, an optional
 * advertisement web view and a choice between two payment modes. onCreate builds the views and
 * first paints the balance, package list and ad cached in preferences, showing a spinner only when
 * no list is cached. onResume starts background requests whose results all return through
 * doAfterAscTask, which dispatches on an integer flag. Picking a package opens
 * ChooseRechargeWayActivity with that package's fields and the sub-text parsed with the list. A
 * flag 10 result is stored in payResponse, and launchPayment hands it to the SDK matching
 * selectedPayMode; success ends in startChargeSuccess.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.entity.PayModeSubText;
import com.obdario.more.entity.Recharge;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AccostRepository;
import com.misadex.AdInfoTask;
import com.misadex.AlipayHelper;
import com.misadex.AppConfig;
import com.misadex.AsyncCallbackTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.Base642;
import com.misadex.CheckListener;
import com.misadex.ConfigSaver;
import com.misadex.FaceGifHelper;
import com.misadex.JsonParser;
import com.misadex.RechargeListAdapter;
import com.misadex.RechargeListTask;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.WaitDialog;
import com.misadex.WechatConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * <p style="color:black">界面：充值列表</p>
 */
public class RechargeCoinsActivity extends BaseActivity implements android.view.View.OnClickListener, AsyncTaskCallback {

    /**
     * Footer row of the package list that holds the slogan; hidden when the balance response
     * carries an empty gold_slogan.
     */
    public View headerTipsView;

    /**
     * Sent as the only argument to AdInfoTask in requestRechargeData, as its decimal text "2".
     */
    public Integer goldType = 2;

    public TextView coinsText;

    /**
     * Balance text: read from the cache in loadInitialData, replaced by the flag 0 response, shown
     * by refreshCoinsText and passed on to ChargeSuccessActivity.
     */
    public String goldCoin;

    /**
     * Renders the slogan into sloganText; its worker thread is started once in initView.
     */
    public FaceGifHelper sloganLinker;//标语链接
    public TextView sloganText;//标语

    /*广告信息*/
    public AdInfo adInfo = null;

    /**
     * adLayout is made visible only when the ad has a non-empty id that differs from the id stored
     * under "ad_id" and also has a non-empty URL.
     */
    public RelativeLayout adLayout, wechatLayout, alipayLayout;
    public WebView adWebView;

    /**
     * Holds "ad_id", the id of the ad the user last closed, so that ad stays hidden on later
     * visits.
     */
    public SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);

	/* 选择支付方式布局相关 */
    public ImageView wechatLogo, alipayLogo, wechatSelectedIcon, alipaySelectedIcon;
    /**
     * "wxpay" by default from initView and switched by onClick; launchPayment acts only when the
     * server's data.paymode equals this value.
     */
    public String selectedPayMode;
    /**
     * Raw JSON of the last flag 10 response whose errno was 0; launchPayment reads it.
     */
    public String payResponse;
    /**
     * Null whenever no spinner is showing, because dismissProgressDialog clears it after closing.
     */
    public WaitDialog progressDialog;
	/* 选择支付方式布局相关  end */

    public String rechargeListJson = "";
    /**
     * Replaced by a new list on each parse rather than filled in place, then pushed to the adapter
     * by refreshRechargeList.
     */
    public List<Recharge> rechargeList = new ArrayList<Recharge>();
    public RechargeListAdapter rechargeAdapter;

    /**
     * Picks between the two failure messages: 1 gives the purchase wording and any other value the
     * recharge wording; it starts at 0.
     */
    public int failureMode = 0;

    /**
     * Static accessors let the anonymous listeners and callbacks below reach this activity's state
     * and methods through an explicit activity reference.
     */
    public static PayModeSubText getPayModeSubText(RechargeCoinsActivity activity) {
        return activity.payModeSubText;
    }

    public static WebView getAdWebView(RechargeCoinsActivity activity) {
        return activity.adWebView;
    }

    public static void openAdUrl(RechargeCoinsActivity activity, String url) {
        activity.openUrl(url);
    }

    public static void invokeStartChargeSuccess(RechargeCoinsActivity activity) {
        activity.startChargeSuccess();
    }

    public CommonTitleView titleView;

    /**
     * Set by parseRechargeList from "sub_text" and sent with every package choice as the
     * KEY_PAYMODE_SUBTEXT extra; it stays null until a response carries that key.
     */
    public PayModeSubText payModeSubText;

    /**
     * Handed to RechargeListAdapter; flag 100 with a Recharge item opens the payment-way screen
     * with the same extras as the list's item click handler, and every other flag is ignored.
     */
    public CheckListener rechargeCallback = new CheckListener() {

        @Override
        public void onItemChecked(int flags, Object item) {
            switch (flags) {
                case 100:
                    Recharge temp = (Recharge) item;
                    if (temp != null) {
                        // Live status "1" marks that a payment flow was entered; onDestroy resets
                        // it to "0".
                        AppConfig.getInstance().setLiveStatusCode("1");
                        Intent intent = new Intent();
                        intent.setClass(RechargeCoinsActivity.this, ChooseRechargeWayActivity.class);
                        intent.putExtra("goldcoin", temp.getTitle());
                        intent.putExtra("money", temp.getPrice_text());
                        intent.putExtra("id", temp.getId());
                        intent.putExtra("pay_type", temp.getPay_modes());
                        intent.putExtra("KEY_PAYMODE_SUBTEXT", getPayModeSubText(RechargeCoinsActivity.this));
                        startMyActivity(intent);
                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onItemChanged(int flags, Object item, Object item1, Object item2) {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // User status 2 holds while this screen exists and is reset to 0 in onDestroy.
        AppConfig.getInstance().setUserStatus(2);
        setContentView(R.layout.activity_recharge_coins);
        // initView must run first because loadInitialData writes into coinsText, adLayout and the
        // adapter that it creates.
        initView();
        loadInitialData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the balance; the 0 passed here matches the flag 0 branch of
        // doAfterAscTask.
        new AsyncCallbackTask(this, 0).execute(new String[]{"goldcoin"});
        requestRechargeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.getInstance().setUserStatus(0);
        AppConfig.getInstance().setLiveStatusCode("0");
    }


    /**
     * Binds the views, preselects WeChat as the payment mode, builds the list with its slogan
     * footer, and wires both the adapter callback and the row click so either path opens the same
     * payment-way screen.
     */
    public final void initView() {
        wechatLayout = (RelativeLayout) findViewById(R.id.rel_wechat);
        wechatLayout.setOnClickListener(this);
        wechatLogo = (ImageView) findViewById(R.id.iv_wechat_logo);
        alipayLogo = (ImageView) findViewById(R.id.iv_alipay_logo);
        alipayLayout = (RelativeLayout) findViewById(R.id.rel_alipay);
        alipayLayout.setOnClickListener(this);
        wechatSelectedIcon = (ImageView) findViewById(R.id.iv_wechat_selected);
        alipaySelectedIcon = (ImageView) findViewById(R.id.iv_alipay_selected);
        wechatLayout.setBackgroundResource(R.drawable.pay_select_bg);
        wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_h);
        wechatSelectedIcon.setVisibility(View.VISIBLE);
        // Matches the highlighted WeChat row drawn just above, so the shown selection and the
        // stored mode agree from the start.
        selectedPayMode = "wxpay";

        coinsText = (TextView) findViewById(R.id.tv_coins);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad);
        adWebView = (WebView) findViewById(R.id.webView_ad);
        rechargeAdapter = new RechargeListAdapter(this, rechargeList, rechargeCallback);
        ListView goldCoinListView = (ListView) findViewById(R.id.lv_goldcoin_recharge);
        headerTipsView = View.inflate(this, R.layout.ms_header_tips, null);
        sloganText = (TextView) headerTipsView.findViewById(R.id.textLink);
        sloganLinker = new FaceGifHelper(this);
        sloganLinker.setUnderline(false);
        // Started once here; displayPlainFace in doAfterAscTask later renders the slogan through
        // this helper.
        sloganLinker.startThread();

        // The footer is added before setAdapter so the ListView wraps the adapter together with
        // the footer.
        goldCoinListView.addFooterView(headerTipsView);
        goldCoinListView.setAdapter(rechargeAdapter);
        goldCoinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row was added without data, so it yields no item; the null check
                // keeps a tap on the slogan from opening the payment screen.
                Recharge temp = (Recharge) parent.getItemAtPosition(position);
                if (temp != null) {
                    AppConfig.getInstance().setLiveStatusCode("1");
                    Intent intent = new Intent();
                    intent.setClass(RechargeCoinsActivity.this, ChooseRechargeWayActivity.class);
                    intent.putExtra("goldcoin", temp.getTitle());
                    intent.putExtra("money", temp.getPrice_text());
                    intent.putExtra("id", temp.getId());
                    intent.putExtra("pay_type", temp.getPay_modes());
                    intent.putExtra("KEY_PAYMODE_SUBTEXT", getPayModeSubText(RechargeCoinsActivity.this));
                    startMyActivity(intent);
                }
            }
        });
        initTitle();
    }

    /**
     * Sets up the shared title bar: a back arrow that closes the screen and a right-hand text that
     * opens the income-and-expense record page.
     */
    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("充值钻石");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.getTv_right().setVisibility(View.VISIBLE);
        titleView.getTv_right().setText("收支记录");
        titleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network a toast is shown and this screen is closed instead of opening
                // the record page.
                if (!NetState.checkNetConnection()) {
                    ToastUtil.show(RechargeCoinsActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    finish();
                    return;
                }
                Intent intent = new Intent(RechargeCoinsActivity.this, SetHelpActivity.class);
                // "GoldList" tells SetHelpActivity which page to show.
                intent.putExtra("helpName", "GoldList");
                startActivity(intent);
            }
        });
    }

    /**
     * Turns a response shaped like {errno, data:[...], sub_text} into Recharge objects with Gson.
     * It returns an empty list for empty input, a missing or non-zero errno, or a JSONException.
     * sub_text is parsed whenever errno exists, even when errno is non-zero, and overwrites
     * payModeSubText as a side effect. Example: {"errno":0,"data":[{…},{…}]} gives two items,
     * while {"errno":1,"sub_text":"…"} gives an empty list but still updates payModeSubText.
     */
    public ArrayList<Recharge> parseRechargeList(String result) {
        ArrayList<Recharge> list = new ArrayList<Recharge>();
        try {
            if (!StringUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("errno")) {
                    if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        if (jsonArray != null && !StringUtils.isEmpty(jsonArray.toString())) {
                            // The TypeToken supplies the generic ArrayList<Recharge> type that
                            // erasure would otherwise drop, so Gson builds Recharge objects.
                            list = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<ArrayList<Recharge>>() {
                                    }.getType());
                        }
                    }
                    if (jsonObject.has("sub_text")) {
                        String strPayModeSubText = jsonObject.getString("sub_text");
                        payModeSubText = new JsonParser().fromJson(StringUtils.toSafeString(strPayModeSubText), PayModeSubText.class);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Receives the WeChat payment result as the "errCode" extra. A missing extra defaults to 1,
     * which falls into default and does nothing; 0 opens the success screen; -1 and -2 (error or
     * user cancel) show the failure toast.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        int errCode = intent.getIntExtra("errCode", 1);

        AppLogs.e("qiulin", "onNewIntent WXPay Result: " + errCode);

        switch (errCode) {
            case 0:
                startChargeSuccess();
                break;
            //用户取消或支付出错
            case -2:
            case -1:
                showToast3((failureMode == 1) ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                break;
            default:
                break;
        }
    }


    /**
     * 调起微信支付
     */
    public final void launchWxPay(String appid,
                             String partnerid,
                             String prepayid,
                             String packageValue,
                             String noncestr,
                             String timestamp,
                             String sign) {
        // A new API object is created and registered on each call; the registration uses
        // WechatConfig.APP_ID, while the request itself carries the appid sent by the server.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(WechatConfig.APP_ID);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = packageValue;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;

        // The request is only handed off here; the outcome comes back later through onNewIntent.
        wxApi.sendReq(request);
    }

    /**
     * Shows a compact spinner; loadInitialData calls it only when no cached list exists, and the
     * flag 9 or 10 results close it.
     */
    public final void showProgressDialog() {
        progressDialog = new WaitDialog(this);
        progressDialog.resetToCompact();
        progressDialog.showSpinner();
    }

    /**
     * If dismiss throws it falls back to cancel and swallows any error; clearing the field
     * afterwards makes repeated calls do nothing.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
                try {
                    progressDialog.cancel();
                } catch (Exception e) {
                }
            }
            progressDialog = null;
        }
    }

    public boolean toastShowing = false;

    /**
     * Shows a long, centered custom toast from tos_show. An empty message keeps the layout's
     * default text and icon 0 keeps its default image. It returns at once while toastShowing is
     * true.
     */
    public final void showToast3(String message, int icon) {
        if (toastShowing) return;
        toastShowing = false;
        View toast = LayoutInflater.from(this).inflate(R.layout.tos_show, null);
        TextView title = (TextView) toast.findViewById(R.id.tv_msg);
        ImageView image = (ImageView) toast.findViewById(R.id.Control_MyTotali_Image);
        if (!StringUtils.isEmpty(message)) {
            title.setText(message);
        }
        if (icon != 0) {
            image.setBackgroundResource(icon);
        }
        Toast toast1 = new Toast(this);
        toast1.setDuration(Toast.LENGTH_LONG);
        toast1.setView(toast);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
    }


    @Override
    public void doAfterAscTask(int flag, Map<String, Object> result) {
        String response = null;
        if (flag == 0) {
            JSONObject object = (JSONObject) result.get("result");
            if (object != null) {
                try {
                    if (object.has("goldcoin")) {
                        goldCoin = object.optString("goldcoin");
                    }
                    if (object.has("gold_slogan")) {
                        String slogan = object.optString("gold_slogan");
                        if (StringUtils2.isNotEmpty(slogan)) {
                            headerTipsView.setVisibility(View.VISIBLE);
                            // A non-empty slogan shows the footer and renders the text through
                            // sloganLinker; an empty one hides the footer.
                            sloganLinker.displayPlainFace(null, sloganText, slogan, null, null, true);

                        } else {
                            headerTipsView.setVisibility(View.GONE);
                        }
                    }
                    // Caches the balance so the next onCreate can show it before any network
                    // reply.
                    CommonUtils.saveGoldCoin(goldCoin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the result object is null, so the label then shows whatever balance
            // is already held, or clears.
            refreshCoinsText();
        } else if (flag == 5) {
            // Uses the same visibility rule as loadInitialData. Example: a stored ad_id of "a7"
            // with an incoming aid of "a7" keeps the ad hidden, while aid "a8" with a URL shows
            // the layout and loads the URL.
            adInfo = (AdInfo) result.get("adInfo");
            if (adInfo == null) {
                adLayout.setVisibility(View.GONE);
            } else {//广告不为null
                if (!StringUtils.isEmpty(adInfo.getAid()) && !prefs.getStringValue("ad_id").equals(adInfo.getAid())) {//广告不为null,id不为null，id不等于本地广告id
                    if (!StringUtils.isEmpty(adInfo.getUrl())) {
                        adLayout.setVisibility(View.VISIBLE);
                        loadAdWebView(adInfo.getUrl());
                    } else {
                        adLayout.setVisibility(View.GONE);
                    }
                } else {
                    adLayout.setVisibility(View.GONE);
                }

            }
        } else if (flag == 9) {
            // Package list reply: the spinner is closed first, whether or not a list arrived.
            dismissProgressDialog();
            rechargeListJson = (String) result.get("result");
            AppLogs.e("hanxiao", "充值列表：" + rechargeListJson);
            // An empty reply leaves the list already on screen, whether cached or from an earlier
            // reply, untouched.
            if (!StringUtils.isEmpty(rechargeListJson)) {
                rechargeList.clear();
                rechargeList = parseRechargeList(rechargeListJson);
                refreshRechargeList();
            }
        }else if(flag == 10){
            // Order reply: an empty body, a non-zero errno or a missing errno shows the failure
            // toast; only errno 0 stores the body and starts payment. JSONException is swallowed
            // with no message.
            dismissProgressDialog();
            try{
                response = (String) result.get("result");
                if (StringUtils.isEmpty(response)) {
                    showToast3((failureMode == 1) ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                    return;
                }

                JSONObject o = new JSONObject(response);
                if (o.has("errno")) {
                    if (o.getInt("errno") == 0) {
                        payResponse = response;
                        launchPayment();
                    } else {
                        showToast3((failureMode == 1) ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                    }
                } else {
                    showToast3((failureMode == 1) ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                }
            }catch(JSONException e){}
        }
    }


    /**
     * Passes the balance currently held in goldCoin, then finishes so Back does not return to this
     * screen.
     */
    public final void startChargeSuccess() {
        Intent intent = new Intent(RechargeCoinsActivity.this, ChargeSuccessActivity.class);
        intent.putExtra("goldcoin", goldCoin);
        startActivity(intent);
        finish();
    }



    /**
     * Reads data.paymode from payResponse and acts only when it equals selectedPayMode. Example:
     * if the selected mode is "alipay" but the server returns "wxpay", nothing happens and no
     * message is shown. With no payment mode selected, a toast asks the user to choose one.
     */
    public final void launchPayment() {
        if (payResponse == null) return;
        if (StringUtils.isEmpty(selectedPayMode)) {
            ToastUtil.show(this, "请选择支付方式", Toast.LENGTH_LONG);
            return;
        }
        if ("alipay".equals(selectedPayMode)) {
            if (!StringUtils.isEmpty(payResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResponse);
                    if (jsonObject.has("data")) {
                        JSONObject o = jsonObject.getJSONObject("data");
                        if (o.has("paymode")) {
                            final String paymode = o.getString("paymode");
                            if (selectedPayMode.equals(paymode) && o.has("alipay_sign")) {
                                final String sign = o.getString("alipay_sign");
                                if (!StringUtils.isEmpty(sign)) {
                                    // The sign is passed through nullToEmpty. Success reaches
                                    // startChargeSuccess through the static accessor, and failure
                                    // shows a toast tagged "alipay".
                                    AlipayHelper.instance.pay(RechargeCoinsActivity.this, StringUtils2.nullToEmpty(sign),
                                            new AlipayHelper.PayCallback() {
                                                @Override
                                                public void onPayFailed(String info) {
                                                    CommonUtils.showPayFailToast(info, "alipay");
                                                }

                                                @Override
                                                public void onPaySuccess() {
                                                    invokeStartChargeSuccess(RechargeCoinsActivity.this);
                                                }
                                            });
                                } else {
                                    // An empty alipay_sign gets the purchase-failure toast in
                                    // place of launching the SDK.
                                    ToastUtil2.show2("购买失败，请重试");
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if ("unionpay".equals(selectedPayMode)) {
            if (!StringUtils.isEmpty(payResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResponse);
                    if (jsonObject.has("data")) {
                        JSONObject o = jsonObject.getJSONObject("data");
                        if (o.has("paymode")) {
                            String paymode = o.getString("paymode");

                            // The unionpay_tn value is decoded with Base642; an empty tn or a null
                            // decode result shows the failure toast and returns.
                            if (selectedPayMode.equals(paymode) && o.has("unionpay_tn")) {
                                String tn = o.getString("unionpay_tn");
                                byte[] r = Base642.decode(tn);

                                if (StringUtils.isEmpty(tn) || r == null) {
                                    showToast3((failureMode == 1) ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                    return;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if ("wxpay".equals(selectedPayMode)) {
            if (!StringUtils.isEmpty(payResponse)) {
                try {
                    JSONObject jsonObject = new JSONObject(payResponse);
                    if (jsonObject.has("data")) {
                        JSONObject o = jsonObject.getJSONObject("data");
                        if (o.has("paymode")) {
                            String paymode = o.getString("paymode");

                            // Needs a wxpay_args object carrying appid; its seven string fields
                            // map one-to-one onto PayReq in launchWxPay.
                            if (selectedPayMode.equals(paymode) && o.has("wxpay_args")) {

                                JSONObject object = o.getJSONObject("wxpay_args");
                                if (object == null) {
                                    showToast3((failureMode == 1) ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                    return;
                                }

                                if (object.has("appid")) {
                                    // If any of the six keys after appid is missing, getString
                                    // throws, the exception is printed below, and no request is
                                    // sent.
                                    launchWxPay(object.getString("appid"),
                                            object.getString("partnerid"),
                                            object.getString("prepayid"),
                                            object.getString("package"),
                                            object.getString("noncestr"),
                                            object.getString("timestamp"),
                                            object.getString("sign")
                                    );
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * Any URL is handed to ConfigSaver.handleUrl with this activity as the context.
     */
    public final void openUrl(String url) {
        ConfigSaver.handleUrl(url, this);
    }

    /**
     * The two pay rows act as a radio pair: selecting one highlights it and resets the other's
     * background, logo and tick before storing the mode string that launchPayment compares.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_wechat:
                wechatLayout.setBackgroundResource(R.drawable.pay_select_bg);
                wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_h);
                wechatSelectedIcon.setVisibility(View.VISIBLE);
                alipayLayout.setBackgroundResource(R.drawable.pay_default_bg);
                alipayLogo.setImageResource(R.drawable.recharge_alipay_icon_n);
                alipaySelectedIcon.setVisibility(View.GONE);
                selectedPayMode = "wxpay";
                break;
            case R.id.rel_alipay:
                alipayLayout.setBackgroundResource(R.drawable.pay_select_bg);
                alipayLogo.setImageResource(R.drawable.recharge_alipay_icon_h);
                alipaySelectedIcon.setVisibility(View.VISIBLE);
                wechatLayout.setBackgroundResource(R.drawable.pay_default_bg);
                wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_n);
                wechatSelectedIcon.setVisibility(View.GONE);
                selectedPayMode = "alipay";
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.webView_ad:
                // Both ad cases read adInfo, so they assume an ad was parsed before the click.
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.iv_close_ad_tip:
                adLayout.setVisibility(View.GONE);
                // Storing the closed ad's aid makes the rule in loadInitialData and the flag 5
                // branch hide this same ad from then on.
                prefs.setStringValue("ad_id", adInfo.getAid());
                break;
        }
    }


    /**
     * 刷新充值中心钻石个数
     */
    public final void refreshCoinsText() {
        // A null or empty balance clears the label instead of leaving an older value on screen.
        if (StringUtils.isNotEmpty(goldCoin)) {
            coinsText.setText(goldCoin);
        } else {
            coinsText.setText("");
        }
    }

    /**
     * 刷新充值中心列表
     */
    public final void refreshRechargeList() {
        // An empty or null list leaves the adapter's current items in place.
        if (rechargeList != null && rechargeList.size() > 0) {
            rechargeAdapter.setItems(rechargeList);
            rechargeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从缓存里面取数据更新界面
     */
    public final void loadInitialData() {
        // Fills the screen from preferences before any network reply: balance from CommonUtils,
        // list JSON from "rechargelist" and the ad from "adInfo".
        goldCoin = CommonUtils.getGoldCoin();
        rechargeListJson = ApplicationBase.defaultPrefs.getString("rechargelist", "");
        adInfo = new ResponseParser().parseAdInfo(ApplicationBase.defaultPrefs.getString("adInfo", null));
        if (!StringUtils.isEmpty(goldCoin)) {
            refreshCoinsText();
        }

        //广告
        if (adInfo == null) {
            adLayout.setVisibility(View.GONE);
        } else {//广告不为null
            if (!StringUtils.isEmpty(adInfo.getAid()) && !prefs.getStringValue("ad_id").equals(adInfo.getAid())) {//广告不为null,id不为null，id不等于本地广告id
                if (!StringUtils.isEmpty(adInfo.getUrl())) {
                    adLayout.setVisibility(View.VISIBLE);
                    loadAdWebView(adInfo.getUrl());
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                adLayout.setVisibility(View.GONE);
            }

        }
        if (!StringUtils.isEmpty(rechargeListJson)) {
            rechargeList.clear();
            rechargeList = parseRechargeList(rechargeListJson);
            refreshRechargeList();
        } else {
            // The spinner appears only when nothing is cached; otherwise the cached list stays
            // visible while fresh data loads.
            showProgressDialog();
        }
    }

    /**
     * 后台异步网络请求充值信息和广告信息
     */
    public final void requestRechargeData(){

        // The ad reply is handled in the flag 5 branch; the list task is built with flag 9 and the
        // payment style from the application bean.
        new AdInfoTask(this).execute(new String[]{String.valueOf(goldType)});
        new RechargeListTask(ApplicationBase.getAfterBean().getPayment_style(), this, 9).execute(new Void[0]);

    }

    /**
     * 加载广告页面
     */
    public void loadAdWebView(String url) {
        // The URL is loaded before the settings below are applied. The cache mode depends on
        // connectivity: online uses LOAD_DEFAULT, offline uses LOAD_CACHE_ELSE_NETWORK.
        adWebView.loadUrl(url);
        adWebView.setFocusable(true);
        WebSettings webSettings = adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        if (NetState.checkNetConnection()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        adWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // On a load error the content is swapped for an empty HTML page, so the ad area
                // shows blank instead of an error page.
                if (getAdWebView(RechargeCoinsActivity.this) != null)
                    getAdWebView(RechargeCoinsActivity.this).loadData("<html><head><body></body></head></html>",
                            "text/html", "utf-8");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is first handed to openUrl and then also loaded in the ad view;
                // returning true tells the WebView the navigation was handled here.
                openAdUrl(RechargeCoinsActivity.this, url);
                if (getAdWebView(RechargeCoinsActivity.this) != null) {
                    getAdWebView(RechargeCoinsActivity.this).loadUrl(url);
                    getAdWebView(RechargeCoinsActivity.this).requestFocus();
                    return true;
                }
                return false;
            }
        });
    }
}
