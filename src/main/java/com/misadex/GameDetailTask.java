package com.misadex;

public class GameDetailTask {
}
