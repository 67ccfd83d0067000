package com.misadex;

public interface GiftMemberListView {

}
