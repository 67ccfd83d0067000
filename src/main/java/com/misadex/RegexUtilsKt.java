/*
 * Static helpers that build a Kotlin Regex from a pattern string, with no option, one option or a
 * set of options, each forwarding to the matching Regex constructor.
 */
package com.misadex;

import java.util.Set;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public class RegexUtilsKt extends PatternKt {
    public static final Regex toRegex(String pattern) {
        return new Regex(pattern);
    }

    public static final Regex toRegex(String pattern, RegexOption option) {
        return new Regex(pattern, option);
    }

    public static final Regex toRegex(String pattern, Set<? extends RegexOption> set) {
        return new Regex(pattern, set);
    }
}
