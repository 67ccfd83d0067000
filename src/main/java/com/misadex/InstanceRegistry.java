/*
 * Keeps three LiveStreamManager references in static fields with plain getters and setters, so the
 * whole process shares them. Nothing here creates an instance. Each getter returns null until its
 * setter has run, and the fields are not synchronized.
 */
package com.misadex;

/*
* 存储LiveStreamManager对象
* */
public class InstanceRegistry {
    public static LiveStreamManager primaryInstance;
    public static LiveStreamManager secondaryInstance;
    public static LiveStreamManager tertiaryInstance;

    public static LiveStreamManager getTertiaryInstance() {
        return tertiaryInstance;
    }

    public static LiveStreamManager getPrimaryInstance() {
        return primaryInstance;
    }

    public static LiveStreamManager getSecondaryInstance() {
        return secondaryInstance;
    }

    public static void setTertiaryInstance(LiveStreamManager liveStreamManager) {
        tertiaryInstance = liveStreamManager;
    }

    public static void setPrimaryInstance(LiveStreamManager liveStreamManager) {
        primaryInstance = liveStreamManager;
    }

    public static void setSecondaryInstance(LiveStreamManager liveStreamManager) {
        secondaryInstance = liveStreamManager;
    }
}
