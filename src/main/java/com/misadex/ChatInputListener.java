package com.misadex;

public interface ChatInputListener {

}
