package com.misadex;

/**
 * Declares nothing itself; it only holds the nested OnItemClickListener marker interface.
 */
public interface ItemMenuHelper {


    /** A listener the chat room screen implements (named in its implements list). */
    public interface OnItemClickListener {
    }
}
