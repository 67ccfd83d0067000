package com.misadex;

import android.content.Context;
import java.util.LinkedList;

public class CommonAdapter<T> {
    public CommonAdapter(Context p0, LinkedList<String> p1, int p2) {
    }
}
