/*
 * Interface without methods; implementing it adds no behaviour or obligations.
 */
package com.misadex;

public interface AccostManager {

}
