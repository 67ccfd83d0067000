package com.misadex;

public class ItemTouchListener {
}
