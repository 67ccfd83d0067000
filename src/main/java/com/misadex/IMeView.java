package com.misadex;

public interface IMeView {

}
