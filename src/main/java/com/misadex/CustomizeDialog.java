package com.misadex;

public class CustomizeDialog {
}
