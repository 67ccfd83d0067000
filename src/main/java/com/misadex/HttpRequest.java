package com.misadex;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The app's HTTP client under the name some request builders' callers use: the same client and
 * HttpResult as HttpClient, plus an asynchronous form POST.
 */
public class HttpRequest extends HttpClient {

    /** Asynchronous form POST with the app's headers; file parameters are sent as their path. */
    public static void post(String url, HttpParams2 params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (FileParam p : params.params) {
                form.add(p.name, p.text());
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()), callback);
    }
}
