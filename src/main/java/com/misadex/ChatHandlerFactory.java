/*
 * Hands out a new FaceUnityProcessor on each call, whatever type is passed.
 */
package com.misadex;

public class ChatHandlerFactory {
    public static MediaSetupCallback create(String type) {
        return new FaceUnityProcessor();
    }
}
