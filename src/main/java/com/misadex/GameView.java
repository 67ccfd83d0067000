package com.misadex;

public class GameView {
}
