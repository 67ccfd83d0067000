package com.misadex;

public interface InputStateHelper {

}
