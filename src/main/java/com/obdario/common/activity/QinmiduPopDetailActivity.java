/*
 * Shows the page named by the "url" extra in a transparent, non-zooming RensaVioWebView and passes
 * links the page navigates to over to ConfigSaver.handleUrl. A load error replaces the content
 * with an empty HTML document. The running instance is published in the static instance field at
 * the end of onCreate and cleared in onDestroy.
 */
package com.obdario.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.makx.liv.R;
import com.obdario.web.RensaVioWebView;
import com.misadex.RensaVioWebViewClient;
import com.misadex.ConfigSaver;
import com.misadex.OrientationCompat;
import com.misadex.StringUtils2;
import com.misadex.WebErrorInfo;
import com.misadex.WebRequestInfo;

public class QinmiduPopDetailActivity extends Activity {

    /**
     * Holds the live activity between the end of onCreate and onDestroy; null otherwise.
     */
    public static QinmiduPopDetailActivity instance;
    public RensaVioWebView webView;
    public String url;

    public final void readUrlExtra() {
        this.url = getIntent().getStringExtra("url");
    }

    @SuppressLint("JavascriptInterface")
    public void loadContent(String pageurl) {
        webView.loadUrlWithHeaders(pageurl);
        webView.setFocusable(true);

        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {

            @Override
            public void onReceivedError(View webView, WebRequestInfo webResourceRequest, WebErrorInfo webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

                if (QinmiduPopDetailActivity.this.webView != null) {
                    // Replaces whatever the failed load shows with an empty HTML document.
                    QinmiduPopDetailActivity.this.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(View view, WebRequestInfo webResourceRequest) {
                // Requests without a URL fall through to the default; any non-empty URL is
                // consumed because openLink always returns true, so the super call is reached only
                // for empty URLs.
                if (webResourceRequest != null && StringUtils2.isNotEmpty(webResourceRequest.getUrl())) {
                    if (handleUrl(QinmiduPopDetailActivity.this, webResourceRequest.getUrl())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }

        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        OrientationCompat.beforeCreate(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qinmidu_pop_detail_layout);

        readUrlExtra();

        webView = (RensaVioWebView) findViewById(R.id.webView_ad);
        webView.initDefault();
        webView.stopLoading();
        webView.setZoomEnabled(false);
        webView.makeTransparent();
        // url is null when the extra is absent; it is passed on unchanged.
        loadContent(url);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The web view is torn down after the superclass teardown, before the static reference
            // is cleared.
            webView.destroyWebView();
        }
        instance = null;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (OrientationCompat.shouldSkipOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public static boolean handleUrl(QinmiduPopDetailActivity instance, String url) {
        return instance.openLink(url);
    }


    public final boolean openLink(String url) {
        ConfigSaver.handleUrl(url, this);
        return true;
    }
}
