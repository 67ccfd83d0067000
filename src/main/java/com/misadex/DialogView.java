/*
 * Binds ViewContract to PairListener and declares no members of its own.
 */
package com.misadex;

public interface DialogView extends ViewContract<PairListener> {
}
