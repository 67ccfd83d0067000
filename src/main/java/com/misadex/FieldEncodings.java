package com.misadex;

public class FieldEncodings {
}
