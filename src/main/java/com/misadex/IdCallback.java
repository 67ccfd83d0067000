package com.misadex;

public class IdCallback {
}
