/*
 * Hosts the recent-friend list used for sharing a family. onCreate reads shareBody and familyId
 * from the intent, then initView sets the title and back button and inserts a RecentFriendFragment
 * that receives both values plus into_friend=1 as arguments. Both the back button and a first
 * back-key press close the activity.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.makx.liv.R;
import com.obdario.chat.activity.fragment.RecentFriendFragment;
import com.obdario.view.BaseFragmentActivity;

/**
 * 会会好友
 *
 */
public class ObdarioFriendActivity extends BaseFragmentActivity implements View.OnClickListener {

    public FragmentManager fragmentManager;

    public Button backButton;
    public String shareBody;
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is missing.
     */
    public String familyId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    public final void initView() {
        TextView title = (TextView) this.findViewById(R.id.titleTextView);
        title.setText("好友");
        backButton = (Button) this.findViewById(R.id.leftButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // 添加最近好友的fragment
        addFriendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Theme_NewMessageListActivity);
        setContentView(R.layout.activity_obdario_friend_list);
        fragmentManager = getSupportFragmentManager();
        // These are read before initView because addFriendFragment copies them into the fragment
        // arguments.
        shareBody = getIntent().getStringExtra("shareBody");
        familyId = getIntent().getStringExtra("familyId");
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the whole activity instead of popping the fragment entry
        // that addFriendFragment put on the back stack, which would leave the container empty.
        // Repeated key events fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 添加最近好友fragment
     */
    public final void addFriendFragment() {
        // Without a manager, which onCreate always assigns first, no fragment is added.
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 最近好友模块
            Fragment friendFragment = new RecentFriendFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("into_friend", 1);
            bundle.putString("shareBody", shareBody);
            bundle.putString("familyId", familyId);
            friendFragment.setArguments(bundle);
            transaction.replace(R.id.layout_list_friend,
                    friendFragment, "family_share_list_friend");
            transaction.addToBackStack("family_share_list_friend");
            transaction.commitAllowingStateLoss();
            // Runs the replace at once instead of on a later loop pass, so the fragment is
            // attached when initView returns.
            fragmentManager.executePendingTransactions();
        }
    }

}
