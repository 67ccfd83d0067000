package com.misadex;

public interface AuthVerifyView {

}
