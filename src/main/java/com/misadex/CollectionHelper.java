package com.misadex;

public class CollectionHelper {
}
