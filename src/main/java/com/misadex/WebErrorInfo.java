package com.misadex;

/**
 * A page load error; see WebResourceErrorInfo.
 */
public class WebErrorInfo extends WebResourceErrorInfo {
}
