/*
 * Lists the screens that can carry a tip label and offers a static switch per tip type, with a
 * static SharedPreferences slot that this class never assigns.
 */
package com.obdario.control.tools;

import android.content.SharedPreferences;

public class TipViewSetting {
	public static SharedPreferences preferences;
	public enum TipType{
		Contact,//功能：显示我的通讯录下的提示标签
		Friend,//功能：显示我的好迟上的提示标签
		Message,//功能：显示我的留言上的提示标签
		Chat,//功能：显示我的消息里的聊天记录上的提示标签
		CreatePhoneChat,//功能：显示私聊上面的创建电话聊天上的提示标签
		MessChating,//功能：显示消息聊天上的语音、礼物上的提示标签
		Calling;//功能：显示消息聊天上的打电话提示标签
	}
	
	public TipViewSetting() {
		
	}
	
	// 空实现，不做任何处理
	public static void setTipEnabled(TipType type,boolean isEnable){
	}
}
