/*
 * Holds a chat room's data: identity, look, input mode, honor limits, the user's role, notice,
 * tips and family, plus how the room relates to the current user. Most string fields start as
 * empty strings, while type, newmsg, show_airdrop_icon and airdrop_expire start as null, as do the
 * object fields. The full constructor fills only the display fields, users, notice and tips;
 * everything else keeps its default. RoomTips and RoomNotices are inner, non-static classes, so
 * each instance belongs to an enclosing ChatRoomEntity, and serializing one also serializes that
 * outer object.
 */
package com.obdario.chatroom.entity;

import com.obdario.chat.entity.DialogButton;
import com.obdario.family.entity.FamilyInfo;

import java.io.Serializable;

public class ChatRoomEntity implements Serializable {

    /**
     * Possible values of myroom_type, compared as strings. Per the comments, 1 marks the user's
     * own room and 2 a room joined as a member.
     */
    public static final String MY_ROOM_TYPE_NO = "0";
    public static final String MY_ROOM_TYPE_MY = "1";//我的房间
    public static final String MY_ROOM_TYPE_OTHER = "2";//参与成员房间

    public String room_id = "";
	public String familyid = "";
	public String name = "";
	public String avatar = "";
	public String append_ico = "";
	public String backgroud = "";
	public String inputmode = "";
	public String role = "";
	public String group_key = "";
	/**
	 * The honor limits are kept as text like the other fields, and nothing in this class parses
	 * them.
	 */
	public String male_min_honor = "";
	public String female_min_honor = "";
	/**
	 * These object fields start null, so readers must check them before use.
	 */
	public RoomUser users = null;
	public RoomNotices notice = null;
	public RoomTips tips = null;
	public FamilyInfo family = null;

	public String type;
    public String newmsg;
	public DialogButton popup;
	/**
	 * Starts as "", which matches none of the three MY_ROOM_TYPE values until it is set.
	 */
	public String myroom_type = "";

	/**
	 * The only boolean field, and it defaults to true.
	 */
	public boolean showBottomLine = true;

	public String show_airdrop_icon;
    public String airdrop_expire;

    public ChatRoomEntity(){}

	/**
	 * Leaves familyid, inputmode, role, group_key, the honor limits, family, type, newmsg, popup,
	 * myroom_type and airdrop_expire at their defaults.
	 */
	public ChatRoomEntity(String room_id, String name, String avatar, String append_ico, String backgroud, RoomUser users, RoomNotices notice, RoomTips tips,String show_airdrop_icon) {
        this.room_id = room_id;
        this.name = name;
        this.avatar = avatar;
        this.append_ico = append_ico;
        this.backgroud = backgroud;
        this.users = users;
        this.notice = notice;
        this.tips = tips;
		this.show_airdrop_icon = show_airdrop_icon;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public String getFamilyid() {
		return familyid;
	}

	public void setFamilyid(String familyid) {
		this.familyid = familyid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAppend_ico() {
		return append_ico;
	}

	public void setAppend_ico(String append_ico) {
		this.append_ico = append_ico;
	}

	public String getBackgroud() {
		return backgroud;
	}

	public void setBackgroud(String backgroud) {
		this.backgroud = backgroud;
	}
	
	public String getInputmode() {
		return inputmode;
	}

	public void setInputmode(String inputmode) {
		this.inputmode = inputmode;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getGroup_key() {
		return group_key;
	}

	public void setGroup_key(String group_key) {
		this.group_key = group_key;
	}

	public String getMale_min_honor() {
		return male_min_honor;
	}

	public void setMale_min_honor(String male_min_honor) {
		this.male_min_honor = male_min_honor;
	}

	public String getFemale_min_honor() {
		return female_min_honor;
	}

	public void setFemale_min_honor(String female_min_honor) {
		this.female_min_honor = female_min_honor;
	}

	public RoomUser getUsers() {
		return users;
	}

	public void setUsers(RoomUser users) {
		this.users = users;
	}

	public RoomNotices getNotice() {
		return notice;
	}

	public void setNotice(RoomNotices notice) {
		this.notice = notice;
	}

	public RoomTips getTips() {
		return tips;
	}

	public void setTips(RoomTips tips) {
		this.tips = tips;
	}

	public FamilyInfo getFamily() {
		return family;
	}

	public void setFamily(FamilyInfo family) {
		this.family = family;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public DialogButton getPopup() {
		return popup;
	}

	public void setPopup(DialogButton popup) {
		this.popup = popup;
	}

    public String getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(String newmsg) {
        this.newmsg = newmsg;
    }

	public String getMyroom_type() {
		return myroom_type;
	}

	public void setMyroom_type(String myroom_type) {
		this.myroom_type = myroom_type;
	}

	@Override
    public String toString() {
        // Covers the fields up to family only, leaving out type, newmsg, popup, myroom_type,
        // showBottomLine and the airdrop fields. notice and tips have no toString of their own, so
        // they print as class name and hash.
        return "ChatRoomEntity{" +
                "room_id='" + room_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", append_ico='" + append_ico + '\'' +
                ", backgroud='" + backgroud + '\'' +
                ", inputmode='" + inputmode + '\'' +
                ", role='" + role + '\'' +
                ", group_key='" + group_key + '\'' +
                ", male_min_honor='" + male_min_honor + '\'' +
                ", female_min_honor='" + female_min_honor + '\'' +
                ", users=" + users +
                ", notice=" + notice +
                ", tips=" + tips +
				", family=" + family +
				'}';
	}

	public boolean isShowBottomLine() {
		return showBottomLine;
	}

	public void setShowBottomLine(boolean showBottomLine) {
		this.showBottomLine = showBottomLine;
	}

	public String getShow_airdrop_icon() {
		return show_airdrop_icon;
	}

	public void setShow_airdrop_icon(String show_airdrop_icon) {
		this.show_airdrop_icon = show_airdrop_icon;
	}

    public String getAirdrop_expire() {
        return airdrop_expire;
    }

    public void setAirdrop_expire(String airdrop_expire) {
        this.airdrop_expire = airdrop_expire;
    }

    /**
     * Inner class, so creating one needs an enclosing room, as in room.new RoomTips(time, title,
     * description). It has no no-argument constructor.
     */
    public class RoomTips implements Serializable {
		public RoomTips(String time, String title, String description){
			this.time = time;
			this.title = title;
			this.description = description;
		}

		public String time = "";
		public String title = "";
		public String description = "";

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
    }

	public class RoomNotices implements Serializable {
		/**
		 * Takes id, color and text in that order, which differs from the field order. It does not
		 * set htmltext, which stays "".
		 */
		public RoomNotices(String id, String color, String text){
			this.text = text;
			this.color = color;
			this.id = id;
		}

		public String text = "";
		public String htmltext = "";
		public String color = "";
		public String id = "";

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getHtmltext() {
			return htmltext;
		}

		public void setHtmltext(String htmltext) {
			this.htmltext = htmltext;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
    }
}
