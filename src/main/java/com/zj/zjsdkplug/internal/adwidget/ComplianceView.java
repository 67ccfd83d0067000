package com.zj.zjsdkplug.internal.adwidget;
import android.content.Context;

public class ComplianceView {
    public Context context;

    public ComplianceView(Context context) {
        this.context = context;
    }

    public ComplianceView() {
    }

    public void setLayoutParams(LayoutParams layoutParams) { }
    public void setInfo(ComplianceInfo complianceInfo, int value) { }
    public Object getPaddingLeft() { return null; }
    public Object getPaddingTop() { return null; }
    public Object getPaddingBottom() { return null; }
}
