/*
 * Class with no fields or methods; instances behave as plain Objects.
 */
package com.misadex;

public class AbstractRange {
}
