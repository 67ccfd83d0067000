package com.misadex;

public class KeyBoardChangeHelper {
}
