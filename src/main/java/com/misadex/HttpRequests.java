package com.misadex;

import okhttp3.Callback;

/**
 * Asynchronous requests of the sign-up details screen: registering the uploaded avatar (its OSS
 * key, upimg.php) and posting the profile form.
 */
public class HttpRequests {
    public static void uploadAvatarUrl(String avatarUrl, Callback callback) {
        HttpClient.HttpParams2 params = new HttpClient.HttpParams2();
        params.putParam("avatar_url", avatarUrl);
        // Always https, on the user subdomain of HttpApi's base host.
        HttpRequest.post("https://user." + HttpApi.getBaseHost() + "/upimg.php", params, callback);
    }

    public static void postUserInfo(String url, HttpClient.HttpParams2 params, Callback callback) {
        // url is passed unchanged, so it must carry its own scheme.
        HttpRequest.post(url, params, callback);
    }
}
