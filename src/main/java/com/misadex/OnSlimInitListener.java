/*
 * Single-method callback interface receiving an int index; usable as lambda.
 */
package com.misadex;

public interface OnSlimInitListener {
    void onIndexChanged(int index);
}
