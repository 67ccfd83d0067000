package com.misadex;

/**
 * The app's HTTP client under the name some request builders' callers use: the same client and
 * HttpResult as HttpClient.
 */
public class HttpUtil extends HttpClient {
}
