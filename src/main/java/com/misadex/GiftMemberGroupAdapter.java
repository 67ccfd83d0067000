package com.misadex;

import android.content.Context;
import com.obdario.family.entity.FamilyMember;
import java.util.List;
import java.util.Map;

public class GiftMemberGroupAdapter {
    public Object getGroupMembers() { return null; }

    public GiftMemberGroupAdapter(Object p0, Object p1, Object p2) {
    }

    public void notifyDataSetChanged() {}
}
