/*
 * Callback that receives a result code plus message, data and value strings.
 */
package com.misadex;

public interface ResultCallback{
    void onResult(int code, String msg, String data, String value);
}
