/*
 * Single callback fired when an operation finishes, carrying no result.
 */
package com.misadex;

public interface CompleteListener {
    void onComplete();
}
