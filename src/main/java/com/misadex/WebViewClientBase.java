package com.misadex;

/**
 * Base for the web clients of screens that open some URLs natively; see RensaVioWebViewClient.
 */
public class WebViewClientBase extends RensaVioWebViewClient {
}
