package com.misadex;

public class DpConstants {
}
