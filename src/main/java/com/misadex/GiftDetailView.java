package com.misadex;

public interface GiftDetailView {

}
