/*
 * Shows a ranking list whose data is pushed in from outside through setRakingData; its lazy-load
 * callbacks do not fetch anything. initViews binds the adapter to the shared list and installs an
 * empty view for when the list has no entries.
 */
package com.obdario.promote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.promote.adapter.KXQInviteRakingAdapter;
import com.obdario.promote.bean.KXQInviteRakingBean;
import com.misadex.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class KXQInviteRakingFragment extends BaseLazyFragment {
    public RecyclerView rakingRecyclerView;
    public KXQInviteRakingAdapter rakingAdapter;
    public List<KXQInviteRakingBean> rakingList = new ArrayList<>();

    public final void initViews() {
        rakingRecyclerView = mRootView.findViewById(R.id.raking_rv);
        rakingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on rakingList, so data stored before the views exist is shown once
        // the adapter is created here.
        rakingAdapter = new KXQInviteRakingAdapter(R.layout.kxq_adapter_invite_raking, rakingList);

        rakingAdapter.bindToRecyclerView(rakingRecyclerView);

        View emptyView = View.inflate(getContext(), R.layout.kxq_layout_blind_date_request_empty, null);
        ImageView emptyIv = emptyView.findViewById(R.id.empty_iv);
        // The cast requires the image's parent in that layout to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyIv.getLayoutParams();
        layoutParams.topMargin = DeviceUtils2.dpToPx(getContext(), 48.0F);
        emptyIv.setLayoutParams(layoutParams);
        rakingAdapter.setEmptyView(emptyView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_invite_raking, container, false);
        initViews();
        return mRootView;
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * A null list is ignored and leaves the current rows in place. Otherwise the list is cleared
     * and refilled in place, and the adapter is notified only if initViews has already built it.
     */
    public void setRakingData(List<KXQInviteRakingBean> rakingList) {
        if (rakingList != null) {
            this.rakingList.clear();
            this.rakingList.addAll(rakingList);
            if (rakingAdapter != null) {
                rakingAdapter.notifyDataSetChanged();
            }
        }
    }
}
