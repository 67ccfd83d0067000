package com.misadex;

public class JobPickerView {
}
