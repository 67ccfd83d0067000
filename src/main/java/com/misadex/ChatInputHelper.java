package com.misadex;

public interface ChatInputHelper {

}
