package com.misadex;

public class BaseEntityDao<T, U> {
}
