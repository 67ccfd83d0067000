package com.misadex;

public class ChatExtraDelegate {
}
