/*
 * Holds one scheduling record (url, vendor type, priority, weight) that callers can copy with
 * clone and print with toString.
 */
package com.netease.gslb.core;

/**
 * 一条gslb返回记录
 */
public class GslbResult implements Cloneable{
    public String url = null; // 调度后的地址
    public String cdnType = "unknown"; // 厂商
    public int priority = 0; // 优先级
    public int weight = 0; // 负载均衡的猜测比重


    public GslbResult(String url) {
        this.url = url;
    }

    @Override
    public GslbResult clone() throws CloneNotSupportedException {

        // Object.clone copies each field; since all fields are Strings or ints, the copy shares no
        // mutable state.
        return(GslbResult) super.clone();
    }

    @Override
    public String toString() {
        return "GslbResult{" +
                "url='" + url + '\'' +
                ", cdnType='" + cdnType + '\'' +
                ", priority=" + priority +
                ", weight=" + weight +
                '}';
    }
}
