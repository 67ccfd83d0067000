/*
 * Shows a reward notice in a live room. The amount and the reward text come in as fragment
 * arguments, are read in onCreate and are copied into the inflated views in onCreateView. Tapping
 * the confirm area sends an app-wide CLOSE_NOTICE broadcast carrying index 13, so a receiver
 * registered for that action can dismiss the notice. The outer area takes taps without doing
 * anything.
 */
package com.obdario.live.Fragment;


import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.misadex.BroadcastActions;
import com.misadex.StringUtils;

public class LiveUserRewardFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public LinearLayout totalLayout,okLayout;
    public TextView valueView,rewardLabel;
    public String reward="",money="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is created, because getArguments() is
        // dereferenced directly; a missing key leaves the field null.
        reward = bundle.getString("reward");
        money = bundle.getString("money");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; with attachToRoot false the caller
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_live_user_reward, container, false);
        totalLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_userreward_total);
        // Both areas share one listener, which branches on the clicked view's id.
        totalLayout.setOnClickListener(clickListener);
        okLayout = (LinearLayout) rootView.findViewById(R.id.layout_live_userreward_ok);
        okLayout.setOnClickListener(clickListener);
        valueView = (TextView) rootView.findViewById(R.id.layout_live_userreward_value);
        rewardLabel = (TextView) rootView.findViewById(R.id.layout_live_userreward_text);
        // The text is replaced only when a non-empty value arrived, so null or "" keeps the text
        // the layout already defines.
        if (StringUtils.isNotEmpty(money)){
            valueView.setText(money);
        }
        if (StringUtils.isNotEmpty(reward)){
            rewardLabel.setText(reward);
        }
        return rootView;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // This case handles the tap with no action, so a tap on the outer area is absorbed
                // instead of reaching views underneath.
                case R.id.layout_live_userreward_total:

                    break;
                case R.id.layout_live_userreward_ok:
                    // The broadcast goes through the application context rather than the activity,
                    // and receivers tell notices apart by the "index" extra, here 13.
                    Intent intent = new Intent(BroadcastActions.CLOSE_NOTICE);
                    intent.putExtra("index",13);
                    ApplicationBase.appContext.sendBroadcast(intent);
                    break;
                default:break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisibilityChanged(boolean isvisible) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
