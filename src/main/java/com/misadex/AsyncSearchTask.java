package com.misadex;

public class AsyncSearchTask {
}
