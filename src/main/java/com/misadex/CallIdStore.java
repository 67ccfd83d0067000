package com.misadex;

public class CallIdStore {
}
