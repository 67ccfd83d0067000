package com.misadex;

public interface InputCallbacks {

}
