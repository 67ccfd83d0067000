package com.misadex;

public class AdVideoTask {
}
