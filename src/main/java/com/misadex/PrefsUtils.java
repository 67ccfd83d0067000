/*
 * Gathers the many static names callers use for preference reads and writes into one class, each
 * forwarding to PreferenceManager2.getInstance(), so every call here works on the same singleton
 * and its file. Most string reads default to the empty string. Writes go through the manager's
 * asynchronous put forms, except put, which calls putValue directly. Blog media paths use derived
 * keys with different prefixes, so a blog's audio and video paths never share an entry.
 */
package com.misadex;

/**
 * Static access to the app's default preferences (PreferenceManager2's file). Local file paths of
 * a blog's audio and video are kept under "blog_audio_" + id and "blog_video_" + id.
 */
public class PrefsUtils {

    /**
     * Prefixed to a blog id: id 42 gives the key blog_audio_42.
     */
    private static final String AUDIO = "blog_audio_";
    private static final String VIDEO = "blog_video_";

    /**
     * Fetched on each call rather than cached here, so a context the manager picks up later is
     * used.
     */
    private static PreferenceManager2 prefs() {
        return PreferenceManager2.getInstance();
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String getString(String key, String defaultVal) {
        return prefs().getString(key, defaultVal);
    }

    public static String getStringWithDefault(String key, String defaultVal) {
        return prefs().getString(key, defaultVal);
    }

    public static String get(String key, String defaultVal) {
        return prefs().getString(key, defaultVal);
    }

    public static String getValue(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return prefs().getBoolean(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        return prefs().getInt(key, defaultVal);
    }

    /** The stored number of key as a long, whether it was put as an int or a long (or number text). */
    public static long getLong(String key, long defaultVal) {
        PreferenceManager2 p = prefs();
        // Reads the raw stored object rather than a typed getter, so the stored type can be tested
        // before converting it.
        Object value = p.getPrefs(p.context, p.prefsName).getAll().get(key);
        // An Integer 7 and a Long 7 both return 7L; a Float is truncated, so 2.9f gives 2.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            // Blank text returns defaultVal; text such as " 15 " is trimmed and gives 15, while
            // "abc" or a number beyond the long range returns defaultVal.
            return StringUtils2.isBlank((String) value) ? defaultVal : parseLong((String) value, defaultVal);
        }
        // A missing key, a Boolean or any other stored type falls back to defaultVal.
        return defaultVal;
    }

    private static long parseLong(String text, long defaultVal) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    public static void putString(String key, String value) {
        prefs().putString(key, value);
    }

    /** Stores value by its type (String, Integer, Long, Boolean ...). */
    public static void put(String key, Object value) {
        // Unlike putString, this skips the manager's asynchronous put forms and passes the object
        // straight to putValue with the flag true.
        PreferenceManager2 p = prefs();
        p.putValue(p.context, p.prefsName, key, value, true);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void putStringPlain(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void saveCommentCache(String key, String value) {
        putString(key, value);
    }

    public static void b(String key, String value) {
        putString(key, value);
    }

    /** Two strings at once: key1 = value1, key2 = value2. */
    public static void putStrings(String key1, String value1, String key2, String value2) {
        // Two separate writes, each through its own putString call, in this order.
        putString(key1, value1);
        putString(key2, value2);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().putInt(key, value);
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    /** Two ints at once: key1 = value1, key2 = value2. */
    public static void putInts(String key1, int value1, String key2, int value2) {
        putInt(key1, value1);
        putInt(key2, value2);
    }

    public static void putLong(String key, long value) {
        prefs().putLong(key, value);
    }

    public static void remove(String key) {
        prefs().remove(key);
    }

    // ---- local media paths of blogs ----------------------------------------------------------------

    public static String getAudioPath(String id) {
        // A blog with no saved path reads as the empty string, not null.
        return getString(AUDIO + id, "");
    }

    public static String getCachedAudioPath(String id) {
        return getAudioPath(id);
    }

    public static String getSoundPath(String id) {
        return getAudioPath(id);
    }

    public static void saveAudioPath(String id, String path) {
        // A later save for the same id overwrites the earlier path.
        putString(AUDIO + id, path);
    }

    public static void saveSoundPath(String id, String path) {
        saveAudioPath(id, path);
    }

    public static void putSoundPath(String id, String path) {
        saveAudioPath(id, path);
    }

    public static String getVideoPath(String id) {
        // Uses the video prefix, so id 42 reads blog_video_42 and never the audio entry.
        return getString(VIDEO + id, "");
    }

    public static String getCachedVideoPath(String id) {
        return getVideoPath(id);
    }

    public static void saveVideoPath(String id, String path) {
        putString(VIDEO + id, path);
    }

    public static void putVideoPath(String id, String path) {
        saveVideoPath(id, path);
    }
}
