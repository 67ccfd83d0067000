package com.misadex;

public class FilterEffect {
}
