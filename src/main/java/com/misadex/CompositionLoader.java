package com.misadex;

public class CompositionLoader {
}
