/*
 * Holds an animation entry's id, type, timestamp, zip reference and download state, without
 * accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveAnimBean implements Serializable {

    public String id;
    public String type;
    public int state;        //1表示下载成功 2表示下载失败  其他表示未初始化下载
    public String time_stamp;
    public String anim_zip;

}
