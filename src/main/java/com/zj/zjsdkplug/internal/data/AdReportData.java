package com.zj.zjsdkplug.internal.data;

public class AdReportData {
}
