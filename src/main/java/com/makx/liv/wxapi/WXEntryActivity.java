package com.makx.liv.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.misadex.ApiRequests;
import com.misadex.AppConfig;
import com.misadex.BroadcastSender;
import com.misadex.HttpClient;
import com.misadex.RxEventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.me.view.activity.HandleTagActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * WeChat's answer screen (wxapi.WXEntryActivity, the class WeChat opens): takes the answer to an
 * authorization request (SendAuth), exchanges its code for the access token and open id of the flow
 * named by state, and hands them to the screen waiting for them: the withdraw binding
 * (HandleTagActivity, bus type 1) as a WxInfoBean, state 1 on success and 2 on failure; the login
 * and the income binding (OtherLoginView, MoreMyIncomeFragment) as the LOGIN_WX_ACTION broadcast
 * once the token came. Then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The flow of the pending authorization ("wx_withdraw", "withdraw", else the login app). */
    public static String state = "";

    /**
     * Created in onCreate with the app id of the flow. onNewIntent reuses it.
     */
    public IWXAPI api;

    /** The result of an authorization: state 1 got the token, 2 failed. */
    public static class WxInfoBean implements Serializable {
        public int state;
        public String access_token;
        public String openid;
        public String unionid;

        public int getState() {
            return state;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getOpenid() {
            return openid;
        }
    }

    /**
     * This must be the app id the authorization was started with: "wx_withdraw" uses
     * HandleTagActivity's id, "withdraw" uses appIdA, and anything else uses appIdB.
     */
    private static String appIdFor(String flow) {
        if ("wx_withdraw".equals(flow)) {
            return HandleTagActivity.wxAppId;
        }
        return "withdraw".equals(flow) ? AppConfig.appIdA : AppConfig.appIdB;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the static state, because the id is needed before any response arrives. The
        // response's own state is only available inside onResp.
        api = WXAPIFactory.createWXAPI(this, appIdFor(state), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current when the same instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            final String flow = flowOf((SendAuth.Resp) resp);
            // The token exchange is network I/O, so it runs on its own thread. The activity
            // finishes without waiting, so deliver runs after the screen is gone.
            new Thread(() -> deliver(fetchToken(code, flow), flow)).start();
        } else if (resp instanceof SendAuth.Resp) {
            // A denied or cancelled authorization becomes an empty bean, which deliver turns into
            // state 2. Only the withdraw binding hears it. Responses that are not SendAuth are
            // only closed.
            deliver(new WxInfoBean(), flowOf((SendAuth.Resp) resp));
        }
        finish();
    }

    /** The flow the request named in its state ("withdraw", "wx_withdraw"); "" for the login. */
    private static String flowOf(SendAuth.Resp resp) {
        // Any other state, including null, is treated as the login flow.
        return "withdraw".equals(resp.state) || "wx_withdraw".equals(resp.state) ? resp.state : "";
    }

    /** The token and open id for the code, state 1; state 2 when the exchange fails. */
    private static WxInfoBean fetchToken(String code, String flow) {
        WxInfoBean bean = new WxInfoBean();
        // Starts as failed, so every path that does not reach the check below returns state 2.
        bean.state = 2;
        HttpClient.HttpResult result = ApiRequests.getWeixinAccessToken(code, flow);
        if (result != null && result.success && result.statusCode == 200 && result.body != null) {
            try {
                JSONObject json = new JSONObject(result.body);
                bean.access_token = json.optString("access_token");
                bean.openid = json.optString("openid");
                bean.unionid = json.optString("unionid");
                // optString gives "" for a missing key, so success needs both the token and the
                // open id. unionid may stay empty.
                if (!bean.access_token.isEmpty() && !bean.openid.isEmpty()) {
                    bean.state = 1;
                }
            } catch (Exception ignored) {
            }
        }
        return bean;
    }

    private static void deliver(WxInfoBean bean, String flow) {
        // A fresh bean has state 0, which counts as a failure.
        if (bean.state == 0) {
            bean.state = 2;
        }
        // The login and income flows only hear of success, through the broadcast. Their failures
        // are dropped.
        if (!"wx_withdraw".equals(flow)) {
            if (bean.state == 1) {
                BroadcastSender.sendAuthTokens(bean.access_token, bean.openid, bean.unionid);
            }
            return;
        }
        // After a token exchange this runs on the worker thread, not the main thread.
        RxEventBus.getInstance().post(HandleTagActivity.class.getName(), new EventMsg<>(1, bean));
    }
}
