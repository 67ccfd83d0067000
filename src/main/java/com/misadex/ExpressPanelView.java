package com.misadex;

public interface ExpressPanelView {

}
