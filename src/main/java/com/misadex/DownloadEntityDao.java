package com.misadex;

public class DownloadEntityDao {
    public void deleteByKey(Object p0) {}

    public Object findDownload(String p0) { return null; }

    public void insertOrReplace(Object p0) {}

    public Object queryBuilder() { return null; }

    public void saveOrUpdate(Object p0) {}
}
