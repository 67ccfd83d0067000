package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.nearby.entity.UserBaseInfo;

import java.util.LinkedList;

/**
 * The followed users' list: the fans list's rows (avatar, name, voice signature with play state),
 * with the playing row named playPosition as the follow list sets it.
 */
public class FocusListAdapter extends FansListAdapter {
    /** The row whose voice signature is playing or was last touched; -1 for none. */
    public int playPosition = -1;

    public FocusListAdapter(Context context, LinkedList<UserBaseInfo> list, CheckListener listener) {
        super(context, list, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This is copied before every row is drawn, so the fans list's selection marks the playing
        // row. Any other value of selectedPosition is overwritten here.
        selectedPosition = playPosition;
        return super.getView(position, convertView, parent);
    }
}
