package com.zj.zjsdkplug.internal.oaid;

public class OaidInitHelperAlt {
}
