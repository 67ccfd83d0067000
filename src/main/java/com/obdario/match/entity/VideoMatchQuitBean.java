package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 音视频匹配退出
 */
public class VideoMatchQuitBean extends BaseBean implements Serializable {
}
