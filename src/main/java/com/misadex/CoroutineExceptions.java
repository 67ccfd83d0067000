package com.misadex;

public class CoroutineExceptions {
}
