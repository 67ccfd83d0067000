package com.misadex;

public class HttpRequests {
}
