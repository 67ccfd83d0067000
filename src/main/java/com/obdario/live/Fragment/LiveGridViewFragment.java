/*
 * Shows one page of gifts in a four-column grid and reports the gift a user taps. The host passes
 * "indexfrom" and "pagerSelected" as arguments, and calls setGiftList and setGiftFragment before
 * the view is first built, because the adapters take both at that point. A tap stores the item and
 * page index in GiftFragment's static fields for the active tab type, then broadcasts the chosen
 * gift. A long press opens the gift's tag URL. When the page becomes visible again, only items
 * whose func is "2" are redrawn.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.makx.liv.R;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.GiftAdapter;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.ItemBinder;
import com.misadex.ConfigSaver;
import com.misadex.ListUtil;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LiveGridViewFragment extends BaseLazyFragment {

    /**
     * Both adapters read this list. setGiftList replaces the reference, so it has to run before
     * onCreateView for the grid to show the new list.
     */
    public List<Gift> giftList = new ArrayList<>();
    public int indexFrom;
    public int pagerSelected = 0;

    public LiveGridViewFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must be present in the arguments. indexfrom picks the broadcast action in
        // selectGift, and pagerSelected is saved as the page index when a gift is tapped.
        indexFrom = getArguments().getInt("indexfrom");
        pagerSelected = getArguments().getInt("pagerSelected");

    }

    public RecyclerView recyclerView;
    public MultiTypeAdapter multiTypeAdapter;
    public GiftAdapter giftAdapter;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused. A View can have only one parent, so a reused root is
        // detached from its old container before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.live_gift_gridview, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.grid);
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//解决闪烁
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

            multiTypeAdapter = new MultiTypeAdapter(giftList);
            giftAdapter = new GiftAdapter(giftFragment,getActivity(), indexFrom, giftList);
            multiTypeAdapter.register(Gift.class, giftAdapter);

            giftAdapter.setTabIndex(pagerSelected);

            //(获取)设置礼物点击监听
            giftAdapter.setOnItemClickListener(new ItemBinder.OnItemClickListener<Gift>() {
                @Override
                public void OnItemClick(View view, Gift gift) {
                    if (view.getId() == R.id.rel_gift_item_root) {
                        // indexOf returns the first equal gift's position, or -1 if the gift is
                        // not in this list.
                        int position = giftList.indexOf(gift);
                        AppLog.debugTag(TAG, "mGiftAdapter_POSITION==" + position);
                        // Tab type 0 saves the gift selection and tab type 1 saves the noble
                        // selection. Any other type skips this step but still broadcasts.
                        if (GiftFragment.giftTabType == 0) {
                            GiftFragment.giftItemIndex = position;
                            GiftFragment.giftPageIndex = pagerSelected;
                        } else if(GiftFragment.giftTabType == 1) {
                            GiftFragment.nobleItemIndex = position;
                            GiftFragment.noblePageIndex = pagerSelected;
                        }
                        selectGift(gift);
                    }
                }
            });

            giftAdapter.setOnLongItemClickListener(new ItemBinder.OnLongItemClickListener<Gift>() {
                @Override
                public void OnLongItemClick(View view, Gift gift) {
                    // Only a non-blank tag URL is handled, so a long press on a gift without one
                    // does nothing.
                    if (view.getId() == R.id.rel_gift_item_root && !StringUtils2.isBlank(gift.getTag_url())) {
                        ConfigSaver.handleUrl(gift.getTag_url(), getContext());
                    }
                }
            });

            recyclerView.setAdapter(multiTypeAdapter);
        }
        return rootView;
    }

    @Override
    public void onLazyLoadVisible() {
        AppLog.debugTag(TAG, "onLazyLoadVisible");
        // Nothing is redrawn before the adapter exists or while the list is empty. Calling
        // notifyItemChanged per position refreshes only the matching cells.
        if (multiTypeAdapter != null && ListUtil.isNotEmpty(giftList)) {
            for (int i = 0; i < giftList.size(); i++) {
                if ("2".equals(giftList.get(i).getFunc())) {
                    multiTypeAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    public final void selectGift(Gift gift) {
        Intent intent = null;
        // indexFrom 2 sends the new-chat action and every other value sends the live-room action.
        // In both cases the gift goes in the "live_selected_gift" extra.
        if (indexFrom == 2) {
            intent = new Intent(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE_NEWCHAT);
        }else {
            intent = new Intent(CallActionConstants.LIVE_GIFT_SELECTED_UPDATE);
        }
        intent.putExtra("live_selected_gift", gift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public GiftFragment giftFragment;
    public void setGiftFragment(GiftFragment giftFragment) {
        this.giftFragment = giftFragment;
    }

    /**
     * A null list is replaced by an empty one, so later size and indexOf calls always have a list
     * to work on.
     */
    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
        if (this.giftList == null) {
            this.giftList = new ArrayList<Gift>();
        }
    }
}
