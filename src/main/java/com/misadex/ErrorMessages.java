package com.misadex;

/**
 * Declares ErrorMessages with no members; only the implicit no-argument constructor exists.
 */
public class ErrorMessages {
}
