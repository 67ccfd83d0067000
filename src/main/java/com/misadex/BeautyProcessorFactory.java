package com.misadex;

import android.content.Context;

/**
 * The beauty step of the streaming engine for a beauty mode ("2", "3" ...): the frames go through
 * the app's beauty manager (FaceUnity-built BeautyManager) that LiveStreamManager.setBeauty hands in.
 */
public class BeautyProcessorFactory {

    /**
     * The mode is not read: every mode gets a new ManagerProcessor, which passes frames through
     * until setup hands it a manager.
     */
    public static BeautyProcessor2 create(String mode) {
        return new ManagerProcessor();
    }

    /** Runs the camera texture through the beauty manager set up on it. */
    static final class ManagerProcessor implements BeautyProcessor2 {
        private BeautyManager manager;
        private boolean camera = true;

        @Override
        public int processTexture(int textureId, int width, int height) {
            // frames that are not the camera's (a shared screen, a picture) keep their texture
            if (manager == null || manager.getProcessor() == null || !camera) {
                return textureId;
            }
            // Reached only with a manager that has a processor, while camera frames are on.
            return manager.processTexture(textureId, width, height);
        }

        @Override
        public void setup(Context context, BeautyManager builder) {
            this.manager = builder;
        }

        @Override
        public void setCamera(boolean isCamera) {
            this.camera = isCamera;
        }

        @Override
        public void release() {
            // The manager is dropped after stopAll, so a second release does nothing and later
            // frames pass through.
            if (manager != null) {
                manager.stopAll();
                manager = null;
            }
        }
    }
}
