/*
 * A frame layout that lists third-party login choices in a grid and takes a chosen one through to
 * a server login. The constructor reads loginStyle, inflates the layout, builds the adapter and
 * grid, registers a receiver for the WeChat result broadcast, and fills the item list. Taps reach
 * onItemClick through OtherLoginClickListener. QQ goes through the Tencent SDK and QqLoginCallback
 * into handleQqLoginResult, while WeChat sends an auth request and resumes when the broadcast
 * arrives. Both paths fill loginType, accessToken, openId and unionId and call getOtherLogin,
 * whose task result is handled in doAfterAscTask. release dismisses the spinner and unregisters
 * the receiver.
 */
package com.obdario.view.custom;

import com.misadex.WechatConfig;
import com.misadex.ConfigSaver;
import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.login.activity.LoginActivity;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.model.binder.OtherLoginBinder;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.misadex.AdStrings;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AsyncTaskCallback;
import com.misadex.BroadcastActions;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.ErrorToast;
import com.misadex.StatisticsUtil;
import com.misadex.FontScaleManager;
import com.misadex.HttpClient;
import com.misadex.JsonUtils2;
import com.misadex.NavigationHelper;
import com.misadex.PermissionUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.Router;
import com.misadex.StringUtils;
import com.misadex.TextUtil2;
import com.misadex.ThirdLoginTask;
import com.misadex.UserAccountHelper;
import com.misadex.UserLoginBiz;
import com.misadex.UserProfileManager;
import com.misadex.WaitDialog;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherLoginView extends FrameLayout implements AsyncTaskCallback {

    /**
     * Backing list shared with the adapter; initLoginItems clears and refills this same instance.
     */
    public Items items = new Items();

    public String areaCode = "0086";
    public String emptyText = "";

    public String emptyString = "";
    /**
     * These four fields hold the latest third-party result; getOtherLogin sends them in the order
     * loginType, accessToken, openId, unionId. Only the WeChat path sets unionId, so a QQ login
     * sends whatever value it already holds, "" at first.
     */
    public String accessToken = "";
    public String loginType = "";
    public String openId = "";
    public String unionId = "";
    public LinearLayout hintLayout;
    public me.drakeet.multitype.MultiTypeAdapter adapter;

    /**
     * Non-null only while a login task is running; dismissLoadingDialog clears it.
     */
    public WaitDialog loadingDialog;

    /**
     * Read from styled attribute index 0 (default 0). The value 1 selects the compact binder
     * layout, allows the extra column, hides the hint layout and picks a different WeChat icon.
     */
    public int loginStyle;

    /**
     * When true and loginStyle is 1, the grid gets one column more than getColumnCount returns.
     */
    public boolean extraColumn = false;

    public RecyclerView recyclerView;

    /**
     * 微信SDK动态注册广播
     */
    public BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only LOGIN_WX_ACTION. The token, openid and unionid extras fill the
            // fields, and the server login starts at once.
            String action = intent.getAction();
            if (action.equals(BroadcastActions.LOGIN_WX_ACTION)) {
                loginType = "wx";
                accessToken = intent.getStringExtra("token");
                openId = intent.getStringExtra("openid");
                unionId = intent.getStringExtra("unionid");
                getOtherLogin();
            }
        }
    };

    /**
     * Receives the tapped item's tag when login is held back until the agreement is accepted.
     */
    public interface LoginAgreementPrivacyListener {
        void onAgreementClick(Object object);
    }

    public LoginAgreementPrivacyListener agreementPrivacyListener;//隐私协议页面跳转接口

    public void setLoginAgreementPrivacyListener(LoginAgreementPrivacyListener agreementPrivacyListener) {
        this.agreementPrivacyListener = agreementPrivacyListener;
    }

    /**
     * Static accessors let OtherLoginClickListener read the style and listener of the view it
     * serves.
     */
    public static int getLoginStyle(OtherLoginView view) {
        return view.loginStyle;
    }

    public static LoginAgreementPrivacyListener getAgreementListener(OtherLoginView view) {
        return view.agreementPrivacyListener;
    }

    /**
     * 利用腾讯SDK登录
     */
    public Tencent tencent;

    public UserInfo qqUserInfo;

    public IWXAPI wxApi;

    /**
     * Built at field initialisation with this view as owner; it forwards non-empty JSON results to
     * handleQqLoginResult.
     */
    public IUiListener qqLoginListener = new QqLoginCallback(this);

    public ImageView ivPhone, ivQQ, ivWeibo, ivWeChat;

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public void setIvPhone(ImageView ivPhone) {
        this.ivPhone = ivPhone;
    }

    public ImageView getIvQQ() {
        return ivQQ;
    }

    public void setIvQQ(ImageView ivQQ) {
        this.ivQQ = ivQQ;
    }

    public ImageView getIvWeChat() {
        return ivWeChat;
    }

    public void setIvWeChat(ImageView ivWeChat) {
        this.ivWeChat = ivWeChat;
    }

    /**
     * Each binder gets its own OtherLoginClickListener bound to this view.
     */
    private void setOnOtherClickListener(OtherLoginBinder binder) {
        binder.setOnOtherClickListener(new OtherLoginClickListener(this));
    }

    public OtherLoginView(@NonNull Context context) {
        this(context, null);
    }

    public OtherLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before initViews and initLoginItems, since both branch on loginStyle.
        readStyleAttrs(context, attrs);

        // Inflation must come before initViews, whose findViewById calls search these children.
        LayoutInflater.from(context).inflate(R.layout.other_login_view, this);
        initViews();
        // Runs after initViews because it calls notifyDataSetChanged on the adapter that initViews
        // creates.
        initLoginItems();
    }

    public void onItemClick(Object item) {
        // A null tag or any other type is ignored.
        if (item == null || !(item instanceof OtherLoginBinder.OtherLoginBean)) {
            return;
        }
        OtherLoginBinder.OtherLoginBean bean = (OtherLoginBinder.OtherLoginBean) item;
        // When the permission is needed but not granted, the time is saved, the permission screen
        // opens and the method returns, so the user has to tap again after granting.
        if (CommonUtils.needPhoneStatePermission()) {
            // 没有读取手机状态权限时先去申请权限
            boolean hasPhoneStatePermission = PermissionUtils.hasPermissions(AppEnv.appContext, Manifest.permission.READ_PHONE_STATE);
            if (!hasPhoneStatePermission) {
                PreferenceHelper2.getInstance().putLongSync("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                Router.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.READ_PHONE_STATE)
                        .navigation();
                return;
            }
        }
        // The type codes come from the beans: 1 is QQ, 2 is WeChat, 4 opens LoginActivity with
        // intent_type_key 2.
        switch (bean.getType()) {
            case 1:
                StatisticsUtil.onEvent(StatisticsUtil.clickQq);
                // LOGIN_TYPE is saved before the SDK starts, so it records the attempted method
                // even if that login never completes.
                PrefsUtils.putString("LOGIN_TYPE", "qq");
                loginQq();
                break;
            case 2:
                StatisticsUtil.onEvent(StatisticsUtil.loginRegistrationWechat);
                PrefsUtils.putString("LOGIN_TYPE", "weixin");
                loginWeChat();
                break;
            case 3:
                StatisticsUtil.onEvent(StatisticsUtil.clickWeibo);
                PrefsUtils.putString("LOGIN_TYPE", "weibo");
                break;
            case 4:
                if (getContext() != null) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("intent_type_key", 2);
                    getContext().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * QQ登录
     */
    public final void loginQq() {
        // Tencent is created lazily on first use and reused afterwards.
        if (null == tencent) {
            tencent = Tencent.createInstance(WechatConfig.qqAppId, getContext());
        }
        // With no valid session, the SDK login starts with scope "all" and reports to
        // qqLoginListener. With a valid session it logs out and then calls fetchQqUserInfo, which
        // only requests data while a session is valid.
        if (!tencent.isSessionValid()) {
            tencent.login((Activity) getContext(), "all", qqLoginListener);
        } else {
            tencent.logout(getContext());
            fetchQqUserInfo();
        }
    }

    public final void initViews() {
        hintLayout = findViewById(R.id.other_login_hint_layout);
        recyclerView = findViewById(R.id.recyclerView);

        // The adapter keeps a reference to items, so later changes to that list show up after
        // notifyDataSetChanged.
        adapter = new MultiTypeAdapter(items);
        //绑定布局与Item事件
        OtherLoginBinder binder = new OtherLoginBinder();
        //登录页紧凑显示
        if (loginStyle == 1) {
            binder.setQuickLayout(true);
        } else {
            binder.setQuickLayout(false);
        }
        // The binder keeps a back reference to this view alongside the click listener set next.
        binder.setLoginView(this);
        setOnOtherClickListener(binder);
        adapter.register(OtherLoginBinder.OtherLoginBean.class, binder);

        // getColumnCount returns 1, so the grid has one column, or two when extraColumn is true
        // and loginStyle is 1.
        int columnCount = getColumnCount();
        if (extraColumn && loginStyle == 1) {
            columnCount += 1;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registered during construction; release must be called to unregister it.
        registerWxReceiver();
    }

    public void loginWeChat() {
        // A new API instance is made on each call. The login continues only when a LOGIN_WX_ACTION
        // broadcast reaches wxLoginReceiver, not through a return value here.
        wxApi = WXAPIFactory.createWXAPI(getContext(), AppConfig.WX_APP_ID, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        wxApi.sendReq(req);
    }

    /**
     * getString throws when a key is missing; the catch then ends the attempt without a server
     * login.
     */
    public void handleQqLoginResult(JSONObject values) {
        try {
            if (null == tencent) {
                tencent = Tencent.createInstance(WechatConfig.qqAppId, getContext());
            }
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            // All three values must be non-empty; otherwise nothing happens.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                loginType = "qq";
                OtherLoginView.this.accessToken = token;
                OtherLoginView.this.openId = openId;
                // getOtherLogin reads the fields just set, so it does not depend on the SDK token
                // and openid calls that follow. Those calls update the SDK session that
                // fetchQqUserInfo checks later.
                getOtherLogin();
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a compact spinner, sets "checksn" to "0" and raises LoginActivity.pendingLoginFlag
     * before starting the task. This view is passed as the task's AsyncTaskCallback.
     */
    private void getOtherLogin() {
        loadingDialog = new WaitDialog(getContext());
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
        PrefsUtils.putString("checksn", "0");
        LoginActivity.pendingLoginFlag = true;
        // Parameter order matters to the task: type, token, openid, unionid.
        new ThirdLoginTask(this).execute(new String[]{loginType, accessToken, openId, unionId});
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // The spinner is dismissed first, whatever the result; a bean that is not UserLoginInfo
        // does nothing more.
        dismissLoadingDialog();
        if (bean instanceof UserLoginInfo) {
            UserLoginInfo loginInfo = (UserLoginInfo) bean;
            int errno = loginInfo.getErrno();
            switch (errno) {
                case 0:
                    //保存上次使用的第三方登录的类型
                    if (!TextUtils.isEmpty(loginType)) {
                        int type = 0;
                        if ("wx".equals(loginType)) {
                            type = 2;
                        } else if ("qq".equals(loginType)) {
                            type = 1;
                        } else if ("sina".equals(loginType)) {
                            type = 3;
                        }
                        PreferenceHelper2.getInstance().putIntSync("login_KEY_LAST_OTHER_LOGIN_TYPE", type);
                    }
                    // An "isblank" of 0, the default when absent, applies the returned font size
                    // and opens MainTabActivity. Other values open the main page and fetch the
                    // provider profile. Both branches then finish the hosting Activity, so the
                    // context must be an Activity.
                    if (ApplicationBase.defaultPrefs.getInt("isblank", 0) == 0) {
                        FontScaleManager.getInstance().saveAndApply(loginInfo.getFont_size(), "login");
                        Intent intent = new Intent(getContext(), MainTabActivity.class);
                        getContext().startActivity(intent);

                    } else {
                        NavigationHelper.openMainPage(getContext());
                        if ("wx".equals(loginType)) {
                            getWXInfo();
                        } else if ("qq".equals(loginType)) {
                            fetchQqUserInfo();
                        } else if ("sina".equals(loginType)) {

                        }

                    }
                    ((Activity) getContext()).finish();
                    break;
                // These codes and the default case show the server's content text as an error
                // toast.
                case 305:
                case 403:
                case 312:
                    ErrorToast.show(loginInfo.getContent());
                    break;
                // Shows the risk dialog only when content is non-empty; an empty content shows
                // nothing.
                case 612:
                    if (!TextUtils.isEmpty(loginInfo.getContent())) {
                        showRiskDialog(loginInfo.getContent());
                    }
                    break;
                default:
                    ErrorToast.show(loginInfo.getContent());
                    break;
            }
        }
    }

    /**
     * Runs on a new thread and touches no views. It stores nickname, avatar and gender in
     * AdStrings and the profile, then broadcasts USER_DETAIL_UPDATE_ACTION so other screens
     * refresh.
     */
    public void getWXInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.HttpResult response = new UserLoginBiz().requestLoginPage(accessToken, openId);
                // Both a successful call and status 200 are required; otherwise the profile is
                // left unchanged.
                if (response.success && response.statusCode == 200) {

                    try {

                        String responseStr = response.body;
                        if (!TextUtil2.isEmpty(responseStr)) {
                            JSONObject obj = JsonUtils2.parseJsonObject(responseStr, false);
                            String nickname = JsonUtils2.getString(obj, "nickname");
                            String headImg = JsonUtils2.getString(obj, "headimgurl");
                            // sex defaults to 0 and becomes a string: 1 gives "1" and maps to MAN,
                            // 2 gives "2" and maps to WOMAN, and 0 stays "0".
                            int sex = JsonUtils2.getInt(obj, "sex", 0);
                            AdStrings.nickname = nickname;
                            AdStrings.avatar = StringUtils.safeString(headImg);


                            String usex = String.valueOf(sex);
                            if ("m".equals(usex) || "1".equals(usex) || "男".equals(usex)) {
                                usex = com.obdario.user.model.UserInfo.MAN;
                            } else if ("f".equals(usex) || "2".equals(usex) || "女".equals(usex)) {
                                usex = com.obdario.user.model.UserInfo.WOMAN;
                            }
                            AdStrings.gender = usex;
                            UserProfileManager.getInstance().setNickname(AdStrings.nickname);
                            UserProfileManager.getInstance().setGender(AdStrings.gender);
                            UserProfileManager.getInstance().setAvatar(AdStrings.avatar);
                            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.USER_DETAIL_UPDATE_ACTION));
                        }
                    } catch (Exception e) {

                        AppLogs.logException(e);
                    }

                }
            }
        }).start();
    }

    public void registerWxReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LOGIN_WX_ACTION);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        ContextCompat.registerReceiver(getContext(), wxLoginReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void release() {
        dismissLoadingDialog();
        // unregisterReceiver throws if the receiver is not registered, so call this once for each
        // registration.
        getContext().unregisterReceiver(wxLoginReceiver);
    }

    public void showRiskDialog(String content) {
        CustomObdarioDialog dialog = new CustomObdarioDialog(getContext());
        dialog.setTitle("温馨提示");
        dialog.setMessageWithService(StringUtils.safeString(content));
        dialog.setCancelable(false);
        dialog.setButtonTexts("确认", "去申诉", null);
        dialog.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog pickedDialog, Object data, Object other) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {// 点击确定
                } else if (DialogEnum.DialogPick.cancel.equals(pick)) {// 点击取消
                    ConfigSaver.handleUrl("webview://" + UserAccountHelper.getAccountAppealUrl(), OtherLoginView.this.getContext());
                }
            }
        });
        dialog.show();
    }

    /**
     * The field is nulled after dismissal, so a second call does nothing.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 解析属性
     *
     * @param context
     * @param attrs
     */
    public final void readStyleAttrs(Context context, AttributeSet attrs) {
        // Null attrs leaves loginStyle at 0.
        if (attrs == null) {
            return;
        }
        //获取属性数组
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.otherloginview);
        loginStyle = typedArray.getInt(0, 0);
        typedArray.recycle();
    }

    public final void initLoginItems() {
        // Tencent is created up front only when agreement_dialog_show is true; otherwise it is
        // created on first QQ use.
        if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            ensureTencent();
        }
        // Clearing first means repeated calls rebuild the list rather than add duplicates. Both
        // styles add a single WeChat bean of type 2 and differ only in icon, with style 1 also
        // hiding the hint layout.
        items.clear();
        if (loginStyle == 1) {
            if (null != hintLayout) {
                hintLayout.setVisibility(GONE);
            }
            items.add(new OtherLoginBinder.OtherLoginBean(2, R.drawable.hh_weixin, "微信"));
            adapter.notifyDataSetChanged();
        } else {
            items.add(new OtherLoginBinder.OtherLoginBean(2, R.drawable.register_wechat_icon, "微信"));
            adapter.notifyDataSetChanged();
        }
    }

    public final void fetchQqUserInfo() {
        if (null == tencent) {
            tencent = Tencent.createInstance(WechatConfig.qqAppId, getContext());
        }
        // Without a valid session no request is made and the profile is left as is.
        if (tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onWarning(int code) {
                }

                @Override
                public void onError(UiError arg0) {
                    AppLogs.logWarnWithTag("Dev_", "error==" + arg0.errorMessage + "==errorDetail==+" + arg0.errorDetail + arg0.errorCode);
                }

                @Override
                public void onComplete(Object values) {
                    // Keys that are absent leave the earlier AdStrings values, and those are still
                    // written to the profile. A gender of "男" maps to MAN, and an unrecognised
                    // value is stored unchanged.
                    JSONObject jsonObject = (JSONObject) values;
                    try {
                        if (jsonObject.has("nickname")) {
                            AdStrings.nickname = jsonObject.getString("nickname");
                        }
                        if (jsonObject.has("gender")) {
                            String usex = jsonObject.getString("gender");
                            if ("m".equals(usex) || "1".equals(usex) || "男".equals(usex)) {
                                usex = com.obdario.user.model.UserInfo.MAN;
                            } else if ("f".equals(usex) || "2".equals(usex) || "女".equals(usex)) {
                                usex = com.obdario.user.model.UserInfo.WOMAN;
                            }
                            AdStrings.gender = usex;
                        }
                        if (jsonObject.has("figureurl_qq_2")) {
                            AdStrings.avatar = jsonObject.getString("figureurl_qq_2");

                        }
                        UserProfileManager.getInstance().setNickname(AdStrings.nickname);
                        UserProfileManager.getInstance().setGender(AdStrings.gender);
                        UserProfileManager.getInstance().setAvatar(AdStrings.avatar);
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.USER_DETAIL_UPDATE_ACTION));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            };
            // A new UserInfo is built from the current SDK token on each call.
            qqUserInfo = new UserInfo(getContext(), tencent.getQQToken());
            qqUserInfo.getUserInfo(listener);
        }
    }

    /**
     * Filters out null and empty JSON results before calling onJsonComplete; the other callbacks
     * do nothing.
     */
    public abstract class JsonUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) o;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            onJsonComplete(jsonResponse);
        }

        public abstract void onJsonComplete(JSONObject jsonResponse);

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int arg0) {
        }
    }

    /**
     * The same lazy creation used by loginQq, handleQqLoginResult and fetchQqUserInfo, so all of
     * them share one instance.
     */
    public final void ensureTencent() {
        if (null == tencent) {
            tencent = Tencent.createInstance(WechatConfig.qqAppId, getContext());
        }
    }

    public ImageView getLoginbutton_weibo() {
        return ivWeibo;
    }

    public void setLoginbutton_weibo(ImageView loginbutton_weibo) {
        this.ivWeibo = loginbutton_weibo;
    }

    /**
     * Fixed at 1; initViews may add one more column.
     */
    public final int getColumnCount() {
        return 1;
    }
}
