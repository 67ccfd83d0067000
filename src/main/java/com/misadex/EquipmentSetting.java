package com.misadex;

/**
 * The app-status flag under the name the launcher screens use: the same holder as Settings2,
 * whose -1 (process restarted without passing the launcher) makes base activities restart the
 * app; the launcher sets it to 1.
 */
public final class EquipmentSetting {

    /**
     * Returns Settings2's own instance, so both names read and write the same flag.
     */
    public static Settings2 getInstance() {
        return Settings2.getInstance();
    }
}
