package com.misadex;

public class GoodNumberDialog {
}
