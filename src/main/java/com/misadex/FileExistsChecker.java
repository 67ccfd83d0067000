package com.misadex;

public class FileExistsChecker {
}
