/*
 * Wraps a java.util.regex.Pattern in a Kotlin Regex built from it.
 */
package com.misadex;

import java.util.regex.Pattern;

import kotlin.text.Regex;

public class PatternKt {
    public static final Regex toRegex(Pattern pattern) {
        return new Regex(pattern);
    }
}
