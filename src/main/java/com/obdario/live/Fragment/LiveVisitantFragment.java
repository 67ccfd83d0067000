/*
 * Shows a visitor introduction panel. The text is passed as the "introText" argument, read in
 * onCreate and placed into the inflated view in onCreateView.
 */
package com.obdario.live.Fragment;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.makx.liv.R;
import com.misadex.StringUtils;

public class LiveVisitantFragment extends BaseFragment{

    public View rootView;
    public LinearLayout layout;
    public TextView introTextView;

    public String introText="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be supplied before creation, since the bundle is used without a null
        // check.
        introText = bundle.getString("introText");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_vistantinfo, container, false);
        layout = (LinearLayout) rootView.findViewById(R.id.layout_live_vistant);
        // An empty click listener makes the panel clickable, so touches on it are taken here
        // rather than passed to views behind it.
        layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

            }
        });
        introTextView = (TextView) rootView.findViewById(R.id.live_vistant_introtext);
        // Only non-empty text overwrites the view, so a missing or empty argument leaves the
        // layout's default text in place.
        if (StringUtils.isNotEmpty(introText)){
            introTextView.setText(introText);
        }
        return rootView;
    }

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
}
