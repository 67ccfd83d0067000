/*
 * Declares one dispose method for releasing whatever an implementation holds.
 */
package com.misadex;

public interface Flow {

    public void dispose();
}
