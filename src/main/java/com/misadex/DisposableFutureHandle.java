package com.misadex;

public class DisposableFutureHandle {
}
