package com.zj.zjdsp.internal.download;

public class DownloadTask {
}
