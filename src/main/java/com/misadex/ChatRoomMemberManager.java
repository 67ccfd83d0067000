/*
 * Keeps chat room members in two shapes: a flat map by user id and a list of groups, each matched
 * to members by its type key. addMembers stamps the group key onto incoming members and indexes
 * them by user id. addMemberToGroup and flushPendingMembers then place members into the group
 * whose type key equals the member's key. pendingMembers holds members still waiting for that
 * placement.
 */
package com.misadex;

import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成员管理类
 */
public class ChatRoomMemberManager {
    public List<ChatRoomMembers> roomMembers = new ArrayList<ChatRoomMembers>();
    public HashMap<String, ChatRoomMember> membersByUserId = new HashMap<>();
    public HashMap<String, ChatRoomMember> pendingMembers = new HashMap<>();// 待加入成员列表的成员
    public HashMap<String, UserInfo> userInfos = new HashMap<>();

    /**
     * 将成员添加到成员集合
     * <p>
     * 根据userid和key添加
     * </p>
     */
    public void addMembers(String key, ArrayList<ChatRoomMember> members) {
        for (int i = 0; i < members.size(); i++) {
            ChatRoomMember member = members.get(i);
            // The key set here is what later group lookups compare against a group's type key; a
            // repeated user id replaces the earlier map entry.
            member.key = key;
            membersByUserId.put(member.userid, member);
        }
    }

    /**
     * 将成员添加到成员列表
     */
    public void addMemberToGroup(ChatRoomMember member) {
        for (int i = 0; i < roomMembers.size(); i++) {
            // Only the first group with a matching key receives the member; if no group matches,
            // nothing is added.
            if (roomMembers.get(i).type.key.equals(member.key)) {
                roomMembers.get(i).boyGirl.add(member);
                break;
            }
        }
    }

    public void clear() {
        roomMembers.clear();
        membersByUserId.clear();
        pendingMembers.clear();
    }

    public boolean containsMember(ChatRoomMember member) {
        // True only if the member's user id appears in a group whose type key equals the member's
        // key; other groups are not searched.
        for (int i = 0; i < roomMembers.size(); i++) {
            ChatRoomMembers boyGirl = roomMembers.get(i);
            if (boyGirl.type.key.equals(member.key)) {
                for (int j = 0; j < boyGirl.boyGirl.size(); j++) {
                    ChatRoomMember element = boyGirl.boyGirl.get(j);
                    if (member.userid.equals(element.userid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 将pendingMembers中尚未加入的成员添加到对应的成员列表中
     *
     * @return 传入的数量加上新添加的成员数
     */
    public int flushPendingMembers(int addedMembers) {

        // containsMember is checked before each add, so a member already in its group, or the same
        // user arriving twice, does not raise the count; e.g. addedMembers 2 with three pending
        // members, one already grouped, returns 4.
        for (Map.Entry<String, ChatRoomMember> d : pendingMembers.entrySet()) {
            ChatRoomMember member = d.getValue();
            for (int i = 0; i < roomMembers.size(); i++) {
                ChatRoomMembers boyGirl = roomMembers.get(i);
                // 找到新的pendingMember应对应的成员列表
                if (boyGirl.type.key.equals(member.key)) {
                    if (!containsMember(member)) {
                        boyGirl.boyGirl.add(member);// 添加成员
                        addedMembers++;
                    }
                }
            }
        }

        return addedMembers;

    }

    /**
     * 从成员集合中删除成员
     */
    public void removeMember(ChatRoomMember member) {

        // Removal matches by user id only, ignoring the member's key, and also drops the id from
        // pendingMembers.
        if (pendingMembers.containsKey(member.userid)) {
            pendingMembers.remove(member.userid);
        }

        // 进行遍历查找
        for (int i = 0; i < roomMembers.size(); i++) {
            ChatRoomMembers boyGirl = roomMembers.get(i);

            for (int j = 0; j < boyGirl.boyGirl.size(); j++) {
                ChatRoomMember element = boyGirl.boyGirl.get(j);
                if (member.userid.equals(element.userid)) {
                    boyGirl.boyGirl.remove(j);
                }
            }
        }

    }

}
