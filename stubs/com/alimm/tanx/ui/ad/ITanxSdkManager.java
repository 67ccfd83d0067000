// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.ui.ad;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.ui.PlaceholderAdLoader;
import android.content.Context;

public class ITanxSdkManager {

    public ITanxAdLoader createAdLoader(Context context) {
        return new PlaceholderAdLoader(context);
    }
}
