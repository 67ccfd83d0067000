package com.misadex;

public class FamilyMedalView {
    public void getView() {}

    public void setIndexAndFamilyId(int p0, String p1) {}

    public void setName(Object p0) {}

    public boolean showMedals(Object p0) { return false; }
}
