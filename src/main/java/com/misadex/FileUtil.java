package com.misadex;

public class FileUtil {
}
