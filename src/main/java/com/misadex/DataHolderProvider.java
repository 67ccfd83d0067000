package com.misadex;

public class DataHolderProvider {
    public static final DataHolderProvider instance = new DataHolderProvider();

    public static DataHolderProvider getInstance() {
        return instance;
    }
}
