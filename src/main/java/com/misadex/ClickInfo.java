/*
 * Declares an empty class; instances carry no data.
 */
package com.misadex;

public class ClickInfo {
}
