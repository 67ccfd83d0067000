package com.misadex;

/**
 * The remark a user has just given another user, sent as EVENT_CODE_0028; every receiver's view
 * of the event (RemarkEvent, RemarkChangeEvent, RemarkChangedEvent, RemarkChangeBean) reads it.
 */
public class RemarkUpdateBean implements RemarkEvent, RemarkChangeEvent, RemarkChangedEvent, RemarkChangeBean {

    /**
     * Both fields are final, so every receiver of one event reads the same pair.
     */
    public final String userId;
    public final String remark;

    public RemarkUpdateBean(String userId, String remark) {
        this.userId = userId;
        this.remark = remark;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * This and getRemarkInfo and getRemarkName are aliases for the receivers' names; each returns
     * one of the two fields.
     */
    @Override
    public String getUserid() {
        return userId;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public String getRemarkInfo() {
        return remark;
    }

    @Override
    public String getRemarkName() {
        return remark;
    }
}
