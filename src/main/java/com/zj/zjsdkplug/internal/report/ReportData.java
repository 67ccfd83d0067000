package com.zj.zjsdkplug.internal.report;

public class ReportData {
}
