package com.misadex;

public class InvitedListAdapter {
    public void notifyDataSetChanged() {}

    public void release() {}
}
