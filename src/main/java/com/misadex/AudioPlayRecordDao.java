package com.misadex;

public class AudioPlayRecordDao {
    public static Object getInstance() { return null; }
}
