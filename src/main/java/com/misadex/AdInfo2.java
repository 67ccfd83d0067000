/*
 * A class declaring no fields or methods; its instances hold no state.
 */
package com.misadex;

public class AdInfo2 {
}
