package com.misadex;

public class GameInfoTask {
}
