/*
 * Declares a class with no fields or methods and no behavior.
 */
package com.misadex;

public class CustomJobDialog {
}
