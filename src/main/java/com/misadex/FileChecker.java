package com.misadex;

public class FileChecker {
}
