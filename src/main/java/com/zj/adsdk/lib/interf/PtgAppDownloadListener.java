package com.zj.adsdk.lib.interf;

public interface PtgAppDownloadListener {
}
