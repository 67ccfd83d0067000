package com.misadex;

public class AdapterSpaceBinder {
}
