package com.misadex;

public class HonorListener {
}
