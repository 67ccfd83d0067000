package com.misadex;

public class EventBusManager {
}
