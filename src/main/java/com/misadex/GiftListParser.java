package com.misadex;

public class GiftListParser {
}
