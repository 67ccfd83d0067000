/*
 * Builds the chat media menu entries for emoji, photos and camera shooting, keyed by each entry's
 * retryCount and kept in insertion order. Each call clears and refills the one shared static map
 * and returns it, so maps handed out earlier change as well; the MyViewFlowsType argument is not
 * used. toList copies the values in the map's iteration order.
 */
package com.misadex;

import com.makx.liv.R;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaMenuFactory {
    public static LinkedHashMap<Integer, ResultState> MENU_CACHE = new LinkedHashMap<>(5);

    public static HashMap<Integer, ResultState> getMenuItems(MyViewFlowsType myViewFlowsType) {
        return buildMenuItems(myViewFlowsType);
    }

    public static List<ResultState> toList(HashMap<Integer, ResultState> map) {
        ArrayList<ResultState> list = new ArrayList<>(map.size());
        Iterator<Map.Entry<Integer, ResultState>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ResultState> next = iterator.next();
            list.add(next.getValue());
        }
        return list;
    }

    public static LinkedHashMap<Integer, ResultState> buildMenuItems(MyViewFlowsType myViewFlowsType) {
        // The field is public and can be set to null elsewhere, so it is recreated when needed.
        if (MENU_CACHE == null) {
            MENU_CACHE = new LinkedHashMap<>(5);
        } else {
            MENU_CACHE.clear();
        }

        ResultState sectionEmoItem = new ResultState(R.drawable.chating_down_medialaytout_bg_emo, "表情", 0, false);
        // Entries with the same retryCount would replace one another in the map.
        MENU_CACHE.put(sectionEmoItem.retryCount, sectionEmoItem);
        ResultState displayPicItem = new ResultState(R.drawable.chating_down_medialaytout_bg_image, "照片", 2, false);
        MENU_CACHE.put(displayPicItem.retryCount, displayPicItem);
        ResultState takePicItem = new ResultState(R.drawable.chating_down_medialaytout_bg_photo, "拍摄", 3, false);
        MENU_CACHE.put(takePicItem.retryCount, takePicItem);
        return MENU_CACHE;
    }

}
