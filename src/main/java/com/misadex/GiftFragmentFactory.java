package com.misadex;

import androidx.fragment.app.Fragment;

public class GiftFragmentFactory {
    public static GiftFragmentFactory getInstance() { return null; }

    public Fragment createGiftFragment(String p0) { return null; }
}
