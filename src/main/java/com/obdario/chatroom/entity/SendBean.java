/*
 * Carries the state returned on entering a chat room: an InitBean with room, family, pricing and
 * role settings, media send statuses, rank tab config, the notice, airdrop and activity lists, and
 * a gift banner setting. Tips, InitBean and StatusContent are non-static inner classes, so each
 * instance holds a reference to an enclosing SendBean. init, and through it tips and users, are
 * created up front, while every other reference field starts null.
 */
package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.ad.entity.ActivityBean;
import com.obdario.chatroom.activity.ChatRoomChatActivity;

import java.io.Serializable;
import java.util.List;

public class SendBean implements Serializable {
	public static final long serialVersionUID = 1L;
	public InitBean                 init   = new InitBean();
	public StatusContent send_video;
	public StatusContent send_image;
	public List<CustomTabItem>      ranklist_conf;
	public String   member_num;
	public String   room_notice;
	public List<ServerAirDropListBean> airdrop_list;
	public List<ActivityBean> activity_list;
	public ChatRoomChatActivity.Gift_send_top gift_send_top;//发礼物飘屏配置信息

	public class Tips implements Serializable {

		public static final long serialVersionUID = 73919123783678L;
		public String     time;
		public String     title;
		public String     description;

	}
	public class InitBean implements Serializable {

		public static final long serialVersionUID = 739126461962333678L;
		public String     room_id;
		public String     familyid;
		public String     family_icon;
		public String     family_icon_bg;
		public String     family_level;//家族等级
		public String     family_name;//家族名称
		public String	 family_visitor_notice;//游客进房间强制握手文字
		public String	 msgtype;//消息回调
		public Tips       tips  = new Tips();
		public RoomUser   users = new RoomUser();
		public String     backgroud;
		public String     role;
		public String     group_key;
		public String     live_icon;
		public String     inputmode;
		public String     male_min_honor;
		public String     female_min_honor;
        public String     forbidden_words_tips;
		public String     name;
		public String     gifid;
		/** The room red packet's minimum gold and minimum count. */
		public String     mingold;
		public String     minnum;
		public String     topmsg_price;
		public String     ordinary_price;
		/**
		 * 包厢ID（好友包厢后台返回的包厢id）
		 */
		public String     yxr_roomid;
		public String     myroom_type;
		/**
		 * The only int field in InitBean, so a missing value reads as 0 rather than null.
		 */
		public int topmsg_num;
		public String avatar;
		public String is_member;
		public String is_quit_room;
		/**
		 * 该身份的开关显示状态
		 */
		public ShowRole show_role;
		/**
		 * Created up front so callers can read its flags without a null check, while show_role
		 * above starts null.
		 */
		public ShowIcon show_icon = new ShowIcon();

		/**
		 * Prints only a subset of fields, omitting for example family_level, mingold, yxr_roomid
		 * and show_role; tips and users appear as default Object text because neither class
		 * overrides toString.
		 */
		@Override
		public String toString() {
			return "InitBean{" +
					"room_id='" + room_id + '\'' +
					", familyid='" + familyid + '\'' +
					", family_icon='" + family_icon + '\'' +
					", family_icon_bg='" + family_icon_bg + '\'' +
					", tips=" + tips +
					", users=" + users +
					", backgroud='" + backgroud + '\'' +
					", role='" + role + '\'' +
					", group_key='" + group_key + '\'' +
					", live_icon='" + live_icon + '\'' +
					", inputmode='" + inputmode + '\'' +
					", male_min_honor='" + male_min_honor + '\'' +
					", female_min_honor='" + female_min_honor + '\'' +
					", name='" + name + '\'' +
					", gifid='" + gifid + '\'' +
					", topmsg_price='" + topmsg_price + '\'' +
					", ordinary_price='" + ordinary_price + '\'' +
					'}';
		}
	}

	/**
	 * Includes only send_video, send_image and init; StatusContent has no toString, so the two
	 * statuses print as class name and hash.
	 */
	@Override
	public String toString() {
		return "SendBean{" +
				"send_video=" + send_video +
				", send_image=" + send_image +
				", init=" + init +
				'}';
	}

	public class StatusContent implements Serializable{
		public static final long serialVersionUID = 9037250261962333678L;
		public String status;
		public String content;
	}

}
