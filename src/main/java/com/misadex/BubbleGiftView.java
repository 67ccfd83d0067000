package com.misadex;

public interface BubbleGiftView {

}
