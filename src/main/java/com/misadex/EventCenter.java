package com.misadex;

public class EventCenter {
}
