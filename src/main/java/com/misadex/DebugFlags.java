package com.misadex;

public class DebugFlags {
}
