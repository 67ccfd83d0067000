package com.misadex;

public class DataHolderInitializer {
}
