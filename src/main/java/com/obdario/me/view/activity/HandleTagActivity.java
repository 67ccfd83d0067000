/*
 * Binds a WeChat account to the user. onCreate reads a serialized HandleTagBean from the intent.
 * For type 1 it stores the app id and secret in static fields and sends a SendAuth request through
 * the WeChat SDK. It then listens on RxEventBus, under this class's name, for the authorization
 * result. On state 1, bindWeChatAccount runs two HTTP calls on a worker thread: the first uses the
 * access token and openid to fetch profile fields, and the second sends them to the server's bind
 * call. Success is announced to SetHelpActivity's channel, and every outcome ends by finishing the
 * activity.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.makx.liv.R;
import com.makx.liv.wxapi.WXEntryActivity;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.misadex.HttpApi;
import com.misadex.ApiRequests;
import com.misadex.ErrorToast;
import com.misadex.HttpNet;
import com.misadex.JsonUtils2;
import com.misadex.OrientationCompat;
import com.misadex.RxEventBus;
import com.misadex.TextUtil2;
import com.misadex.UserLoginBiz;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联微信的activity--用于绑定
 */
public class HandleTagActivity extends FragmentActivity {
    /**
     * Deserialized from the "HandleTagBean" intent extra; when it is null onCreate finishes before
     * anything else runs.
     */
    public HandleTagBean tagBean;
    /**
     * Static, so the value is shared by every instance. bindWeChatAccount reads wxAppId from here,
     * not from tagBean, when it calls the bind endpoint.
     */
    public static String wxAppId;
    public static String wxSecret;
    public IWXAPI wxApi;
    /**
     * Stream returned by RxEventBus for this class's name; it is kept so onDestroy can unregister
     * the same stream.
     */
    public Observable<EventMsg> rxBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.fixOrientation(this);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(com.makx.liv.R.layout.activity_weixin_auth_activity);

