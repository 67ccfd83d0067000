package com.misadex;

public class CustomAlertDialog {
}
