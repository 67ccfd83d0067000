/*
 * Interface without methods.
 */
package com.misadex;

public interface DrawingContent {

}
