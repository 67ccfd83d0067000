package com.zj.zjsdk.api.i;
import androidx.fragment.app.FragmentManager;

public interface INews {

    void setUserId(String message);
    void loadAd();
    void loadAd(int value, FragmentManager fragmentManager);
    /** True when the ad handled the back press. */
    boolean onBackPressed();
    void onDestroy();
    void onPause();
    void onResume();
    void hideAd();
}
