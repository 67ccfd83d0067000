/*
 * Holds two strings with getters; the fields are also public and can be changed directly.
 */
package com.misadex;

public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

}
