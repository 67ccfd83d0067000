package com.misadex;

public class IntimacyPhotoIntents {
}
