/*
 * Lists schools and narrows them as the user types. The list arrives through showUniversities and
 * is requested with onLoadFinished only if setPresenter has stored a presenter by the time
 * ProfilePresenter's constructor returns. filter rebuilds shown and the adapter's rows in the same
 * order, so a clicked position indexes shown directly. A pick is either saved to the profile
 * (scene "3") or returned to the caller.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.makx.liv.R;
import com.misadex.ApiError;
import com.misadex.AsyncTaskCallback;
import com.misadex.ProfilePresenter;
import com.misadex.ToastUtil2;
import com.misadex.UniversityView;
import com.misadex.UserInfoSubmitTask;
import com.misadex.UserProfileView;
import com.obdario.common.entity.UniversityBean;
import com.obdario.me.model.bean.SelectItem;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The school picker: the schools of the bundled list (loaded by the profile presenter), filtered
 * by the search text. Scene "3" (the profile's obdario://setuniversity) saves the picked school as
 * the user's university; the other scenes (search filter "2", education check "4") hand it back
 * with RESULT_OK under KEY_UNIVERSITY. KEY_UNIVERSITY2 is the school picked before.
 */
public class UniversitySelectActivity extends BaseActivity implements UniversityView {
    public UserProfileView presenter;
    public String scene;
    public EditText searchView;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    /**
     * The full list from the presenter; shown is the filtered subset of it.
     */
    public List<UniversityBean> universities = new ArrayList<>();
    /** The schools shown, in the list's order. */
    public List<UniversityBean> shown = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_university_select);
        scene = getIntent().getStringExtra("KEY_UNIVERSITY_SCENE");
        findViewById(R.id.start_university_back).setOnClickListener(v -> finish());
        searchView = findViewById(R.id.start_university_search);
        listView = findViewById(R.id.start_university_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions beyond shown are ignored, so a click never indexes past the filtered list.
            if (position < shown.size()) {
                onUniversityPicked(shown.get(position));
            }
        });
        String previous = getIntent().getStringExtra("KEY_UNIVERSITY2");
        if (previous != null) {
            // Filled in before the watcher is attached, so this setText does not call filter. The
            // prefilled text is applied once showUniversities runs.
            searchView.setText(previous);
        }
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        new ProfilePresenter(this);
        // presenter is set only through setPresenter; if it is still null here, no list is ever
        // requested.
        if (presenter != null) {
            presenter.onLoadFinished();
        }
    }

    @Override
    public void setPresenter(UserProfileView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(ApiError error) {
        if (error != null) {
            ToastUtil2.show2(error.getMessage());
        }
    }

    @Override
    public void showUniversities(List<UniversityBean> list) {
        // A null list is treated as empty, so the screen shows no schools.
        universities = list != null ? list : new ArrayList<>();
        // The current search text is applied again, so a list that arrives after typing or
        // prefilling appears already filtered.
        filter(searchView.getText().toString());
    }

    public final void filter(String text) {
        // An empty key matches every school. Otherwise String.contains is used, which is
        // case-sensitive: the key "Tech" keeps "Tech Institute" but not "tech college".
        String key = text == null ? "" : text.trim();
        shown = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (UniversityBean bean : universities) {
            // A null bean or a null name is left out of both lists, which keeps their indices
            // aligned.
            if (bean != null && bean.getName() != null && (key.isEmpty() || bean.getName().contains(key))) {
                shown.add(bean);
                names.add(bean.getName());
            }
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    public final void onUniversityPicked(UniversityBean bean) {
        // In scene "3" the page closes right after sending, and no result is set. The response
        // shows a toast only for a non-zero errno; success is silent.
        if ("3".equals(scene)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", SelectItem.ext_university);
            params.put(SelectItem.ext_university, bean.getName());
            new UserInfoSubmitTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTask(BaseBean response) {
                    if (response instanceof SetUserInfoBean && response.getErrno() != 0) {
                        ToastUtil2.show2(response.getContent());
                    }
                }
            }, params).execute(new UserInfo[0]);
            finish();
            return;
        }
        Intent data = new Intent();
        // The bean itself goes back, not just its name.
        data.putExtra("KEY_UNIVERSITY", bean);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter once the screen is destroyed.
            presenter.detach();
        }
    }
}
