package com.misadex;

public class AztecContext {
    public Object getMatrix() { return null; }
}
