package com.misadex;

import android.net.http.SslError;
import android.os.Handler;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Base client of RensaVioWebView: ignores errors and lets the view load every URL itself; screens
 * override what they handle. Screens declare the request and error under different names
 * (WebResourceRequestInfo, WebRequestInfo, WebRequest, and the matching error types), so each
 * event is handed down through one overload per name, and an override of any of them is called.
 */
public class RensaVioWebViewClient implements WebViewClientListener {

    @Override
    public void onReceivedError(View view, WebResourceRequestInfo request, WebResourceErrorInfo error) {
        // Each overload converts to the next narrower type and calls down the chain. An override
        // at any level sees the event, and one that does not call super ends the chain there.
        onReceivedError(view, copy(request, new WebRequestInfo()), copy(error, new WebErrorInfo()));
    }

    public void onReceivedError(View view, WebRequestInfo request, WebErrorInfo error) {
        onReceivedError(view, copy(request, new WebRequest()), copy(error, new WebError()));
    }

    /**
     * This is the end of the chain, and by default errors are ignored.
     */
    public void onReceivedError(View view, WebRequest request, WebError error) {
    }

    /** A page has finished loading (HalfAdDialog blanks its page here). */
    public void onPageFinished(View view, WebRequestInfo request, WebErrorInfo error) {
    }

    @Override
    public void onReceivedSslError(View view, Handler handler, SslErrorHandler errorHandler, SslError error) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(View view, WebResourceRequestInfo request) {
        return shouldOverrideUrlLoading(view, copy(request, new WebRequestInfo()));
    }

    public boolean shouldOverrideUrlLoading(View view, WebRequestInfo request) {
        return shouldOverrideUrlLoading(view, copy(request, new WebRequest()));
    }

    public boolean shouldOverrideUrlLoading(View view, WebRequest request) {
        // Returning false lets the view load the URL itself.
        return false;
    }

    /**
     * The same request under the narrower name; a request that already has that type, or null,
     * is handed on as it is.
     */
    public static <T extends WebResourceRequestInfo> T copy(WebResourceRequestInfo from, T to) {
        // A null in gives a null out, so a null request passes down the whole chain.
        if (from == null) {
            return null;
        }
        // An object that already has the target type is returned as it is, and the new `to` is
        // thrown away.
        if (to.getClass().isInstance(from)) {
            @SuppressWarnings("unchecked") T same = (T) from;
            return same;
        }
        // Only the URL, URI and headers are copied; anything else in `to` keeps its default.
        to.setUrl(from.getUrl());
        to.setUri(from.getUri());
        to.setRequestHeaders(from.getRequestHeaders());
        return to;
    }

    public static <T extends WebResourceErrorInfo> T copy(WebResourceErrorInfo from, T to) {
        if (from == null) {
            return null;
        }
        if (to.getClass().isInstance(from)) {
            @SuppressWarnings("unchecked") T same = (T) from;
            return same;
        }
        // Only the error code and the description are copied.
        to.setErrorCode(from.getErrorCode());
        to.setDescription(from.getDescription());
        return to;
    }
}
