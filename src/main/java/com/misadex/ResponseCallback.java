package com.misadex;

/**
 * An xUtils request callback under the name the blog screens use: CommonAlertHttpCallback (a
 * common_alert in the answer shows its dialog, then onSuccess2 gets the body).
 */
public abstract class ResponseCallback<T> extends CommonAlertHttpCallback<T> {
}
