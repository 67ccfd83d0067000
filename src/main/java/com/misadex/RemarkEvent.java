package com.misadex;

/**
 * A changed remark (the name the user gave another user), as the EVENT_CODE_0028 receivers read
 * it; the event carries a RemarkUpdateBean.
 */
public interface RemarkEvent {
    String getUserId();

    /**
     * In RemarkUpdateBean, getUserid equals getUserId and getRemarkInfo equals getRemark.
     */
    String getUserid();

    String getRemark();

    String getRemarkInfo();
}
