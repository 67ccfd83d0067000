package com.misadex;

public class HardwareUtils {
}
