package com.misadex;

import com.obdario.chat.entity.RecentMessage;
import java.util.ArrayList;

public class CollectionChecker {
    public static boolean isEmpty(ArrayList<RecentMessage> p0) { return false; }

    public static boolean isNotEmpty(ArrayList<RecentMessage> p0) { return false; }
}
