/*
 * getItem answers null and isEmpty answers false for any input. The other two methods do nothing.
 */
package com.misadex;

public class GiftGridAdapter {
    public Object getItem(int p0) { return null; }

    public boolean isEmpty() { return false; }

    public void notifyDataSetChanged() {}

    public void setData(Object p0) {}
}
