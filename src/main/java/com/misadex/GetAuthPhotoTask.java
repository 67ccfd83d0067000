package com.misadex;

public class GetAuthPhotoTask {
    public void send() {}

    public void setListener(Object p0) {}

    public void setResultHolder(Object p0) {}
}
