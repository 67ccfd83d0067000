package com.misadex;

import com.dorrerel.http.HttpJarNet;

import org.apache.http.client.methods.HttpRequestBase;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The HTTP client (HttpClient: HttpResult, params, the app's headers) with an asynchronous form
 * post and the header set-up of Apache requests.
 */
public class HttpHelper extends HttpClient {

    /** Asynchronous form POST with the app's headers; the callback runs on OkHttp's thread. */
    public static void post(String url, HttpParams2 params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (FileParam p : params.params) {
                form.add(p.name, p.text());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        String ua = getUserAgent();
        // enqueue sets these two again and also adds the user id and token.
        builder.header("User-Agent", ua);
        builder.header("X-API-UA", ua);
        HttpClient.enqueue(builder, callback);
    }

    /** Timeouts and user agent of an Apache request (HttpJarNet's defaults). */
    public static void configureHttpRequest(HttpRequestBase request, boolean isLongConn) {
        // isLongConn is passed to HttpJarNet unchanged.
        HttpJarNet.setDefaultHttpParmes(request, isLongConn);
    }
}
