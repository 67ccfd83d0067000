/*
 * Two static methods do the same job: each passes its arguments unchanged to
 * GiftParser.parseGifts, which fills the caller's gift list and returns the GiftBean. This class
 * keeps no state.
 */
package com.misadex;

import android.content.Context;
import android.view.View;

import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.GiftBean;

import java.util.List;

/**
 * Gift-list parsing under the names the gift panels use; see GiftParser.parseGifts.
 */
public final class GiftListParser {

    /**
     * Returns exactly what parseGiftList returns for the same arguments.
     */
    public static GiftBean parse(Context context, String body, List<Gift> out, View bannerView) {
        return GiftParser.parseGifts(context, body, out, bannerView);
    }

    public static GiftBean parseGiftList(Context context, String body, List<Gift> out, View bannerView) {
        return GiftParser.parseGifts(context, body, out, bannerView);
    }
}
