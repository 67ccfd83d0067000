package com.misadex;

public class FileExistChecker {
}
