/*
 * Shared enum types for the live-streaming layer: user roles, error categories, network quality
 * levels, reasons a user left, and main versus sub stream. Only NetworkQuality carries data, a
 * numeric level with a label, and it can be looked up from a raw integer.
 */
package com.obdario.live.sdk.entity;

public class RtcCommonEnum {


	public enum RtcRole {
		/**
		 * 主播
		 */
		ANCHOR,

		/**
		 *连麦观众
		 */
		LINKER,

		/**
		 * 观众
		 */
		AUDIENCE;
	}

	public enum ErrorType{
		/**
		 * sdk初始化失败
		 */
		SDK_INIT,

		/**
		 * 加入房间失败
		 */
		ROOM_JOIN,

		/**
		 * 推流失败
		 */
		STREAM_PUB,

		/**
		 * 拉流失败
		 */
		STREAM_SUB,

		/**
		 * 网络异常
		 */
		NETWORK,

		/**
		 * 未知
		 */
		UNKNOWN;
	}

	public enum NetworkQuality{
		QUALITY_0(0, "极差"),
		QUALITY_1(1, "差"),
		QUALITY_2(2, "一般"),
		QUALITY_3(3, "良好"),
		QUALITY_4(4, "优秀"),
		QUALITY_5(5, "极佳");

		public final int level;
		public final String desc;
		public static final NetworkQuality UNKNOWN = QUALITY_0;

		NetworkQuality(int level, String desc) {
			this.level = level;
			this.desc = desc;
		}

		/**
		 * Linear scan over values() matching level; any integer outside 0 to 5, such as 7 or -1,
		 * falls through to UNKNOWN, which is the same constant as QUALITY_0, so callers cannot
		 * tell level 0 from an unmapped value.
		 */
		public static NetworkQuality fromInt(int level){
			for (NetworkQuality networkQuality: values()) {
				if (networkQuality.level == level) {
					return networkQuality;
				}
			}

			return UNKNOWN;
		}
	}

	public enum UserLeaveReason{
		/**
		 * 主动离开
		 */
		ACTIVE_LEAVE,

		/**
		 * 网络断开
		 */
		NETWORK_BROKEN,

		/**
		 * 踢出
		 */
		KICKED_OUT,

		/**
		 * 关闭房间
		 */
		ROOM_CLOSE,

		/**
		 * 未知
		 */
		UNKNOWN;
	}

	public enum StreamType{
		MAIN_STREAM,

		SUB_STREAM
	}
}
