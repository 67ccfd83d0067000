/*
 * Small helpers for Android messages: obtainMessage takes a pooled Message and sets its what code,
 * and OnMessageListener is a callback that receives such messages.
 */
package com.misadex;

import android.os.Message;

/**
 * @Description 自定义发送消息
 */
public class MessageUtil {

    public static Message obtainMessage(int what){
        Message message = Message.obtain();
        message.what = what;
        return message;

    }


    public interface OnMessageListener{
        public void onEvent(Message message);
    }


}
