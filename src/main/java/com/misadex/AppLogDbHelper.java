package com.misadex;

public class AppLogDbHelper {
    public static final AppLogDbHelper instance = new AppLogDbHelper();

    public static AppLogDbHelper getInstance() {
        return instance;
    }
    public void insert(Object p0) {}

    public void insertAll(Object p0) {}
}
