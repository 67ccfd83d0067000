package com.misadex;

import com.obdario.control.init.ApplicationBase;

public class DensityManager {
    public static boolean getFontScale(ApplicationBase p0) { return false; }

    public static boolean getDensity(ApplicationBase p0) { return false; }
}
