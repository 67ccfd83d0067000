package com.misadex;

public class GraphicsUtils {
}
