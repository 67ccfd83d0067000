package com.misadex;

public class FamilyListAdapter {
    public Object getList() { return null; }

    public void notifyDataSetChanged() {}

    public void setRankingName(String p0) {}
}
