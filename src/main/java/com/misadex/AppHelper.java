package com.misadex;

public class AppHelper {
}
