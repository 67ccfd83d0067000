package com.misadex;

public class GsonHelper {
}
