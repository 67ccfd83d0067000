package com.misadex;

public class GaloisField {
}
