package com.obdario.chat.activity;

import android.os.Bundle;

import com.makx.liv.R;
import com.obdario.chat.fragment.GameListFragment;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.view.BaseFragmentActivity;
import com.misadex.ApiError;
import com.obdario.control.init.ApplicationBase;
import com.misadex.GameListPresenter;
import com.misadex.IGameListPresenter;
import com.misadex.IGameListView;
import com.misadex.ToastUtil2;

import java.util.List;

/**
 * The in-chat game list (chat room "games"): loads game:/get_game_list.php for the user's sex
 * and shows it in a GameListFragment; a tapped game goes out as the fragment's event for the
 * screen that opened the list.
 */
public class GameListActivity extends BaseFragmentActivity implements IGameListView {
    public IGameListPresenter presenter;
    public GameListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_game_list);
        findViewById(R.id.chat_game_list_back).setOnClickListener(v -> finish());
        // KEY_INDEXFROM: where the list was opened ("2": a chat room, whose screen invites to the tapped game)
        String from = getIntent().getStringExtra("KEY_INDEXFROM");
        listFragment = new GameListFragment(from == null ? "" : from);
        // commitAllowingStateLoss keeps the commit from throwing if the state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_game_list_container, listFragment).commitAllowingStateLoss();
        // The next line relies on this constructor handing itself to setPresenter. The new object
        // is not otherwise kept.
        new GameListPresenter(this);
        // Without a user profile, an empty gender is sent.
        presenter.loadGameList(ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getGender() : "");
    }

    @Override
    public void setPresenter(IGameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGameList(List<GameListBean.GameListBeanData.GameListItem> games) {
        listFragment.replaceItems(games);
        // The list is built only once the fragment's view exists; before that, the items are just
        // stored.
        if (listFragment.recyclerView != null) {
            listFragment.setupList();
        }
    }

    @Override
    public void showError(ApiError error) {
        if (error != null) {
            ToastUtil2.show2(error.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // presenter is still null if onCreate ended before the presenter registered.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
