package com.zj.ads.core;

public class JuTuiAdSlot {

    public static class Builder {
    }

}
