/*
 * Class with no members, kept as a holder for package constants.
 */
package com.misadex;

public class MisadexConstants {
}
