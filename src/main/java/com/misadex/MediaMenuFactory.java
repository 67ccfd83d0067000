package com.misadex;

import com.makx.liv.R;
import com.obdario.control.viewflow.MyViewFlowsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaMenuFactory {
    /**
     * Shared, mutable cache. Each build clears it and refills it.
     */
    public static LinkedHashMap<Integer, MediaMenuItem> MENU_CACHE = new LinkedHashMap<>(5);

    /**
     * Returns the shared cache, so holding the result across calls sees later rebuilds.
     */
    public static HashMap<Integer, MediaMenuItem> getMenuItems(MyViewFlowsType myViewFlowsType) {
        return buildMenuItems(myViewFlowsType);
    }

    public static List<MediaMenuItem> toList(HashMap<Integer, MediaMenuItem> map) {
        ArrayList<MediaMenuItem> list = new ArrayList<>(map.size());
        Iterator<Map.Entry<Integer, MediaMenuItem>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, MediaMenuItem> next = iterator.next();
            list.add(next.getValue());
        }
        return list;
    }

    /**
     * The argument is not read. Insertion order gives menu order: emoji, photo, take picture.
     */
    public static LinkedHashMap<Integer, MediaMenuItem> buildMenuItems(MyViewFlowsType myViewFlowsType) {
        if (MENU_CACHE == null) {
            MENU_CACHE = new LinkedHashMap<>(5);
        } else {
            MENU_CACHE.clear();
        }

        MediaMenuItem sectionEmoItem = new MediaMenuItem(R.drawable.chating_down_medialaytout_bg_emo, "表情", 0, false);
        // Items are keyed by id 0, 2 and 3. A repeated id would replace the earlier entry but keep
        // its position.
        MENU_CACHE.put(sectionEmoItem.id, sectionEmoItem);
        MediaMenuItem displayPicItem = new MediaMenuItem(R.drawable.chating_down_medialaytout_bg_image, "照片", 2, false);
        MENU_CACHE.put(displayPicItem.id, displayPicItem);
        MediaMenuItem takePicItem = new MediaMenuItem(R.drawable.chating_down_medialaytout_bg_photo, "拍摄", 3, false);
        MENU_CACHE.put(takePicItem.id, takePicItem);
        return MENU_CACHE;
    }

}
