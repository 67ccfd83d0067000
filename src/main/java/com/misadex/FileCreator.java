package com.misadex;

public class FileCreator {
}
