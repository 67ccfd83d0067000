package com.misadex;

public class GiftRequestTask2 {
}
