package com.misadex;

public class BoomLightItemProvider {
    public BoomLightItemProvider(ChatActionListener p0) {
    }
}
