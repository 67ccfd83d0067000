package com.misadex;

public interface ItemMenuHelper {

}
