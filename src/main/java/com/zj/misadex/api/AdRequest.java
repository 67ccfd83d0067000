package com.zj.misadex.api;

public class AdRequest {

    public static class Builder {
    }

}
