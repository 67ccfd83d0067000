package com.misadex;

public class DataHolderProvider {
}
