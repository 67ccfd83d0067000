package com.misadex;

public class AdVideoDialog {
}
