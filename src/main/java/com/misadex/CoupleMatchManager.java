package com.misadex;

public class CoupleMatchManager {
}
