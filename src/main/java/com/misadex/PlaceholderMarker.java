package com.misadex;

/**
 * Has no methods.
 */
public interface PlaceholderMarker {}
