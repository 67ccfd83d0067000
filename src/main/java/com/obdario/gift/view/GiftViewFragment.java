/*
 * One page of the gift panel: a four-column grid of Gift items drawn by GiftCommonItemAdapter
 * inside a MultiTypeAdapter. The page index and origin come from the fragment arguments; gifts and
 * listener are set through setters before the view is created. A tap dispatches on gift type: type
 * "4" sends a special-gift broadcast, "5" and "6" post an event carrying the gift, and any other
 * type goes through handleGiftSelect. A long press opens the gift's tag URL when there is one.
 * Otherwise, if a listener is set, it selects the gift and reports it to the CheckListener.
 */
package com.obdario.gift.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.makx.liv.R;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.adapter.GiftCommonItemAdapter;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.misadex.AppLog;
import com.misadex.CallActionConstants;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.ConfigSaver;
import com.misadex.DensityUtils;
import com.misadex.EventBus2;
import com.misadex.EventMessage;
import com.misadex.ItemBinder;
import com.misadex.ListUtil;
import com.misadex.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 礼物页面
 */
public class GiftViewFragment extends BaseLazyFragment {

    public RecyclerView  recyclerView;
    public MultiTypeAdapter multiAdapter;
    public GiftCommonItemAdapter giftAdapter;

    /**
     * Never null after setGifts, which turns a null argument into an empty list.
     */
    public List<Gift> gifts = new ArrayList<>();

    public String indexFrom;
    /**
     * Position of this page in the pager, taken from the "pagerSelected" argument and recorded in
     * GiftCommonFragment when a gift is selected.
     */
    public int pagerPosition = 0;
    public CheckListener listener;

    /**
     * Kept after the view is destroyed, so onCreateView can reuse the inflated grid instead of
     * building it again.
     */
    public View rootView;

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before onCreateView, which builds the grid adapter from whatever list this
     * field holds at that moment.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here because fragment arguments are restored when the system
        // re-creates a fragment. Values set through setGifts and setListener are not.
        Bundle args = getArguments();
        if (args != null) {
            this.indexFrom = args.getString("indexfrom");
            this.pagerPosition = args.getInt("pagerSelected");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root is first detached from its old parent. A view can have only one parent, so
        // adding it to a new one while still attached throws.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.live_gift_gridview, container, false);
            recyclerView = rootView.findViewById(R.id.grid);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            // The spacing values are given in dp and converted to pixels for the current screen
            // density.
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, DensityUtils.dp2px(mContext, 2), DensityUtils.dp2px(mContext, 8), false,false);
            recyclerView.addItemDecoration(itemDecoration);
            multiAdapter = new MultiTypeAdapter(gifts);
            giftAdapter = new GiftCommonItemAdapter(getActivity());
            multiAdapter.register(Gift.class, giftAdapter);
            giftAdapter.setTabIndex(pagerPosition);
            giftAdapter.setOnItemClickListener(new ItemBinder.OnItemClickListener<Gift>() {
                @Override
                public void OnItemClick(View v, Gift object) {
                    // Only clicks on the item root view are acted on.
                    if (v.getId() == R.id.rel_gift_item_root){
                        if (object != null && TextUtils.equals(object.getGift_type(), "4")){
                            ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.ACTION_SPECIAL_GIFT_CLICK));
                        }else if (object != null && (TextUtils.equals(object.getGift_type(), "5")
                                || TextUtils.equals(object.getGift_type(), "6"))){
                            // Gifts of type "5" or "6" are not selected here; the event carries
                            // the gift to whichever handler listens for that code.
                            EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0206", object));
                        }else {
                            handleGiftSelect(object);
                        }
                    }
                }
            });
            giftAdapter.setOnLongItemClickListener(new ItemBinder.OnLongItemClickListener<Gift>() {
                @Override
                public void OnLongItemClick(View v, Gift object) {
                    if (v.getId() == R.id.rel_gift_item_root){
                        // A long press prefers the gift's tag URL. Without one, the gift is
                        // selected only when a listener is set, and the listener then gets code
                        // 100 with the gift's position in this page.
                        if (!StringUtils2.isEmpty(object.getTag_url())){
                            ConfigSaver.openUrl(object.getTag_url(),getContext());
                        }else {
                            if(listener!=null){
                                handleGiftSelect(object);
                                if (gifts!=null) {
                                    // indexOf returns -1 if the gift is not in this page's list.
                                    listener.onItemChanged(100, v, object, gifts.indexOf(object));
                                }
                            }
                        }

                    }
                }
            });
            recyclerView.setAdapter(multiAdapter);
        }
        return rootView;
    }

    @Override
    public void onLazyLoadVisible() {
        AppLog.debugTag(TAG, "onLazyLoadVisible");
        // When the page becomes visible, only items whose func is "2" are rebound.
        if (multiAdapter != null && ListUtil.isNotEmpty(gifts)){
            for (int i=0; i<gifts.size();i++) {
                if ("2".equals(gifts.get(i).getFunc())) {
                    multiAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Records the tapped gift's position for the active tab, then broadcasts it. In tab mode 0,
     * tapping the third gift on the page with pagerPosition 1 stores lastItemIndex 2 and
     * lastPageIndex 1; mode 1 writes the secondTab fields instead. In either mode, a gift whose id
     * equals lastPulsedGiftId returns early, with no recording and no broadcast. Any other mode
     * records nothing but still broadcasts.
     */
    public final void handleGiftSelect(Gift object) {
        int index = gifts.indexOf(object);
        if (0 == GiftCommonFragment.selectedTabMode) {
            if (GiftCommonItemAdapter.lastPulsedGiftId != null && GiftCommonItemAdapter.lastPulsedGiftId.equals(object.getId())){
                return;
            }else{
                GiftCommonFragment.lastItemIndex = index;
                GiftCommonFragment.lastPageIndex = pagerPosition;
            }
        } else if (1 == GiftCommonFragment.selectedTabMode) {
            if (GiftCommonItemAdapter.lastPulsedGiftId != null && GiftCommonItemAdapter.lastPulsedGiftId.equals(object.getId())) {
                return;
            } else {
                GiftCommonFragment.secondTabItemIndex = index;
                GiftCommonFragment.secondTabPageIndex = pagerPosition;
            }
        }
        broadcastSelectedGift(object);
    }

    /**
     * The "new_chat" origin uses its own action; any other origin, including null, uses the
     * general action. Both intents carry the gift under "live_selected_gift".
     */
    public final void broadcastSelectedGift(Gift object) {
        if ("new_chat".equals(indexFrom)) {
            Intent intent2 = new Intent(BroadcastActions.LIVE_GIFT_SELECTED_UPDATE_NEWCHAT);
            intent2.putExtra("live_selected_gift", object);
            ApplicationBase.instance.sendBroadcast(intent2);
        } else {
            Intent intent = new Intent(BroadcastActions.LIVE_GIFT_SELECTED_UPDATE);
            intent.putExtra("live_selected_gift", object);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }
}
