package com.misadex;

public interface ActivityHelper {

}
