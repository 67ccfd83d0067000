package com.misadex;

public class ChatInterceptConfig {
}
