package com.zj.zjdsp.ad.model;

public class ComplianceInfo {
}
