/*
 * Declares an empty class holding no state and defining no methods.
 */
package com.misadex;

public class CheckCallTask {
}
