package com.misadex;

public class GetAuthPhotoTask {
}
