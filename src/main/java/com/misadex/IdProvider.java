package com.misadex;

public interface IdProvider {

}
