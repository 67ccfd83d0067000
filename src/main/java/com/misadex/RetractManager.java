/*
 * Tracks sent chat messages and, once a five-minute edit window counted from each send time has
 * passed, changes a stored message's retract flag from 1 to 2 and notifies the chat screen through
 * the event bus. onMessageSent records the send time and either posts a RetractTask on the Handler
 * or calls retractNow at once. retractNow loads the message through ChatMessageDao for the user id
 * held in shared preferences. tagAndReport sets the flag on outgoing messages and records it in
 * the in-memory state map.
 */
package com.misadex;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.LinkedList;

public class RetractManager {
    public static long retractTimeout = 120000L; //消息撤回超时时间2分钟

    public static long reEditCooldown = 300000L; //重新编辑时长5分钟

    public HashMap<String, TimeBean> timeBeans=new HashMap<>();//发送的消息与时间对应

    public HashMap<String,Integer> retractStates=new HashMap<>();//消息撤回状态，暂时不保存，APP进程杀死后会重置

    /**
     * The no-argument Handler binds to the creating thread's Looper, so the manager must be built
     * on a thread that has one.
     */
    public Handler handler=new Handler();
    public String userId="";
    public String targetId="";

    /**
     * Tasks stay in this list after they run; only cancelPendingTasks empties it.
     */
    public LinkedList< RetractTask> pendingTasks=new LinkedList<>();

    public void putRetractState(String msgId,int state){
        retractStates.put(msgId,state);
    }

    /**
     * The time is stored only for a non-empty id and a positive time, but scheduling always runs.
     * With time 0 the delay is negative, so retractNow runs at once and returns early if the id is
     * empty.
     */
    public void onMessageSent(String msgId,long time){
        if(!TextUtils.isEmpty(msgId)&&time>0){
            this.timeBeans.put(msgId,new TimeBean(time));
        }
        scheduleRetract(msgId,time);
    }

    public String getUserId(){
        return userId;
    }

    public String getTargetId(){
        return targetId;
    }

    public RetractManager(){
        new Gson();
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ChatMessageDao.getInstance(userid);
    }

   /**
    * An unknown id reads as state 0.
    */
   public int getRetractState(String msgId){
        return retractStates.get(msgId)!=null?retractStates.get(msgId):0;
   }

   /**
    * Removes every pending task from the handler, whatever msgId is given.
    */
   public void cancelPendingTasks(String msgId){
       for(int i=0;i<pendingTasks.size();i++){
           handler.removeCallbacks(pendingTasks.get(i));
       }
       pendingTasks.clear();
   }

    public final void scheduleRetract(final String msgId,long time){
        // Example: a message sent 100000 ms ago leaves 200000 ms to wait, while one sent 400000 ms
        // ago gives -100000, so it is retracted now.
        long cooldown = reEditCooldown - (System.currentTimeMillis() - time);//剩余可编辑时间
        AppLogs.e("Jordan", "retract_reEditCD_time==" + cooldown);
        if(cooldown>0){
            RetractTask retractTask=new RetractTask(msgId);
            pendingTasks.add(retractTask);
            handler.postDelayed(retractTask,cooldown);
        }else{
            retractNow(msgId);
        }
    }


    public void removeRetractState(String msgId){
        retractStates.remove(msgId);
    }

    /**
     * True only after onMessageSent has recorded a positive time for this id.
     */
    public boolean canRetract(String msgId){
        return timeBeans.get(msgId)!=null&&timeBeans.get(msgId).getTime()>0;
    }


    public final void retractNow(String msgId) {
        if (TextUtils.isEmpty(msgId)) return;
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(userid);
        ChatMessage message = chatMessageDao.queryByMsgId(msgId);
        if (message != null && message.getUserExt() != null) {
            // Only flag 1 becomes 2, so messages already at 0 or 2 are neither saved nor announced
            // again.
            if (message.getUserExt().retract == 1) {
                //不能编辑
                message.getUserExt().retract = 2;
                chatMessageDao.update(message);
                // Event code 2 carries the updated message to listeners registered under
                // NewChatActivity's class name.
                RxEventBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(2, message));
            }
        }
    }

    public void setIdentity(String userId,String targetId){
        this.userId=userId;
        this.targetId=targetId;
    }

    public static class TimeBean {
        public long time;
        public TimeBean(long time) {
            this.time = time;
        }
        public long getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "TimeBean{" +
                    "time=" + time +
                    '}';
        }
    }

    /**
     * Builds a type label from commType and sends the message as JSON. Unlisted types get an empty
     * label.
     */
    public ChatMessage tagAndReport(ChatMessage msg, String sendGroupType, String toUser) {
        String msgCommType = "";
        switch (msg.getCommType()) {
            case 0:
                msgCommType = "Text";
                break;
            case 1:
                msgCommType = "Image";
                break;
            case 2:
                msgCommType = "Sound";
                break;
            case 7:
                msgCommType = "LongText";
                break;
            case 9:
                msgCommType = "PrivateImage";
                break;
            case 10:
                msgCommType = "Video";
                break;

            default:
                break;
        }

        if (msg.getUserExt() == null) {
            msg.setUserExt(new UserExt());
        }
        // Only non-position LongText messages are sent as re-editable (1); every other type is
        // sent with 2.
        if (msg.getCommType() == 7 && !MessageUtils.isPositionMessage(msg)) {
            msg.getUserExt().retract = 1;
        } else {
            msg.getUserExt().retract = 2;
        }
        putRetractState(msg.getMsgID(),msg.getUserExt().retract);
        String messageJson = ChatFlags.buildChatMessageJson(msg, msgCommType, toUser);
        ChatFlags.sendMessageByType(msgCommType, messageJson, sendGroupType);
        // The flag is reset after sending, so the returned message carries 0, while the sent value
        // survives only in the JSON and retractStates.
        msg.getUserExt().retract = 0;
        return msg;
    }


    /**
     * This is an inner class, so each task keeps a reference to its manager.
     */
    public class RetractTask implements Runnable{

        public String msgId;

        public RetractTask(String msgId){
            this.msgId=msgId;
        }

        @Override
        public void run() {
            runRetract(RetractManager.this,msgId);
        }
    }

    public static void runRetract(RetractManager retractManager,String msgId){
        retractManager.retractNow(msgId);
    }

}
