package com.misadex;

import android.view.View;
import com.obdario.nearby.entity.UserBaseInfo;

public interface CardPagerAdapter {
    void bindView(View view, int index);

    int getCount();

    UserBaseInfo getItem(int index);

    int getLayoutId();
    void notifyDataSetChanged();
}
