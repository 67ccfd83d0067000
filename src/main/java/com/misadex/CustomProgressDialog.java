package com.misadex;

public class CustomProgressDialog {
}
