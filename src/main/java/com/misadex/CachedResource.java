/*
 * Holds the parsed data of one Lottie composition: bounds, frame range and rate, the top-level
 * layers plus a lookup of layers by id, precomposition layer lists, images, the fontMap and
 * characters maps, and markers. init stores all of these at once and the getters hand them back,
 * so init must run before any getter that dereferences a collection. Warnings are logged and
 * collected, drawingDepth is a counter moved by deltas, and the nested deprecated loader turns an
 * input-stream load into a callback.
 */
package com.misadex;

import android.graphics.Rect;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.model.layer.Layer;

import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 复合数据类型
 */
public class CachedResource {


    public Rect bounds;
    /**
     * 帧率
     */
    public float frameRate;
    /**
     * 开始帧
     */
    public float startFrame;
    /**
     * 结束帧
     */
    public float endFrame;
    /**
     * 记录层列表
     */
    public LongSparseArray<Layer> layerMap;
    public List<Layer> layers;
    public Map<String, List<Layer>> precomps;
    public Map<String, ImageAsset> images;
    public List<TrailingBreakMatcher> markers;
    public SparseArrayCompat<GlyphKey> fontMap;
    public Map<String, FontInfo> characters;

    /**
     * Its enabled state is set by enablePerformanceTracking; performanceTrackingEnabled is a
     * separate flag, and nothing here keeps the two in step.
     */
    public final AnimationValueHost performanceTracker = new AnimationValueHost();
    /**
     * A set, so a repeated warning is stored once even though addWarning logs it every time.
     */
    public final HashSet<String> loggedWarnings = new HashSet<>();

    public boolean performanceTrackingEnabled;
    /**
     * adjustDrawingDepth adds a signed delta to this value rather than replacing it.
     */
    public int drawingDepth = 0;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        Logger2.debug(warning);
        loggedWarnings.add(warning);
    }

    public Rect getBounds() {
        return bounds;
    }

    public SparseArrayCompat<GlyphKey> getFontMap() {
        return fontMap;
    }

    public float getDurationMs() {
        // Frames divided by frames per second gives seconds, and times 1000 gives milliseconds;
        // the long cast drops the fraction before the value widens back to float. Example: frames
        // 0 to 59 at 60 fps give 983.33, returned as 983.0.
        return (long)(getDurationFrames() / frameRate * 1000);
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getEndFrame() {
        return endFrame;
    }

    public Map<String, FontInfo> getCharacters() {
        return characters;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public Map<String, ImageAsset> getImages() {
        return images;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    @Nullable
    public TrailingBreakMatcher getMarker(String markerName) {
        markers.size();
        // Linear scan in list order: the first marker whose matches accepts the name wins, and
        // null means none matched; markers must already be set by init.
        for (int i = 0; i < markers.size(); i++) {
            TrailingBreakMatcher marker = markers.get(i);
            if (marker.matches(markerName)) {
                return marker;
            }
        }
        return null;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getDrawingDepth() {
        return drawingDepth;
    }

    public AnimationValueHost getPerformanceTracker() {
        return performanceTracker;
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<Layer> getPrecomps(String id) {
        // Null when no precomposition has this id.
        return precomps.get(id);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getStartFrame() {
        return startFrame;
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isPerformanceTrackingEnabled() {
        return performanceTrackingEnabled;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void adjustDrawingDepth(int depth) {
        this.drawingDepth += depth;
    }


    /**
     * Keeps the passed references as they are, without copying, so the getters return these same
     * collections and any later change the caller makes to them shows through.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void init(Rect bounds,
                     float startFrame,
                     float endFrame, float frameRate, List<Layer> layers,
                     LongSparseArray<Layer> layerMap,
                     Map<String, List<Layer>> precomps,
                     Map<String, ImageAsset> images,
                     SparseArrayCompat<GlyphKey> fontMap,
                     Map<String, FontInfo> characters,
                     List<TrailingBreakMatcher> markers) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMap = layerMap;
        this.precomps = precomps;
        this.images = images;
        this.fontMap = fontMap;
        this.characters = characters;
        this.markers = markers;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Layer getLayer(long id) {
        // LongSparseArray.get yields null for an id that is not in the map.
        return layerMap.get(id);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setPerformanceTrackingEnabled(boolean enabled) {
        performanceTrackingEnabled = enabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Each layer renders itself with a tab prefix; layers must be set, or the loop throws.
        for (Layer layer : layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }

    public void enablePerformanceTracking(boolean enabled) {
        performanceTracker.setEnabled(enabled);
    }

    @Deprecated
    public static class LottieLoadCallback {
        /**
         * Loads a composition asynchronously from an input stream.
         */
        @Deprecated
        public static AdListener2 fromStream(InputStream stream, final Callback2 listener) {
            // The wrapper is both the listener registered on the load and the handle returned to
            // the caller.
            final ListenerWrapper listenerWrapper = new ListenerWrapper(listener);
            CompositionFactory.fromInputStream(stream, null).addListener(listenerWrapper);
            return listenerWrapper;
        }

        public static final class ListenerWrapper implements Callback3<CachedResource>, AdListener2 {
            public final Callback2 listener;
            /**
             * Once true, onResult drops results instead of forwarding them.
             */
            public boolean released = false;

            public ListenerWrapper(Callback2 lottieListener) {
                listener = lottieListener;
            }

            @Override
            public void onResult(CachedResource composition) {
                if (released) {
                    return;
                }
                listener.onResult(composition);
            }
        }
    }
}
