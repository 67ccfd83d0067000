package com.misadex;

public class EntryData {
    /** The entry's display name; DataEntry.toString() shows it. */
    public String name;
}
