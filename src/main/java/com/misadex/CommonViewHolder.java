package com.misadex;

public class CommonViewHolder {
    public Object getView(int p0) { return null; }
    public void setImageResource(Object p0, Object p1) {}

    public void setImageUrl(Object p0, String p1) {}
}
