package com.misadex;

/**
 * The recharge and first-charge popups of PayRechargeManager under the name some screens use.
 */
public final class VipManager {

    private VipManager() {
    }

    public static PayRechargeManager getInstance() {
        // The same PayRechargeManager instance, so state is shared with direct users.
        return PayRechargeManager.getInstance();
    }
}
