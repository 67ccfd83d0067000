package com.misadex;

public class ImageUploader {
}
