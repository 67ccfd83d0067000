package com.misadex;

import android.net.Uri;

import java.util.Map;

/**
 * A page load request as the web view wrappers (system WebView and X5) hand it on: one shape for
 * both kernels.
 */
public class WebResourceRequestInfo {

    /**
     * url and uri are set separately; nothing here keeps them in step.
     */
    public String url;
    public Uri uri;
    public Map<String, String> requestHeaders;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        // Stores the given map itself, so later changes by the caller show here. May be null.
        this.requestHeaders = requestHeaders;
    }
}
