package com.misadex;

public class JsonParserHolder {
}
