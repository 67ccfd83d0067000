package com.misadex;

import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.entity.MenuData;
import java.util.List;

public class FunctionMenuUtils {
    public static List<FunctionEntity> buildFunctionList(String p0, List<MenuData> p1) { return null; }

    public static List<FunctionEntity> loadCachedFunctions(String p0) { return null; }
}
