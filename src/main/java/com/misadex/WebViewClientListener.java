package com.misadex;

import android.net.http.SslError;
import android.os.Handler;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Page events of either web kernel. The system WebView passes its SslErrorHandler as handler and
 * its SslError; X5 passes its own SslErrorHandler as errorHandler.
 */
public interface WebViewClientListener {
    void onReceivedError(View view, WebResourceRequestInfo request, WebResourceErrorInfo error);

    /**
     * Each call fills only the handler of the kernel that raised it; the other handler argument
     * belongs to the other kernel.
     */
    void onReceivedSslError(View view, Handler handler, SslErrorHandler errorHandler, SslError error);

    boolean shouldOverrideUrlLoading(View view, WebResourceRequestInfo request);
}
