package com.misadex;

public class ChatDetailView {
}
