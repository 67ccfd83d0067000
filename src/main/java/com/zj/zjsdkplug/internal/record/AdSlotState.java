package com.zj.zjsdkplug.internal.record;

import java.util.ArrayList;

/**
 * One unit's counters for the current day (one row of the frequency table): starts, loads, shows,
 * finishes, the runs without a load or a finish, the time it is blocked until, and the times of
 * its no-fill (nf), repeated (nm) and rate-limited (ne) errors and of its loads below the bid floor
 * (ltf), which the strategies count within their windows.
 */
public class AdSlotState {
    /**
     * The day these counts are for.
     */
    public String dateStr;
    public int startCount;
    public int loadCount;
    public int showCount;
    public int finishCount;
    public int notLoadCount;
    public int notFinishCount;
    /**
     * The unit stays blocked until this time has passed.
     */
    public long blockedUntil;
    /**
     * Each list holds event times and is null on a new object until it is set.
     */
    public ArrayList<Long> nfList;
    public ArrayList<Long> nmList;
    public ArrayList<Long> neList;
    public ArrayList<Long> ltfList;
}
