package com.misadex;

public interface ClickDispatcher {

}
