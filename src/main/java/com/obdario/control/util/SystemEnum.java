/*
 * Holder for shared enums: load, network, update, download, dialog, layout and activity states,
 * plus IM packet types. Several of them add a valueOfString or valueOfObject helper. The helper
 * maps an exact constant name to its value and returns null, instead of throwing, for null or
 * unknown input.
 */
package com.obdario.control.util;

/**
 * 
 * 系统公用枚举. <br>
 */
public class SystemEnum {

	/**
	 * 数据加载类型
	 */
	public enum DataLoadStatus {
		/**无*/
		None,
		/**加载*/
		Load, 
		/**成功*/
		Success,
		/**异常*/
		Error;
		
		/**
		 * valueOf is case-sensitive and needs the declared name exactly, so "Success" gives
		 * Success while "success" lands in the catch and yields null.
		 */
		public static DataLoadStatus valueOfString(final String value){
			if(value==null) return null;
			try {
				return DataLoadStatus.valueOf(value);
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	
	/**
	 * 网络状态类型
	 */
	public enum NetWorkStatus {
		/**加载*/
		load,
		/**成功*/
		success,
		/**异常*/
		error,
		/** 审核中 */
		approve,
		/**需要更新*/
		updata,
	}
		
	/**
	 * 更新消息类型
	 */
	public enum MessageType {
		update,// 请求跟新消息类型
		check_update,// 检查更新信息
		down_update, // 跟新包下载信息
		sure_install; // 确认安装包信息
		
		public static MessageType valueOfString(final String value){
			if(value==null) return null;
			try {
				return MessageType.valueOf(value);
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	/**
	 * 更新包下载状态
	 */
	public enum PacketStatus {
		
		 load_process,//初始化
		 down_process,//下载过程中
		 down_done,//下载完成
		 install_process,//安装过程中
		 install_done,//安装完成
		 error,//错误
		 None ;
		
		public  static PacketStatus valueOfString(final String value){
			if(value==null) return null;
			try {
				return PacketStatus.valueOf(value);
			} catch (Exception e) {
				return null;
			}
		}
		
	}
	
	/**
	 * 对话框类型
	 */
	public enum DialogType {
		ok, // 确定
		cancel, // 取消
		ok_cancel, // 确定取消
		ok_cancel_retry,// 确定取消重试
		None ;
		
		
	}

	/**
	 * 对话框图标
	 */
	public enum DialogsIco {
		Error, //错误
		General, //信息
		Warning, //警告
		LoadIng, //加载
		Logo, //LOGO
		None ;
	}

	/**
	 * 网络状态变化类型
	 */
	public enum NetWorkChangeStatus {
		/**网络不可用*/
		Unavailable,
		/**网络可用*/
		Available,
		/**连接态*/
		Connection
	}

	/**
	 * 目录排序模式
	 */
	public enum OrderType {
		DESC, ASC
	}
	
	
	/**
	 * 控件显示优先方式
	 */
	public enum ControlSummit {
		Left, Right, Top, Bottom, None,  LostFocus,First;
		
		public  static ControlSummit valueOfString(final String value){
			if(value==null) return null;
			try {
				return ControlSummit.valueOf(value);
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	/**
	 * 流水布局起始填充方向
	 */
	public enum FillDirection{
		LeftToRight,
		TopToBottom
	}
	
	/**
	 * 对话框选择结果
	 */
	public enum DialogPick{
		ok,
		cancel,
		retry,
		set;
		
		/**
		 * Goes through the object's toString, so either the constant itself or its name string
		 * works; DialogPick.ok and "ok" both give ok.
		 */
		public static DialogPick
		valueOfObject(Object item){
			if(item==null) return null;
			try {
				return DialogPick.valueOf(item.toString());
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	public enum ActivityStatus{
		Runing, //显示
		Paused, //被邮层activities覆盖
		Stoped, //隐藏
		Killed, //被系统销毁
		Create  //刚刚启动
		}
	
	/**
	 * Each constant carries a numeric packet code, grouped by range: auth 10001 to 10004, p2p 5000
	 * to 5003, messages 1001 to 1003, with NONE as -1.
	 */
	public enum IMMessagePacketType{
    	//none
    	NONE(-1),
    	//auth
    	LOGIN(10001),
    	LOGIN_KEEP_ALIVE(10002),
    	GET_FRIEND(10003),
    	TRANSFER(10004),
    	//p2p
    	P2P_ACCPET(5000),
    	P2P_RESPONSE(5001),
    	P2P_KEEP_ALIVE(5002),
    	P2P_PUBLIC(5003),
    	//msg
    	MSG_PUBLIC(1001),
    	MSG_TALK(1002),
    	MSG_SMS(1003);
    	
    	/**
    	 * The -1 initializer is replaced by the constructor argument for every constant.
    	 */
    	public int code = -1;
    	
    	private IMMessagePacketType(int value){
    		this.code = value;
    	}
    	
    	public int getCode(){
    		return code;
    	}
    }
	
}
