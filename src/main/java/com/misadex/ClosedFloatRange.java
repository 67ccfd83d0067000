package com.misadex;

public interface ClosedFloatRange<T> {

}
