/*
 * Plays a frame animation from a sprite sheet. The image is split into a grid of equal tiles, and
 * each tile is decoded as a region and shown in an ImageView in turn. loadFileTiles and
 * loadStreamTiles build the tile list through the decode methods, which post onTilesReady to the
 * main looper; the callback runs onReady and then starts displayTile at index 0. displayTile and
 * its timer hand off through each Tile's loaded flag and recycle the previous frame's bitmap. The
 * sequence restarts from the first tile for each remaining repeat, then clears the list and runs
 * onFinish.
 */
package com.misadex;

import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FrameAnimPlayer {

    /**
     * One frame: its source rectangle in the sheet, its decoded drawable and its display delay.
     */
    public static class Tile {
        public Drawable drawable;
        /**
         * Hand-off flag between the next-frame decode and the display timer. Whichever finishes
         * first sets it to true, and the one that finds it already true shows the frame.
         */
        public boolean loaded = false;
        public int height;
        public int left;
        /**
         * Holds the frameDelay passed to the decode methods and serves as the postDelayed delay in
         * milliseconds.
         */
        public int sampleSize;
        public int top;
        public int width;
    }

    public interface TileCallback {
        void onTilesReady(List<Tile> list, BitmapRegionDecoder bitmapRegionDecoder);
    }

    /**
     * Starts from the first tile; it also begins each repeat.
     */
    public static void showTile(List list, BitmapRegionDecoder bitmapRegionDecoder, int repeatCount, ImageView imageView, Runnable onFinish) {
        showFirstTile(list, bitmapRegionDecoder, repeatCount, imageView, onFinish);
    }

    public static void showTileAt(List list, BitmapRegionDecoder bitmapRegionDecoder, int repeatCount, ImageView imageView, Runnable onFinish, int index) {
        displayTile(list, bitmapRegionDecoder, repeatCount, imageView, onFinish, index);
    }

    /**
     * columns by rows is the sheet grid, and frameCount caps how many cells become frames.
     * frameDelay is how long each frame stays up, and repeatCount is the number of extra full
     * passes after the first.
     */
    public static void loadFileTiles(File file, int columns, int rows, int frameCount, int frameDelay, final int repeatCount, final ImageView imageView, final Runnable onReady, final Runnable onFinish) {
        TileCallback callback = new TileCallback() {
            @Override
            public void onTilesReady(List<Tile> list, BitmapRegionDecoder bitmapRegionDecoder) {
                if (onReady != null) {
                    onReady.run();
                }
                FrameAnimPlayer.showTile(list, bitmapRegionDecoder, repeatCount, imageView, onFinish);
            }
        };
        startFileDecode(file, columns, rows, frameCount, frameDelay, imageView, callback);
    }

    public static void loadStreamTiles(InputStream inputStream, int columns, int rows, int frameCount, int frameDelay, final int repeatCount, final ImageView imageView, final Runnable onReady, final Runnable onFinish) {
        TileCallback callback = new TileCallback() {
            @Override
            public void onTilesReady(List<Tile> list, BitmapRegionDecoder bitmapRegionDecoder) {
                if (onReady != null) {
                    onReady.run();
                }
                FrameAnimPlayer.showTile(list, bitmapRegionDecoder, repeatCount, imageView, onFinish);
            }
        };
        startStreamDecode(inputStream, columns, rows, frameCount, frameDelay, imageView, callback);
    }

    public static void showFirstTile(List<Tile> list, BitmapRegionDecoder bitmapRegionDecoder, int repeatCount, ImageView imageView, Runnable onFinish) {
        displayTile(list, bitmapRegionDecoder, repeatCount, imageView, onFinish, 0);
    }

    /**
     * Shows tile index, schedules the step to the next frame after the tile's delay, and decodes
     * the following tile ahead of time.
     */
    public static void displayTile(final List<Tile> list, final BitmapRegionDecoder bitmapRegionDecoder, final int repeatCount, final ImageView imageView, final Runnable onFinish, final int index) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes each region at full resolution. The same options object is
        // reused for the prefetch below.
        options.inSampleSize = 1;
        final Tile tile = list.get(index);
        // Only the first tile is decoded here. Every later tile was decoded ahead by the call that
        // showed the tile before it.
        if (index == 0) {
            int left = tile.left;
            tile.drawable = new BitmapDrawable(imageView.getContext().getResources(), bitmapRegionDecoder.decodeRegion(new Rect(left, tile.top, tile.width + left, tile.height + tile.top), options));
        } else {
            // The previous frame's bitmap is recycled once it leaves the view. Its loaded flag is
            // reset so the next pass starts the hand-off afresh.
            Tile previous = list.get(index - 1);
            ((BitmapDrawable) previous.drawable).getBitmap().recycle();
            previous.drawable = null;
            previous.loaded = false;
        }
        AppLogs.e("Jordan_", "setImageDrawable");
        imageView.setImageDrawable(tile.drawable);
        // new Handler() binds to the calling thread's looper, which is the main looper when
        // started through the tile callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view now shows a different drawable, this timer does nothing, and the
                // sequence stops without running onFinish.
                if (imageView.getDrawable() == tile.drawable) {
                    int nextIndex;
                    int remaining;
                    // a negative tag on the view stops the animation
                    if (imageView.getTag() != null) {
                        if (((Integer) imageView.getTag()).intValue() < 0) {
                            // Jumping past the end with no repeats left goes straight to the
                            // finish branch.
                            nextIndex = list.size();
                            remaining = 0;
                        } else {
                            nextIndex = index + 1;
                            remaining = repeatCount;
                        }
                    } else {
                        nextIndex = index + 1;
                        remaining = repeatCount;
                    }
                    if (nextIndex < list.size()) {
                        Tile next = list.get(index + 1);
                        // If the decode is already done, the next frame is shown now; otherwise it
                        // is flagged so the decode shows it on completion.
                        if (next.loaded) {
                            FrameAnimPlayer.showTileAt(list, bitmapRegionDecoder, repeatCount, imageView, onFinish, index + 1);
                        } else {
                            next.loaded = true;
                        }
                    } else if (remaining > 0) {
                        // Restarts from tile 0 with one fewer repeat. Example: repeatCount 1 with
                        // three tiles plays 0, 1, 2, 0, 1, 2 and then onFinish.
                        tile.loaded = false;
                        FrameAnimPlayer.showTile(list, bitmapRegionDecoder, repeatCount - 1, imageView, onFinish);
                    } else {
                        // Clearing the list ends the animation, and onFinish runs after that.
                        list.clear();
                        if (onFinish != null) {
                            onFinish.run();
                        }
                    }
                }
            }
        }, (long) tile.sampleSize);
        // Prefetches the next tile so it is ready when the timer fires.
        final int nextTileIndex = index + 1;
        if (nextTileIndex < list.size()) {
            // Thread.run() is called directly, so this decode executes on the current thread and
            // completes before displayTile returns. It then sets loaded to true, which leaves the
            // timer to show the frame.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Tile next = list.get(nextTileIndex);
                    int left = next.left;
                    next.drawable = new BitmapDrawable(imageView.getContext().getResources(), bitmapRegionDecoder.decodeRegion(new Rect(left, next.top, next.width + left, next.height + next.top), options));
                    if (next.loaded) {
                        FrameAnimPlayer.showTileAt(list, bitmapRegionDecoder, repeatCount, imageView, onFinish, nextTileIndex);
                    } else {
                        next.loaded = true;
                    }
                }
            }).run();
        }
    }

    /**
     * Splits the sheet into tiles row by row and hands them, with the decoder, to callback on the
     * main looper. As in displayTile, run() is called directly, so the work happens on the calling
     * thread.
     */
    public static void decodeFileTiles(final File file, final int columns, final int rows, final int frameCount, final int frameDelay, final ImageView imageView, final TileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If creating the decoder throws IOException, the exception is swallowed, so
                    // callback, and with it onReady and onFinish, never runs.
                    final BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
                    // Integer division drops leftover pixels: a width of 601 over 3 columns still
                    // gives 200-pixel tiles.
                    int width = decoder.getWidth() / columns;
                    int height = decoder.getHeight() / rows;
                    final ArrayList tiles = new ArrayList();
                    int count = 0;
                    // The inner break and the outer count check stop at exactly frameCount tiles,
                    // or fewer if the grid has fewer cells. Example: a 600 by 400 sheet with 3
                    // columns, 2 rows and frameCount 5 gives 200 by 200 tiles at (0,0), (200,0),
                    // (400,0), (0,200) and (200,200).
                    for (int row = 0; row < rows && count < frameCount; row++) {
                        for (int column = 0; column < columns; column++) {
                            Tile tile = new Tile();
                            tile.left = column * width;
                            tile.top = row * height;
                            tile.width = width;
                            tile.height = height;
                            tile.sampleSize = frameDelay;
                            tiles.add(tile);
                            count++;
                            if (count >= frameCount) {
                                break;
                            }
                        }
                    }
                    // The callback runs on the main thread wherever the decoding ran.
                    new Handler(imageView.getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onTilesReady(tiles, decoder);
                            }
                        }
                    });
                } catch (IOException e) {
                }
            }
        }).run();
    }

    /**
     * Same tiling as decodeFileTiles but read from inputStream, which nothing here closes.
     */
    public static void decodeStreamTiles(final InputStream inputStream, final int columns, final int rows, final int frameCount, final int frameDelay, final ImageView imageView, final TileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);
                    int width = decoder.getWidth() / columns;
                    int height = decoder.getHeight() / rows;
                    final ArrayList tiles = new ArrayList();
                    int count = 0;
                    for (int row = 0; row < rows && count < frameCount; row++) {
                        for (int column = 0; column < columns; column++) {
                            Tile tile = new Tile();
                            tile.left = column * width;
                            tile.top = row * height;
                            tile.width = width;
                            tile.height = height;
                            tile.sampleSize = frameDelay;
                            tiles.add(tile);
                            count++;
                            if (count >= frameCount) {
                                break;
                            }
                        }
                    }
                    new Handler(imageView.getContext().getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onTilesReady(tiles, decoder);
                            }
                        }
                    });
                } catch (IOException e) {
                }
            }
        }).run();
    }

    public static void startFileDecode(File file, int columns, int rows, int frameCount, int frameDelay, ImageView imageView, TileCallback callback) {
        decodeFileTiles(file, columns, rows, frameCount, frameDelay, imageView, callback);
    }

    public static void startStreamDecode(InputStream inputStream, int columns, int rows, int frameCount, int frameDelay, ImageView imageView, TileCallback callback) {
        decodeStreamTiles(inputStream, columns, rows, frameCount, frameDelay, imageView, callback);
    }
}
