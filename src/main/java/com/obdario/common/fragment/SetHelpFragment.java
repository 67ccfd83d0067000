/*
 * Shows a help or account web page inside a fragment, with a title bar, a back button, an optional
 * right-hand button driven by the page, and a tap-to-retry error view. The arguments are read once
 * when the view is first inflated, and then loadHelpPage picks a URL, applies the WebView settings
 * and attaches a fresh JsWebViewClient. Every load goes through loadUrl, which adds user-agent
 * headers and adds login headers only for app hosts. The page can call the setNavigationButton
 * bridge handler. That handler stores a callback name in jsCallback and posts the button label to
 * messageHandler, and tapping the button calls that JavaScript callback back through jsBridge.
 */
package com.obdario.common.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;
import com.misadex.AppUtils;
import com.misadex.ToastHelper;
import com.misadex.ResponseParser;
import com.misadex.StringUtils;
import com.misadex.JsBridgeWebViewClient;
import com.misadex.ConfigSaver;
import com.misadex.ShareUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AppInfo2;
import com.misadex.PrivacyUrls;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that hosts the web view and its bridge. Its state lives in public fields that are
 * filled in onCreateView and by page callbacks.
 */
public class SetHelpFragment extends BaseLazyFragment {

    /**
     * Cached layout. onCreateView reuses it, so readArguments and initViews run only once per
     * fragment instance.
     */
    public View rootView;

    public MyWebView webView;
    /**
     * Set by initWebViewClient to the client that is currently installed. retryClickListener calls
     * JavaScript through it.
     */
    public JsBridgeWebViewClient jsBridge;
    public View statusBarTintView;
    public TextView helpTitle;
    public TextView loadingFailText;
    public ImageView loadingFailImage;

    /**
     * When non-blank, this selects a fixed page in loadHelpPage. The title and url fields are then
     * ignored, except that withdrawType is appended to the income URL.
     */
    public String helpName;// 页面类型
    public String title;// 标题
    public String url;
    public String withdrawType;

    public Button rightButton;
    public Button returnButton;
    /**
     * Name of the JavaScript handler that the page registered through setNavigationButton. It
     * starts empty until the page sends one.
     */
    public String jsCallback = "";


    @Override
    public void onLazyLoadVisible() {}

