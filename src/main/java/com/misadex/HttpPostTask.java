package com.misadex;

public class HttpPostTask {
}
