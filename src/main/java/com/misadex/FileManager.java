package com.misadex;

public class FileManager {
}
