package com.misadex;

public class FamilyListAdapter {
}
