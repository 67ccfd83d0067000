/*
 * Serializable pair of CallDialogButton settings, one for a voice call and one for a video call;
 * no constructor fills them, so either is null until set.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 通话按钮结构
 */
public class CallButton implements Serializable {

    /**
     * Kept at 1L; changing it stops earlier serialized forms from being read.
     */
    public static final long serialVersionUID = 1L;
    /**
     * 语音
     */
    public CallDialogButton voice_button;
    /**
     * 视频
     */
    public CallDialogButton video_button;

    public CallDialogButton getVideo_button() {
        return video_button;
    }

    public void setVideo_button(CallDialogButton video_button) {
        this.video_button = video_button;
    }

    public CallDialogButton getVoice_button() {
        return voice_button;
    }

    public void setVoice_button(CallDialogButton voice_button) {
        this.voice_button = voice_button;
    }

}
