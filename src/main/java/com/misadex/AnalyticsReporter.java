/*
 * A class declaring no fields or methods, so it reports nothing.
 */
package com.misadex;

public class AnalyticsReporter {
}
