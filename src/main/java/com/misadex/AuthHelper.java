package com.misadex;

public interface AuthHelper {

}
