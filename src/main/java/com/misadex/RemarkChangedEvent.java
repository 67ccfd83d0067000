package com.misadex;

/**
 * A changed remark as the friend lists read it; see RemarkEvent.
 */
public interface RemarkChangedEvent {
    String getUserId();

    /**
     * These are the same getters as RemarkChangeBean, served by the same RemarkUpdateBean fields.
     */
    String getRemark();
}
