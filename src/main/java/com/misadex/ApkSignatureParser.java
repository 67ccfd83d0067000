/*
 * A class with no members, so it parses no signature data.
 */
package com.misadex;

public class ApkSignatureParser {
}
