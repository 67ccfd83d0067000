/*
 * Queues offline call signals and handles them one at a time. Each signal that is still valid is
 * appended, and processNext takes the head and fetches that call's data from the server. On
 * success it replays the data to the audio and video chat manager as a locally built call-state
 * message. The dispatching flag marks a running fetch, and both task callbacks call processNext
 * again, so the queue drains in order. One shared instance is created on first use with
 * double-checked locking.
 */
package com.misadex;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.obdario.chat.data.bean.OfflineCallBean;
import com.obdario.chat.data.bean.OfflineCallDataBean;
import com.dorrerel.tools.Base64;

import java.util.LinkedList;

import org.json.JSONObject;

public class OfflineCallManager {
    public LinkedList<OfflineCallBean> pendingCalls;
    public volatile boolean dispatching; //分发是否正在处理中
    public volatile static OfflineCallManager instance; //单例对象实例

    public static OfflineCallManager getInstance() {
        if (instance == null) {
            synchronized (OfflineCallManager.class) {
                if (instance == null) {
                    instance = new OfflineCallManager();
                }
            }
        }
        return instance;
    }

    public OfflineCallManager() {
        pendingCalls = new LinkedList<>();
        dispatching = false;
    }

    /**
     * 添加待处理的离线信令（通话）消息
     */
    public void addOfflineCall(OfflineCallBean offlineCallBean) {
        if (offlineCallBean == null) return;

        // valid_time is read as seconds and scaled to milliseconds, e.g. "120" becomes 120000. A
        // signal whose time has already passed is logged and dropped.
        long lastTime = StringUtils.toLong(offlineCallBean.getValid_time()) * 1000L;
        if (System.currentTimeMillis() > lastTime) {
            AppLog.warnTag("OfflineCallManager", "离线信令 addCmd IMModuleServiceImpl offline_call " +
                    "通过已过期：" + TimeUtils.formatTimestamp(lastTime, null));
            return;
        }

        pendingCalls.add(offlineCallBean);
        if (dispatching) return; // 正在处理中，当前任务结束后会继续处理队列

        processNext();
    }

    /**
     * 清空待处理队列
     */
    public void clearQueue() {
        pendingCalls.clear();
        // Resetting the flag lets the next added signal start dispatching at once, even while a
        // task is still in flight.
        dispatching = false;
    }

    /**
     * 处理队列中的下一条离线信令
     */
    public final void processNext() {
        // An empty queue ends the chain and clears the flag, so the next addOfflineCall starts a
        // new chain.
        if (pendingCalls.size() == 0) {
            dispatching = false;
            return;
        }

        dispatching = true;
        OfflineCallBean offlineCallBean = pendingCalls.remove(0);
        if (offlineCallBean == null) {
            dispatching = false;
            return;
        }

        new OfflineCallTask(new ResultCallback7<OfflineCallDataBean>() {
            @Override
            public void onSuccess(OfflineCallDataBean result) {
                // 发送仿造的信令进行弹窗
                if (result.getData() != null) {
                    // The built message goes from the original caller to the logged-in user. A
                    // result without data is skipped, but the queue still moves on.
                    sendCallStateMessage(offlineCallBean.getFrom_uid(), UserSession.getInstance().getLoginUserId(), result.getData());
                }

                processNext();
            }

            @Override
            public void onFailure(ApiError error) {
                processNext();
            }
        }, offlineCallBean.getFrom_uid(), offlineCallBean.getCallid()).execute();
    }

    /**
     * 发送仿造的信令再次触发弹窗
     */
    public final void sendCallStateMessage(String from, String to, OfflineCallDataBean.DataBean result) {
        if (result == null) return;

        try {
            ObdarioAVCData data = new ObdarioAVCData();
            ObdaRioSipMessage mObdaRioSipMessage = new ObdaRioSipMessage();
            JSONObject contentObj = new JSONObject();
            // The body is a JSON object with cmd "callState" and the result serialized as data,
            // then Base64 encoded.
            contentObj.put("cmd", "callState");
            String jsonData = new GsonParser().toJson(result);
            JSONObject jsondata = new JSONObject(jsonData);
            contentObj.put("data", jsondata);
            String newBody = Base64.encodeToString(contentObj.toString(), 2);
            mObdaRioSipMessage.setBody(newBody);
            mObdaRioSipMessage.setFrom(from);
            mObdaRioSipMessage.setTo(to);
            data.setObdaRioSipMessage(mObdaRioSipMessage);
            // Audio and video models from the result, when present, are set on the chat manager
            // before the state update is delivered.
            if (StringUtils2.isNotEmpty(result.getAudioModel())) {
                RensaVioAVChatManager.getInstance().setAudioModel(StringUtils.toInt(result.getAudioModel()));
            }
            if (StringUtils2.isNotEmpty(result.getVideoModel())) {
                RensaVioAVChatManager.getInstance().setVideoModel(StringUtils.toInt(result.getVideoModel()));
            }
            RensaVioAVChatManager.getInstance().onCallStateUpdate(false, data);
        } catch (Exception e) {
        }
    }
}
