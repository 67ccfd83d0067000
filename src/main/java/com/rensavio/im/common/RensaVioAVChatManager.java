package com.rensavio.im.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.rensavio.im.data.avc.CallTypeEnum;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.misadex.AgoraCallManager;
import com.misadex.AgoraEventHandler;
import com.misadex.PreferenceHelper2;

/**
 * The 1:1 audio/video call state of the app and its RTC engine (AgoraCallManager). The server
 * says per call kind whether calls go by RTC (model 1) or by SIP (audio model / video model);
 * the call on hand is kept as an ObdarioAVCData until it ends.
 */
public class RensaVioAVChatManager {

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    private static RensaVioAVChatManager instance;

    /**
     * Null until init, prepareAudio or getEngine makes it; release sets it back to null, so the
     * next call gets a new engine.
     */
    public AgoraCallManager engine;
    public ObdarioAVCData callData;
    public int audioModel;
    public int videoModel;
    public int beautyModel;
    /** 0 none, 1 audio, 2 video: the kind of the call on hand. */
    public int chatType;
    public boolean busy;
    public boolean inCall;
    public boolean speakerOn;
    public boolean timerEnabled;
    public boolean localVideoOn = true;
    public BeautyConfigBean beautyConfig;
    public View localView;
    public View remoteView;
    public FrameLayout localContainer;
    public FrameLayout remoteContainer;
    public final CallSession callSession = new CallSession();

    /** Ends the RTC side of the call on hand. */
    public class CallSession {
        /**
         * Leaves the channel but keeps the engine and the call data; inCall drops even when there
         * is no engine.
         */
        public void stop() {
            if (engine != null) {
                engine.leaveChannel2();
            }
            inCall = false;
        }

        /**
         * stop runs first so the channel is left before the engine is dropped; afterwards chatType
         * is 0 and nothing is busy.
         */
        public void release() {
            stop();
            if (engine != null) {
                engine.stopBeauty();
                engine = null;
            }
            callData = null;
            chatType = 0;
            busy = false;
        }
    }

    public static synchronized RensaVioAVChatManager getInstance() {
        if (instance == null) {
            instance = new RensaVioAVChatManager();
        }
        return instance;
    }

    /** Makes the RTC engine for video calls when there is none. */
    public void init() {
        // An existing engine is kept, so the second argument of whichever of init or prepareAudio
        // ran first stays in force.
        if (engine == null) {
            engine = new AgoraCallManager(newRoomEvents(), true);
        }
    }

    /**
     * The RTC engine's room events for the call on hand (AgoraCallManager turns on its
     * enabled flag): joined (1) puts the call in progress, the other side going offline (10) ends
     * the call session.
     */
    private AgoraEventHandler newRoomEvents() {
        return new AgoraEventHandler() {
            @Override
            public void onRoomEvent(int eventType, String channelId, long uid) {
                if (eventType == 1) {
                    inCall = true;
                } else if (eventType == 10) {
                    // Goes through endCallSession, so the engine is released and the next call
                    // starts a new one.
                    endCallSession(null, false, true);
                }
            }
        };
    }

    public void prepareAudio() {
        if (engine == null) {
            engine = new AgoraCallManager(newRoomEvents(), false);
        }
    }

    public AgoraCallManager getEngine() {
        // Never returns null: with no engine, one is made as init makes it.
        init();
        return engine;
    }

    // --- which calls go by RTC ---

    public void setAudioModel(int model) {
        audioModel = model;
    }

    public void setVideoModel(int model) {
        videoModel = model;
    }

    public int getVideoModel() {
        return videoModel;
    }

    public void setBeautyModel(int model) {
        beautyModel = model;
    }

    public int getBeautyModel() {
        return beautyModel;
    }

    /** True when calls of the kind (1 audio, 2 video) go by RTC. */
    public boolean isModeAvailable(int type) {
        // Any kind other than 2 counts as audio; a model other than 1, such as the default 0,
        // means the calls do not go by RTC.
        return (type == TYPE_VIDEO ? videoModel : audioModel) == 1;
    }

    public boolean isSwitchOn(int type) {
        return isModeAvailable(type);
    }

    public boolean isCallSupported() {
        return isModeAvailable(TYPE_AUDIO) || isModeAvailable(TYPE_VIDEO);
    }

    /** How long after a SIP call starts its state is checked, in ms (im_KEY_TALK_REFRESH_TIME seconds). */
    public long getVoipCheckDelay() {
        String seconds = PreferenceHelper2.getInstance().getStringWithDefault("im_KEY_TALK_REFRESH_TIME", "6");
        try {
            // "6" gives 6000 ms and " 10 " gives 10000 ms; text that is not a number falls back to
            // 6000 ms.
            return Long.parseLong(seconds.trim()) * 1000L;
        } catch (NumberFormatException e) {
            return 6000L;
        }
    }

    // --- the call on hand ---

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isInCall() {
        return inCall;
    }

    public int getChatType() {
        return chatType;
    }

    public boolean isChatType(int type) {
        return chatType == type;
    }

    public ObdarioAVCData getCallData() {
        return callData;
    }

    public ObdarioAVCData getAVCData() {
        return callData;
    }

    public ObdarioAVCData getCallInfo() {
        return callData;
    }

    public ObdarioAVCData getCurrentCall() {
        return callData;
    }

    public ObdarioAVCData getCallDataSnapshot() {
        return callData;
    }

    public CallSession getCallSession() {
        return callSession;
    }

    public String getRoomIdOrEmpty() {
        // Empty, never null, when there is no call or it has no room id.
        return callData != null && callData.getMsgRoomId() != null ? callData.getMsgRoomId() : "";
    }

