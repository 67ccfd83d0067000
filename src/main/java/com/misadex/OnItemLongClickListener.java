package com.misadex;

import android.view.View;

import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;

/**
 * Long press on an item of a BaseRensaVioAdapter list; true consumes the press.
 */
public interface OnItemLongClickListener {
    /**
     * adapter is the list that raised the press, so one listener can serve several lists.
     */
    boolean onItemLongClick(BaseRensaVioAdapter adapter, View view, int position);
}
