/*
 * A dialog type whose dismiss method returns without doing anything at all.
 */
package com.misadex;

public class CustomProgressDialog {
    public void dismiss() {}
}
