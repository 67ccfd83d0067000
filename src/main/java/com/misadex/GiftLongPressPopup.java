package com.misadex;

import android.view.View;
import com.obdario.chat.entity.Gift;

public class GiftLongPressPopup {
    public boolean isShowing() { return false; }

    public void dismiss() {}

    public void setMultiClickNum(String p0) {}

    public void setReceiverIds(String p0) {}

    public void setGiftScene(String p0) {}

    public void setGift(Gift p0) {}

    public void refresh() {}

    public void setArrowOffset(float p0) {}

    public int getContentView() { return 0; }

    public boolean showAsDropDown(View p0, int p1, int p2, int p3) { return false; }
}
