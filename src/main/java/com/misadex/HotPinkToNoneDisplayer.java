package com.misadex;

public class HotPinkToNoneDisplayer {
}
