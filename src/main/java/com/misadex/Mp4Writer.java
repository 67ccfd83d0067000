/*
 * Collects the pieces of an mp4 file in memory: an output file, a rotation matrix, and a list of
 * tracks that receive encoded samples by index. addTrack registers a MediaFormat and returns its
 * position. writeSample uses that position to route each sample's size and BufferInfo to its
 * track.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.googlecode.mp4parser.util.Matrix;

import java.io.File;
import java.util.ArrayList;

/**
 *  Holds the output file, rotation and tracks of an mp4 file
 */
@TargetApi(16)
public class Mp4Writer {

    /**
     * No rotation until setRotation receives 0, 90, 180 or 270.
     */
    public Matrix rotation = Matrix.ROTATE_0;
    public File outputFile;
    public ArrayList<Mp4Track> tracks = new ArrayList<>();

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Matches exact degree values only, so -90 or 450 count as other angles.
     */
    public void setRotation(int rotation) {
        // other angles keep the current rotation
        if (rotation == 0) {
            this.rotation = Matrix.ROTATE_0;
        } else if (rotation == 90) {
            this.rotation = Matrix.ROTATE_90;
        } else if (rotation == 180) {
            this.rotation = Matrix.ROTATE_180;
        } else if (rotation == 270) {
            this.rotation = Matrix.ROTATE_270;
        }
    }

    public File getOutputFile() {
        return outputFile;
    }

    public Matrix getRotation() {
        return rotation;
    }

    public ArrayList<Mp4Track> getTracks() {
        return tracks;
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * A track's id is its list index, so ids follow the order of addition: adding video and then
     * audio yields 0 and then 1.
     */
    public int addTrack(MediaFormat mediaFormat, boolean isVideo) throws Exception {
        tracks.add(new Mp4Track(tracks.size(), mediaFormat, isVideo));
        return tracks.size()-1;
    }

    public void writeSample(int track, long size, MediaCodec.BufferInfo bufferInfo) throws Exception {
        // An index outside the added tracks drops the sample without an error.
        if(track < 0 || track >= tracks.size()) {
            return;
        }
        tracks.get(track).addSample(size, bufferInfo);
    }
}
