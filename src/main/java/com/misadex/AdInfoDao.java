package com.misadex;

public class AdInfoDao {
    public void clearTable() {}

    public void deleteAdInfoById(Object p0) {}

    public void deleteAll() {}

    public void incrementFailTime(String p0) {}

    public Object queryAdInfoList(String p0) { return null; }

    public void updateAdInfo(Object p0) {}
}
