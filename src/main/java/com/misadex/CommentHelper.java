package com.misadex;

/**
 * An interface declaring no methods, so it imposes nothing on implementers.
 */
public interface CommentHelper {

}
