package com.misadex;

public interface ActionHelper {

}
