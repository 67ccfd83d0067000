package com.misadex;

public class FloatListener {
}
