package com.misadex;

public class FileTreeWalk {
}
