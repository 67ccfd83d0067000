/*
 * Receives a chosen index through onSelected and a dismissal through dismiss.
 */
package com.misadex;

public interface WheelListener {
    void onSelected(int index);
    void dismiss();
}
