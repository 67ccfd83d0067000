package com.misadex;

public class AztecContext {
}
