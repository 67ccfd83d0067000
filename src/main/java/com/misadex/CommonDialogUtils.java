package com.misadex;

import android.content.Context;
import com.obdario.chat.entity.DialogButton;

public class CommonDialogUtils {
    public boolean showPopupDialog(Context p0, int p1, String p2, DialogButton p3) { return false; }
}
