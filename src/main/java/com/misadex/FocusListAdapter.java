package com.misadex;

public class FocusListAdapter {
}
