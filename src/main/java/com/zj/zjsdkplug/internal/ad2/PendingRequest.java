package com.zj.zjsdkplug.internal.ad2;
import org.json.JSONObject;

public class PendingRequest {
    public JSONObject jSONObject;

    public PendingRequest(JSONObject jSONObject) {
        this.jSONObject = jSONObject;
    }

    public PendingRequest() {
    }
}
