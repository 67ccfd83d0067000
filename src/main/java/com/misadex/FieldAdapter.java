package com.misadex;

public class FieldAdapter {
}