    /** A call is on hand; checkFloatLive also asks that it is not only waiting to be answered. */
    public boolean isCallDataValid(boolean checkFloatLive) {
        // inCall turns true on the RTC joined event, joinRoom or onAudioCallStarted.
        return callData != null && (!checkFloatLive || inCall);
    }

    /** Places a call to the account: the call is on hand (busy) until hung up. */
    public void startCall(CallTypeEnum type, String toAccount, Object callback) {
        ObdarioAVCData data = new ObdarioAVCData();
        data.setCallTypeEnum(type);
        data.setToId(toAccount);
        callData = data;
        // Every type other than VIDEO is kept as an audio call.
        chatType = type == CallTypeEnum.VIDEO ? TYPE_VIDEO : TYPE_AUDIO;
        busy = true;
    }

    public void startCall(CallTypeEnum type, long toAccount, Object callback) {
        startCall(type, String.valueOf(toAccount), callback);
    }

    /** A call's state came from the server: the call data is taken as the call on hand. */
    public void onCallStateUpdate(boolean inCall, ObdarioAVCData data) {
        callData = data;
        this.inCall = inCall;
        // Null data clears busy, but inCall is still taken as given.
        busy = data != null;
    }

    public void onAudioCallStarted() {
        inCall = true;
        busy = true;
        chatType = TYPE_AUDIO;
    }

    /** Joins the RTC channel of the call on hand. */
    public void joinRoom() {
        if (callData == null) {
            return;
        }
        // Joins with video only when chatType is 2; with chatType 0 it joins as audio.
        getEngine().joinChannel2(chatType == TYPE_VIDEO, callData.getRoomToken(), callData.getRoomId(), callData.getUid());
        // Set as soon as the join is asked for, without waiting for the joined event.
        inCall = true;
    }

    /** The ring of an incoming or outgoing call, played in a loop until the call is answered or ends. */
    public android.media.MediaPlayer ringPlayer;

    public void playRing(String path, int audioMode) {
        // Any ring already playing stops first, so two rings never overlap.
        resetModuleState();
        try {
            android.media.MediaPlayer player = new android.media.MediaPlayer();
            player.setDataSource(path);
            player.setLooping(true);
            player.prepare();
            player.start();
            ringPlayer = player;
        } catch (Exception e) {
            ringPlayer = null;
        }
    }

    /** Stops the ring. */
    public void resetModuleState() {
        if (ringPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; release still runs
                // after it.
                ringPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /** Answers the call: the ring stops and the room is joined. */
    public void acceptCall(Object callback, Object extra) {
        // The ring stops before the room is joined.
        resetModuleState();
        joinRoom();
    }

    public void setMicMuted(boolean muted) {
        if (engine != null) {
            engine.muteLocalAudio(muted);
        }
    }

    /** Ends the call (the ring stops too); hangUp ends it in every state, so force asks nothing more. */
    public void hangUpInternal(Object callback, boolean byUser, boolean remote, boolean force) {
        resetModuleState();
        hangUp(callback, byUser, remote);
    }

    public void hangUp(Object callback, boolean byUser, boolean remote) {
        endCallSession(callback, byUser, remote);
    }

    public void endCallSession(Object callback, boolean byUser, boolean remote) {
        // The RTC session is released before the timer flag is cleared.
        callSession.release();
        timerEnabled = false;
    }

    public void stopEngineSession() {
        callSession.stop();
    }

    public void stopEngineAudio() {
        if (engine != null) {
            engine.muteLocalAudio(true);
        }
    }

    public void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
    }

    public void clearPendingTimer() {
        timerEnabled = false;
    }

    // --- audio and video ---

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
        if (engine != null) {
            engine.setSpeakerphone(on);
        }
    }

    public void setSpeaker(Context context, boolean on) {
        setSpeakerOn(on);
    }

    public void switchCamera() {
        if (engine != null) {
            engine.switchCameraAction();
        }
    }

    public void startLocalVideo() {
        localVideoOn = true;
        if (engine != null) {
            engine.enableLocalVideo2(true);
        }
    }

    public void stopLocalVideo() {
        localVideoOn = false;
        if (engine != null) {
            engine.enableLocalVideo2(false);
        }
    }

    public void pauseLocalVideo() {
        stopLocalVideo();
    }

    public void resumeLocalVideo() {
        startLocalVideo();
    }

    public void closeCamera() {
        if (engine != null) {
            engine.stopCapture2();
        }
    }

    public void setLocalContainer(FrameLayout container) {
        localContainer = container;
        getEngine().setLocalContainer(container);
    }

    public void setRemoteContainer(FrameLayout container) {
        remoteContainer = container;
        getEngine().setRemoteContainer(container);
    }

    public void setupLocalVideo(FrameLayout container) {
        setLocalContainer(container);
        // engine cannot be null here: setLocalContainer went through getEngine.
        engine.setupLocalVideo2();
    }

    public void setupRemoteVideo(FrameLayout container) {
        setRemoteContainer(container);
        if (callData != null) {
            // With no call on hand only the container is set; no remote user is bound.
            engine.setupRemoteVideo2(callData.getUid());
        }
    }

    public void setLocalView(View view) {
        localView = view;
    }

    public void setRemoteView(View view) {
        remoteView = view;
    }

    public void setBeautyConfig(Context context, BeautyConfigBean config) {
        beautyConfig = config;
    }

    public void enableBeauty(Context context, BeautyConfigBean config) {
        beautyConfig = config;
        // Without an engine or a context the config is only kept.
        if (engine != null && context != null) {
            engine.initEngineAndBeauty(config, context);
        }
    }
}
