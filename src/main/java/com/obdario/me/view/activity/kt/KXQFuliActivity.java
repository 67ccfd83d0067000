/*
 * Builds one mixed grid from a single response: the sign-in days, then the daily tasks, then the
 * newbie tasks. All of them sit in the shared items list behind a MultiTypeAdapter, with one
 * binder per bean type. WelfarePresenter delivers the data to showFuli, and a sign-in tap calls
 * presenter.sign. On success showSignSuccess loads the whole page again instead of changing a
 * single item. Presenter errors arrive at attachView. The span lookup reads the same items list,
 * so items should only change together with a notify call.
 */
package com.obdario.me.view.activity.kt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.ConfigSaver;
import com.misadex.IVipPresenter;
import com.obdario.model.entity.KXQFuliBean;
import com.obdario.daily.data.SignSuccessResultBean;
import com.misadex.SignView;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.WelfarePresenter;
import com.obdario.common.view.CommonTitleView;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.me.view.adapter.binder.KXQFuliBinder;
import com.obdario.me.view.adapter.binder.kt.FuliDailySignBinder;
import com.obdario.model.entity.KXQFuliDataBean;
import com.obdario.view.BaseObdaRioActivity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The welfare page (obdario://native_tasklist): the daily sign-in row, then the daily and the
 * newcomer reward tasks, loaded by WelfarePresenter.loadFuli. A tap on a sign-in day signs in
 * (WelfarePresenter.sign), a tap on a task opens its link.
 */
public class KXQFuliActivity extends BaseObdaRioActivity implements SignView {
    /** A row of the grid: the sign-in days share it, a task takes it whole. */
    private static final int SPAN = 7;

    public IVipPresenter presenter;
    /**
     * The adapter and the span lookup both read this list. It is therefore cleared and refilled in
     * place rather than replaced.
     */
    public final Items items = new Items();
    public MultiTypeAdapter adapter;
    public FuliDailySignBinder signBinder;
    public CommonTitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kxq_fuli);
        titleView = findViewById(R.id.commonTitleView);
        titleView.tv_title.setVisibility(View.VISIBLE);
        titleView.tv_title.setText("福利");
        titleView.iv_left.setVisibility(View.VISIBLE);
        titleView.iv_left.setOnClickListener(v -> finish());

        adapter = new MultiTypeAdapter(items);
        signBinder = new FuliDailySignBinder();
        signBinder.setOnItemClickListener((view, item) -> {
            if (item instanceof SignItemInfoBean && presenter != null) {
                // Taps made before a presenter is set do nothing.
                presenter.sign("fuli", item);
            }
        });
        adapter.register(SignItemInfoBean.class, signBinder);
        KXQFuliBinder taskBinder = new KXQFuliBinder();
        taskBinder.setListener(tag -> {
            if (StringUtils2.isNotEmpty(tag)) {
                // Empty task links are ignored; any other tag goes to ConfigSaver.handleUrl with
                // this page as its context.
                ConfigSaver.handleUrl(tag, KXQFuliActivity.this);
            }
        });
        adapter.register(KXQFuliDataBean.class, taskBinder);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with 7 sign-in days followed by tasks, positions 0 to 6 take one
                // span each and fill the first row. Each task from position 7 on takes all 7
                // spans. The size check covers positions asked for while the list is changing.
                return position < items.size() && items.get(position) instanceof SignItemInfoBean ? 1 : SPAN;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // loadFuli runs only if presenter is set by the time this constructor returns; otherwise
        // the grid stays empty.
        new WelfarePresenter(this);
        if (presenter != null) {
            presenter.loadFuli();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void setPresenter(IVipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFuli(KXQFuliBean bean) {
        // The list is cleared first, so a reload after signing replaces all rows. A null bean or
        // data leaves an empty grid.
        items.clear();
        if (bean != null && bean.data != null) {
            KXQFuliBean.DataBean data = bean.data;
            if (StringUtils2.isNotEmpty(data.title)) {
                titleView.tv_title.setText(data.title);
            }
            // The sign count reaches the binder before the notify below, so the day cells bound
            // again can use it.
            signBinder.updateLastSignDay(data.sign_num);
            if (data.sign_list != null) {
                items.addAll(data.sign_list);
            }
            if (data.daily != null) {
                items.addAll(data.daily);
            }
            if (data.newbie != null) {
                items.addAll(data.newbie);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSignSuccess(SignSuccessResultBean result) {
        if (StringUtils2.isNotEmpty(result.getContent())) {
            ToastUtil2.showDefault(result.getContent());
        }
        // The page is loaded again so the signed day and the task states show their new values.
        if (presenter != null) {
            presenter.loadFuli();
        }
    }

    @Override
    public void attachView(ApiError error) {
        handleErrorAction(error);
    }
}
