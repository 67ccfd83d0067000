/*
 * Class without members; instances carry no state and no behaviour.
 */
package com.misadex;

public class AbstractFloatIterator {
}
