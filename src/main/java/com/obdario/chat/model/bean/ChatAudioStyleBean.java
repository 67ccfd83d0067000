/*
 * Serializable description of one audio style. It holds a key, name and resource, mirrored left
 * and right audio, text-audio and resource names, a background url and name, and chat bubble
 * layouts, kept as one ChatBubbleBean plus separate left and right ones. Every member is a public
 * field with a plain getter and setter, so no value is checked or derived.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class ChatAudioStyleBean implements Serializable {

    public String resource;
    public String name;
    public String key;
    public String right_resource_name;
    public String left_resource_name;
    /**
     * Left and right come in matching pairs: each right_ field has a left_ counterpart of the same
     * kind, and either side may be null independently.
     */
    public String right_text_audio_url;
    public String left_text_audio_url;
    public String right_text_audio_name;
    public String left_text_audio_name;
    public String right_audio_url;
    public String left_audio_url;
    /**
     * The background is given both as a url and as a name, and the two are set separately.
     */
    public String audio_background_url;
    public String audio_background_name;
    /**
     * Independent of left_chat_bubble and right_chat_bubble; setting one does not fill the others.
     */
    public ChatBubbleBean chat_bubble;


    public String getAudio_background_name() {
        return audio_background_name;
    }

    public String getAudio_background_url() {
        return audio_background_url;
    }

    public ChatBubbleBean getChat_bubble() {
        return chat_bubble;
    }

    public String getKey() {
        return key;
    }

    public String getLeft_audio_url() {
        return left_audio_url;
    }

    public String getLeft_resource_name() {
        return left_resource_name;
    }

    public String getLeft_text_audio_name() {
        return left_text_audio_name;
    }

    public String getLeft_text_audio_url() {
        return left_text_audio_url;
    }

    public String getName() {
        return name;
    }

    public String getResource() {
        return resource;
    }

    public String getRight_audio_url() {
        return right_audio_url;
    }

    public String getRight_resource_name() {
        return right_resource_name;
    }

    public String getRight_text_audio_name() {
        return right_text_audio_name;
    }

    public String getRight_text_audio_url() {
        return right_text_audio_url;
    }

    /**
     * Reads a field declared at the end of the class. Java allows fields after methods, so these
     * accessors behave like the others.
     */
    public ChatBubbleBean getLeft_chat_bubble() {
        return left_chat_bubble;
    }

    public ChatBubbleBean getRight_chat_bubble() {
        return right_chat_bubble;
    }

    public void setAudio_background_name(String audio_background_name) {
        this.audio_background_name = audio_background_name;
    }

    public void setAudio_background_url(String audio_background_url) {
        this.audio_background_url = audio_background_url;
    }

    public void setChat_bubble(ChatBubbleBean chat_bubble) {
        this.chat_bubble = chat_bubble;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLeft_audio_url(String left_audio_url) {
        this.left_audio_url = left_audio_url;
    }

    public void setLeft_resource_name(String left_resource_name) {
        this.left_resource_name = left_resource_name;
    }

    public void setLeft_text_audio_name(String left_text_audio_name) {
        this.left_text_audio_name = left_text_audio_name;
    }

    public void setLeft_text_audio_url(String left_text_audio_url) {
        this.left_text_audio_url = left_text_audio_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setRight_audio_url(String right_audio_url) {
        this.right_audio_url = right_audio_url;
    }

    public void setRight_resource_name(String right_resource_name) {
        this.right_resource_name = right_resource_name;
    }

    public void setRight_text_audio_name(String right_text_audio_name) {
        this.right_text_audio_name = right_text_audio_name;
    }

    public void setRight_text_audio_url(String right_text_audio_url) {
        this.right_text_audio_url = right_text_audio_url;
    }

    public void setLeft_chat_bubble(ChatBubbleBean left_chat_bubble) {
        this.left_chat_bubble = left_chat_bubble;
    }

    public void setRight_chat_bubble(ChatBubbleBean right_chat_bubble) {
        this.right_chat_bubble = right_chat_bubble;
    }

    /**
     * Declared after the accessors but initialised like any other field, so it is null until set.
     */
    public ChatBubbleBean left_chat_bubble;
    public ChatBubbleBean right_chat_bubble;
}
