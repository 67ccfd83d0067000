package com.misadex;

public class DelegateImpl {
}
