package com.misadex;

public class DynamicDraftDBDao {
    public Object getFirstDraft() { return null; }
    public static final DynamicDraftDBDao instance = new DynamicDraftDBDao();

    public static DynamicDraftDBDao getInstance() {
        return instance;
    }
}
