package com.misadex;

public class CardTask {
    public CardTask(String p0, Object p1) {
    }
}
