/*
 * A memberless class, separate from AppContextHolder and its static context field.
 */
package com.misadex;

public class AppContext2 {
}
