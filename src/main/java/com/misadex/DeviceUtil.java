package com.misadex;

public class DeviceUtil {
}
