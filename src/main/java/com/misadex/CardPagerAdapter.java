package com.misadex;

import android.view.View;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * The users of a card stack (CardSlidePanel): each card's layout and binding; notifyDataSetChanged
 * tells the panel the adapter is set on to bind its cards again.
 */
public abstract class CardPagerAdapter {
    /** Set by the card panel the adapter is given to. */
    public Runnable dataObserver;

    public abstract void bindView(View view, int index);

    public abstract int getCount();

    public abstract UserBaseInfo getItem(int index);

    public abstract int getLayoutId();

    public void notifyDataSetChanged() {
        // Calling this before a panel sets dataObserver does nothing, and the change is not
        // remembered.
        if (dataObserver != null) {
            dataObserver.run();
        }
    }
}
