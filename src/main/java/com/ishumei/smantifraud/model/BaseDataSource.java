/*
 * Holds one VDataListener that subclasses can reach; register replaces any earlier listener and
 * unregister sets it to null.
 */
package com.ishumei.smantifraud.model;

import com.ishumei.smantifraud.VDataListener;

public abstract class BaseDataSource {
    public VDataListener mListener;

    public void register(VDataListener mListener) {
        this.mListener = mListener;
    }

    public void unregister() {
        this.mListener = null;
    }
}
