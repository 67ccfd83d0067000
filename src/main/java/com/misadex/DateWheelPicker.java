package com.misadex;

import android.widget.LinearLayout;
import java.util.Calendar;

public class DateWheelPicker {
    public String getTime() { return null; }

    public DateWheelPicker(LinearLayout p0, boolean[] p1, int p2, int p3) {
    }

    public void setRangeDate(Calendar p0, Calendar p1) {}

    public void setPicker(int p0, int p1, int p2) {}

    public void setLabels(String p0, String p1, String p2, String p3, String p4, String p5) {}

    public void setCyclic(boolean p0) {}

    public void setLineSpacingMultiplier(float p0) {}
}
