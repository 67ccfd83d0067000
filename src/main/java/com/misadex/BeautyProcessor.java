package com.misadex;

import android.content.Context;

/**
 * Stand-in for the beauty renderer (a renderer: not rebuilt): no render thread and no filters, so the
 * camera texture is shown as it comes and queued events run at once.
 */
public class BeautyProcessor {
    public void onCaptureStarted() {}

    /** Runs an event on the processor's queue: there is no render thread here, so it runs now. */
    public Object queueEvent(Runnable event) {
        // A null event is ignored. Others run on the calling thread before queueEvent returns.
        if (event != null) {
            event.run();
        }
        return null;
    }

    /** Resumes rendering after the preview starts again (no renderer in this build: nothing held). */
    public void resume() {}

    public static void init(Context p0) {}

    public void release() {}

    public static void initSdk(Context p0) {}

    /** Processes a camera texture and answers the texture to show: the same one here. */
    public int processTexture(int textureId, int width, int height) {
        // No new texture is made: the caller's id comes back, so 5 in gives 5 out.
        return textureId;
    }

    public void stop() {}

    /** The beauty filter's levels (whiten, beautify, big eye, small face ...) the frames get. */
    public BeautyParams getBeautyFilter() {
        return beautyParams;
    }
    /**
     * One params object per processor: getBeautyFilter and getBeautyParams hand out the same one,
     * so an edit through either shows in both.
     */
    public final BeautyParams beautyParams = new BeautyParams();

    public BeautyParams getBeautyParams() {
        return beautyParams;
    }


    public void onCameraChange(int p0, Object p1) {}

    /**
     * Processes one camera frame (image bytes, texture, size) and answers the texture to show.
     * The beauty renderer is not part of this build, so the frame's own texture is answered.
     */
    public int process(byte[] image, int textureId, int width, int height) {
        return textureId;
    }

    /** Hears when face tracking starts or stops (type, status). */
    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    /**
     * Only stored: nothing in this class calls it.
     */
    public OnTrackStatusChangedListener trackStatusListener;

    public void setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
        this.trackStatusListener = listener;
    }

    /** The beauty configuration the module service hands over (applied by the renderer). */
    public static Object configData;

    public static void setConfigData(Context context, Object data) {
        configData = data;
    }

    /** The settings the processor was built with (see BeautyProcessorBuilder). */
    public int mode;
    /**
     * Each stays 0 or null when its builder setter was not called.
     */
    public int format;
    public String token;
    public int orientation;
    public int typeId;
    public int cameraType;
    public String graphicsPath;
    public int beautyLevel;
    /** Where the face model files were put (loadModel); the renderer that reads them is not in this build. */
    public static String modelPath;

    public static void loadModel(Context context, String path) {
        modelPath = path;
    }

    /** Collects a processor's settings (camera, orientation, beauty level ...) and builds it. */
    public static class BeautyProcessorBuilder {
        public final Context context;
        /**
         * The builder fills one processor in place, and build answers that same object each time,
         * so two builds share settings.
         */
        private final BeautyProcessor processor = new BeautyProcessor();

        public BeautyProcessorBuilder(Context context) {
            this.context = context;
        }

        public BeautyProcessorBuilder setMode(int mode) {
            processor.mode = mode;
            return this;
        }

        public BeautyProcessorBuilder setFormat(int format) {
            processor.format = format;
            return this;
        }

        public BeautyProcessorBuilder setToken(String token) {
            processor.token = token;
            return this;
        }

        public BeautyProcessorBuilder setOrientation(int orientation) {
            processor.orientation = orientation;
            return this;
        }

        public BeautyProcessorBuilder setTypeId(int typeId) {
            processor.typeId = typeId;
            return this;
        }

        public BeautyProcessorBuilder setCameraType(int cameraType) {
            processor.cameraType = cameraType;
            return this;
        }

        public BeautyProcessorBuilder setGraphicsPath(String graphicsPath) {
            processor.graphicsPath = graphicsPath;
            return this;
        }

        public BeautyProcessorBuilder setBeautyLevel(int beautyLevel) {
            processor.beautyLevel = beautyLevel;
            return this;
        }

        public BeautyProcessor build() {
            return processor;
        }
    }

    /** The beauty levels (by name) and the filter the processor applies to each frame. */
    public static class BeautyParams {
        /**
         * A later set under the same name replaces the earlier value.
         */
        public final java.util.Map<String, Float> levels = new java.util.HashMap<>();
        public String filterName;

        public void setWhiten(float value) {
            levels.put("whiten", value);
        }

        public void setBeautify(float value) {
            levels.put("beautify", value);
        }

        public void setBigeye(float value) {
            // Writes the same "bigEye" entry as setBigEye, so the last call wins.
            levels.put("bigEye", value);
        }

        public void setSmallface(float value) {
            // "smallFace" is a separate entry from setFaceSize's "faceSize".
            levels.put("smallFace", value);
        }

        /** The beauty state code (on/off/type) the panel selected. */
        public void setBeautyState(int state) {
            // The state code is stored as a float in the same levels map.
            levels.put("beautyState", (float) state);
        }

        public void setFilterName(String filterName) {
            this.filterName = filterName;
        }

        public void setFaceSize(float value) {
            levels.put("faceSize", value);
        }

        public void setBigEye(float value) {
            levels.put("bigEye", value);
        }

        public void setBlurLevel(float value) {
            levels.put("blurLevel", value);
        }

        public void setColorLevel(float value) {
            levels.put("colorLevel", value);
        }

        public void setRedLevel(float value) {
            levels.put("redLevel", value);
        }

        public void setEyeBright(float value) {
            levels.put("eyeBright", value);
        }

        public void setToothWhiten(float value) {
            levels.put("toothWhiten", value);
        }

        public void setRemovePouch(float value) {
            levels.put("removePouch", value);
        }

        public void setRemoveLawPattern(float value) {
            levels.put("removeLawPattern", value);
        }

        public void setIntensitySmile(float value) {
            levels.put("intensitySmile", value);
        }

        public void setVFace(float value) {
            levels.put("vFace", value);
        }

        public void setNarrowFace(float value) {
            levels.put("narrowFace", value);
        }

        public void setThinFace(float value) {
            levels.put("thinFace", value);
        }

        public void setThinCheekbone(float value) {
            levels.put("thinCheekbone", value);
        }

        public void setThinMandibular(float value) {
            levels.put("thinMandibular", value);
        }

        public void setFilterLevel(float value) {
            levels.put("filterLevel", value);
        }

        public void setChin(float value) {
            levels.put("chin", value);
        }

        public void setIntensityCanthus(float value) {
            levels.put("intensityCanthus", value);
        }

        public void setIntensityEyeRotate(float value) {
            levels.put("intensityEyeRotate", value);
        }

        public void setIntensityEyeSpace(float value) {
            levels.put("intensityEyeSpace", value);
        }

        public void setIntensityForehead(float value) {
            levels.put("intensityForehead", value);
        }

        public void setIntensityLongNose(float value) {
            levels.put("intensityLongNose", value);
        }

        public void setIntensityMouth(float value) {
            levels.put("intensityMouth", value);
        }

        public void setIntensityPhiltrum(float value) {
            levels.put("intensityPhiltrum", value);
        }

        public void setThinNose(float value) {
            levels.put("thinNose", value);
        }
    }
}
