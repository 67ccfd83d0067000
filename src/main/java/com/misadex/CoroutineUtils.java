package com.misadex;

public class CoroutineUtils {
}