        tagBean = (HandleTagBean) getIntent().getSerializableExtra("HandleTagBean");
        if (tagBean == null) {
            finish();
            return;
        }
        // Only type 1 starts an authorization request; an empty app id or secret finishes before
        // monitorWxAuth, so rxBus then stays null.
        if (1 == tagBean.getType()) {
            wxAppId = tagBean.getWx_appid();
            wxSecret = tagBean.getWx_secret();
            if (TextUtils.isEmpty(wxAppId) || TextUtils.isEmpty(wxSecret)) {
                finish();
                return;
            }
            //绑定微信
            requestWxAuth();
        }
        // Also reached for types other than 1, which subscribe without sending any request.
        monitorWxAuth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rxBus is null when onCreate returned early, and then there is nothing to unregister.
        if (rxBus != null) {
            RxEventBus.getInstance().unregister(HandleTagActivity.class.getName(), rxBus);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent only receives touches no child view consumed, so a press on an unhandled
        // area closes the activity.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 监听微信授权状态
     */
    public final void monitorWxAuth() {
        rxBus = RxEventBus.getInstance().observe(HandleTagActivity.class.getName());
        rxBus.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg msg) {
                // Only type 1 events carrying a WxInfoBean are acted on. State 1 starts the bind,
                // and state 2 toasts a failure and finishes. Any other state is ignored and leaves
                // the activity open.
                if (msg.getType() == 1) {
                    //type == 1  微信 ACCESS_TOKEN
                    if (msg.getMsg() instanceof WXEntryActivity.WxInfoBean) {
                        WXEntryActivity.WxInfoBean wxInfoBean = (WXEntryActivity.WxInfoBean) msg.getMsg();
                        switch (wxInfoBean.getState()) {
                            case 1:
                                bindWeChatAccount(wxInfoBean);
                                break;
                            case 2:
                                ErrorToast.show("绑定微信失败！");
                                finish();
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定微信账号
     */
    public void bindWeChatAccount(final WXEntryActivity.WxInfoBean info) {
        // Both HTTP requests block, so they run on a new thread; only the final JSON handling is
        // posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                HttpNet.HttpResult httpResult = userLoginBiz.requestLoginPage(info.getAccess_token(), info.getOpenid());
                // A failed or non-200 profile request, or an empty body, skips straight to
                // finish() with no toast.
                if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        String tbody = httpResult.body;
                        if (!TextUtil2.isEmpty(tbody)) {
                            final JSONObject userInfoJson = JsonUtils2.parseJsonObject(tbody, false);
                            String nickname = JsonUtils2.getString(userInfoJson, "nickname");
                            String headimgurl = JsonUtils2.getString(userInfoJson, "headimgurl");
                            String province = JsonUtils2.getString(userInfoJson, "province");
                            String city = JsonUtils2.getString(userInfoJson, "city");
                            String country = JsonUtils2.getString(userInfoJson, "country");
                            // Missing "sex" defaults to 0 and is sent as a string, so 1 becomes
                            // "1".
                            int sex = JsonUtils2.getInt(userInfoJson, "sex", 0);

                            //绑定到服务器
                            HttpNet.HttpResult httpResult1 = HttpApi.bindWithdraw(wxAppId, "wx_bind", info
                                            .getAccess_token(),
                                    info.getOpenid(), nickname, sex + "", headimgurl, province, city, country);
                            // The bind call carries wxAppId, the action "wx_bind", the token, the
                            // openid and the profile fields. Only a successful 200 with a
                            // non-blank body reaches the user.
                            if (httpResult1.success && httpResult1.statusCode == HttpURLConnection.HTTP_OK) {
                                if (!TextUtil2.isBlank(httpResult1.body)) {
                                    final JSONObject jsonObject = JsonUtils2.parseJsonObject(httpResult1.body, false);
                                    // finish() on the worker thread runs right after this is
                                    // posted, so the toast can appear while the activity is
                                    // already finishing.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // A response without "errno" keeps -1 and counts as
                                                // failure. Only errno 0 posts EventMsg(1, null) to
                                                // SetHelpActivity's channel.
                                                int errno = -1;
                                                if (jsonObject.has("errno")) {
                                                    errno = jsonObject.getInt("errno");
                                                }
                                                if (errno == 0) {//绑定成功
                                                    //绑定微信账号之后的逻辑
                                                    EventMsg eventMsg = new EventMsg(1, null);
                                                    RxEventBus.getInstance().post(SetHelpActivity.class.getName(), eventMsg);
                                                }
                                                // The server's "content" is toasted whether or not
                                                // the bind succeeded. It falls back to an empty
                                                // string when the key is absent or unreadable.
                                                String content = "";
                                                if (jsonObject.has("content")) {
                                                    try {
                                                        content = jsonObject.getString("content");
                                                    } catch (JSONException e) {
                                                    }
                                                }
                                                ErrorToast.show(content);
                                            } catch (JSONException e) {
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parsing or network exceptions are only logged, and control still reaches
                        // finish() below.
                        AppLogs.logException(e);
                    }
                }
                // Called from the worker thread after both success and failure paths, so the
                // activity closes whatever the server answered.
                finish();
            }
        }).start();
    }


    /**
     * 请求微信授权
     */
    public void requestWxAuth() {
        // The static WXEntryActivity.state is given the same value as req.state below.
        WXEntryActivity.state = "wx_withdraw";
        // The third argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what lets the resulting access token read the user's
        // profile in bindWeChatAccount.
        req.scope = "snsapi_userinfo";
        req.state = "wx_withdraw";
        wxApi.sendReq(req);
    }

    /**
     * Serializable so it can travel as the "HandleTagBean" intent extra; onCreate uses only type,
     * wx_appid and wx_secret.
     */
    public static class HandleTagBean implements Serializable {
        public String wx_appid;
        public String wx_secret;
        public int type;//1：微信

        public int getType() {
            return type;
        }

        public String getWx_appid() {
            return wx_appid;
        }

        public String getWx_secret() {
            return wx_secret;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWx_appid(String wx_appid) {
            this.wx_appid = wx_appid;
        }

        public void setWx_secret(String wx_secret) {
            this.wx_secret = wx_secret;
        }
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When OrientationCompat reports the change should be skipped, the request is dropped
        // without calling super.
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
