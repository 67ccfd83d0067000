/*
 * A dialog type whose dismiss returns immediately, with no effect on anything.
 */
package com.misadex;

public class CustomizeDialog {
    public void dismiss() {}
}
