package com.misadex;

public interface JavaClassContainer {

}
