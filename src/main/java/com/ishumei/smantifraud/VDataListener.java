package com.ishumei.smantifraud;

/**
 * Listener a data source is registered with.
 */
public interface VDataListener {
}
