package com.misadex;

public class InvitedListAdapter {
}
