package com.misadex;

public class EquipmentSetting {
    public void setValue(int p0) {}
}
