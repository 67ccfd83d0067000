package com.misadex;

/**
 * A page load error under the name some ad web dialogs use; see WebResourceErrorInfo.
 */
public class WebError extends WebErrorInfo {
}
