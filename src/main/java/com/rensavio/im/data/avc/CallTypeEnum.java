/*
 * Call types, each tied to a short string code.
 */
package com.rensavio.im.data.avc;

public enum CallTypeEnum {




    UNKNOW("0") ,     //未知
    AUDIO("N"),     //语音
    VIDEO("video"),     //视频
    VOIP("V"), //视频
    AUDIO_MATCH("R"), //语音匹配
    VIDEO_MATCH("video_match"), //视频匹配
    ;
    public String value;

    CallTypeEnum(String value) {
        this.value = value;
    }

    /**
     * Does a linear scan with a case-sensitive equals, so a null or unmatched code returns UNKNOW.
     */
    public static CallTypeEnum getCallTypeEnum(String value){
        for (CallTypeEnum callTypeEnum : CallTypeEnum.values()) {
            if (callTypeEnum.getValue().equals(value)){
                return callTypeEnum;
            }
        }
        return UNKNOW;
    }

    public String getValue() {
        return value;
    }
}
