package com.misadex;

public interface DataRequest {

}
