package com.rensavio.im.framework;

/** Where the beauty preprocessor's face model file lies (set from preferences when it starts). */
public final class FaceModelConfig {
    public static String modelPath = "";

    private FaceModelConfig() {
    }

    public static void setModelPath(String path) {
        // null is stored as an empty string, so getModelPath gives empty after such a set.
        modelPath = path == null ? "" : path;
    }

    public static String getModelPath() {
        return modelPath;
    }
}
