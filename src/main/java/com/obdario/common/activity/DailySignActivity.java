/*
 * Shows a web page, without a title bar, whose address comes from the "url" intent extra. onCreate
 * sets up the web view, attaches a JavaScript bridge under the name "android", loads the page
 * through setupWebView and records the start time. Each link the page navigates to is handed to
 * ConfigSaver.handleUrl instead of loading in place. While the activity lives it is registered on
 * the event bus, and an EVENT_CODE_0065 event forwards its string value into the page through the
 * bridge.
 */
package com.obdario.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.misadex.RensaVioWebViewClient;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.OrientationHelper;
import com.misadex.StringUtils2;
import com.misadex.ConfigSaver;
import com.misadex.TypeMarker2;
import com.misadex.WebRequest;
import com.misadex.WebRequestInfo;
import com.misadex.WebErrorInfo;
import com.makx.liv.R;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.web.RensaVioWebView;

import org.greenrobot.eventbus.ThreadMode;

@TypeMarker2
public class DailySignActivity extends Activity {

    /**
     * Created in onCreate and released with destroyWebView in onDestroy; the page client and the
     * event handler check it for null before use.
     */
    public RensaVioWebView webView;
    public String        url;
    /**
     * Set at the end of onCreate; onBackPressed measures its two-second back-key guard from this
     * moment.
     */
    public long          startTime;
    /**
     * Bridge exposed to page scripts as "android"; onMessageEvent also uses it to push values into
     * the page.
     */
    public JsAndroidInterface jsInterface;

    /**
     * 获取url扩展字段
     */
    public final void readUrlExtra() {
        // Null when the launching intent has no "url" extra; the value goes unchanged to
        // setupWebView.
        url = getIntent().getStringExtra("url");
    }

    /**
     * 初始化WebView
     *
     * @param url 要加载的地址
     */
    @SuppressLint("JavascriptInterface")
    public void setupWebView(String url) {
        webView.loadUrlWithHeaders(url);
        webView.setFocusable(true);
        // Each request with a non-empty address goes to openUrl, which always returns true, so the
        // web view never follows it itself; only a null request or an empty address falls through
        // to the default handling.
        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(View webView, WebRequest webRequest) {
                if (webRequest != null && StringUtils2.isNotEmpty(webRequest.getUrl())) {
                    if (DailySignActivity.this.openUrl(webRequest.getUrl())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, webRequest);
            }

            @Override
            public void onPageFinished(View arg0, WebRequestInfo webRequest, WebErrorInfo webError) {
                super.onPageFinished(arg0, webRequest, webError);
                // Here webView is the activity field, since the callback parameter is named arg0;
                // on any load error the content is replaced with an empty HTML page.
                if(webView!=null && webError!=null){
                    webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }
        });
    }

    /**
     * Passes the address to ConfigSaver.handleUrl with this activity as context and reports it as
     * handled whatever the outcome.
     */
    public final boolean openUrl(String url) {
        ConfigSaver.handleUrl(url, this);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the page only when more than 2000 ms have passed since onCreate finished: a
        // press at 1500 ms does nothing, one at 2500 ms calls finish.
        long startDiff = System.currentTimeMillis() - startTime;
        if (startDiff > 2000) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is locked first so setRequestedOrientation ignores later requests;
        // requestWindowFeature must run before any content is set.
        OrientationHelper.lock(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily_sign_layout);
        // The class carries TypeMarker2, so registration happens; onDestroy repeats the same check
        // to unregister.
        if (DailySignActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().register(this);
        }
        readUrlExtra();
        webView = (RensaVioWebView) findViewById(R.id.webView_ad);
        webView.initDefault();
        webView.stopLoading();
        webView.setZoomEnabled(false);
        webView.makeTransparent();
        jsInterface = new JsAndroidInterface(webView);
        // The bridge is added before setupWebView loads the page, so the interface is in place for
        // that first load.
        webView.addJsInterface(jsInterface, "android");
        setupWebView(url);

        findViewById(R.id.ivOpenWindowClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailySignActivity.this.finish();
            }
        });

        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DailySignActivity.class.isAnnotationPresent(TypeMarker2.class)) {
            EventBus.getDefault().unregister(this);
        }
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Only this key is handled; the value is cast to String, and blank values are dropped.
        if ("EVENT_CODE_0065".equals(event.getKey())){
            String findUrl = (String) event.getValue();
            if (webView != null && !StringUtils2.isBlank(findUrl) && jsInterface != null) {
                jsInterface.nativeCallWeb(findUrl);
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Keeps the lock taken in onCreate: while locked, any orientation request is discarded.
        if (OrientationHelper.isLocked(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
