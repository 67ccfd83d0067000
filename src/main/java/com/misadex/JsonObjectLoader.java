/*
 * Lets xUtils parse an HTTP response or a cached entry into a JSONObject. load(UriRequest) sends
 * the request and reads the body with the configured charset, keeping the raw text in
 * responseText, which save2Cache later writes to the disk cache; calling save2Cache before any
 * load stores null.
 */
package com.misadex;

import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONObject;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

public class JsonObjectLoader extends Loader<JSONObject> {

    public String charset = "UTF-8";
    public String responseText = null;

    @Override
    public Loader<JSONObject> newInstance() {
        // The new instance starts with UTF-8 again; the charset is set per request through
        // setParams.
        return new JsonObjectLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, responseText);
    }

    @Override
    public void setParams(RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            // An empty or missing charset in the params keeps the current one.
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public JSONObject loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        // A missing entry or empty cached text yields null without a parse attempt; malformed text
        // makes the JSONObject constructor throw.
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONObject(text);
            }
        }
        return null;
    }

    public JSONObject load(InputStream in) throws Throwable {
        // The text is kept before parsing, so it is held even when the JSON turns out to be
        // invalid.
        responseText = IOUtil.readStr(in, charset);
        return new JSONObject(responseText);
    }

    @Override
    public JSONObject load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
