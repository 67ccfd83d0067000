package com.misadex;

public class DynamicPositionStore {
}
