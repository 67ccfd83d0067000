/*
 * Implements OaidService with fixed answers: isSupported is false, getOAID and getVaid return
 * null, and the constructor only stores the context, which no method here reads.
 */
package com.zj.zjsdkplug.internal.vivo;

import android.content.Context;

import com.zj.zjsdkplug.internal.oaid2.OaidService;

/**
 * Meizu 设备 OAID 读取：本构建不接入该厂商的 OAID 服务，始终报告不支持（无 OAID、无 VAID）。
 */
public class MeizuOaidProvider implements OaidService {
    public final Context context;

    public MeizuOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        // Callers get null here, not an empty string, so they must null-check.
        return null;
    }

    @Override
    public String getVaid() {
        return null;
    }
}
