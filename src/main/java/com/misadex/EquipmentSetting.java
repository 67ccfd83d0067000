package com.misadex;

public class EquipmentSetting {
}
