// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;

/** An express feed ad also tells how its render ended. */
public interface FeedExpressAdInteractionListener extends FeedInteractionListener {
    void onRenderSuccess();

    void onRenderError(int code, String message);
}
