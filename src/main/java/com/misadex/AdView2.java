package com.misadex;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The refresh header of a pull-to-refresh layout, under the name some callers still use.
 */
public interface AdView2 extends RefreshHeader {
}
