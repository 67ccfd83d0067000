/*
 * Lists recent contacts taken from the host FriendsActivity's recentMessages, or a single empty
 * placeholder row when that list has none. The view is built and filled once and then reused on
 * later view creations. The row binder's audio is stopped when the page is hidden or destroyed.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.me.model.binder.RecentContactsBinder;
import com.obdario.me.model.binder.RecentContactsEmptyBinder;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.misadex.ObjectUtils;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 最近联系人页.
 */
public class RecentContactsFragment extends BaseLazyFragment {
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public Items items = new Items();
    public RecentContactsBinder binder;

    /**
     * 设置数据.
     */
    public final void loadRecentContacts() {
        // The list is cleared before the activity checks, so a detached fragment or a different
        // host ends with an empty list and no adapter refresh.
        items.clear();

        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof FriendsActivity) {
            List<RecentMessage> recentMessageList = ((FriendsActivity)getActivity()).recentMessages;
            if (ObjectUtils.isNotEmpty(recentMessageList)) {
                // Sorts the activity's own list in place by RecentMessage's natural order, so the
                // activity sees the new order too; each message's user info is then cleared on
                // those same shared objects.
                Collections.sort(recentMessageList);
                for (RecentMessage message : recentMessageList) {
                    message.setUserInfo(null);
                }
                items.addAll(recentMessageList);
            } else {
                items.add(new RecentContactsEmptyBinder.RecentContactsEmptyBean());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
            initViews();
            loadRecentContacts();
        } else {
            // The view is detached from its old parent before being returned again, since a view
            // cannot have two parents.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    public final void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new MultiTypeAdapter(items);
        binder = new RecentContactsBinder();
        adapter.register(RecentMessage.class, binder);
        adapter.register(RecentContactsEmptyBinder.RecentContactsEmptyBean.class, new RecentContactsEmptyBinder());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binder != null) {
            binder.stopPlayAudio();
        }
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {
        // Hiding the page stops audio the same way destroying it does.
        if (binder != null) {
            binder.stopPlayAudio();
        }
    }

}
