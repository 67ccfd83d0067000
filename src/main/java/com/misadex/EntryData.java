package com.misadex;

public class EntryData {
}
