package com.misadex;

import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.entity.MenuData;

import java.util.List;

/**
 * MenuHelper under the names the function panel calls: a panel's menu data filtered into its
 * function buttons, and the panel's cached menu (or its defaults) as buttons.
 */
public class FunctionMenuUtils extends MenuHelper {
    public static List<FunctionEntity> buildFunctionList(String panelIndex, List<MenuData> menuDataList) {
        // This delegates unchanged, so the filtering rules live only in MenuHelper.
        return filterMenus(panelIndex, menuDataList);
    }

    public static List<FunctionEntity> loadCachedFunctions(String panelIndex) {
        return getMenus(panelIndex);
    }
}
