package com.misadex;

public class JsBridgeWebViewClient {
}
