/*
 * An xUtils loader that reads a response body as text in the request's charset (UTF-8 unless the
 * params give one), keeps that text in responseText, and parses it as a JSONArray. save2Cache then
 * writes the same text, and loadFromCache parses it back. newInstance gives each request its own
 * loader, so responseText is not shared between requests.
 */
package com.misadex;

import android.text.TextUtils;

import java.io.InputStream;

import org.json.JSONArray;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

/**
 * Description: 普通对象数组, 常用loader.
 */
public class JsonArrayLoader extends Loader<JSONArray> {

    public String charset = "UTF-8";
    public String responseText = null;

    @Override
    public Loader<JSONArray> newInstance() {
        return new JsonArrayLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, responseText);
    }

    @Override
    public void setParams(RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public JSONArray loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        JSONArray result = null;
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONArray(text);
            }
        }
        return result;
    }

    public JSONArray load(InputStream in) throws Throwable {
        // The text is stored before parsing, so a body that is not a JSON array still leaves
        // responseText set when the parse throws.
        responseText = IOUtil.readStr(in, charset);
        return new JSONArray(responseText);
    }

    @Override
    public JSONArray load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
