/*
 * Lists the games one can be matched into and the note under them. initViews hands the games list
 * to the adapter. presenter is assigned only in setPresenter; initDatas builds a
 * MatingGamePresenter with this listener, then asks for the list only if presenter is set by then.
 * onMatingGameResult refills the list and the note, attachView shows an error, and onDestroy
 * releases the presenter.
 */
package com.obdario.game.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.ErrorToast;
import com.misadex.MatingGameListener;
import com.misadex.MatingGamePresenter;
import com.misadex.MatingGameView;
import com.obdario.game.adapter.MatingGameListAdapter;
import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.model.MatingGameResultData;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game call-up list (obdario://game_match): the games one can be matched into, in the
 * server's sort order, with the note under the list.
 */
public class GameQuickMatingListActivity extends BaseObdaRioActivity implements MatingGameListener {
    public MatingGameView presenter;
    public final List<MatingGameListEntity> games = new ArrayList<>();
    public MatingGameListAdapter adapter;
    public TextView bottomDescView;

    @Override
    public int initContentView() {
        return R.layout.activity_game_quick_mating_list;
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        bottomDescView = findViewById(R.id.tv_game_bottom_desc);
        RecyclerView recyclerView = findViewById(R.id.rv_game_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatingGameListAdapter(R.layout.item_mating_game, games);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDatas() {
        // The created object is not kept here; without a setPresenter call, no list is loaded.
        new MatingGamePresenter(this);
        if (presenter != null) {
            presenter.loadGameList("");
        }
    }

    @Override
    public void setPresenter(MatingGameView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMatingGameResult(MatingGameResultData.DataBean dataBean) {
        // games is the list given to the adapter, so it is cleared and refilled in place before
        // the notify.
        games.clear();
        if (dataBean.game_list != null) {
            games.addAll(dataBean.game_list);
        }
        adapter.notifyDataSetChanged();
        bottomDescView.setText(dataBean.bottom_desc == null ? "" : dataBean.bottom_desc);
        // Reads back the text just set, so a null or empty note hides the view.
        bottomDescView.setVisibility(bottomDescView.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachView(ApiError error) {
        if (error != null) {
            ErrorToast.show(error.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if setPresenter was never called, so nothing is released then.
        if (presenter != null) {
            presenter.release();
        }
    }
}
