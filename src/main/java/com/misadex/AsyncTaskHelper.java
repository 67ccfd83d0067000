package com.misadex;

public class AsyncTaskHelper {
}
