package com.misadex;

public class FuliTask {
}
