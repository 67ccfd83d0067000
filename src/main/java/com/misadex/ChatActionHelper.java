package com.misadex;

public interface ChatActionHelper {

}
