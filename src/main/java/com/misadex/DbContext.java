package com.misadex;

public class DbContext {
}
