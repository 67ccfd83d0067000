/*
 * Holds untyped adData and response fields; getAdInfo always returns null here.
 */
package com.misadex;

public class AdModel {
    public Object getAdInfo() { return null; }

    public Object adData;

    public Object response;
}
