package com.misadex;

public class FileWalkDirection {
}
