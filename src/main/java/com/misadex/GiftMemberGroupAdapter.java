package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.family.entity.FamilyMember;

import java.util.List;
import java.util.Map;

/**
 * The member picker of the gift panel: the family member list's groups and rows, where picking a
 * row is left to the list's own child click (no per-row listener).
 */
public class GiftMemberGroupAdapter extends FamilyMemberAdapter2 {

    public GiftMemberGroupAdapter(Context context, Map<String, List<FamilyMember>> membersByGroup, List<String> groupKeys, Map<String, String> groupTitles) {
        // The base adapter gets null as its last argument.
        super(context, membersByGroup, groupKeys, groupTitles, null);
    }

    public Map<String, List<FamilyMember>> getGroupMembers() {
        return getMemberMap();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        View row = super.getChildView(groupPosition, childPosition, isLastChild, view, parent);
        // Expects the base adapter to tag each row with a ChildViewHolder; any other tag makes
        // this cast throw.
        ChildViewHolder holder = (ChildViewHolder) row.getTag();
        // Rows are recycled, so the base adapter's listener is cleared on every bind, letting taps
        // reach the list's own child click.
        holder.memberLayout.setOnClickListener(null);
        holder.memberLayout.setClickable(false);
        return row;
    }
}
