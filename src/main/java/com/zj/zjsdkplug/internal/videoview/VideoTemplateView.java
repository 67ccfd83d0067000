package com.zj.zjsdkplug.internal.videoview;

public class VideoTemplateView {
}
