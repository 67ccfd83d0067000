package com.zj.zjsdkplug.internal.widget;
import android.content.Context;

public class ComplianceView {
    public Context context;

    public ComplianceView(Context context) {
        this.context = context;
    }

    public ComplianceView() {
    }

    public void bind(ComplianceInfo complianceInfo, int value) { }
    public void setComplianceInfo(ComplianceInfo complianceInfo, int value) { }
    public void setLayoutParams(LayoutParams layoutParams) { }
}
