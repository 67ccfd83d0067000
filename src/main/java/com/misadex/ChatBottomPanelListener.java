package com.misadex;

public interface ChatBottomPanelListener {

}
