package com.misadex;

public class AsyncTaskRunner {
}
