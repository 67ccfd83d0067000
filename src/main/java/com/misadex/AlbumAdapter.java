/*
 * Its only method, notifyDataSetChanged, has an empty body and no effect.
 */
package com.misadex;

public class AlbumAdapter {
    public void notifyDataSetChanged() {}
}
