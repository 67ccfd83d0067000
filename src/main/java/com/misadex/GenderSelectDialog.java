package com.misadex;

public class GenderSelectDialog {
}
