package com.zj.zjsdkplug.internal.record;
import java.util.List;

public class AdSlotState {

    public long blockedUntil;
    public int startCount;
    public int loadCount;
    public boolean showCount;
    public int finishCount;
    public int notLoadCount;
    public java.util.List<String> ltfList;
    public int notFinishCount;
    public String dateStr;
    public java.util.List<String> nfList;
    public java.util.List<String> nmList;
    public java.util.List<String> neList;
}
