package com.misadex;

public class FocusListAdapter {
    public void notifyDataSetChanged() {}
}
