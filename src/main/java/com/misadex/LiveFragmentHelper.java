/*
 * Static helpers that show and remove overlay fragments on a live-room screen: gift panels, a PK
 * gift panel, beauty settings and a screen-share view. Each show method builds its fragment, hands
 * it data and a listener through setters, commits with commitAllowingStateLoss and, when given a
 * ContentFragment, hides its operation views. Each remove method looks the fragment up by the same
 * string tag, removes it and shows the operation views again, so tags must stay identical between
 * a show and its remove. The gift-panel methods set the ContentFragment's gift-show state to 1,
 * and the matching removals set it back to 0. No state is kept here; everything comes from the
 * FragmentManager and ContentFragment passed in.
 */
package com.misadex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.makx.liv.R;
import com.obdario.chat.fragment.VideoGiftFragment;
import com.obdario.find.entity.Micinguser;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.BeautyConfigFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class LiveFragmentHelper {


    /**
     * Does nothing at all when no fragment carries the "LiveMenuFragment" tag, so the
     * ContentFragment flags are only reset when something was actually removed.
     */
    public static void removeLiveMenuFragment(FragmentManager manager, ContentFragment contentFragment) {
        Fragment liveMenuFragment = manager.findFragmentByTag("LiveMenuFragment");
        if (liveMenuFragment != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(liveMenuFragment);
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state; the change is then lost if the screen is restored from that saved state.
            fragmentTransaction.commitAllowingStateLoss();
            contentFragment.setGiftShowState(0);
            contentFragment.setOperationViewVisible(true);
        }
    }


    /**
     * Replaces whatever sits in fl_live_screen_show. Nickname and anchorId fall back to an empty
     * string when mLiveRoomInfo is null or StringUtils.isNotEmpty rejects the value, so those
     * bundle keys are always present.
     */
    public static void showLiveScreenShareFragment(FragmentManager manager, ContentFragment contentFragment, String mVideoPath, int mRecordTime, String share_roomid, LiveRoomInfo mLiveRoomInfo) {
        FragmentTransaction beginTransaction = manager.beginTransaction();
        LiveScreenShareFragment liveScreenShareFragment = new LiveScreenShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mVideoPath", mVideoPath);
        bundle.putInt("mRecordTime", mRecordTime);
        bundle.putString("share_roomid", share_roomid);
        bundle.putString("nickName", mLiveRoomInfo != null && StringUtils.isNotEmpty(mLiveRoomInfo.getNickname()) ? mLiveRoomInfo.getNickname() : "");
        bundle.putString("anchorId", mLiveRoomInfo != null && StringUtils.isNotEmpty(mLiveRoomInfo.getUserid()) ? mLiveRoomInfo.getUserid() : "");
        liveScreenShareFragment.setArguments(bundle);
        // The record view is handed over by setter rather than in the bundle, so only the bundle
        // values come back if the system recreates the fragment.
        liveScreenShareFragment.setRecordView(contentFragment.recordView);
        // The back-stack entry lets a back press undo the replace and bring back the previous
        // content of the container.
        beginTransaction.replace(R.id.fl_live_screen_show, liveScreenShareFragment, "fl_live_screen_show").addToBackStack("fl_live_screen_show");
        beginTransaction.commitAllowingStateLoss();
        contentFragment.setOperationViewVisible(false);
    }





    public static void removeGiftFragment(FragmentManager manager, ContentFragment contentFragment) {
        // Bails out with no change when either argument is null, the host activity is destroyed,
        // or either the manager or the ContentFragment has already saved its state, since a
        // transaction then could not be committed normally.
        if(manager == null || contentFragment == null || AppUtils.isContextDestroyed(contentFragment.getActivity()) || manager.isStateSaved() || contentFragment.isStateSaved()){
            return;
        }
        Fragment giftFragment = manager.findFragmentByTag("GiftFragment");
        if (giftFragment != null) {
            try {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                // popBackStack is asynchronous and pops the top entry, which is the "GiftFragment"
                // entry when showGiftFragment was the last to push; the explicit remove below also
                // takes the fragment out.
                manager.popBackStack();
                fragmentTransaction.remove(giftFragment);
                fragmentTransaction.commitAllowingStateLoss();
                contentFragment.setGiftShowState(0);
                contentFragment.setOperationViewVisible(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }





    /**
     * Unlike the other removals, this one leaves the gift-show state as it is and only restores
     * the operation views.
     */
    public static void removePKGiftListFragment(FragmentManager manager, ContentFragment contentFragment) {
        Fragment giftFragment = manager.findFragmentByTag("PKGiftListFragment");
        if (giftFragment != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(giftFragment);
            fragmentTransaction.commitAllowingStateLoss();
            contentFragment.setOperationViewVisible(true);
        }
    }

    public static void removeGiftPKFragment(FragmentManager manager, ContentFragment contentFragment) {
        // Looks up the tag used by showGiftPKFragment.
        Fragment giftFragment = manager.findFragmentByTag("GiftPKFragment");
        if (giftFragment != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(giftFragment);
            fragmentTransaction.commitAllowingStateLoss();
            contentFragment.setGiftShowState(0);
            contentFragment.setOperationViewVisible(true);
        }
    }






    /**
     * Here contentFragment may be null; the removal still happens and only the visibility update
     * is skipped.
     */
    public static void removeBeautyConfigFragment(FragmentManager manager, ContentFragment contentFragment) {
        Fragment setBeautyConfigFragment = manager.findFragmentByTag("SetBeautyconfig_TAG");
        if (setBeautyConfigFragment != null) {
            // With a null name and flags 0 this pops just the top back-stack entry, and it runs
            // synchronously, before the remove transaction below is built.
            manager.popBackStackImmediate(null, 0);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(setBeautyConfigFragment);
            fragmentTransaction.commitAllowingStateLoss();
            if(contentFragment != null){
                contentFragment.setOperationViewVisible(true);
            }
        }
    }

    /**
     * Uses add rather than replace, so the existing content of rootViewId stays underneath the
     * beauty panel. The fragment gets the manager so it can manage itself, and contentFragment is
     * optional.
     */
    public static void showBeautyConfigFragment(FragmentManager manager, ContentFragment contentFragment, int rootViewId,
                                                CheckListener callListener) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        BeautyConfigFragment setBeautyConfigFragment = new BeautyConfigFragment();
        setBeautyConfigFragment.setListener(callListener);
        setBeautyConfigFragment.setFragmentManager(manager);
        // This tag must match the one removeBeautyConfigFragment searches for.
        fragmentTransaction.add(rootViewId, setBeautyConfigFragment, "SetBeautyconfig_TAG").addToBackStack("SetBeautyconfig_TAG");
        fragmentTransaction.commitAllowingStateLoss();
        if(contentFragment != null){
            contentFragment.setOperationViewVisible(false);
        }
    }

    public static void showGiftFragment(FragmentManager manager, ContentFragment contentFragment, int rootViewId, String roomid,
                                        String roomType, String touserid, Micinguser mMyAnchorInfo, List<Micinguser> mMicinguserList,
                                        String is_pk, String uniqueid,CheckListener callListener) {
        // The state is set to 1 before the panel exists; removeGiftFragment and
        // removeGiftPKFragment set it back to 0.
        contentFragment.setGiftShowState(1);
        FragmentFactory fragmentFactory = FragmentFactory.getInstance();
        // The factory must return either a GiftCommonFragment or a GiftFragment: any other type
        // fails the cast in the else branch. The two types differ in setup: GiftCommonFragment
        // takes the room type as an int via StringUtils.toInt and also receives the mic user list
        // and uniqueid, while GiftFragment takes the room type string and gets neither.
        Fragment giftFragment = fragmentFactory.createGiftFragment("live");
        if (giftFragment instanceof GiftCommonFragment) {
            ((GiftCommonFragment) giftFragment).setRoomId(roomid);
            ((GiftCommonFragment) giftFragment).setRoomType(StringUtils.toInt(roomType));
            ((GiftCommonFragment) giftFragment).setSendTargetId(touserid);
            ((GiftCommonFragment) giftFragment).setContentFragment(contentFragment);
            ((GiftCommonFragment) giftFragment).setMicingUserInfo(mMyAnchorInfo);
            ((GiftCommonFragment) giftFragment).setMicingUsers(mMicinguserList);
            ((GiftCommonFragment) giftFragment).setIsPk(is_pk);
            ((GiftCommonFragment) giftFragment).setUniqueId(uniqueid);
            ((GiftCommonFragment) giftFragment).setGiftListener(callListener);
        } else {
            ((GiftFragment) giftFragment).setRoomId(roomid);
            ((GiftFragment) giftFragment).setRoomType(roomType);
            ((GiftFragment) giftFragment).setSelectedUserId(touserid);
            ((GiftFragment) giftFragment).setContentFragment(contentFragment);
            ((GiftFragment) giftFragment).setAnchor(mMyAnchorInfo);
            ((GiftFragment) giftFragment).setIsPk(is_pk);
            ((GiftFragment) giftFragment).setGiftListener(callListener);
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // The first animation runs on the entering gift panel (sliding up), the second on the
        // fragment being replaced.
        fragmentTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        // "GiftFragment" is the tag removeGiftFragment looks up.
        fragmentTransaction.replace(rootViewId, giftFragment, "GiftFragment").addToBackStack("GiftFragment");//addToBackStack是加入返回栈
        fragmentTransaction.commitAllowingStateLoss();
        contentFragment.setOperationViewVisible(false);
    }



    public static void showGiftPKFragment(FragmentManager manager, ContentFragment contentFragment, LiveRoomInfo mLiveRoomInfo,
                                          CheckListener callListener, String towheatlist, LiveUsersEntity towheatsinfo,
                                          PKGiftEntity pkGiftEntity, String pkTime) {
        // Unlike showGiftFragment, this always builds a GiftPKFragment and adds it over
        // fl_live_gift_container instead of replacing the container content.
        contentFragment.setGiftShowState(1);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        GiftPKFragment giftPKFragment = new GiftPKFragment();
        giftPKFragment.setRoomInfo(mLiveRoomInfo);
        giftPKFragment.setStreamController(callListener);
        giftPKFragment.setTowheatList(towheatlist);
        giftPKFragment.setViceAnchorInfo(towheatsinfo);
        giftPKFragment.setPkGift(pkGiftEntity);
        giftPKFragment.setPkTime(pkTime);
        fragmentTransaction.add(R.id.fl_live_gift_container, giftPKFragment, "GiftPKFragment").addToBackStack("GiftPKFragment");
        fragmentTransaction.commitAllowingStateLoss();
        contentFragment.setOperationViewVisible(false);
    }



    /**
     * Video-chat variant of showGiftFragment with no ContentFragment, so no gift-show state or
     * operation views are touched. fromVideoChat is auto-unboxed by putBoolean below, so passing
     * null throws a NullPointerException.
     */
    public static void showVideoGiftFragment(Boolean fromVideoChat, FragmentManager manager, int frameLayoutId, String roomid,
                                             String roomType, String touserid, UserInfo mUserInfo, UserInfo anchorInfo,
                                             String is_pk, CheckListener callListener) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        FragmentFactory fragmentFactory = FragmentFactory.getInstance();
        // As in showGiftFragment, the factory result must be a GiftCommonFragment or a
        // VideoGiftFragment, or the else-branch cast fails.
        Fragment giftFragment = fragmentFactory.createGiftFragment("chat_video");
        if (giftFragment instanceof GiftCommonFragment) {
            ((GiftCommonFragment) giftFragment).setRoomId(roomid);
            ((GiftCommonFragment) giftFragment).setRoomType(StringUtils.toInt(roomType));
            ((GiftCommonFragment) giftFragment).setSendTargetId(touserid);
            ((GiftCommonFragment) giftFragment).setTargetUserInfo(anchorInfo);
            ((GiftCommonFragment) giftFragment).setUserInfo(mUserInfo);
            ((GiftCommonFragment) giftFragment).setIsPk(is_pk);
            ((GiftCommonFragment) giftFragment).setFragmentManager(manager);
            ((GiftCommonFragment) giftFragment).setGiftListener(callListener);
        } else {
            ((VideoGiftFragment) giftFragment).setRoomId(roomid);
            ((VideoGiftFragment) giftFragment).setRoomType(roomType);
            ((VideoGiftFragment) giftFragment).setTargetUserId(touserid);
            ((VideoGiftFragment) giftFragment).setUserInfo(mUserInfo);
            ((VideoGiftFragment) giftFragment).setAnchorUser(anchorInfo);
            ((VideoGiftFragment) giftFragment).setIsPk(is_pk);
            ((VideoGiftFragment) giftFragment).setFragmentManager(manager);
            ((VideoGiftFragment) giftFragment).setGiftListener(callListener);
        }
        // The arguments are attached before the transaction is committed, so the fragment can read
        // fromVideoChat once it is created.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromVideoChat", fromVideoChat);
        giftFragment.setArguments(bundle);
        fragmentTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        // Pushed under "VideoGiftFragment_TAG", so a back press pops this panel off the frame
        // layout.
        fragmentTransaction.replace(frameLayoutId, giftFragment, "VideoGiftFragment_TAG").addToBackStack("VideoGiftFragment_TAG");//addToBackStack是加入返回栈
        fragmentTransaction.commitAllowingStateLoss();
    }
}
