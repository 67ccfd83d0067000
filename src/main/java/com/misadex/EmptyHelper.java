/*
 * Offers a no-op hook that ignores both the controller and the flag.
 */
package com.misadex;

/**
 * 空实现
 *
 */

final public  class EmptyHelper
{
    static public void applyNothing(LiveStreamController context, boolean showFlyScreen){
        // nothing
    }
}
