package com.misadex;

public class FamilyImageUploadTask {
}
