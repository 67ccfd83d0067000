/*
 * Loads an HTTP response body fully into a byte array for the xUtils HTTP layer by sending the
 * request and reading its stream; caching is off, since saving does nothing and a cache read
 * returns null.
 */
package com.misadex;

import java.io.InputStream;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

public class ByteArrayLoader extends org.xutils.http.loader.Loader<byte[]> {
    @Override
    public Loader<byte[]> newInstance() {
        return new ByteArrayLoader();
    }

    public byte[] load(InputStream in) throws Throwable {
        return IOUtil.readBytes(in);
    }

    @Override
    public byte[] load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public void save2Cache(UriRequest request) {

    }

    @Override
    public byte[] loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        return null;
    }
}
