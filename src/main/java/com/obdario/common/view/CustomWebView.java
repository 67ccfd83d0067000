/*
 * Wraps an X5WebView inside an inflated frame layout, covering failed loads with a placeholder
 * view and retrying the current URL automatically. loadUrlWithPlaceholder is the single load path:
 * it records the URL, resets the retry counter only when the URL changes, clears cache and history
 * and sets the placeholder's visibility. The web client's error callbacks reload the same URL up
 * to three times, then clear running and report to OnLoadListener with code 0 or 2. Link
 * navigations are handed to ConfigSaver.handleUrl instead of loading in place. start and stop
 * forward to the JavaScript bridge and keep the running flag in step.
 */
package com.obdario.common.view;

import com.misadex.ConfigSaver;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.makx.liv.R;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.web.RensaVioWebChromeClient;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.misadex.AppLog;
import com.misadex.WebValueCallback;
import com.misadex.WebResourceErrorInfo;
import com.misadex.WebResourceRequestInfo;
import com.misadex.RensaVioWebViewClient;
import com.misadex.BeautyConfigLoader;
import com.misadex.StringUtils2;

/**
 * 自定义webview，加载失败时自动重试
 */
public class CustomWebView extends FrameLayout {

    public interface OnLoadListener {
        void onLoadError(int code); //错误码:0页面加载失败，2 SSL证书错误
    }

    public Context context;
    public X5WebView webView;
    public View placeholderView;
    public ImageView closeAdTip;

    /**
     * Last URL passed to loadUrlWithPlaceholder; error callbacks reload this value, and comparing
     * against it decides whether the retry counter resets.
     */
    public String url = "";
    /**
     * Retries already spent on the current URL; it survives retry reloads because they pass the
     * same URL back in.
     */
    public int retryCount;

    public OnLoadListener onLoadListener;
    public JsAndroidInterface jsInterface;
    /**
     * Set true by start and false by stop, setRunning, or an error report to the listener.
     */
    public boolean running;

    public CustomWebView(@NonNull Context context) {
        this(context, null);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public String getUrl() {
        return url;
    }

    public final void initView() {
        // Inflating attaches the layout to this frame, so the findViewById calls below must run
        // after it.
        LayoutInflater.from(context).inflate(R.layout.nearby_ad_headview, this);
        closeAdTip = (ImageView) findViewById(R.id.iv_close_ad_tip);
        placeholderView = findViewById(R.id.viewWhite);
        closeAdTip.setVisibility(GONE);
        webView = (X5WebView) findViewById(R.id.webView_ad);
        setupWebClients();
        setupWebView();

        // Exposed to page scripts under the name "android"; start and stop drive this same bridge
        // object.
        jsInterface = new JsAndroidInterface(webView);
        webView.addJavascriptInterface(jsInterface, "android");
    }

    public final void setupWebView() {
        webView.applyFullSettings();
        try {
            // Fixing text zoom at 100 keeps page text independent of the system font scale; a
            // failure here is only printed so setup continues.
            webView.getSettings().setTextZoom(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted so the scrollbar change runs after the view has been queued on its handler.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.setScrollBarsEnabled(false);
                }
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    public void loadUrl(String url) {
        loadUrlWithPlaceholder(url, false);
    }

    public void loadUrlWithPlaceholder(String url, boolean showPlaceholder) {
        AppLog.debugTag("CustomWebView", "url:" + url);
        // A retry passes the same URL and keeps the count, while a new URL starts over at zero.
        if (!TextUtils.equals(url, this.url))
            retryCount = 0;
        this.url = url;
        // Clearing cache and history on every load, retries included, makes each attempt fetch
        // afresh and leaves no back stack.
        webView.clearCache(true);
        webView.clearHistory();
        if (!showPlaceholder)
            placeholderView.setVisibility(GONE);
        else placeholderView.setVisibility(VISIBLE);
        // A null URL becomes an empty string before reaching the view.
        webView.loadUrl(!TextUtils.isEmpty(url) ? url : "");
    }

    /**
     * 打开外链链接
     */
    public final boolean openExternalUrl(String url) {
        // Every request is routed here, and the method always returns true, so the web view never
        // follows the link itself.
        ConfigSaver.handleUrl(url, context);
        return true;
    }

    public final void setupWebClients() {
        webView.setRensaVioWebChromeClient(new RensaVioWebChromeClient() {
            @Override
            public void reportTitle(View view, String title) {
                super.reportTitle(view, title);
            }

            @RequiresApi(21)
            @Override
            public boolean handleFileChooser(View webView, WebValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        webView.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public void onReceivedError(View view, WebResourceRequestInfo webResourceRequest, WebResourceErrorInfo webResourceError) {
                // The placeholder hides the failed page and a blank document replaces its content
                // before retrying.
                placeholderView.setVisibility(VISIBLE);
                if (webView != null)
                    webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                // With the count at 0, 1 and 2 the URL reloads, so three retries happen; on the
                // fourth failure the count is 3 and the listener gets code 0.
                if (retryCount < 3) {
                    retryCount++;
                    loadUrlWithPlaceholder(url, true);
                } else if (onLoadListener != null) {
                    running = false;
                    onLoadListener.onLoadError(0);
                }
                AppLog.debugTag("CustomWebView", "加载失败");
            }

            @Override
            public void onReceivedSslError(View view, Handler handler, SslErrorHandler sslErrorHandler, SslError sslError) {
                placeholderView.setVisibility(VISIBLE);
                // Same retry budget as page errors, shared through retryCount, but the final
                // report uses code 2.
                if (retryCount < 3) {
                    retryCount++;
                    loadUrlWithPlaceholder(url, true);
                } else if (onLoadListener != null) {
                    running = false;
                    onLoadListener.onLoadError(2);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(View view, WebResourceRequestInfo webResourceRequest) {
                placeholderView.setVisibility(GONE);
                // Only non-empty URLs are diverted; a null request or empty URL falls through to
                // the default handling.
                if (webResourceRequest != null && StringUtils2.isNotEmpty(webResourceRequest.getUrl())) {
                    if (openExternalUrl(webResourceRequest.getUrl())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, webResourceRequest);
            }
        });
    }

    public void start() {
        try {
            if (jsInterface != null) {
                running = true;
                jsInterface.start();
            }
        } catch (Exception e) {
            // If the bridge throws while starting, the current page is reloaded from url.
            loadUrl(url);
        }
    }

    public void stop() {
        try {
            if (jsInterface != null) {
                running = false;
                jsInterface.stop();
            }
        } catch (Exception e) {
            // Stopping failures recover the same way, by reloading the stored URL.
            loadUrl(url);
        }
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * Changes only the flag; the bridge is not started or stopped.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }
}
