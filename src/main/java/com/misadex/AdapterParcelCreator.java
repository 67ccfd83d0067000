/*
 * A class declaring no fields or methods, so it creates nothing.
 */
package com.misadex;

public class AdapterParcelCreator {
}
