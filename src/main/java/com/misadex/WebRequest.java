package com.misadex;

/**
 * A load request under the name some ad web dialogs use; see WebResourceRequestInfo.
 */
public class WebRequest extends WebRequestInfo {
}
