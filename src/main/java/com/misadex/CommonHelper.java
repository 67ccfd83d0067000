package com.misadex;

public interface CommonHelper {

}
