package com.misadex;

public class CommonViewHolder {
    public Object getView(int p0) { return null; }
}
