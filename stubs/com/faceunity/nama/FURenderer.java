// Stand-in for FaceUnity's Nama renderer (com.faceunity.nama, not served): the real one drives a native beauty engine; no engine in this build, so frames pass through unchanged; the beauty levels set on it are kept (it is the app's BeautyProcessor).
package com.faceunity.nama;

import android.content.Context;

import com.misadex.BeautyProcessor;

public class FURenderer extends BeautyProcessor {

    /** Handles of the loaded beauty items; none without the native engine. */
    public int[] mItemsArray = new int[0];

    private static boolean setUp;

    public final int inputTextureType;
    public final int cameraOrientation;
    public final int beautyLevel;
    public final String graphicsPath;

    private FURenderer(Builder builder) {
        inputTextureType = builder.inputTextureType;
        cameraOrientation = builder.cameraOrientation;
        beautyLevel = builder.beautyLevel;
        graphicsPath = builder.graphicsPath;
    }

    /** SDK set-up; there is no engine to start. */
    public static void a(Context context) {
        setUp = true;
    }

    /** Loads the AI model from the given folder; there is no engine to load it into. */
    public static void a(Context context, String modelPath) {
        setUp = true;
    }

    public static boolean isSetUp() {
        return setUp;
    }

    /** Releases the SDK. */
    public static void p() {
        setUp = false;
    }

    /** The GL side is (re)created: no items to load. */
    public void onSurfaceCreated() {
    }

    /** The GL side is released: the items are dropped. */
    public void g() {
        mItemsArray = new int[0];
    }

    /** Dual input (image + texture): the image is handed on unchanged and the texture returned. */
    public int a(byte[] image, int texture, int width, int height, byte[] out, int outWidth, int outHeight) {
        if (image != null && out != null) {
            System.arraycopy(image, 0, out, 0, Math.min(image.length, out.length));
        }
        return texture;
    }

    /** Texture input: returned unchanged. */
    public int a(int texture, int width, int height) {
        return texture;
    }

    /** Image and texture of one captured frame: the texture is returned unchanged. */
    public int a(byte[] image, int texture, int width, int height) {
        return texture;
    }

    public static class Builder {
        private int inputTextureType;
        private int inputImageFormat;
        private int cameraOrientation;
        private int beautyLevel;
        private String graphicsPath;

        public Builder(Context context) {
        }

        /** The input texture type (1: OES camera texture). */
        public Builder e(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        /** The input image format. */
        public Builder a(int inputImageFormat) {
            this.inputImageFormat = inputImageFormat;
            return this;
        }

        /** The folder of the beauty graphics bundles. */
        public Builder a(String graphicsPath) {
            this.graphicsPath = graphicsPath;
            return this;
        }

        public Builder g(int beautyLevel) {
            this.beautyLevel = beautyLevel;
            return this;
        }

        /** The camera's orientation in degrees. */
        public Builder d(int cameraOrientation) {
            this.cameraOrientation = cameraOrientation;
            return this;
        }

        public FURenderer a() {
            return new FURenderer(this);
        }
    }
}
