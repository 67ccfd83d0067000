package com.misadex;

import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.nearby.entity.BlindDataAccstBean;

public class ErrorHandler {
    public static void handle(BlindDataAccstBean p0) {}

    public static void handleError(CheckJoinFamilyBean p0) {}

    public static void save(JoinFamilyEntity p0) {}
}
