/*
 * Plain Serializable holder of a tips text, a usage value and two lists, one of ChatAudioStyleBean
 * items and one of ChatAudioSelectBean items; both element types are Serializable too.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;
import java.util.List;

public class ChatAudioInfoBean implements Serializable {

    public String chat_audio_tips;
    /**
     * Defaults to "0", so it stays non-null unless a setter or a deserializer writes null. The two
     * lists have no default and remain null until set.
     */
    public String chat_audio_use = "0";
    public List<ChatAudioStyleBean> chat_audio_list;
    public List<ChatAudioSelectBean> chat_audio_select_list;

    public List<ChatAudioStyleBean> getChat_audio_list() {
        return chat_audio_list;
    }

    public List<ChatAudioSelectBean> getChat_audio_select_list() {
        return chat_audio_select_list;
    }

    public String getChat_audio_tips() {
        return chat_audio_tips;
    }

    public String getChat_audio_use() {
        return chat_audio_use;
    }

    public void setChat_audio_list(List<ChatAudioStyleBean> chat_audio_list) {
        this.chat_audio_list = chat_audio_list;
    }

    public void setChat_audio_select_list(List<ChatAudioSelectBean> chat_audio_select_list) {
        this.chat_audio_select_list = chat_audio_select_list;
    }

    public void setChat_audio_tips(String chat_audio_tips) {
        this.chat_audio_tips = chat_audio_tips;
    }

    public void setChat_audio_use(String chat_audio_use) {
        this.chat_audio_use = chat_audio_use;
    }

}
