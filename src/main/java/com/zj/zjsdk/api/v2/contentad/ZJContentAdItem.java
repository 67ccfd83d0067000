/*
 * Item passed to the content ad page and video listeners: its id, material type and video
 * duration.
 */
package com.zj.zjsdk.api.v2.contentad;

public class ZJContentAdItem {

    public String id;
    public int materialType;
    public long videoDuration;
}
