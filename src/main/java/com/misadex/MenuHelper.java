/*
 * Builds the bottom function menus for three chat screens, keyed by the type strings "0", "1" and
 * "2", and tracks their red-dot "new" markers. getMenus first loads raw MenuData from a cached
 * JSON list, falling back to server config or built-in defaults. filterMenus then turns that data
 * into FunctionEntity items with an icon, dropping any key the screen's filter has no icon for.
 * The new marker needs both a server flag from the red-point config and a locally stored flag, and
 * clearMenuNew turns off only the local flag.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.entity.MenuData;
import com.obdario.common.entity.RedPointBean;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

public class MenuHelper {

    /**
     * Filter for type "0": copies name, key and tag, reads the new marker for type "0", and
     * assigns an icon by key.
     */
    public static List<FunctionEntity> filterChatMenus(List<MenuData> menuDatas) {
        List<FunctionEntity> menus = new ArrayList<>();
        if (menuDatas != null) {
            for (MenuData data : menuDatas) {
                FunctionEntity entity = new FunctionEntity();
                entity.titleName = data.getName();
                entity.key = data.getKey();
                entity.tag = data.getTag();
                // The marker is computed once while filtering and stored on the entity.
                entity.isNew = isMenuNew(entity.key, "0");
                switch (data.getKey()) {
                    case "chatterbox":
                        entity.logoResId = R.drawable.selector_chat_box_open;
                        break;

                    case "love_tree":
                        entity.logoResId = R.drawable.selector_love_tree_open;
                        break;

                    case "game":
                        entity.logoResId = R.drawable.selector_game_open;
                        break;

                    case "giving_goods":
                        entity.logoResId = R.drawable.selector_menu_add_thing;
                        break;

                    case "giving_nobility":
                        entity.logoResId = R.drawable.selector_menu_add_noble;
                        break;

                    case "watch":
                        entity.logoResId = R.drawable.selector_menu_add_guard;
                        break;

                    case "family_invite":
                        entity.logoResId = R.drawable.selector_menu_family_invite;
                        break;

                    case "position":
                        entity.logoResId = R.drawable.selector_location_open;
                        break;
                }
                // Keys with no case leave logoResId at its starting value, so the non-zero check
                // keeps only entries that were given a drawable; for instance, a "dice" entry is
                // dropped from this menu.
                if (entity.logoResId != 0) {
                    menus.add(entity);
                }
            }
        }

        return menus;
    }

    /**
     * Same pattern for type "2" with its own key set; "at_msg", "notice", "dice" and "guessing"
     * appear here but not in the type "0" filter.
     */
    public static List<FunctionEntity> filterRoomMenus(List<MenuData> menuDatas) {
        List<FunctionEntity> menus = new ArrayList<>();
        if (menuDatas != null) {
            for (MenuData data : menuDatas) {
                FunctionEntity entity = new FunctionEntity();
                entity.titleName = data.getName();
                entity.key = data.getKey();
                entity.tag = data.getTag();
                entity.isNew = isMenuNew(entity.key, "2");
                switch (data.getKey()) {
                    case "game":
                        entity.logoResId = R.drawable.selector_game_open;
                        break;

                    case "at_msg":
                        entity.logoResId = R.drawable.selector_menu_at_msg;
                        break;

                    case "notice":
                        entity.logoResId = R.drawable.selector_notice_open;
                        break;

                    case "true_words":
                        entity.logoResId = R.drawable.selector_sincere_open;
                        break;
                    case "giving_goods":
                        entity.logoResId = R.drawable.selector_menu_add_thing;
                        break;
                    case "position":
                        entity.logoResId = R.drawable.selector_location_open;
                        break;
                    case "dice":
                        entity.logoResId = R.drawable.selector_dice_open;
                        break;

                    case "guessing":
                        entity.logoResId = R.drawable.selector_finger_open;
                        break;
                }
                if (entity.logoResId != 0) {
                    menus.add(entity);
                }
            }
        }

        return menus;
    }

    /**
     * Filter for type "1"; it accepts the same eight keys as the type "2" filter, listed in
     * another order. Both give the same entities for the same input, apart from the type used for
     * the new marker.
     */
    public static List<FunctionEntity> filterTruthMenus(List<MenuData> menuDatas) {
        List<FunctionEntity> menus = new ArrayList<>();
        if (menuDatas != null) {
            for (MenuData data : menuDatas) {
                FunctionEntity entity = new FunctionEntity();
                entity.titleName = data.getName();
                entity.key = data.getKey();
                entity.tag = data.getTag();
                entity.isNew = isMenuNew(entity.key, "1");
                switch (data.getKey()) {
                    case "game":
                        entity.logoResId = R.drawable.selector_game_open;
                        break;
                    case "giving_goods":
                        entity.logoResId = R.drawable.selector_menu_add_thing;
                        break;

                    case "true_words":
                        entity.logoResId = R.drawable.selector_sincere_open;
                        break;

                    case "position":
                        entity.logoResId = R.drawable.selector_location_open;
                        break;

                    case "dice":
                        entity.logoResId = R.drawable.selector_dice_open;
                        break;

                    case "at_msg":
                        entity.logoResId = R.drawable.selector_menu_at_msg;
                        break;

                    case "notice":
                        entity.logoResId = R.drawable.selector_notice_open;
                        break;

                    case "guessing":
                        entity.logoResId = R.drawable.selector_finger_open;
                        break;
                }
                if (entity.logoResId != 0) {
                    menus.add(entity);
                }
            }
        }

        return menus;
    }

    /**
     * Dispatches on the type string; any other type returns null rather than an empty list, which
     * callers must handle.
     */
    public static List<FunctionEntity> filterMenus(String type, List<MenuData> list) {
        List<FunctionEntity> filterList = null;
        if ("0".equals(type)) {
            filterList = filterChatMenus(list);
        } else if ("1".equals(type)) {
            filterList = filterTruthMenus(list);
        } else if ("2".equals(type)) {
            filterList = filterRoomMenus(list);
        }
        return filterList;
    }

    /**
     * Lookup order: the cached JSON under "KEY_BOTTOM_MENU_" plus the type, then the server-sent
     * chat menu list (type "0" only), then the hard-coded defaults; the returned list is never
     * null.
     */
    public static List<MenuData> loadMenus(String type) {
        List<MenuData> menuDatas = null;
        String json = CacheManager.getInstance().getString("KEY_BOTTOM_MENU_" + type);
        if (StringUtils2.isNotEmpty(json)) {
            menuDatas = new GsonParser().fromJsonType(json, new TypeToken<List<MenuData>>() {
            }.getType());
        }
        // A null from parsing and an absent cache entry both become an empty list, so the
        // fallbacks below handle them alike.
        if (menuDatas == null) {
            menuDatas = new ArrayList<>();
        }
        if (ObjectUtils.isEmpty(menuDatas)) {
            if ("0".equals(type)) {
                List<MenuData> userchat_bottom_menu = ApplicationBase.getAfterBean().getUserchat_bottom_menu();
                if (ObjectUtils.isNotEmpty(userchat_bottom_menu)) {
                    menuDatas.addAll(userchat_bottom_menu);
                    // Returning here skips the built-in type "0" defaults entirely when the server
                    // list has entries.
                    return menuDatas;
                }
                // With no cache and no server list, type "0" gets eight defaults, each with an
                // icon case in filterChatMenus, so getMenus("0") returns all eight in this order.
                menuDatas.add(new MenuData("chatterbox", "话匣子", ""));
                // The mall entry's tag is a webview link built from the current base host at call
                // time.
                menuDatas.add(new MenuData("giving_goods", "赠送好物",
                        "webview://http://m." + ApiRequests.getBaseHost() + "/points_mall/index.php?screentype=full"));
                menuDatas.add(new MenuData("family_invite", "家族邀请", "obdario://invite_join_family"));
                menuDatas.add(new MenuData("watch", "守护", ""));
                menuDatas.add(new MenuData("position", "位置", ""));
                menuDatas.add(new MenuData("giving_nobility", "赠送贵族", "obdario://noble_buy"));
                menuDatas.add(new MenuData("game", "游戏", ""));
                menuDatas.add(new MenuData("love_tree", "爱情树", ""));
            } else if ("1".equals(type)) {
                menuDatas.add(new MenuData("giving_goods", "赠送好物",
                        "webview://http://m." + ApiRequests.getBaseHost() + "/points_mall/index.php?screentype=full"));
                menuDatas.add(new MenuData("true_words", "真心话", ""));
                menuDatas.add(new MenuData("dice", "骰子", ""));
                menuDatas.add(new MenuData("guessing", "猜拳", ""));
                menuDatas.add(new MenuData("position", "位置", ""));
                menuDatas.add(new MenuData("game", "游戏", ""));
                menuDatas.add(new MenuData("at_msg", "@消息", ""));
            } else if ("2".equals(type)) {
                menuDatas.add(new MenuData("giving_goods", "赠送好物",
                        "webview://http://m." + ApiRequests.getBaseHost() + "/points_mall/index.php?screentype=full"));
                menuDatas.add(new MenuData("true_words", "真心话", ""));
                menuDatas.add(new MenuData("dice", "骰子", ""));
                menuDatas.add(new MenuData("guessing", "猜拳", ""));
                menuDatas.add(new MenuData("position", "位置", ""));
                menuDatas.add(new MenuData("game", "游戏", ""));
                menuDatas.add(new MenuData("at_msg", "@消息", ""));
                menuDatas.add(new MenuData("notice", "公告", ""));
            }
        }
        // An unknown type with no cache returns an empty list, because none of the default
        // branches runs.
        return menuDatas;
    }

    /**
     * Loads, then filters for one screen; for an unknown type this returns null from filterMenus.
     */
    public static List<FunctionEntity> getMenus(String type) {
        List<MenuData> menuDatas = loadMenus(type);
        return filterMenus(type, menuDatas);
    }

    /**
     * True as soon as any filtered entry for the type is marked new; a null list from an unknown
     * type gives false.
     */
    public static boolean hasNewMenu(String type) {
        List<FunctionEntity> entities = getMenus(type);
        if (entities != null) {
            for (FunctionEntity entity : entities) {
                if (entity != null && isMenuNew(entity.key, type)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A menu counts as new only when the server's red-point entry for this key has is_show "1" and
     * the local flag, which defaults to true until cleared, is still set.
     */
    public static boolean isMenuNew(@NonNull String key, @NonNull String type) {
        boolean isNewApi = false;
        RedPointBean redPointBean = ApplicationBase.getAfterBean().getRedpoint_set_list();
        if (redPointBean != null) {
            List<RedPointBean.DataBean> datas = new ArrayList<>();
            // The type picks which server list is searched: "0" uses the chat list, "1" the
            // roomchat list and "2" the family list; any other type searches nothing, so isNewApi
            // stays false.
            switch (type) {
                case "0":
                    if (redPointBean.getChat() != null) {
                        datas.addAll(redPointBean.getChat());
                    }
                    break;

                case "1":
                    if (redPointBean.getRoomchat() != null) {
                        datas.addAll(redPointBean.getRoomchat());
                    }
                    break;

                case "2":
                    if (redPointBean.getFamily() != null) {
                        datas.addAll(redPointBean.getFamily());
                    }
                    break;
            }

            if (ObjectUtils.isNotEmpty(datas)) {
                for (RedPointBean.DataBean dataBean : datas) {
                    // The first entry whose key matches decides, so a later duplicate key in the
                    // same list is ignored.
                    if (dataBean != null && key.equals(dataBean.getKey())) {
                        isNewApi = "1".equals(dataBean.getIs_show());
                        break;
                    }
                }
            }
        }

        boolean isNewLocal;

        // Local flag names: "game" on type "0", "chatterbox" and "love_tree" use fixed names; all
        // others use chat_KEY_MORE_RED_POINT_ plus key, underscore and type, so "dice" on type "1"
        // reads chat_KEY_MORE_RED_POINT_dice_1.
        switch (key) {
            case "game":
                if ("0".equals(type)) {
                    isNewLocal = PreferenceHelper2.getInstance().getBoolean3("chat_KEY_GAME_FUNC_NEW", true);
                } else {
                    isNewLocal = PreferenceHelper2.getInstance().getBoolean3("chat_KEY_MORE_RED_POINT_" + key + "_" + type, true);
                }
                break;

            case "chatterbox":
                isNewLocal = PreferenceHelper2.getInstance().getBoolean3("chat_KEY_CHATTER_BOX_FUNC_NEW", true);
                break;

            case "love_tree":
                isNewLocal = PreferenceHelper2.getInstance().getBoolean3("chat_KEY_LOVE_TREE_FUNC_NEW", true);
                break;

            default:
                isNewLocal = PreferenceHelper2.getInstance().getBoolean3("chat_KEY_MORE_RED_POINT_" + key + "_" + type, true);
                break;

        }

        return isNewApi && isNewLocal;
    }

    /**
     * Writes false to the same preference name isMenuNew reads for this key and type, so this
     * switch must stay in step with the one there; the server flag is left untouched.
     */
    public static void clearMenuNew(@NonNull String key, @NonNull String type) {
        switch (key) {
            case "game":
                if ("0".equals(type)) {
                    PreferenceHelper2.getInstance().putBooleanSync("chat_KEY_GAME_FUNC_NEW", false);
                } else {
                    PreferenceHelper2.getInstance().putBooleanSync("chat_KEY_MORE_RED_POINT_" + key + "_" + type, false);
                }
                break;

            // Clearing "chatterbox" or "love_tree" from any type clears it for every type, since
            // the name has no type suffix.
            case "chatterbox":
                PreferenceHelper2.getInstance().putBooleanSync("chat_KEY_CHATTER_BOX_FUNC_NEW", false);
                break;

            case "love_tree":
                PreferenceHelper2.getInstance().putBooleanSync("chat_KEY_LOVE_TREE_FUNC_NEW", false);
                break;

            default:
                PreferenceHelper2.getInstance().putBooleanSync("chat_KEY_MORE_RED_POINT_" + key + "_" + type, false);
                break;
        }
    }

    /** A listener the chat room screen implements (named in its implements list). */
    public interface ClickListener {
    }
}
