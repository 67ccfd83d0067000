/*
 * Declares a public class that has no fields or methods.
 */
package com.misadex;

public class CertificateWrapper {
}
