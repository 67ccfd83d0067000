package com.misadex;

/**
 * A changed remark as the blog detail page reads it; see RemarkEvent.
 */
public interface RemarkChangeEvent {
    String getUserId();

    /**
     * getRemarkName returns the same remark that getRemark gives.
     */
    String getRemarkName();
}
