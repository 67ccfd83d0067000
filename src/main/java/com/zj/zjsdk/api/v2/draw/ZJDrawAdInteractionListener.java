package com.zj.zjsdk.api.v2.draw;

public class ZJDrawAdInteractionListener {
}
