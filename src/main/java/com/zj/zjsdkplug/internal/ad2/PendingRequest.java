package com.zj.zjsdkplug.internal.ad2;
import org.json.JSONObject;

public class PendingRequest {
    public JSONObject jSONObject;

    public PendingRequest(JSONObject jSONObject) {
        this.jSONObject = jSONObject;
    }

    public PendingRequest() {
    }

    public Object units;
    public Object timeout;
    public Object level;
    public int floorPrice;
    public int price;
    public boolean showGenre;
    public Object tiers;
    public String key;
    public int type;
    public Object extra;
}
