/*
 * A class with no members; it neither extends nor configures a Paint.
 */
package com.misadex;

public class AntiAliasPaint {
}
