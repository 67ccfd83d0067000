/*
 * Stream modes, each tied to a string code.
 */
package com.obdario.live.sdk.entity;

public enum StreamMode {
    RTC("1"),//RTC模式
    L3("2"),//L3模式
    CDN("3");//CDN模式
    public String value;

    StreamMode(String value) {
        this.value = value;
    }

    /**
     * Compares codes by exact string equality, and any unknown code falls back to RTC; e.g. "2"
     * gives L3, "9" gives RTC.
     */
    public static StreamMode getMode(String value){
        for (StreamMode mode:values()){
            if (mode.value.equals(value)){
                return mode;
            }
        }
        return RTC;
    }
}
