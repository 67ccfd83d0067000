package com.misadex;

public class FileUtils {
}
