package com.misadex;

public class JavaClassReference {
}
