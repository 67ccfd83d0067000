package com.misadex;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Predicate over an RefreshLayout; param must not be null.
 */
public interface Matcher2 {

    boolean accept(@NonNull RefreshLayout param);
}
