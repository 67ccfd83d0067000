/*
 * Hosts a blocking web page that the user cannot leave with the back key. onCreate reads the
 * launch intent (title, page address, close flag, display delay and an extra link), sets up the
 * status bar, then builds the web view and loads the page. Every page load goes through loadUrl,
 * which adds the user id and token headers only for the launch page's host. The page calls back
 * through a JS bridge named android, whose callbacks can close the screen. App events keyed
 * EVENT_CODE_0065 are passed into the page, and the close button and refresh row report the action
 * id through PermissionFetchTask.
 */
package com.obdario.view.activity;

import com.misadex.ConfigSaver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.makx.liv.R;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.obdario.web.RensaVioWebView;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.TextUtil2;
import com.misadex.PermissionFetchTask;
import com.misadex.PrefsUtils;
import com.misadex.WebError;
import com.misadex.TypeMarker2;
import com.misadex.WebRequest;
import com.misadex.JsCallback;
import com.misadex.WebViewClientBase;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.StatusBarUtil;
import com.misadex.HttpNet;
import com.misadex.FontScaleManager;
import com.misadex.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户检查界面
 */
@TypeMarker2
public class CheckUserActivity extends BaseActivity {

    private String title;
    /**
     * Starts true, but onCreate always replaces it with the common_key_full_screen_web extra,
     * which defaults to false.
     */
    private boolean fullScreen = true;

    /**
     * Read from the intent with a default of true; it is checked only in the web client's error
     * callback.
     */
    private boolean showErrorWeb = false;
    /**
     * Web view kernel choice from the intent; -1, the default when the extra is absent, makes init
     * call initDefault instead of initWithKernel.
     */
    private int webType = 0;
    private String actionId;
    /**
     * Close-button flag from the intent: only the string "1" shows the button.
     */
    private String close;
    /**
     * Display delay in milliseconds, kept as the raw intent string and parsed in onCreate.
     */
    private String delay;
    private String kefuUrl;
    /**
     * Millisecond timestamp set when init finishes and refreshed by the page's onUserActive
     * callback; the close button sends it with the action id.
     */
    private long lastTime = 0L;
    /**
     * Launch page address; besides being loaded, its host decides which later loads get the
     * credential headers.
     */
    private String url;
    /**
     * Bridge created in initWebView and null before that, which onMessageEvent checks for.
     */
    private JsAndroidInterface jsInterface;
    private RensaVioWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is cleared only when the agreement_dialog_show preference is false or missing;
        // otherwise the inherited value is left alone.
        if (!PrefsUtils.getBoolean("agreement_dialog_show", false)) {
            initWeibo = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_activity);
        // readIntent has to run first, since the delay parsing below and init both use the fields
        // it fills.
        readIntent();

