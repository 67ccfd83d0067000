package com.misadex;

public class BaseChatViewHolder {
}
