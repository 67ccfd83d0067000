// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;
import androidx.fragment.app.Fragment;

public class IDJXWidget {
    public Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }
    public boolean canBackPress() { return false; }
    public void destroy() { }
}
