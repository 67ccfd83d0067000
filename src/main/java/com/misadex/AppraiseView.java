package com.misadex;

public interface AppraiseView {

}
