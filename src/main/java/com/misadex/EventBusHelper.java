package com.misadex;

public class EventBusHelper {
}
