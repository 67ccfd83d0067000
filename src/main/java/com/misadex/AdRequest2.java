/*
 * A class with no declared members; it carries no request data.
 */
package com.misadex;

public class AdRequest2 {
}
