package com.misadex;

public interface ImageHelper {

}
