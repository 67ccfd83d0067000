package com.misadex;

public interface ChatPanel {

}
