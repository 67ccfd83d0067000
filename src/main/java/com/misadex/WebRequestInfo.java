package com.misadex;

/**
 * The load request the kernel wrappers build; see WebResourceRequestInfo.
 */
public class WebRequestInfo extends WebResourceRequestInfo {
}
