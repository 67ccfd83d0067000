package com.misadex;

public class DensityUtils2 {
}
