package com.misadex;

public class DynamicNoticeDao {
    public static final DynamicNoticeDao instance = new DynamicNoticeDao();

    public static DynamicNoticeDao getInstance() {
        return instance;
    }
    public Object getLatestNotice() { return null; }

    public Object queryNotices(int p0, int p1, long p2) { return null; }

    public void trimNotices(int p0, int p1) {}
}
