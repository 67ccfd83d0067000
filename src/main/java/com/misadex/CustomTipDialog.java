package com.misadex;

public class CustomTipDialog {
}
