package com.misadex;

public class BaseAdHelper {
}
