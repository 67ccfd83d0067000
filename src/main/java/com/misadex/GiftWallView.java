/*
 * GiftWallView is a public interface that declares no methods at all.
 */
package com.misadex;

public interface GiftWallView {

}
