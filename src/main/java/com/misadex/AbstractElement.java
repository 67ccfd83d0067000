/*
 * Class with no fields, constructors of its own, or methods.
 */
package com.misadex;

public class AbstractElement {
}
