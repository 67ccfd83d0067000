package com.misadex;

/** The member count of the user's own family room, as the message list last read it from the room list. */
public class MemberCount {
    /**
     * This is null until the message list has stored a count.
     */
    public static String count;
}
