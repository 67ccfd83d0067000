package com.misadex;

public class HttpStringTask2 {
}