        // For example, a delay extra of "1500" keeps the content hidden for 1.5 seconds, while
        // zero or less shows it at once.
        int delayTime = TextUtil2.parseInt(delay);
        final View contentView = findViewById(R.id.ll_content);
        if(delayTime > 0){
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentView.setVisibility(View.VISIBLE);
                }
            }, delayTime);
        }else {
            contentView.setVisibility(View.VISIBLE);
        }

        // These extras are read before initTitle and init, which depend on them.
        fullScreen = getIntent().getBooleanExtra("common_key_full_screen_web", false);
        showErrorWeb = getIntent().getBooleanExtra("common_key_show_error_web", true);
        webType = getIntent().getIntExtra("common_key_web_type", -1);
        initTitle();
        init();
    }

    /**
     * Left empty so the system back action does nothing; together with onKeyDown, this keeps the
     * user here until a close path runs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * In full-screen mode only, this makes the status bar transparent and stops the root view from
     * fitting system windows, so page content can draw beneath the status bar.
     */
    private void initTitle() {
        if (fullScreen) {
            initFullStatusBar = false;
            enableTranslucentStatusBarEffects();

            StatusBarUtil.setStatusBarTransparent(this);
            setRootViewFitsSystemWindows(false);
        }
    }

    private void init() {

        webView = (RensaVioWebView) findViewById(R.id.set_help_webview);
        // The local title and close views shadow the fields of the same names, which is why the
        // field values are read through this below.
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView close = (ImageView) findViewById(R.id.iv_close);
        View ll_content = findViewById(R.id.ll_refresh);
        View ll_kefu = findViewById(R.id.ll_kefu);

        if(webType == -1){
            webView.initDefault();
        }else{
            webView.initWithKernel(webType);
        }
        // The cache is cleared before the first page load, which happens in initWebView.
        webView.clearCache();

        // A preference value of "1" pins text zoom to 1.0 so system font scaling does not enlarge
        // the page.
        if ("1".equals(PrefsUtils.getString("use_screen_adapter_h5", "0"))) {
            webView.setTextZoom2(1.0f);//禁止系统自动调整字体大小
        }
        // When the server font setting enables web view scaling and the user's font is larger,
        // zoom is the font size over 17, so a size of 20 gives about 1.18. Because this runs after
        // the check above, it wins if both apply.
        if (ApplicationBase.getAfterBean().getUse_font() != null && "1".equals(ApplicationBase.getAfterBean().getUse_font().getUse_webview()) && FontScaleManager.getInstance().isFontLarger()) {
            webView.setTextZoom2(FontScaleManager.getInstance().getFontSize() / 17.0f);
        }
        webView.setZoomEnabled(false);
        initWebView();

        title.setText(StringUtils2.nullToEmpty(this.title));
        if("1".equals(this.close)){
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the action id together with lastTime, the last moment of user
                    // activity, before closing.
                    new PermissionFetchTask(null, actionId, lastTime+"").executeTask();
                    finish();
                }
            });
        }else{
            close.setVisibility(View.INVISIBLE);
            close.setOnClickListener(null);
        }

        // The service link row shows only when an extra link was supplied.
        ll_kefu.setVisibility(StringUtils2.isNotEmpty(kefuUrl) ? View.VISIBLE : View.GONE);
        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Links starting with http and any other strings are both passed to
                // ConfigSaver.handleUrl with this activity as context.
                if(StringUtils2.nullToEmpty(kefuUrl).startsWith("http")){
                    ConfigSaver.handleUrl("" + kefuUrl, CheckUserActivity.this);
                }else{
                    ConfigSaver.handleUrl(kefuUrl, CheckUserActivity.this);
                }
            }
        });

        // The refresh row reloads the launch page and sends the action id without a timestamp.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(url);
                new PermissionFetchTask(null, actionId).executeTask();
            }
        });
        lastTime = System.currentTimeMillis();
    }

    /**
     * Builds the request headers and loads url; an empty or null url loads an empty string.
     */
    public void loadUrl(String url){
        Map<String,String> headers = new HashMap<>();
        headers.put("User-Agent", HttpNet.getUserAgent());
        headers.put("", HttpNet.getUserAgent());
        // Credentials are added only for pages on the launch page's host, so links leading
        // elsewhere load without the user id and token.
        if (isStartHost(url)) {
            headers.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            headers.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
        }
        webView.loadUrl(TextUtil2.isEmpty(url) ? "" : url,headers);
    }

    /**
     * Compares hosts case-insensitively, so the same host in different letter case matches. An
     * empty argument, an empty launch address, or a launch address with no host returns false.
     */
    private boolean isStartHost(String target) {
        if (TextUtil2.isEmpty(target) || TextUtil2.isEmpty(this.url)) {
            return false;
        }
        String host = Uri.parse(this.url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Turns off the closing animation for every finish path, including the close button and the JS
     * callbacks.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 获取Intent中的数据
     */
    public void readIntent() {
        // Each extra that is missing leaves its field null.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        actionId = intent.getStringExtra("action_id");
        close = intent.getStringExtra("close");
        delay = intent.getStringExtra("delay");
        kefuUrl = intent.getStringExtra("");
        url = intent.getStringExtra("url");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base teardown; it is still null if the activity
        // ended before init ran.
        if (webView != null) {
            webView.destroyWebView();
        }
        title = "";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }
        // Pause and resume failures are swallowed so a web view problem does not interrupt the
        // lifecycle call.
        try {
            // app hidden, pause all animation timer..
            webView.pause();
        } catch (Exception localException) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView == null) {
            return;
        }
        try {
            webView.resume();
        } catch (Exception localException) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here stops it before it reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        // Only EVENT_CODE_0065 events are handled: their value is passed as text to the page
        // through nativeCallWeb, and blank values or a missing bridge are ignored.
        if("EVENT_CODE_0065".equals(event.getKey())){
            String msg = (String) event.getValue();
            if (webView != null && !StringUtils2.isBlank(msg) && jsInterface != null) {
                jsInterface.nativeCallWeb(msg);
            }
        }
    }

    /**
     * Receives calls from the page through jsInterface; only closeWithToast, onUserActive and
     * finish act, and the rest do nothing.
     */
    private JsCallback jsCallback = new JsCallback() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onOpen() {
        }

        @Override
        public void onReceiveText(String str) {
        }

        @Override
        public void closeWithToast(final String msg) {
            // Posted to the UI thread so the toast and finish run there, whichever thread the
            // bridge calls from.
            CheckUserActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(StringUtils2.isNotEmpty(msg)){
                        ToastUtil2.show2(msg);
                    }
                    CheckUserActivity.this.finish();
                }
            });
        }

        @Override
        public void onUserActive() {
            // Keeps the timestamp that the close button reports in step with activity on the page.
            lastTime = System.currentTimeMillis();
        }

        @Override
        public void onMenuText(final String msg) {
            CheckUserActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onOpenUrl(String url) {
        }

        @Override
        public void finish() {
            // Calls the activity's finish rather than this callback's own, so the exit without
            // animation applies.
            CheckUserActivity.this.runOnUiThread(() -> CheckUserActivity.this.finish());
        }
    };

    private WebViewClientBase webViewClient;

    /**
     * Called after the first page load has been started in initWebView.
     */
    private void initWebViewClient() {
        webViewClient = new CheckWebViewClient(webView);
        webView.setRensaVioWebViewClient(webViewClient);
    }

    private class CheckWebViewClient  extends WebViewClientBase {

        public CheckWebViewClient(RensaVioWebView webView) {
        }

        /**
         * Links that ConfigSaver can handle natively are consumed. Any other non-empty link is
         * reloaded through loadUrl so the header rules apply, and the base result is still
         * returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(View view, WebRequest request) {
            final String url = request.getUrl();
            if (TextUtil2.isEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // 用原生的方式打开
            if (ConfigSaver.handleUrl(url, CheckUserActivity.this)) {
                return true;
            }
            if (webView != null) {
                loadUrl(url);
                webView.requestFocus();
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(View view, WebRequest request, WebError errorResponse) {
            if (showErrorWeb) {

            }
        }
    }

    private void initWebView() {
        // The bridge is registered as android before the first load so the page can reach it, and
        // the custom client is installed afterwards.
        webView.setVisibility(View.VISIBLE);
        jsInterface = new JsAndroidInterface(webView, jsCallback);
        webView.addJsInterface(jsInterface, "android");
        loadUrl(url);
        initWebViewClient();
    }

}
