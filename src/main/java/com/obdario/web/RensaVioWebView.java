/*
 * Wraps one browser view in a FrameLayout and gives callers a single API over it. The view is an
 * X5WebView or a WebKitWebView, chosen by kernelType, and each public method checks isX5Kernel and
 * forwards to whichever view exists. initWithKernel or initDefault must run before any forwarding
 * call, because those calls use the view with no null check and fail once destroyWebView has
 * cleared it. createWebView installs the two internal clients defined at the end on the inner
 * view. They handle progress, SSL errors and app links first, then pass each event to the outer
 * clients that callers set. isAppHost decides which pages receive the stored user id and token.
 */
package com.obdario.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.web.webkit.WebKitWebView;
import com.obdario.web.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ConfigSaver;
import com.misadex.WebValueCallback;
import com.misadex.WebResourceErrorInfo;
import com.misadex.WebResourceRequestInfo;
import com.misadex.RensaVioWebViewClient;
import com.misadex.WebTypeHandler;
import com.misadex.HttpClient;
import com.misadex.StringUtils2;
import com.misadex.HttpApi;
import com.misadex.AppUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RensaVioWebView extends FrameLayout {
    /**
     * Only one of x5View and webKitView is created, the one matching kernelType; the other stays
     * null.
     */
    public X5WebView x5View;
    public WebKitWebView webKitView;
    public ProgressBar progressBar;
    /**
     * Only KERNEL_X5 selects the X5 view; isX5Kernel tests equality, so any other value means the
     * WebKit view.
     */
    public int kernelType = WebTypeHandler.KERNEL_SYSTEM;
    public Context context;
    /**
     * Outer clients set by callers; the internal forwarders read these fields at each callback,
     * and null means nothing is forwarded.
     */
    public RensaVioWebViewClient viewClient;
    public RensaVioWebChromeClient chromeClient;
    /**
     * Read by init, createWebView and the progress forwarder at the moment each runs, so
     * setShowProgress affects only checks made after it.
     */
    public boolean showProgress = false;

    public RensaVioWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RensaVioWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RensaVioWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the context that createWebView builds the inner view with. The bar, when inflated, is
     * 10 px tall at (0, 0) with AbsoluteLayout params, which onScrollChanged relies on to move it.
     */
    private void init(Context appContext) {
        this.context = appContext;
        if (showProgress) {
            progressBar = (ProgressBar) LayoutInflater.from(appContext).inflate(R.layout.progressbar, null);
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10, 0, 0));

        }
    }

    public boolean initDefault() {
        return initWithKernel(WebTypeHandler.getKernelType());
    }

    /**
     * kernelType is set first because the X5 setup check and createWebView both read it through
     * isX5Kernel. X5 setup runs only when that kernel is chosen and WebTypeHandler still reports
     * it pending; the result is always true.
     */
    public boolean initWithKernel(int type) {
        kernelType = type;
        if (isX5Kernel() && WebTypeHandler.x5InitPending) {
            WebTypeHandler.initX5();
        }
        createWebView();
        return true;
    }

    /**
     * Call only once per instance. A second call adds another web view as a child. The progress
     * bar is added after the web view so it draws on top. Both clients are the internal
     * forwarders, so later setRensaVioWeb*Client calls still take effect.
     */
    public final void createWebView() {
        if (isX5Kernel()) {
            x5View = new X5WebView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            x5View.setLayoutParams(params);
            addView(x5View);
            if (showProgress && progressBar != null) addView(progressBar);
            x5View.setRensaVioWebChromeClient(chromeClientInternal);
            x5View.setRensaVioWebViewClient(viewClientInternal);
        } else {
            webKitView = new WebKitWebView(context);
            // android.webkit.WebView.setBackgroundColor hands the colour to the page and sets no view
            // background, so the view gets one here for makeTransparent to fade
            webKitView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            webKitView.setLayoutParams(params);
            addView(webKitView);
            if (showProgress && progressBar != null) addView(progressBar);
            webKitView.setRensaVioWebChromeClient(chromeClientInternal);
            webKitView.setRensaVioWebViewClient(viewClientInternal);
        }
    }

    /**
     * The X5 view is stopped and emptied of children before destroy, and any Throwable from that
     * sequence is swallowed so the fields below are still cleared.
     */
    public void destroyWebView() {
        if (isX5Kernel()) {
            try {
                if (x5View != null) {
                    x5View.stopLoading();
                    x5View.removeAllViewsInLayout();
                    x5View.removeAllViews();
                    x5View.destroy();
                }
            } catch (Throwable t) {
                // ignored; destroy is attempted again below
            }
            if (x5View != null) {
                x5View.destroy();
            }
        } else {
            if (webKitView != null) {
                webKitView.destroy();
            }
        }
        // With both outer clients cleared the internal forwarders stop passing events on, and with
        // both views null most forwarding methods throw NullPointerException until a view is
        // created again.
        viewClient = null;
        chromeClient = null;
        x5View = null;
        webKitView = null;
    }

    /**
     * Every forwarding method branches on this, so kernelType must not change after createWebView
     * or calls reach the view that was never built.
     */
    public final boolean isX5Kernel() {
        return kernelType == WebTypeHandler.KERNEL_X5;
    }

    /**
     * Delegates to applyUnifiedSettings (no-cache mode) on the active view.
     */
    public void clearCache() {
        if (isX5Kernel()) {
            x5View.applyUnifiedSettings();
        } else {
            webKitView.applyUnifiedSettings();
        }
    }

    /**
     * mode is passed unchanged to the active view's own settings object.
     */
    public void setCacheMode(int mode) {
        if (isX5Kernel()) {
            x5View.getSettings().setCacheMode(mode);
        } else {
            webKitView.getSettings().setCacheMode(mode);
        }
    }

    /**
     * Forwards the flag to setScrollBarsEnabled on the active view; no zoom setting is changed
     * here.
     */
    public void setZoomEnabled(boolean enabled) {
        if (isX5Kernel()) {
            x5View.setScrollBarsEnabled(enabled);
        } else {
            webKitView.setScrollBarsEnabled(enabled);
        }
    }

    @RequiresApi(api = 21)
    public void setMixedContentMode(int mode) {
        if (isX5Kernel()) {
            x5View.setMixedContentMode(mode);
        } else {
            webKitView.setMixedContentMode(mode);
        }
    }

    /**
     * The result is handed to resultCallback by the active view's evaluateJs; callers must be on
     * API 19 or later.
     */
    @RequiresApi(api = 19)
    public void evaluateJavascript(String script, WebValueCallback<String> resultCallback) {
        if (isX5Kernel()) {
            x5View.evaluateJs(script, resultCallback);
        } else {
            webKitView.evaluateJs(script, resultCallback);
        }
    }

    public void reload() {
        if (isX5Kernel()) {
            x5View.reload();
        } else {
            webKitView.reload();
        }
    }

    public void resume() {
        if (isX5Kernel()) {
            x5View.onResume();
        } else {
            webKitView.onResume();
        }
    }

    public void pause() {
        if (isX5Kernel()) {
            x5View.onPause();
        } else {
            webKitView.onPause();
        }
    }

    public void stopLoading() {
        if (isX5Kernel()) {
            x5View.stopLoading();
        } else {
            webKitView.stopLoading();
        }
    }

    public void goBack() {
        if (isX5Kernel()) {
            x5View.goBack();
        } else {
            webKitView.goBack();
        }
    }

    public boolean canGoBack() {
        if (isX5Kernel()) {
            return x5View.canGoBack();
        } else {
            return webKitView.canGoBack();
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // keeps the progress bar, when there is one with AbsoluteLayout params, pinned to the
        // visible top-left corner
        if (progressBar != null && progressBar.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
            // x and y are the new scroll offsets: scrolling to (0, 300) moves the bar to y = 300,
            // the top edge of what is visible.
            layoutParams.x = x;
            layoutParams.y = y;
            progressBar.setLayoutParams(layoutParams);
        }
        super.onScrollChanged(x, y, oldX, oldY);
    }

    /**
     * scale is a factor turned into a whole percent by truncation: 1.25 gives 125, 0.333 gives 33.
     * Any Exception, including the NullPointerException thrown when no view exists, is printed and
     * dropped.
     */
    public void setTextZoom2(float scale) {
        try {
            if (isX5Kernel()) {
                x5View.getSettings().setTextZoom((int) (scale * 100));
            } else {
                webKitView.getSettings().setTextZoom((int) (scale * 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (isX5Kernel()) {
            x5View.loadData(data, mimeType, encoding);
        } else {
            webKitView.loadData(data, mimeType, encoding);
        }
    }

    public String getX5WebViewExtensionString() {
        if (isX5Kernel()) {
            return x5View.getX5WebViewExtensionString();
        } else {
            return webKitView.getX5WebViewExtensionString();
        }
    }

    /**
     * Both UA headers carry the same value. User id and token come from shared preferences and are
     * whatever is stored there; they go only to the app's own hosts (isAppHost).
     */
    public void loadUrlWithHeaders(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("User-Agent", HttpClient.getUserAgent());
        extraHeaders.put("X-API-UA", HttpClient.getUserAgent());
        if (isAppHost(url)) {
            extraHeaders.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
            extraHeaders.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("token"));
        }
        loadUrl(url, extraHeaders);
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        if (isX5Kernel()) {
            x5View.loadUrl(url, extraHeaders);
        } else {
            webKitView.loadUrl(url, extraHeaders);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object obj, String interfaceName) {
        if (isX5Kernel()) {
            x5View.addJavascriptInterface(obj, interfaceName);
        } else {
            webKitView.addJavascriptInterface(obj, interfaceName);
        }
    }

    public void removeJsInterface(String interfaceName) {
        if (isX5Kernel()) {
            x5View.removeJavascriptInterface(interfaceName);
        } else {
            webKitView.removeJavascriptInterface(interfaceName);
        }
    }

    /**
     * True for a page on the app's API host or its website (or a subdomain of either), the only
     * pages given the user's id and token.
     */
    public static boolean isAppHost(String url) {
        // A blank url, or one with no host such as "about:blank", gives null and so false.
        // Lower-casing with Locale.ROOT keeps the match independent of the device language.
        String host = StringUtils2.isBlank(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return matchesDomain(host, HttpApi.getBaseHost()) || matchesDomain(host, AppUtils.getWebsiteUrl());
    }

    private static boolean matchesDomain(String host, String domain) {
        if (StringUtils2.isBlank(domain)) {
            return false;
        }
        domain = domain.toLowerCase(Locale.ROOT);
        // Everything from the first colon on is cut, so "a.b:8080" becomes "a.b"; then "a.b" and
        // "c.a.b" match, while "ca.b" does not, because the suffix test needs the leading dot.
        int colon = domain.indexOf(':');
        if (colon >= 0) {
            domain = domain.substring(0, colon);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Passing null stops the outer callbacks; the internal forwarder's own handling still runs.
     */
    public void setRensaVioWebChromeClient(RensaVioWebChromeClient client) {
        this.chromeClient = client;
    }

    public void setRensaVioWebViewClient(RensaVioWebViewClient client) {
        this.viewClient = client;
    }

    /**
     * Changes only later checks; createWebView adds the bar only when init has already inflated
     * it.
     */
    public void setShowProgress(boolean show) {
        this.showProgress = show;
    }

    public void makeTransparent() {
        if (progressBar != null) {
            // showProgress is cleared along with hiding the bar so the progress forwarder cannot
            // make it visible again on the next report.
            progressBar.setVisibility(GONE);
            showProgress = false;
        }
        if (isX5Kernel()) {
            x5View.setBackgroundColor(Color.TRANSPARENT);
            x5View.getBackground().setAlpha(0);
        } else {
            webKitView.setBackgroundColor(Color.TRANSPARENT);
            webKitView.getBackground().setAlpha(0);
        }
    }

    /**
     * Installed on the inner view by createWebView: drives the bar, then passes each event to
     * chromeClient.
     */
    public RensaVioWebChromeClient chromeClientInternal = new RensaVioWebChromeClient() {
        @Override
        public void reportProgress(View view, int newProgress) {
            super.reportProgress(view, newProgress);
            if (progressBar != null && showProgress) {
                // At 100 the bar is hidden and its value is not updated; any lower value shows a
                // hidden bar again. Reports of 30, 80, 100 show it at 30, move it to 80 and hide
                // it; a next page starting at 10 shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            if (chromeClient != null) {
                chromeClient.reportProgress(view, newProgress);
            }
        }

        @Override
        public void reportTitle(View view, String title) {
            super.reportTitle(view, title);
            if (chromeClient != null) {
                chromeClient.reportTitle(view, title);
            }
        }

        @Override
        public boolean handleFileChooser(View view, WebValueCallback<Uri[]> callback, FileChooserParams params) {
            // The outer client's answer wins; without one the base declines with false.
            if (chromeClient != null) {
                return chromeClient.handleFileChooser(view, callback, params);
            }
            return super.handleFileChooser(view, callback, params);
        }
    };

    /**
     * A link of the app's own (obdario://, ui:// ...) goes to the app's router; true when the
     * router took it. http(s) pages load in this view.
     */
    public boolean handleUrl(View view, String url) {
        // http and https return false so the view loads them itself; other schemes go to
        // ConfigSaver.handleUrl, where a null or false result counts as not handled. url must not
        // be null.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        return Boolean.TRUE.equals(ConfigSaver.handleUrl(url, view.getContext()));
    }

    /**
     * Installed on the inner view by createWebView: applies its own SSL and link rules, then
     * passes each event to viewClient.
     */
    public RensaVioWebViewClient viewClientInternal = new RensaVioWebViewClient() {

        @Override
        public void onReceivedError(View view, WebResourceRequestInfo request, WebResourceErrorInfo detail) {
            super.onReceivedError(view, request, detail);
            if (viewClient != null) {
                viewClient.onReceivedError(view, request, detail);
            }
        }

        @Override
        public void onReceivedSslError(View view, Handler handler, SslErrorHandler errorHandler, SslError error) {
            super.onReceivedSslError(view, handler, errorHandler, error);
            // On API 21 and later the view that hit the error is switched to never load mixed
            // content, on either view type.
            if (Build.VERSION.SDK_INT >= 21) {
                if (view instanceof WebKitWebView) {
                    ((WebKitWebView) view).setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                } else if (view instanceof X5WebView) {
                    ((X5WebView) view).setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }
            // pages whose certificate fails validation are not loaded
            if (handler instanceof android.webkit.SslErrorHandler) {
                ((android.webkit.SslErrorHandler) handler).cancel();
            }
            // errorHandler is the X5 kernel's handler while handler may be the platform one; each
            // present handler is cancelled, and viewClient hears of the error only after the
            // cancel.
            if (errorHandler != null) {
                errorHandler.cancel();
            }
            if (viewClient != null) {
                viewClient.onReceivedSslError(view, handler, errorHandler, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(View view, WebResourceRequestInfo request) {
            // A null request skips the rules below and goes straight to the outer client.
            if (request != null) {
                String url = request.getUrl();
                // A blank url returns false at once, without asking viewClient.
                if (StringUtils2.isBlank(url)) {
                    return false;
                } else if (url.startsWith("ui://close")) {
                    return true;
                } else if (url.startsWith("wvjbscheme")) {
                    return false;
                } else if (handleUrl(view, url)) {
                    return true;
                }
            }
            // Reached by http(s) links and links the router did not take; with no outer client the
            // base decides.
            if (viewClient != null) {
                return viewClient.shouldOverrideUrlLoading(view, request);
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };
}
