package com.zj.zjsdkplug.internal.slot;
import java.util.ArrayList;

public class AdSlotState {

    public ArrayList<Long> bidFloorTimes;
    public long blockUntil;
    public int finishCount;
    public int loadCount;
    public ArrayList<Long> errorTimes;
    public int errorBurstTimes;
    public ArrayList<Long> errorRateTimes;
}
