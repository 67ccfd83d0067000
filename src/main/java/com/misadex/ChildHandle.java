package com.misadex;

public interface ChildHandle<T> {

}
