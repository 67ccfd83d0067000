package com.misadex;

public interface BaseView {

}
