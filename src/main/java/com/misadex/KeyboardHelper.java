package com.misadex;

public interface KeyboardHelper {

}
