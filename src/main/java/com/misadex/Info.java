package com.misadex;

public class Info {
}
