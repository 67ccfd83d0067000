package com.misadex;

public class FamilyJoinPresenter {
    public Object detach() { return null; }
}
