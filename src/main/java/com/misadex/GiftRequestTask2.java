package com.misadex;

public class GiftRequestTask2 {
    public void execute2() {}
}
