package com.misadex;

public interface GiftUserLoader {

}
