/*
 * Holds per-slot ad display counters and timestamps as a plain value object, with equality,
 * hashing and text form all built from the same eight fields. The four slotCode fields are final
 * and fixed at zero by the only constructor, while the four slot fields are public and mutable, so
 * callers update those directly.
 */
package com.misadex;

/**
 * Being final keeps equals symmetric: no subclass can add state that the instanceof check in
 * equals would ignore.
 */
public final
class AdRecord {

    /**
     * 一级广告位id当天已展示次数
     */
    public final int slotCodeDayShowCount;

    /**
     * 一级广告位id在当前小时内的展示次数
     */
    public final int slotCodeHourShowCount;

    /**
     * 一级广告位id在最近一次展示时的小时
     */
    public final int slotCodeLastShowHour;

    /**
     * 一级广告位id在最近一次展示的时间
     */
    public final long slotCodeLastShowTime;

    /**
     * 二级广告位id最近一次展示的时间
     */
    public long slotLastShowTime;

    /**
     * 二级广告位id在最近一次请求返回的时间
     */
    public long slotLastReqTime;

    /**
     * 当天所有二级广告位id请求总数
     */
    public int slotDayReqCount;

    /**
     * 当天所有二级广告位id展示总数
     */
    public int slotDayShowCount;

    /**
     * Every field starts at zero, so a fresh record means nothing shown or requested yet; the
     * final fields keep that value for the record's lifetime.
     */
    public AdRecord() {
        this.slotCodeDayShowCount = 0;
        this.slotCodeHourShowCount = 0;
        this.slotCodeLastShowHour = 0;
        this.slotCodeLastShowTime = 0;
        this.slotLastShowTime = 0;
        this.slotLastReqTime = 0;
        this.slotDayReqCount = 0;
        this.slotDayShowCount = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) { return true; }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(o instanceof AdRecord)) { return false; }
        AdRecord adRecord = (AdRecord) o;
        if (this.slotCodeDayShowCount != adRecord.slotCodeDayShowCount) { return false; }
        if (this.slotCodeHourShowCount != adRecord.slotCodeHourShowCount) { return false; }
        if (this.slotCodeLastShowHour != adRecord.slotCodeLastShowHour) { return false; }
        if (this.slotCodeLastShowTime != adRecord.slotCodeLastShowTime) { return false; }
        if (this.slotLastShowTime != adRecord.slotLastShowTime) { return false; }
        if (this.slotLastReqTime != adRecord.slotLastReqTime) { return false; }
        if (this.slotDayReqCount != adRecord.slotDayReqCount) { return false; }
        return this.slotDayShowCount == adRecord.slotDayShowCount;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in field order; Long.hashCode mixes the high and low 32 bits
        // of each time value. Because four hashed fields are mutable, changing one changes the
        // hash, so a record must not be modified while it is a key in a hash-based collection.
        int result = this.slotCodeDayShowCount;
        result = result * 31 + this.slotCodeHourShowCount;
        result = result * 31 + this.slotCodeLastShowHour;
        result = result * 31 + Long.hashCode(this.slotCodeLastShowTime);
        result = result * 31 + Long.hashCode(this.slotLastShowTime);
        result = result * 31 + Long.hashCode(this.slotLastReqTime);
        result = result * 31 + this.slotDayReqCount;
        result = result * 31 + this.slotDayShowCount;
        return result;
    }

    @Override
    public final String toString() {
        return "AdRecord(" +
                "slotCodeDayShowCount=" + this.slotCodeDayShowCount + ", " +
                "slotCodeHourShowCount=" + this.slotCodeHourShowCount + ", " +
                "slotCodeLastShowHour=" + this.slotCodeLastShowHour + ", " +
                "slotCodeLastShowTime=" + this.slotCodeLastShowTime + ", " +
                "slotLastShowTime=" + this.slotLastShowTime + ", " +
                "slotLastReqTime=" + this.slotLastReqTime + ", " +
                "slotDayReqCount=" + this.slotDayReqCount + ", " +
                "slotDayShowCount=" + this.slotDayShowCount + ")";
    }
}
