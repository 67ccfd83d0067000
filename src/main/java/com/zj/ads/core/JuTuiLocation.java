/*
 * Declares no methods, so any class can implement it as a plain marker type.
 */
package com.zj.ads.core;

public interface JuTuiLocation {
}
