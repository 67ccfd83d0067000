package com.misadex;

public class HeartListRequest {
    public HeartListRequest() {
    }

    public HeartListRequest(Object p0) {
    }

}
