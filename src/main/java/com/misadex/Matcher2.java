package com.misadex;

import androidx.annotation.NonNull;

/**
 * Predicate over an AdConfig2; param must not be null.
 */
public interface Matcher2 {

    boolean accept(@NonNull AdConfig2 param);
}
