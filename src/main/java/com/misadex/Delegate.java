package com.misadex;

public class Delegate {
}
