package com.misadex;

public class BaseApp {
}
