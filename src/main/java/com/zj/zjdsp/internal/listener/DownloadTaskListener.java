package com.zj.zjdsp.internal.listener;

public interface DownloadTaskListener {
}
