package com.misadex;

public class AsyncTaskCallbackRequest {
}