    @Override
    public void onLazyLoadInvisible() {}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.layout_set_help_fragment, container, false);
            readArguments();
            initViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing title here means a later reuse of this instance falls back to an empty title
        // unless readArguments runs again.
        title = "";
    }

    /**
     * Each call installs a new client and replaces jsBridge, so handlers registered on the
     * previous client are dropped. loadHelpPage, including a retry, therefore rebuilds the bridge.
     */
    public void initWebViewClient() {
        JsWebViewClient client = new JsWebViewClient(webView);
        jsBridge = client;
        webView.setWebViewClient(client);
    }

    /**
     * getArguments is dereferenced directly, so the fragment must be created with an arguments
     * Bundle. Keys that are absent leave the fields null.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        helpName    = bundle.getString("helpName");
        title       = bundle.getString("title");
        url         = bundle.getString("url");
        withdrawType= bundle.getString("withdraw_type");
    }

    /**
     * Chooses the URL from helpName, or else from url and title, and then sets up WebView settings
     * and the bridge client. A helpName that matches no branch loads nothing but still applies the
     * settings.
     */
    public void loadHelpPage() {
        webView.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(helpName)) {
            // This branch returns before the settings and client below are applied on this call.
            if (helpName.equals("agree")) {//同意协议
                helpTitle.setText("会会协议");
                loadUrl(PrivacyUrls.policyUrl);
                return;
            } else if (helpName.equals("good")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=flowers");
            } else if (helpName.equals("tuhao")) {//土豪等级
                // Several pages take their URL from the user-info object rather than building it
                // from the base host.
                loadUrl(ApplicationBase.getUserInfo().getRichinfo_url());
            } else if (helpName.equals("star")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=star#star");
            } else if (helpName.equals("voice_value")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=voice_value#voice_value");
            } else if (helpName.equals("charm")) {//魅力等级
                loadUrl(ApplicationBase.getUserInfo().getCharminfo_url());
            } else if (helpName.equals("express")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=experience#experience");
            } else if (helpName.equals("PointsMall")) {//积分兑换
                helpTitle.setText("积分兑换");
                loadUrl("https://mall." + HttpApi.getBaseHost() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("GoldList")) {//钻石清单
                helpTitle.setText("钻石清单");
                loadUrl("https://payment." + HttpApi.getBaseHost() + "/credit_list.php?type=goldcoin");
            } else if (helpName.equals("PointList")) {//玫瑰清单
                helpTitle.setText("玫瑰清单");
                loadUrl("https://payment." + HttpApi.getBaseHost() + "/credit_list.php?type=jifen");
            } else if (helpName.equals("guild")) {//我的公会
                loadUrl("https://live." + HttpApi.getBaseHost() + "/myguild.php");
            } else if (helpName.equals("exchange_jifen")) {
                loadUrl("https://mall." + HttpApi.getBaseHost() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("exchange_gold")) {
                loadUrl("https://mall." + HttpApi.getBaseHost() + "/exchange_gold.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (helpName.equals("income")) {//我的收入
                // withdrawType is concatenated as it is, so a null value becomes the text "null"
                // in the query.
                loadUrl("https://mall." + HttpApi.getBaseHost() + "/withdraw_cash.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid() + "&type=" + withdrawType);
            } else if (helpName.equals("mycredit")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=mycredit#mycredit");
            } else if (helpName.equals("callcharge")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=callcharge#callcharge");
            } else if (helpName.equals("weibo")) {
                helpTitle.setText("微博分享");
                loadUrl(HttpApi.getShareUrl());
            } else if (helpName.equals("watch")) {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php?act=watch#watch");
            } else if (helpName.equals("makemoneystrategy")) {
                helpTitle.setText("赚钱攻略");
                loadUrl("http://m." + AppUtils.getWebsiteUrl() + "/guide/");
            } else if("starlight".equals(helpName)){
                loadUrl(ApplicationBase.getUserInfo().getXingguang_url());
            }

        } else {
            // Reached only when helpName is blank. An empty url falls back to the general help
            // page on the setting host.
            if (!StringUtils.isEmpty(title)) {
                helpTitle.setText(title);
            } else {
                helpTitle.setText("");
            }
            if (!StringUtils.isEmpty(url)) {
                loadUrl(url);
            } else {
                loadUrl("https://setting." + HttpApi.getBaseHost() + "/help.php");
            }
        }

        // 开启JS支持
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages. The same mode is set again in
            // onReceivedSslError.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        initWebViewClient();
    }

    public final void initViews() {
        statusBarTintView = rootView.findViewById(R.id.statusBarTintView);
        helpTitle = (TextView) rootView.findViewById(R.id.view_help_title);
        loadingFailText = (TextView) rootView.findViewById(R.id.tv_loading_fail);
        loadingFailImage = (ImageView) rootView.findViewById(R.id.img_loading_fail);
        rightButton = (Button) rootView.findViewById(R.id.rightButton);
        returnButton = (Button) rootView.findViewById(R.id.view_help_button_return);

        loadingFailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry only reloads when the network is reported as available. Otherwise the
                // error views stay visible and a toast is shown.
                if (AppInfo2.isNetworkAvailable()) {
                    loadingFailImage.setVisibility(View.GONE);
                    loadingFailText.setVisibility(View.GONE);
                    loadHelpPage();
                } else {
                    ToastHelper.getInstance().showToast(getActivity(), "网络异常，请检查网络");
                }
            }
        });

        webView = (MyWebView) rootView.findViewById(R.id.set_help_webview);
        // The document title, once received, overrides any title set in loadHelpPage. An empty
        // title keeps the current text.
        webView.setMyWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isEmpty(title)) {
                    helpTitle.setText(title);
                }
            }
        });

        loadHelpPage();

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * Every request sends the app user agent twice, as User-Agent and as X-API-UA. The user id and
     * token headers are added only when isAppHost matches.
     */
    public void loadUrl(String url) {
        Map<String, String> reqHeader = new HashMap<>();
        reqHeader.put("User-Agent", HttpClient.getUserAgent());
        reqHeader.put("X-API-UA", HttpClient.getUserAgent());
        if (!StringUtils.isEmpty(url) && isAppHost(url)) {
            reqHeader.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
            reqHeader.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
        }
        // A null or empty url is loaded as an empty string instead of being passed through.
        webView.loadUrl(StringUtils.isEmpty(url) ? "" : url, reqHeader);
    }

    /**
     * The host is compared in lower case. URLs with no host, such as a bare path, never count as
     * app hosts.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return matchesDomain(host, HttpApi.getBaseHost()) || matchesDomain(host, AppUtils.getWebsiteUrl());
    }

    /**
     * Any port is removed from the configured domain, which is then matched exactly or as a
     * dot-separated suffix. For example, domain "base.host:8080" becomes "base.host",
     * "setting.base.host" matches, and "xbase.host" does not because the suffix must start with a
     * dot.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (StringUtils.isEmpty(domain)) {
            return false;
        }
        domain = domain.toLowerCase(Locale.ROOT);
        int colon = domain.indexOf(':');
        if (colon >= 0) {
            domain = domain.substring(0, colon);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Tencent SDK so the QQ share listener receives the
        // share outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
    }

    /**
     * For an app-host URL whose path is exactly /weblogin.php, the URL is reloaded with login
     * parameters first in the query, and the method returns true. For example,
     * "…/weblogin.php?a=1" becomes "…/weblogin.php?" + params + "&a=1". Any exception, such as a
     * null path, makes it return false.
     */
    public static boolean loadWebLogin(WebView view, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getPath().equals("/weblogin.php") && isAppHost(url)) {
                int index = url.indexOf("?");
                if (index < 0) {
                    view.loadUrl(url + "?" + HttpApi.getLoginParams(ApplicationBase.getUserLoginInfo()));
                } else {
                    // Moves past the '?' so that the login parameters go in front of the existing
                    // query.
                    index++;
                    view.loadUrl(url.substring(0, index) + HttpApi.getLoginParams(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(index));
                }
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment.
     * Bridge callbacks post here so that the button is changed on that thread.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String name = (String) msg.obj;
                // An empty label hides the button but keeps the space it takes in the layout.
                if (!StringUtils.isEmpty(name)) {
                    rightButton.setText(name);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(retryClickListener);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    /**
     * Calls the page's registered handler, jsCallback, with an empty JSON object and ignores its
     * reply. If jsCallback was never set, the call uses the empty name.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                jsBridge.callHandler(jsCallback, new JSONObject("{}"), new JsBridgeWebViewClient.ResponseCallback() {
                    @Override
                    public void callback(Object data) { }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Bridge client bound to this fragment. It lets the page set the right button, shows the error
     * views on failure, and sends navigation through the fragment's own loading rules.
     */
    public class JsWebViewClient extends JsBridgeWebViewClient {

        public JsWebViewClient(WebView webView) {
            // Default handler for messages that have no registered name. It does nothing.
            super(webView, new JsBridgeWebViewClient.MessageHandler() {
                @Override
                public void handle(Object data, JsBridgeWebViewClient.ResponseCallback callback) { }
            });

            // 设置导航按钮
            registerHandler("setNavigationButton", new JsBridgeWebViewClient.MessageHandler() {
                @Override
                public void handle(Object data, JsBridgeWebViewClient.ResponseCallback callback) {
                    JSONObject json = ResponseParser.parseJsonObject(data.toString(), false);
                    try {
                        String buttonName = json.getString("name");
                        // jsCallback is stored before the message is posted, so a tap after the
                        // label appears always uses the latest callback. If "name" or "callback"
                        // is missing, the JSONException is logged and no message is sent.
                        jsCallback = json.getString("callback");
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = buttonName;
                        messageHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the page and shows the retry image and text. Tapping the image reverses this
            // and reloads.
            SetHelpFragment.this.webView.setVisibility(View.GONE);
            loadingFailImage.setVisibility(View.VISIBLE);
            loadingFailText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (SetHelpFragment.this.webView != null && SetHelpFragment.this.webView.getSettings() != null) {
                    SetHelpFragment.this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }

            // Cancelling aborts the load whenever there is a certificate error, and the page is
            // not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the fragment is detached, every navigation is consumed and nothing is loaded.
            if (getActivity() == null) {
                return true;
            }
            if (!StringUtils.isEmpty(url)) {
                // These checks run in order: close links are consumed, bridge scheme URLs go to
                // the parent bridge, weblogin URLs are rewritten, then ConfigSaver may handle the
                // link, and anything left is reloaded through loadUrl.
                if (url.startsWith("ui://close")) {
                    return true;
                } else if (url.startsWith("wvjbscheme")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (loadWebLogin(view, url)) {
                    return true;
                } else if (ConfigSaver.handleUrl(url, getActivity())) {
                    return true;
                } else if (SetHelpFragment.this.webView != null) {
                    // A new page has to register its own button again, so the old one is hidden
                    // before the reload through loadUrl, which also reapplies the headers.
                    rightButton.setVisibility(View.INVISIBLE);
                    SetHelpFragment.this.loadUrl(url);
                    SetHelpFragment.this.webView.requestFocus();
                }
            }

            // Reached after the fallback reload and for empty URLs. The parent client decides the
            // return value here.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

}
