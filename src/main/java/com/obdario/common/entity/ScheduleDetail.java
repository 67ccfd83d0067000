/*
 * Describes a time window in two forms: start and end hour/minute pairs and separate start/end
 * timestamps, together with a name, description, previous_minutes and count. The class does not
 * relate the two forms and never checks that they agree or that the end comes after the start.
 * Every numeric field is 0 until set, so a zero hour or minute cannot be told apart from a missing
 * one.
 */
package com.obdario.common.entity;

import java.io.Serializable;

public class ScheduleDetail implements Serializable {

    public String name;
    public String description;
    /**
     * Stored as an int with no interpretation in this class; any offset from the start time is
     * applied by callers.
     */
    public int previous_minutes;
    public int end_hour;
    public int start_minute;
    public int start_hour;
    /**
     * Timestamps are longs whose unit this class does not fix; the hour and minute fields are ints
     * and are never derived from them.
     */
    public long end_timestamp;
    public int end_minute;
    /**
     * Defaults to 0 when not set.
     */
    public int count;
    public long start_timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrevious_minutes() {
        return previous_minutes;
    }

    public void setPrevious_minutes(int previous_minutes) {
        this.previous_minutes = previous_minutes;
    }

    public int getEnd_hour() {
        return end_hour;
    }

    public void setEnd_hour(int end_hour) {
        this.end_hour = end_hour;
    }

    public int getStart_minute() {
        return start_minute;
    }

    public void setStart_minute(int start_minute) {
        this.start_minute = start_minute;
    }

    public int getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(int start_hour) {
        this.start_hour = start_hour;
    }

    public long getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(long end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public int getEnd_minute() {
        return end_minute;
    }

    public void setEnd_minute(int end_minute) {
        this.end_minute = end_minute;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }
}
