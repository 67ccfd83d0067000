package com.misadex;

public class FetchStringTask {
}
