package com.misadex;

public interface GoodNumberView {

}
