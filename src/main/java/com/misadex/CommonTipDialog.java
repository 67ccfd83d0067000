package com.misadex;

public class CommonTipDialog {
}
