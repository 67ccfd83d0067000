// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad;

public class WindAdBiddingLossReason {

    public static final int LOSS_REASON_LOW_PRICE = 0;
    public static final int LOSS_REASON_RETURN_TIMEOUT = 0;
    public static final int LOSS_REASON_RETURN_ERROR = 0;
}
