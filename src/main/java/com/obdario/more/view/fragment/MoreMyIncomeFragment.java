/*
 * Shows the user's income screen: points, the amount that can be withdrawn, and the exchange
 * buttons, refreshed from the server each time the fragment resumes. requestIncomeData starts an
 * async request whose result comes back through doAfterAscTask, which stores incomeEntity and
 * fills the views that initViews looked up. The withdraw button builds a dialog from
 * incomeEntity's withdraw options. Choosing wx either opens the income page when that account is
 * already bound or sends a WeChat auth request. The auth result arrives as a LOGIN_WX_ACTION
 * broadcast, whose token and openid are kept in fields and then used by bindWxAccount on a worker
 * thread.
 */
package com.obdario.more.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.misadex.AppConfig;
import com.misadex.ApiRequests;
import com.misadex.HttpApi;
import com.misadex.AsyncTaskCallback2;
import com.misadex.AsyncTaskCallbackRequest;
import com.misadex.BroadcastActions;
import com.misadex.ErrorToast;
import com.misadex.FaceGifHelper;
import com.misadex.ItemBinder;
import com.misadex.JsonUtils2;
import com.misadex.ListDialog;
import com.misadex.ResponseParser;
import com.misadex.StringUtils2;
import com.misadex.TextUtil2;
import com.misadex.UserLoginBiz;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.misadex.HttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskCallback2 so that the request started in requestIncomeData reports back to
 * this fragment.
 */
public class MoreMyIncomeFragment extends BaseLazyFragment implements AsyncTaskCallback2 {

    /**
     * Inflated once and then reused whenever the fragment's view is recreated; see onCreateView.
     */
    public View rootView;

    /**
     * Renders the slogan text into linkText; its thread is started in initViews.
     */
    public FaceGifHelper loader;

    public LinearLayout exchangeLayout;
    public LinearLayout exchangeMoneyLayout;

    public RelativeLayout moneyLayout;

    public TextView moneyDescriptionText;

    public Button exchangeButton;
    public Button exchangeButton1;
    public Button exchangeButton2;
    public TextView exchangeText;
    public TextView jifenText;
    public TextView moneyText;
    public TextView helpText;
    public TextView linkText;
    /**
     * Shared by the three buttons and the help text, and any other id is ignored. Each help case
     * opens SetHelpActivity with a helpName key that picks the page, and btn_exchange_2 also asks
     * for a full-screen web view.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_exchange:
                    intent = new Intent(getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "exchange_jifen");
                    startActivity(intent);
                    break;
                case R.id.btn_exchange_1:
                    showWithdrawDialog();
                    break;
                case R.id.btn_exchange_2:
                    intent = new Intent(getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "points_mall");
                    intent.putExtra("common_key_full_screen_web", true);
                    startActivity(intent);
                    break;
                case R.id.text_help:
                    intent = new Intent(getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "makemoneystrategy");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Latest parsed income response. It stays null until the first usable response arrives, and
     * showWithdrawDialog does nothing while it is null.
     */
    public GoldCoinJiFenEntity incomeEntity;

    public IWXAPI wxApi;
    /**
     * Filled by authReceiver before bindWxAccount reads them on its worker thread.
     */
    public String wxToken = "";
    public String bindType = "";
    public String openId = "";

