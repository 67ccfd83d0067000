package com.misadex;

public interface Job2 {

}
