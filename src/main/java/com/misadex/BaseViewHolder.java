/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.misadex;

public class BaseViewHolder {
}
