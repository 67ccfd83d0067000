/*
 * Shows game items in a grid and turns a tap on an item into an event that carries the item's id.
 * Callers fill the list with replaceItems and pick the layout mode with setWrapContent before the
 * view is created. onCreateView then calls setupList, which builds the adapter, sizes the
 * RecyclerView and sets its grid. The eventType given at construction decides which event code a
 * tap sends.
 */
package com.obdario.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.adapter.GameListItemAdapter;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.control.init.ApplicationBase;
import com.misadex.DensityUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 游戏列表
 */
public class GameListFragment extends BaseCommonFragment {

    /**
     * An empty value sends chat_EVENT_CODE_019 and "2" sends EVENT_CODE_0091. Any other value
     * sends nothing on tap.
     */
    public String eventType = "";

    public RecyclerView recyclerView;

    /**
     * replaceItems empties and refills this same list object instead of swapping it. setupList
     * passes this list to the adapter.
     */
    public ArrayList<GameListBean.GameListBeanData.GameListItem> gameItems = new ArrayList<>();

    public boolean wrapContent = false;

    /**
     * Throws NullPointerException if games is null. No adapter notification is sent, so call it
     * before the view is created, or refresh the list yourself afterwards.
     */
    public void replaceItems(List<GameListBean.GameListBeanData.GameListItem> games) {
        gameItems.clear();
        gameItems.addAll(games);
    }

    public void setWrapContent(boolean wrap) {
        this.wrapContent = wrap;
    }


    /**
     * Needs recyclerView to be set, so it runs from onCreateView. In wrap mode the span count
     * comes from gameItems.size(), so the items must already be in place when it runs.
     */
    public final void setupList() {
        BaseQuickAdapter adapter = new GameListItemAdapter(gameItems);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = wrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(layoutParams);
        if (wrapContent) {
            // Uses one column per item so everything fits in a single row. With an empty list one
            // column is used, since GridLayoutManager rejects a span count below 1.
            int spanCount = Math.max(1, gameItems.size());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            // Spacing between the single-row columns is a fixed 23dp converted to pixels.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, DensityUtils.dp2px(ApplicationBase.instance, 23), 0, false, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // Spreads whatever width is left after 298dp over the three gaps between four columns.
            // Example: a 1080px-wide screen with 298dp equal to 894px gives (1080 - 894) / 3 =
            // 62px, and integer division drops any remainder. A screen narrower than 298dp gives a
            // negative gap.
            int gap = (ApplicationBase.screenWidth - DensityUtils.dp2px(mContext,298))/3;
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, gap, 0, false, false));
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // position indexes gameItems directly, which relies on the adapter showing the items
            // in the same order as this list.
            GameListBean.GameListBeanData.GameListItem item = gameItems.get(position);
            if ("".equals(eventType)) {
                EventSender.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_019", item.getId()));
            } else if ("2".equals(eventType)) {
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0091", item.getId()));
            }
        });
    }


    /**
     * Used by the system when it recreates this fragment from saved state; eventType keeps its
     * default value.
     */
    public GameListFragment() {
        super();
    }

    /**
     * eventType is kept only in this field and not in the fragment arguments.
     */
    public GameListFragment(String eventType) {
        super();
        this.eventType = eventType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain a RecyclerView with the id rv. It is looked up before
        // setupList because setupList reads recyclerView.
        View view = inflater.inflate(R.layout.fragment_game_bottom, container, false);
        recyclerView = view.findViewById(R.id.rv);
        setupList();
        return view;
    }
}
