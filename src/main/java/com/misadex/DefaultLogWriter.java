package com.misadex;

public class DefaultLogWriter {
}
