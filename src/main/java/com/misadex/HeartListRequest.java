package com.misadex;

public class HeartListRequest {
}
