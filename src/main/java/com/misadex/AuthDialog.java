package com.misadex;

public class AuthDialog {
}
