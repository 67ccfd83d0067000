package com.misadex;

public class FastTrig {
}
