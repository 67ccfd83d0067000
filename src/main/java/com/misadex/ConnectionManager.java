package com.misadex;

public class ConnectionManager {
    public static boolean getInstance() { return false; }
    public void clear() {}

    public int getConnMode() { return 0; }

    public boolean getConnection() { return false; }

    public Object getConnectionType() { return null; }

    public int getListType() { return 0; }

    public Object getRecentMsgFragment() { return null; }

    public Object getSortType() { return null; }

    public boolean getState() { return false; }

    public int getTabIndex() { return 0; }

    public void register(Object p0) {}

    public void release() {}

    public void setSortType(Object p0) {}

    public void setTabIndex(int p0) {}
}
