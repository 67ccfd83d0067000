// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): the view a native ad's video plays in; it plays nothing and stays a plain frame.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
