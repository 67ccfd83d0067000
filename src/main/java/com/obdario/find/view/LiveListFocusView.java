/*
 * Header view for followed live rooms: shows a grid of entries, or an empty placeholder when there
 * are none. setFocusData copies the entries into focusList. The LiveFocusAdapter is created on the
 * first non-empty data and keeps a reference to that same list. setNumColumns updates the grid
 * immediately, but the adapter gets the column count only when it is created.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.appcore.live.adapter.LiveFocusAdapter;
import com.misadex.ListUtils;

import com.rensavio.obdario.commonlibrary.view.RensaVioGridView;
import com.obdario.R;
import com.obdario.find.entity.LiveListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表tab关注列表
 *
 */
public class LiveListFocusView extends LinearLayout{

    public Context         context;
    public LinearLayout    emptyLayout;
    public RensaVioGridView  gridView;
    public LiveFocusAdapter        adapter;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    public List<LiveListEntity> focusList = new ArrayList<LiveListEntity>();
    public int numColumns;

    public LiveListFocusView(Context context) {
        this(context, null);
    }

    public LiveListFocusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // Inflates into this view itself, so the found views are children of this layout.
        View view = View.inflate(context, R.layout.ms_live_header_focus, this);
        emptyLayout = view.findViewById(R.id.layout_empty);
        gridView = view.findViewById(R.id.gridView);
    }

    public void setFocusData(List<LiveListEntity> liveDatas) {
        if(ListUtils.isEmpty(liveDatas)){
            emptyLayout.setVisibility(VISIBLE);
            gridView.setVisibility(GONE);
            // focusList is not cleared here, so the adapter still holds the previous entries while
            // the grid is hidden.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }else{
            emptyLayout.setVisibility(GONE);
            gridView.setVisibility(VISIBLE);
           // Clearing and refilling keeps the list instance the adapter was built on.
           focusList.clear();
           focusList.addAll(liveDatas);
            if (adapter == null) {
                adapter = new LiveFocusAdapter(context,focusList);
                // Uses the last value passed to setNumColumns, or 0 if it was never called.
                adapter.setNumColumns(numColumns);
                gridView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }
}
