package com.misadex;

public class FilterItem {
}
