package com.misadex;

/** Gson conversion of beans to and from JSON text: the app's JsonParser under the name its callers use. */
public class JsonConverter extends JsonParser {
}
