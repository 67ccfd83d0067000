package com.misadex;

public interface ActionHost {

}
