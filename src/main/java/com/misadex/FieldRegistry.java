package com.misadex;

public class FieldRegistry {
}
