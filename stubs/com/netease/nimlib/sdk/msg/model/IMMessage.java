// Stand-in for the NetEase IM (NIM) SDK, which no registry serves: in-memory, no server.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    MsgAttachment getAttachment();

    MsgStatusEnum getStatus();

    String getContent();

    String getCallbackExtension();

    void setConfig(CustomMessageConfig config);

    void setPushContent(String pushContent);

    void setPushPayload(Map<String, Object> pushPayload);
}
