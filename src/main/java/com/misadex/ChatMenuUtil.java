package com.misadex;

import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the private chat's "more" menu for each menu kind: the full menu (picture, camera,
 * voice call, video call, gift) and its cut-down kinds without the gift, without both calls or
 * without the video call; the base kind keeps picture and camera. Item ids are the menu ids the
 * click hands on.
 */
public class ChatMenuUtil {
    public static final int MENU_PICTURE = 1;
    public static final int MENU_CAMERA = 2;
    public static final int MENU_VOICE_CALL = 3;
    public static final int MENU_VIDEO_CALL = 4;
    public static final int MENU_GIFT = 5;

    /**
     * Items keep a fixed order: picture, camera, voice call, video call, gift. A null type, or any
     * kind not named below, gets all five.
     */
    public static List<MediaMenuInfo> getMenuList(MyViewFlowsType type) {
        List<MediaMenuInfo> items = new ArrayList<>();
        items.add(new MediaMenuInfo("图片", MENU_PICTURE));
        items.add(new MediaMenuInfo("拍照", MENU_CAMERA));
        if (type == MyViewFlowsType.ChatMenu_Base) {
            return items;
        }
        if (type != MyViewFlowsType.ChatMenu_CutVideo_Voice) {
            items.add(new MediaMenuInfo("语音通话", MENU_VOICE_CALL));
        }
        if (type != MyViewFlowsType.ChatMenu_CutVideo_Voice && type != MyViewFlowsType.ChatMenu_CutVideoOnly) {
            items.add(new MediaMenuInfo("视频通话", MENU_VIDEO_CALL));
        }
        if (type != MyViewFlowsType.ChatMenu_CutGift) {
            items.add(new MediaMenuInfo("礼物", MENU_GIFT));
        }
        return items;
    }

    /** The items as the menu pages show them (a copy the page may reorder). */
    public static List<MediaMenuInfo> toMenuItems(List<MediaMenuInfo> menuList) {
        // A null list gives an empty list the page can still add to. Otherwise the result is a new
        // list, so reordering it leaves the source unchanged.
        return menuList == null ? new ArrayList<MediaMenuInfo>() : new ArrayList<>(menuList);
    }
}
