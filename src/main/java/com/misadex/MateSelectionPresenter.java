package com.misadex;

import java.util.HashMap;

/**
 * Loads what the mate selection screen offers and saves the conditions picked there.
 */
public interface MateSelectionPresenter {
    void loadUserExtConf();

    /**
     * Builds the province and city picker lists.
     */
    void loadRegionData();

    /** Saves the changed conditions (profile field name to value). */
    void submitConditions(HashMap<String, String> conditions);
}
