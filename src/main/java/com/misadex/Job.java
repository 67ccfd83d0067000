package com.misadex;

public interface Job<T> {

}
