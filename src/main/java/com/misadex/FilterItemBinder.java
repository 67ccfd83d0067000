package com.misadex;

public class FilterItemBinder {
}
