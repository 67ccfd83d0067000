package com.misadex;

public class GiftNumberDrawables {
}
