package com.misadex;

public class DialogListeners {
}
