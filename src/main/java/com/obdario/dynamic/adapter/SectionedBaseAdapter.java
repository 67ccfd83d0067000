package com.obdario.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of a PinnedHeaderListView: the list is cut into sections, each a header row (the
 * group view) followed by its rows (the child views). A list position is mapped to its section
 * and to the row inside it; positions and ids of the flat list are derived from the sections.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    public abstract Object getChild(int section, int position);

    public abstract long getChildId(int section, int position);

    public abstract int getSectionCount();

    /** The number of rows of a section (its header not counted). */
    public abstract int getGroupCount(int section);

    public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

    /** The header row of a section. */
    public abstract View getGroupView(int section, View convertView, ViewGroup parent);

    /**
     * Walks every section on each call; every lookup below walks them too.
     */
    @Override
    public final int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the section's header row. For example, sections of 2 and 0 rows give (2 +
            // 1) + (0 + 1) = 4 positions.
            count += getGroupCount(i) + 1;
        }
        return count;
    }

    public final boolean isSectionHeader(int position) {
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                // The position fell inside an earlier section's rows.
                return false;
            }
            sectionStart += getGroupCount(i) + 1;
        }
        // Positions past the last section are not headers.
        return false;
    }

    public final int getSectionForPosition(int position) {
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionEnd = sectionStart + getGroupCount(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                return i;
            }
            sectionStart = sectionEnd;
        }
        // A position past the last section maps to section 0.
        return 0;
    }

    /** The row inside its section, -1 for the section's header. */
    public int getPositionInSectionForPosition(int position) {
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionEnd = sectionStart + getGroupCount(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // The header gives -1. With sections of 2 and 1 rows, position 4 is in section 1,
                // row 4 - 3 - 1 = 0.
                return position - sectionStart - 1;
            }
            sectionStart = sectionEnd;
        }
        // Past the last section this returns 0, not -1.
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        if (isSectionHeader(position)) {
            return null;
        }
        return getChild(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            // Header rows carry no child id.
            return -1;
        }
        return getChildId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            // Header and child rows have separate view types, so a header only gets a header's
            // convertView.
            return getGroupView(getSectionForPosition(position), convertView, parent);
        }
        return getChildView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        // ListView wants types from 0 to getViewTypeCount() - 1, so both values must stay below 2.
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
