package com.misadex;

public class DeviceUtils {
}
