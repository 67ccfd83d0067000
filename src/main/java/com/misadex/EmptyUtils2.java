/*
 * Holds one static method that does nothing.
 */
package com.misadex;

public class EmptyUtils2 {

    public static void noOp() {
    }

}
