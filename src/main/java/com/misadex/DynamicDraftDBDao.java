package com.misadex;

public class DynamicDraftDBDao {
    public Object getFirstDraft() { return null; }
}
