package com.misadex;

public class Closed<T> {
}
