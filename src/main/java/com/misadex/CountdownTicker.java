package com.misadex;

public interface CountdownTicker {

}
