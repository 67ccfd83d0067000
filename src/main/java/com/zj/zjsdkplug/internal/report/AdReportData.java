/*
 * Each event is built as a flat map by build, which stamps the event id, the time, the unit, the
 * level and the request's fields. send then queues the map on the shared PushManager2 pool as an
 * EventTask POST. The report methods differ only in the event id they pass and the extra keys they
 * add (price, ok, code, msg). Calls return at once. The pool runs at most two tasks at a time from
 * an unbounded queue, so events may reach the host in a different order from the one they were
 * reported in.
 */
package com.zj.zjsdkplug.internal.report;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.http.HttpRequestTask;
import com.zj.zjsdkplug.internal.network.EventHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's event reports: each stage of an ad request (start, result, failure, show, click,
 * ready, skip, bid) is sent, with the request it belongs to, to the event host in the background.
 */
public final class AdReportData {
    /** Event ids shared with the frequency records: 0 start, 1 result, 2 show, 4 failure. */
    public static final int EVENT_RESULT = 1;
    public static final int EVENT_FAILURE = 4;

    private AdReportData() {
    }

    /** What one ad request is: its plan, slot, app and a request id made when it starts. */
    public static class RequestInfo {
        /**
         * Each new RequestInfo gets its own 32-character hex id, so every report for one request
         * carries the same reqId.
         */
        public String reqId = UUID.randomUUID().toString().replace("-", "");
        public String subType;
        public String planKey;
        public int planType;
        public String appId;
        public String adSlotId;
        public int adType;
        public String extraData;
        public String tag;
        /** The network's code id and the slot id of the ad this request got, once known. */
        public String codeId;
        public String slotId;

        /**
         * Copies field by field; a null argument yields a fresh RequestInfo with a new reqId and
         * every other field null or zero.
         */
        public static RequestInfo copyOf(RequestInfo info) {
            RequestInfo copy = new RequestInfo();
            if (info != null) {
                copy.reqId = info.reqId;
                copy.subType = info.subType;
                copy.planKey = info.planKey;
                copy.planType = info.planType;
                copy.appId = info.appId;
                copy.adSlotId = info.adSlotId;
                copy.adType = info.adType;
                copy.extraData = info.extraData;
                copy.tag = info.tag;
                copy.codeId = info.codeId;
                copy.slotId = info.slotId;
            }
            return copy;
        }
    }

    public static void reportEvent(RequestInfo info, AdUnit unit, int event) {
        send(build(info, unit != null ? unit.name : null, unit != null ? unit.level : 0, event));
    }

    /**
     * A show (event 2) that also carries the bid price.
     */
    public static void reportBidShow(RequestInfo info, AdUnit unit, int price) {
        Map<String, Object> map = build(info, unit != null ? unit.name : null, unit != null ? unit.level : 0, 2);
        map.put("price", price);
        send(map);
    }

    public static void reportError(RequestInfo info, AdUnit unit, int code, String msg) {
        reportError(info, unit != null ? unit.name : null, unit != null ? unit.level : 0, code, msg);
    }

    /**
     * Sends event 4 with code and msg; msg is stored even when it is null, unlike in
     * reportRequest.
     */
    public static void reportError(RequestInfo info, String unitName, int level, int code, String msg) {
        Map<String, Object> map = build(info, unitName, level, EVENT_FAILURE);
        map.put("code", code);
        map.put("msg", msg);
        send(map);
    }

    public static void reportFailure(RequestInfo info, AdUnit unit, int code, String msg) {
        reportError(info, unit, code, msg);
    }

    /**
     * The scene id goes where the unit name would, so it is sent under the "unit" key; the event
     * id is the caller's.
     */
    public static void reportShow(RequestInfo info, String sceneId, int code, int event, String msg, int level) {
        Map<String, Object> map = build(info, sceneId, level, event);
        map.put("code", code);
        map.put("msg", msg);
        send(map);
    }

    public static void reportStage(RequestInfo info, AdUnit unit, int event) {
        reportEvent(info, unit, event);
    }

    /**
     * A result event carrying the price, with ok set to 1 on success and 0 otherwise.
     */
    public static void reportSuccess(RequestInfo info, AdUnit unit, int price, boolean success) {
        Map<String, Object> map = build(info, unit != null ? unit.name : null, unit != null ? unit.level : 0, EVENT_RESULT);
        map.put("price", price);
        map.put("ok", success ? 1 : 0);
        send(map);
    }

    public static void reportRequest(RequestInfo info, String unitName, int level, int event, String msg, int code) {
        Map<String, Object> map = build(info, unitName, level, event);
        map.put("code", code);
        if (msg != null) {
            map.put("msg", msg);
        }
        send(map);
    }

    /**
     * unit, subType, tag and codeId are left out when null, while level is always written and the
     * request fields are written whenever info is non-null. For example, no info, unit null, level
     * 0 and event 1 give only event, ts and level.
     */
    public static Map<String, Object> build(RequestInfo info, String unitName, int level, int event) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("ts", System.currentTimeMillis());
        if (unitName != null) {
            map.put("unit", unitName);
        }
        map.put("level", level);
        if (info != null) {
            map.put("reqId", info.reqId);
            map.put("appId", info.appId);
            map.put("slot", info.adSlotId);
            map.put("adType", info.adType);
            map.put("plan", info.planKey);
            map.put("planType", info.planType);
            if (info.subType != null) map.put("subType", info.subType);
            if (info.tag != null) map.put("tag", info.tag);
            if (info.codeId != null) map.put("codeId", info.codeId);
        }
        return map;
    }

    /**
     * Returns immediately; the POST runs on a pool thread.
     */
    public static void send(Map<String, Object> map) {
        PushManager2.PushManagerHolder.getInstance().execute(new EventTask(map));
    }

    /** A fire-and-forget POST of one event to the event host. */
    public static class EventTask extends HttpRequestTask<String> {
        public EventTask(Map<String, Object> params) {
            // Posts the map to the event host's base URL, and failures go to the host pool's
            // shared error listener.
            super("event", HttpRequestTask.METHOD_POST, EventHostPool.getInstance().buildUrl(""), params, 1, null, true);
            addListener(EventHostPool.getInstance().errorListener);
        }

        @Override
        public String parseResponse(String response) {
            // The response body is passed back unchanged.
            return response;
        }
    }
}
