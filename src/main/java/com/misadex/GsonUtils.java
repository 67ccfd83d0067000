package com.misadex;

/**
 * Gson parsing of response bodies under the name some tasks use; the parsing is JsonUtils'.
 */
public class GsonUtils extends JsonUtils {
}
