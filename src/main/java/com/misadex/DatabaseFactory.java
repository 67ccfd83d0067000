package com.misadex;

public class DatabaseFactory {
}
