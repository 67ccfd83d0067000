package com.misadex;

public class ChatSquarePresenter {
}
