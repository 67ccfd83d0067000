/*
 * Shows search results: the SearchParameterEntity list passed under KEY_DATA is handed to a
 * NearByUserFragment placed in R.id.fragment, and the back arrow closes the screen.
 */
package com.obdario.nearby.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.makx.liv.R;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.view.BaseFragmentActivity;

import java.util.List;

public class NearBySearchListActivity extends BaseFragmentActivity {

    public List<SearchParameterEntity> searchParams;
    public CommonTitleView titleBar;
    public NearByUserFragment userFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast straight to a list; when KEY_DATA is absent the value is null and goes
        // to the new fragment as it is.
        searchParams = (List<SearchParameterEntity>) getIntent().getSerializableExtra("KEY_DATA");

        setContentView(R.layout.ms_activity_near_by_search_list);

        titleBar = findViewById(R.id.titleBar);

        titleBar.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reuses the fragment restored by the fragment manager on recreation; adds a new one otherwise.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (existing instanceof NearByUserFragment) {
            userFragment = (NearByUserFragment) existing;
        } else {
            // Only a newly created fragment gets the parameters read above; a fragment restored by
            // the manager keeps the arguments it was first created with.
            userFragment = NearByUserFragment.newInstance(0, true, searchParams);
            addFragment(userFragment, R.id.fragment);
        }

    }

    public final void addFragment(Fragment fragment, int containerViewId) {
        //得到fragment manager对象
        FragmentManager fm = getSupportFragmentManager();
        //开启事务，进行添加操作
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.show(fragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost that this transaction can be lost if that saved state is later
        // restored.
        transaction.commitAllowingStateLoss();
    }
}
