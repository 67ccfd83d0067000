package com.misadex;

public class JsBridgeClient {
}
