package com.misadex;

public interface ImageCallback {

}
