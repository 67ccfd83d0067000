package com.misadex;

/**
 * A listener type the chat room screen implements (named in its implements list); no callback of
 * it is known to be called.
 */
public interface WeatherLiveListener {
}
