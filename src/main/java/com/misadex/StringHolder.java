/*
 * Holds one mutable string, null until assigned.
 */
package com.misadex;

import java.util.Collections;

public class StringHolder {
    public String value;

    public StringHolder() {
        Collections.emptyMap();
    }

}
