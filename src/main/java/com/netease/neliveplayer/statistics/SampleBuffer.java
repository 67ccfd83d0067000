/*
 * Holds one batch of playback samples as parallel arrays, each sized to the fixed capacity. Slot i
 * of every array belongs to the i-th sample, and sampleCount marks how many leading slots are
 * filled.
 */
package com.netease.neliveplayer.statistics;

import java.util.ArrayList;

public class SampleBuffer {
    /**
     * Ranges from 0 to capacity. Resetting only sets this back to 0, so slots at or past this
     * index keep values from the previous batch until they are overwritten.
     */
    public int sampleCount;

    public final int capacity;

    public long[] sampleTimes;

    public int[] videoRecvFrameRates;
    public int[] videoDecodeFrameRates;
    public int[] videoPlayFrameRates;
    public int[] videoRecvBitRates;

    public int[] audioRecvFrameRates;
    public int[] audioPlayFrameRates;
    public int[] audioRecvBitRates;

    public int[] blockCounts;
    public int[] flushBufferCounts;

    /**
     * Unlike the arrays, this list is not indexed by sample. Each sample may add zero or more
     * entries, so its size is unrelated to sampleCount and is not bounded by capacity.
     */
    public ArrayList<String> blockDurations;
    public String[]          resolutions;

    public int[]    bsContents;
    public long[]   decodeTimes;
    public long[]   ptsDiffs;
    public long[]   displayTimeDiffs;
    public long[]   timeDelays;
    public long[]   videoCacheDurations;
    public long[]   videoCacheBytes;
    public long[]   videoCachePackets;
    public long[]   audioCacheDurations;
    public long[]   audioCacheBytes;
    public long[]   audioCachePackets;
    public float[]  avPtsDiffs;

    /**
     * capacity must not be negative, or creating the arrays throws NegativeArraySizeException.
     */
    public SampleBuffer(int capacity) {
        this.capacity = capacity;

        sampleTimes = new long[capacity];

        videoRecvFrameRates = new int[capacity];
        videoDecodeFrameRates = new int[capacity];
        videoPlayFrameRates = new int[capacity];
        videoRecvBitRates = new int[capacity];

        audioRecvFrameRates = new int[capacity];
        audioPlayFrameRates = new int[capacity];
        audioRecvBitRates = new int[capacity];

        blockCounts = new int[capacity];
        flushBufferCounts = new int[capacity];

        bsContents = new int[capacity];
        decodeTimes = new long[capacity];
        ptsDiffs = new long[capacity];
        displayTimeDiffs = new long[capacity];
        timeDelays = new long[capacity];
        videoCacheDurations = new long[capacity];
        videoCacheBytes = new long[capacity];
        videoCachePackets = new long[capacity];
        audioCacheDurations = new long[capacity];
        audioCacheBytes = new long[capacity];
        audioCachePackets = new long[capacity];
        avPtsDiffs = new float[capacity];

        blockDurations = new ArrayList<>();
        resolutions = new String[capacity];
    }
}
