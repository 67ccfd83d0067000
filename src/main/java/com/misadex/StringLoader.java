/*
 * xUtils loader that reads a response body as text in the request's charset, UTF-8 unless the
 * params name one. It keeps the last string it read so that save2Cache can write it to the disk
 * cache, and a cached entry is returned as its stored text.
 */
package com.misadex;

import android.text.TextUtils;

import java.io.InputStream;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

public class StringLoader extends Loader<String> {
    public String charset = "UTF-8";
    public String content = null;

    @Override
    public Loader<String> newInstance() {
        // Each request gets a new loader, so charset and content are not shared between requests.
        return new StringLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        // Saves whatever the last load read; before any load, content is still null.
        saveStringCache(request, content);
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
    public String loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            return cacheEntity.getTextContent();
        }
        return null;
    }

    public String load(InputStream in) throws Throwable {
        content = IOUtil.readStr(in, charset);
        return content;
    }

    @Override
    public String load(UriRequest request) throws Throwable {
        // The request has to be sent before its input stream can be read.
        request.sendRequest();
        return load(request.getInputStream());
    }

}