    /**
     * Copies the token and openid from the broadcast into the fields and then starts binding;
     * bindType is always set to wx here.
     */
    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.LOGIN_WX_ACTION)) {
                bindType = "wx";
                wxToken = intent.getStringExtra("token");
                openId = intent.getStringExtra("openid");
                bindWxAccount();
            }

        }
    };

    /**
     * Needs an attached activity, and without one the receiver is not registered. From API 33
     * (TIRAMISU) the export flag is required for context-registered receivers, and
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    public void registerAuthReceiver() {
        if (getActivity() == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LOGIN_WX_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(authReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(authReceiver, intentFilter);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, the cached root is detached from its old parent so it can be
        // returned again. Adding a view that still has a parent throws IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Views, listeners and the receiver are set up only on first inflation, so the
            // receiver is registered once per fragment instance.
            rootView = inflater.inflate(R.layout.more_myincome_fragment, container, false);
            initViews();
            registerAuthReceiver();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a later call from unregistering the receiver
        // a second time.
        if (authReceiver != null) {
            getActivity().unregisterReceiver(authReceiver);
            authReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume brings the amounts up to date after the user returns from a
        // withdraw or help page.
        requestIncomeData();
    }

    public final void requestIncomeData() {
        // The single string is passed as the only element to the task, which calls back into
        // doAfterAscTask.
        new AsyncTaskCallbackRequest(this).executeTask(new String[]{"goldcoin,jifen"});
    }

    public final void showWithdrawDialog() {
        // No dialog appears until an income response with withdraw options has arrived.
        if (incomeEntity == null || incomeEntity.getWithdraw() == null) {
            return;
        }
        ListDialog listDialog = new ListDialog(getActivity());
        List<ListDialogBinder.ListDialogBean> list = new ArrayList<>();

        // Menu id 1 stands for the wx option and 2 for alipay. An option with an empty label is
        // left out, so the dialog may list two items, one, or none.
        if (!TextUtil2.isEmpty(incomeEntity.getWithdraw().getWx())) {
            list.add(new ListDialogBinder.ListDialogBean(1, incomeEntity.getWithdraw().getWx()));
        }

        if (!TextUtil2.isEmpty(incomeEntity.getWithdraw().getAlipay())) {
            list.add(new ListDialogBinder.ListDialogBean(2, incomeEntity.getWithdraw().getAlipay()));
        }
        listDialog.setItems(list);
        listDialog.setTitle("选择提现方式");
        listDialog.setOnItemClickListener(new ItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean listDialogBean) {
                Intent intent;
                switch (listDialogBean.getMenuId()) {
                    case 1:
                        if (incomeEntity == null) {
                            return;
                        }
                        // If the account is already bound to wx, the income page opens directly.
                        // Otherwise an auth request starts, and the flow continues in
                        // authReceiver.
                        if (TextUtil2.isNotEmpty(incomeEntity.getBound())
                                && incomeEntity.getBound().equals("wx")) {
                            intent = new Intent(getActivity(), SetHelpActivity.class);
                            intent.putExtra("helpName", "income");
                            intent.putExtra("withdraw_type", "wx");
                            startActivity(intent);
                        } else {
                            requestWxAuth();
                        }
                        break;
                    case 2:
                        intent = new Intent(getActivity(), SetHelpActivity.class);
                        intent.putExtra("helpName", "income");
                        intent.putExtra("withdraw_type", "alipay");
                        startActivity(intent);
                        break;
                }
            }
        });
        listDialog.show();
    }

    public void requestWxAuth() {
        // Scope snsapi_userinfo asks for access to the user's profile, and the state value
        // withdraw is returned with the auth response.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConfig.WX_APP_ID, true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "withdraw";
        wxApi.sendReq(req);
    }

    @Override
    public void doAfterAscTask(int type, Map<String, Object> resultMap) {
        // Only callbacks tagged 12 are handled. An empty body or an unparsable response leaves the
        // views as they are.
        if (type == 12) {
            String resultStr = (String) resultMap.get("resultStr");
            if (TextUtil2.isEmpty(resultStr)) {
                return;
            }

            ResponseParser responseParser = new ResponseParser();
            incomeEntity = responseParser.parseGoldCoinInfo(resultStr);
            if (incomeEntity == null) {
                return;
            }
            // A type of guild shows the money-exchange layout instead of the regular exchange
            // layout. This overrides the choice that initViews made from the cached user info.
            if (TextUtil2.isNotEmpty(incomeEntity.getType()) && "guild".equals(incomeEntity.getType())) {
                exchangeMoneyLayout.setVisibility(View.VISIBLE);
                exchangeLayout.setVisibility(View.GONE);
            } else {
                exchangeMoneyLayout.setVisibility(View.GONE);
                exchangeLayout.setVisibility(View.VISIBLE);
            }
            if (TextUtil2.isNotEmpty(incomeEntity.getText())) {
                exchangeText.setText(incomeEntity.getText());
            }
            // Each value is written only when it is non-empty, so a missing field keeps whatever
            // the view showed before.
            if (TextUtil2.isNotEmpty(incomeEntity.getJifen())) {
                jifenText.setText(incomeEntity.getJifen() + "积分");
            }

            if (TextUtil2.isNotEmpty(incomeEntity.getUsemoney())) {
                moneyText.setText(incomeEntity.getUsemoney() + "元");
            }

            if (StringUtils2.isNotEmpty(incomeEntity.getGold_slogan())) {
                loader.displayPlainFace(null, linkText, incomeEntity.getJifen_slogan(),
                        null, null, true);
            }
        }
    }

    /**
     * Runs both network calls on a new thread so the UI thread is not blocked. First
     * requestLoginPage exchanges the stored token and openid for a profile JSON, and those profile
     * fields are then sent with bindWithdraw. A failed or non-200 result ends the thread without
     * any message, and exceptions are only logged.
     */
    public void bindWxAccount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                HttpClient.HttpResult result = userLoginBiz.requestLoginPage(wxToken, openId);
                if (result.success && result.statusCode == 200) {
                    try {
                        String content = result.body;
                        if (TextUtil2.isBlank(content)) {
                            return;
                        }
                        JSONObject jsonObject = JsonUtils2.parseJsonObject(content, false);
                        String nickname = JsonUtils2.getString(jsonObject, "nickname");
                        String headimgurl = JsonUtils2.getString(jsonObject, "headimgurl");
                        String province = JsonUtils2.getString(jsonObject, "province");
                        String city = JsonUtils2.getString(jsonObject, "city");
                        String country = JsonUtils2.getString(jsonObject, "country");
                        // sex defaults to 0 when it is absent and is sent as a string.
                        int sex = JsonUtils2.getInt(jsonObject, "sex", 0);

                        HttpClient.HttpResult response = HttpApi.bindWithdraw(AppConfig.WX_APP_ID, bindType,
                                wxToken, openId, nickname, sex + "", headimgurl, province, city, country);
                        if (response.success && response.statusCode == 200) {
                            content = response.body;
                            if (TextUtil2.isEmpty(content)) {
                                return;
                            }

                            final JSONObject dataObj = JsonUtils2.parseJsonObject(response.body, false);
                            // errno stays -1 when the field is missing, so such a response is
                            // treated as a failure.
                            int errno = -1;
                            if (dataObj.has("errno")) {
                                errno = dataObj.getInt("errno");
                            }
                            if (errno == 0) {
                                Intent intent = new Intent(getActivity(), SetHelpActivity.class);
                                intent.putExtra("helpName", "income");
                                intent.putExtra("withdraw_type", "wx");
                                startActivity(intent);
                            } else {
                                // The toast has to run on the UI thread. If the fragment is
                                // detached there is no activity to post to, so the error is
                                // dropped.
                                if (getActivity() == null)
                                    return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // An absent or unreadable content field gives an empty
                                        // message.
                                        String errorStr = "";
                                        if (dataObj.has("content")) {
                                            try {
                                                errorStr = dataObj.getString("content");
                                            } catch (JSONException e) {
                                                // Ignore parsing error.
                                            }
                                        }

                                        ErrorToast.show(errorStr);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
            }
        }).start();
    }


    /**
     * Must run after rootView is inflated, since every lookup goes through it. The starting layout
     * comes from the cached user info: a non-empty guild name shows the money-exchange layout, and
     * otherwise the regular exchange layout is shown. doAfterAscTask can later switch between them
     * based on the response type.
     */
    public final void initViews() {

        loader = new FaceGifHelper(getActivity());
        loader.setUnderline(false);
        loader.startThread();

        exchangeLayout = (LinearLayout) rootView.findViewById(R.id.layout_btn_exchange);
        exchangeMoneyLayout = (LinearLayout) rootView.findViewById(R.id.layout_btn_exchange_money);

        moneyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_money);
        moneyDescriptionText = (TextView) rootView.findViewById(R.id.tv_money_description);
        linkText = (TextView) rootView.findViewById(R.id.textLink);

        if (ApplicationBase.getUserInfo() != null && TextUtil2.isNotEmpty(ApplicationBase.getUserInfo().getGuildname())) {
            exchangeMoneyLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            moneyDescriptionText.setText("积分可兑换金额");
        } else {
            exchangeLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            moneyDescriptionText.setText("最多可提现");
        }
        exchangeButton = (Button) rootView.findViewById(R.id.btn_exchange);
        exchangeButton1 = (Button) rootView.findViewById(R.id.btn_exchange_1);
        exchangeButton2 = (Button) rootView.findViewById(R.id.btn_exchange_2);
        helpText = (TextView) rootView.findViewById(R.id.text_help);
        exchangeText = (TextView) rootView.findViewById(R.id.btn_exchange_text);
        jifenText = (TextView) rootView.findViewById(R.id.tv_jifen);
        moneyText = (TextView) rootView.findViewById(R.id.tv_money);

        exchangeButton.setOnClickListener(buttonClickListener);
        exchangeButton1.setOnClickListener(buttonClickListener);
        exchangeButton2.setOnClickListener(buttonClickListener);
        helpText.setOnClickListener(buttonClickListener);
    }

    /**
     * The lazy-load visibility hooks are left empty, and loading is driven by onResume instead.
     */
    @Override
    public void onLazyLoadVisible() {
    }

    @Override
    public void onLazyLoadInvisible() {
    }
}
