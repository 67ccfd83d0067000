package com.misadex;

public interface ChatRoomView {

}
