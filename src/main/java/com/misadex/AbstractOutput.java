/*
 * Empty class holding no state and defining no methods at all.
 */
package com.misadex;

public class AbstractOutput {
}
