package com.misadex;

public interface ChatPanelFragment {

}
