/*
 * Marks a listener that receives AdInfo2 entries through handle.
 */
package com.misadex;

public interface AdCallback extends BaseAdListener {
    void handle(AdInfo2 entry);
}
