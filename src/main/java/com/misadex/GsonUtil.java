package com.misadex;

/**
 * Gson conversion under the name the nearby-user cache uses (fromJsonType etc. of GsonParser).
 */
public class GsonUtil extends GsonParser {
}
