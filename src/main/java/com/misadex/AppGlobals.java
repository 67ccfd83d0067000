package com.misadex;

public class AppGlobals {
}
