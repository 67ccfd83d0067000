package com.misadex;

public class ChatTextDelegate {
}
