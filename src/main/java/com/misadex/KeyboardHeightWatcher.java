package com.misadex;

public interface KeyboardHeightWatcher {

}
