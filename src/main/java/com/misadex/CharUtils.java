/*
 * Declares an empty public class with no helper methods defined.
 */
package com.misadex;

public class CharUtils {
}
