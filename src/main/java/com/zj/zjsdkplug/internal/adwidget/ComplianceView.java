package com.zj.zjsdkplug.internal.adwidget;
import android.content.Context;

public class ComplianceView {
    public Context context;

    public ComplianceView(Context context) {
        this.context = context;
    }

    public ComplianceView() {
    }
}
