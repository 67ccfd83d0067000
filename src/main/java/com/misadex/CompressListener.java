package com.misadex;

public class CompressListener {
}
