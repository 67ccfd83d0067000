// Stand-in for the SVGA player library (com.opensource.svgaplayer, not served by any registry): reads an .svga file's header (view box, frame rate, frame count) from assets, a URL or a stream and hands the animation to the caller on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every decode runs on one shared cached thread pool and hands its result back through deliver,
 * which posts to the main thread and turns a null result into onError. Unlike the library's
 * parser, only the movie header (view box, frame rate, frame count) is read: the images, sprites
 * and audio it decodes are dropped, and nothing is written to a file cache, so each call reads and
 * parses the source again.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private static SVGAParser shared;

        public static synchronized SVGAParser shareParser() {
            if (shared == null) {
                shared = new SVGAParser(null);
            }
            return shared;
        }
    }

    public static final Companion Companion = new Companion();

    /** The shared parser (Kotlin callers name it without the companion). */
    public static SVGAParser shareParser() {
        return Companion.shareParser();
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        if (context == null) {
            deliver(null, callback);
            return;
        }
        WORKER.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = context.getAssets().open(name)) {
                entity = decode(readAll(in));
            } catch (IOException ignored) {
            }
            deliver(entity, callback);
        });
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        WORKER.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    entity = decode(readAll(in));
                } finally {
                    connection.disconnect();
                }
            } catch (IOException ignored) {
            }
            deliver(entity, callback);
        });
    }

    /**
     * cacheKey is ignored here, while the library's parser uses it to cache the decoded animation,
     * so the same stream is parsed afresh on every call.
     */
    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        WORKER.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                entity = decode(readAll(inputStream));
            } catch (IOException ignored) {
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            deliver(entity, callback);
        });
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    /** Reads the whole stream (the caller closes it). */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The animation described by an .svga file: a zip holding movie.binary (protobuf) or movie.spec (JSON),
     * or a zlib-deflated protobuf movie. Null when the bytes are none of these.
     */
    public static SVGAVideoEntity decode(byte[] bytes) {
        // Only the two letters are checked here, while the library also requires the next two
        // bytes of the zip signature, so some inputs it would inflate are instead treated as zip
        // here and give null.
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if ("movie.binary".equals(entry.getName())) {
                        return fromProto(readAll(zip));
                    }
                    if ("movie.spec".equals(entry.getName())) {
                        return fromSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            boolean complete = inflater.finished();
            inflater.end();
            return complete ? fromProto(out.toByteArray()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only the movie's view box, fps (20 when absent) and frame count; the library also
     * builds the images and sprites from the same JSON, which this entity never holds.
     */
    private static SVGAVideoEntity fromSpec(String json) throws Exception {
        JSONObject movie = new JSONObject(json).getJSONObject("movie");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        double width = viewBox == null ? 0 : viewBox.optDouble("width", 0);
        double height = viewBox == null ? 0 : viewBox.optDouble("height", 0);
        return new SVGAVideoEntity(width, height, movie.optInt("fps", 20), movie.optInt("frames", 0));
    }

    /** MovieEntity: field 2 is the params message (1 viewBoxWidth, 2 viewBoxHeight floats; 3 fps, 4 frames ints). */
    private static SVGAVideoEntity fromProto(byte[] movie) {
        Proto p = new Proto(movie, 0, movie.length);
        while (p.more()) {
            int key = (int) p.varint();
            if (key >>> 3 == 2 && (key & 7) == 2) {
                int len = (int) p.varint();
                Proto params = new Proto(movie, p.pos, p.pos + len);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.more()) {
                    int k = (int) params.varint();
                    int field = k >>> 3;
                    if ((k & 7) == 5 && (field == 1 || field == 2)) {
                        float value = Float.intBitsToFloat(params.fixed32());
                        if (field == 1) {
                            width = value;
                        } else {
                            height = value;
                        }
                    } else if ((k & 7) == 0 && (field == 3 || field == 4)) {
                        int value = (int) params.varint();
                        if (field == 3) {
                            fps = value;
                        } else {
                            frames = value;
                        }
                    } else {
                        params.skip(k & 7);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            p.skip(key & 7);
        }
        return null;
    }

    private static final class Proto {
        final byte[] data;
        int pos;
        final int end;

        Proto(byte[] data, int pos, int end) {
            if (end > data.length || pos > end) {
                throw new IllegalArgumentException("truncated");
            }
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        long varint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IllegalArgumentException("truncated");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalArgumentException("bad varint");
        }

        int fixed32() {
            if (pos + 4 > end) {
                throw new IllegalArgumentException("truncated");
            }
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        void skip(int wireType) {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    pos += (int) varint();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IllegalArgumentException("wire type " + wireType);
            }
            if (pos > end) {
                throw new IllegalArgumentException("truncated");
            }
        }
    }
}
