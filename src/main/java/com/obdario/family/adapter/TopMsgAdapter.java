/*
 * Feeds a ViewPager with one TopMsgFragment per chat message, each built with the message plus the
 * shared members, sender and icon data. buildFragments rebuilds the whole list from messages and
 * the current field values. So setShowIcon, setChatRoomMembers and setSendBean only reach
 * fragments built by a later buildFragments call, and the constructor's first build sees those
 * fields as null. getItemPosition returns POSITION_NONE, which makes the pager recreate every page
 * after notifyDataSetChanged and so pick up the rebuilt list.
 */
package com.obdario.family.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.family.fragment.TopMsgFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopMsgAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public ArrayList<ChatMessage> messages;
    public SendBean sendBean;
    public ShowIcon showIcon;

    public HashMap<String, ChatRoomMember> chatRoomMembers;

    public TopMsgAdapter(FragmentManager fm, ArrayList<ChatMessage> messages) {
        super(fm);
        this.messages = messages;
        fragments = new ArrayList<>();
        buildFragments();
    }

    public ArrayList<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * The loop produces exactly messages.size() fragments with the newest message first. Position
     * 0 takes the last message and each later position i takes message i - 1, so for messages m0,
     * m1, m2 the pages hold m2, m0, m1.
     */
    public void buildFragments() {
        fragments.clear();
        for (int i = 0; i < messages.size(); i++) {
            //第一个位置显示最后一条
            if (i == 0) {
                TopMsgFragment fragment = new TopMsgFragment();
                Bundle bundle = new Bundle();
                if (messages.size() > 0) {
                    bundle.putSerializable("data", messages.get(messages.size() - 1));
                    // Members are handed straight to the fragment rather than put into the bundle,
                    // so they are not part of the saved arguments.
                    fragment.setMembers(chatRoomMembers);
                    bundle.putSerializable("sendBean", sendBean);
                    bundle.putSerializable("showIcon", showIcon);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            //第一条在末位显示
            else if (i == messages.size() + 1) {
                TopMsgFragment fragment = new TopMsgFragment();
                Bundle bundle = new Bundle();
                if (messages.size() > 0) {
                    bundle.putSerializable("data", messages.get(0));
                    fragment.setMembers(chatRoomMembers);
                    bundle.putSerializable("sendBean", sendBean);
                    bundle.putSerializable("showIcon", showIcon);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                TopMsgFragment fragment = new TopMsgFragment();
                Bundle bundle = new Bundle();
                if (messages.size() > 0) {
                    bundle.putSerializable("data", messages.get(i - 1));
                    fragment.setMembers(chatRoomMembers);
                    bundle.putSerializable("sendBean", sendBean);
                    bundle.putSerializable("showIcon", showIcon);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    public void setChatRoomMembers(HashMap<String, ChatRoomMember> chatRoomMembers) {
        this.chatRoomMembers = chatRoomMembers;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // An IllegalStateException thrown by the base class while removing a page is caught and
        // ignored, so it does not reach the caller.
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException e) {
        }
    }

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }
}
