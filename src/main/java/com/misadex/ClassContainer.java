/*
 * Declares an empty class with nothing but Object's inherited members.
 */
package com.misadex;

public class ClassContainer {
}
