// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

/** One reason a user can give for not wanting an ad (the SDK's dislike list entry). */
public class DislikeEvent {
    private final int dislikeType;
    private final String reason;

    public DislikeEvent(int dislikeType, String reason) {
        this.dislikeType = dislikeType;
        this.reason = reason;
    }

    public int getDislikeType() { return dislikeType; }

    public String getDislikeReason() { return reason; }
}
