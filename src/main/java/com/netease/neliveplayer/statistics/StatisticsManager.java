/*
 * Collects periodic playback statistics for one player session and uploads them as JSON strings.
 * recordStatisticsInfo appends each sample to a SampleBuffer; when the buffer fills, or when
 * finishPlay is called, buildStatisticsData joins every column into a comma-separated string and
 * uploadData sends it. Connection status, error code, stop-pull and final-stats records are built
 * from the player's fields, the GSLB result and the shared StatisticsConfig, and they take the
 * same upload path. Uploads are posted to a handler, which either passes the string to a
 * registered listener or sends it by HTTP POST to the configured server URL.
 */
package com.netease.neliveplayer.statistics;

import android.os.Build;

import com.netease.neliveplayer.NEPlayer;
import com.netease.neliveplayer.core.NEStatisticsInfo;
import com.netease.neliveplayer.internal.device.DeviceInfo;
import com.netease.neliveplayer.internal.gslb.GslbResult;
import com.netease.neliveplayer.internal.gslb.GslbStats;
import com.netease.neliveplayer.internal.log.printer.console.Logger;
import com.netease.neliveplayer.util.thread.TaskExecutor;
import com.netease.neliveplayer.proxy.gslb.NEGslbServerModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {

    /**
     * Supplies the session, URL and timing fields for every record. Sample and connection status
     * uploads are skipped while it is null.
     */
    public NEPlayer                player;
    public GslbResult              gslbResult;
    public JSONObject              hwDecodeInfo;
    /**
     * Set only from outside. Together with sharedState.disabled, it makes the synchronized entry
     * points return early.
     */
    public boolean                 stopped;
    /**
     * Static, so one config is shared by every instance. setSharedState replaces it for all of
     * them, including instances already built.
     */
    public static StatisticsConfig sharedState;

    /**
     * Makes reportStopPull send at most one record per instance.
     */
    public boolean stopPullSent = false;

    /**
     * 统计数据
     */
    public SampleBuffer sampleBuffer;
    /**
     * Set by finishPlay and written as play_finish_reason in the last sample record and in
     * buildFinalStatsInfo.
     */
    public int          playFinishReason;

    /**
     * Creates a default config only when none has been set, then sizes the buffer from its
     * sampleCapacity. A later change to that capacity does not resize this instance's buffer.
     */
    public StatisticsManager() {
        if (sharedState == null) {
            sharedState = new StatisticsConfig();
        }

        sampleBuffer = new SampleBuffer(sharedState.sampleCapacity);
    }

    public static StatisticsConfig getSharedState() {
        return sharedState;
    }


    /**
     * Passing null lets the next constructor create a fresh default config.
     */
    public static void setSharedState(StatisticsConfig sharedState) {
        StatisticsManager.sharedState = sharedState;
    }

    /**
     * Synchronized so that appending and the flush-on-full check form one step relative to
     * finishPlay and the setters. Each call fills exactly one slot. For example, with capacity 3
     * the third call fills slot 2 and the count reaches 3; the batch is then uploaded and the
     * count returns to 0, so appendSample never writes past the arrays.
     */
    public synchronized void recordStatisticsInfo(NEStatisticsInfo info) {
        if (isStopped()) {
            return;
        }
        if (info == null) {
            return;
        }
        appendSample(info);

        // buffer full: upload the collected samples and start over
        if (sampleBuffer.sampleCount == sampleBuffer.capacity) {
            // The JSON string is built here, before the reset, so clearing the buffer afterwards
            // cannot change what is uploaded. Only the sending happens later, on the handler.
            reportSampleData(false);
            resetSampleBuffer();
        }
    }

    /**
     * Ignored once stopped. The stored result feeds request_id and the GSLB keys of later records.
     */
    public synchronized void setGslbInfo(GslbResult gslbResult) {
        if (isStopped()) {
            return;
        }
        this.gslbResult = gslbResult;
    }

    /**
     * Ignored once stopped. When set, it is embedded under hwdec_info in connection status
     * records.
     */
    public synchronized void setHwDecodeInfo(JSONObject hwDecodeInfo) {
        if (isStopped()) {
            return;
        }
        this.hwDecodeInfo = hwDecodeInfo;
    }

    /**
     * Attaching a player immediately sends one connection status record built from the player's
     * current fields.
     */
    public synchronized void setPlayer(NEPlayer player) {
        if (isStopped()) {
            return;
        }
        this.player = player;
        reportConnStatus();
    }

    /**
     * Sends regardless of isStopped. If player is null, buildCodeMessageInfo keeps only the keys
     * put before the exception at session_id.
     */
    public void reportCodeMessage(int code, int msg) {
        String data = buildCodeMessageInfo(code, msg);
        uploadData(data);
    }

    /**
     * Returns without sending when nothing was collected since the last flush, so a session ending
     * right after a full-buffer upload sends no empty batch. Otherwise it sends the partial batch
     * with the finish reason attached, then empties the buffer.
     */
    public synchronized void finishPlay(int playFinishReason) {
        if (isStopped()) {
            return;
        }
        if (sampleBuffer.sampleCount == 0) {
            return;
        }
        this.playFinishReason = playFinishReason;
        reportSampleData(true);
        resetSampleBuffer();
    }

    /**
     * Skipped without a player, since buildConnStatusInfo reads player fields throughout.
     */
    public final void reportConnStatus() {
        if (player == null) {
            return;
        }
        String data = buildConnStatusInfo();
        uploadData(data);
    }

    /**
     * Does nothing without a player, yet both callers still reset the buffer afterwards, so those
     * samples are discarded.
     */
    public final void reportSampleData(boolean isFinishPlay) {
        if (player == null) {
            return;
        }
        String metrics = buildStatisticsData(sampleBuffer, isFinishPlay);
        uploadData(metrics);
    }

    public void reportStopPull() {
        if (stopPullSent) {
            return;
        }
        // The flag is set before the upload is posted, so a second call returns even if the first
        // upload has not run yet.
        stopPullSent = true;
        uploadData(buildStopPullInfo());
    }

    /**
     * Sends every time it is called; no flag and no isStopped check guard it.
     */
    public void reportFinalStats() {
        uploadData(buildFinalStatsInfo());
    }

    /**
     * The Runnable captures the data string, and the listener is checked when the Runnable runs,
     * not when it is posted. With a listener, the data goes to it together with the server URL and
     * no HTTP request is made. Without one, postStatistics sends it.
     */
    public final void uploadData(final String data) {

        TaskExecutor.getInstance().getHandler("player_stat")
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (getSharedState().dataUploadListener != null) {
                            getSharedState().dataUploadListener.onDataUpload(getSharedState().serverUrl, data);
                        } else {
                            sendViaInstance(StatisticsManager.this, data);
                        }
                    }
                });
    }

    /**
     * code and msg are written as given. An exception from a null player is swallowed, and the
     * partly filled object is returned.
     */
    public final String buildCodeMessageInfo(int code, int msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("third_user_id", sharedState.thirdUserId);
            data.put("time", System.currentTimeMillis());
            data.put("device_id", DeviceInfo.getInstance()
                    .getDeviceId());
            data.put("session_id", player.sessionId);
            data.put("code", code);
            data.put("msg", msg);
            data.put("pull_url", player.pullUrl);
            data.put("orig_pull_url", player.origPullUrl);
        } catch (Exception e) {
        }
        return data.toString();
    }

    /**
     * Has the same base keys as the code-message record, but with code 0, a fixed text message and
     * no pull_url.
     */
    public final String buildStopPullInfo() {
        JSONObject data = new JSONObject();
        try {
            data.put("third_user_id", sharedState.thirdUserId);
            data.put("time", System.currentTimeMillis());
            data.put("device_id", DeviceInfo.getInstance()
                    .getDeviceId());
            data.put("session_id", player.sessionId);
            data.put("code", 0);
            data.put("msg", "normal stop pull");
            data.put("orig_pull_url", player.origPullUrl);
        } catch (Exception e) {
        }
        return data.toString();
    }

    /**
     * Builds the end-of-session record: device and session keys, the startup timing breakdown,
     * this instance's play_finish_reason, the GSLB server list and the GSLB timing stats. Any
     * exception stops the filling early, and whatever keys were added so far are returned.
     */
    public final String buildFinalStatsInfo() {
        JSONObject data = new JSONObject();
        try {
            // Falls back to "unknown" when gslbResult, its stats or the requestId is missing.
            String requestID = "unknown";
            if (gslbResult != null && gslbResult.stats != null && gslbResult.stats.requestId != null) {
                requestID = gslbResult.stats.requestId;
            }
            // For example, width 1280 and height 720 give "1280x720".
            String videoRes = "" + player.videoWidth + "x" + player.videoHeight;
            data.put("third_user_id", sharedState.thirdUserId);
            data.put("time", System.currentTimeMillis());
            data.put("device_id", DeviceInfo.getInstance()
                    .getDeviceId());
            data.put("session_id", player.sessionId);
            data.put("orig_pull_url", player.origPullUrl);
            data.put("pull_url", player.pullUrl);
            data.put("platform", "Android-" + Build.VERSION.RELEASE);
            data.put("manufacturer", Build.MODEL);
            data.put("network", DeviceInfo.getInstance()
                    .getNetworkType());
            data.put("sdk_version", player.sdkVersion);
            data.put("create_time", player.createTime);
            data.put("real_v_res", videoRes);
            data.put("hardware", Boolean.toString(player.hardwareDecode));
            data.put("connectStats", Integer.toString(player.connectStats));
            data.put("first_screen_time", Long.toString(player.firstScreenTime));
            data.put("net_connect_duration", Long.toString(player.netConnectDuration));
            data.put("parse_stream_duration", Long.toString(player.parseStreamDuration));
            data.put("receive_first_pkt_duration", Long.toString(player.receiveFirstPacketDuration));
            data.put("first_pic_render_duration", Long.toString(player.firstPicRenderDuration));
            data.put("cdn_type", player.cdnType);
            data.put("request_id", requestID);
            data.put("play_finish_reason", Integer.toString(playFinishReason));
            // buildGslbUrlArray may return null. The org.json put with a null value removes the
            // key, so gslb_info is then simply absent.
            data.put("gslb_info", buildGslbUrlArray());
            data.put("gslb_duration", Long.toString(player.gslbDuration));
            GslbStats stats = gslbResult.stats;
            data.put("gslb_user_request", stats.userRequest);
            data.put("gslb_http_start", stats.httpStart);
            data.put("gslb_http_end", stats.httpEnd);
            data.put("gslb_local_sort_enable", stats.localSortEnable);
            data.put("gslb_local_sort_end", stats.localSortEnd);
            data.put("gslb_http_status_code", stats.httpStatusCode);
            data.put("gslb_error_code", stats.errorCode);
            data.put("gslb_result_diff_from_server", stats.resultDiffFromServer);
        } catch (Exception e) {
        }
        return data.toString();
    }


    /**
     * Either the global switch in the shared config or this instance's own flag stops collection.
     */
    public final boolean isStopped() {
        return sharedState.disabled || stopped;
    }

    /**
     * Writes at index sampleCount without a bounds check. recordStatisticsInfo keeps the index
     * below capacity by flushing as soon as the count reaches capacity. The timestamp is taken
     * here rather than from info, so it records when the sample was stored.
     */
    public final void appendSample(NEStatisticsInfo info) {
        SampleBuffer buffer      = sampleBuffer;
        int          sampleCount = buffer.sampleCount;

        buffer.sampleTimes[sampleCount] = System.currentTimeMillis();

        buffer.videoRecvBitRates[sampleCount] = info.videoReceiveBitRate;
        buffer.videoRecvFrameRates[sampleCount] = info.videoReceiveFrameRate;
        buffer.videoDecodeFrameRates[sampleCount] = info.videoDecodeFrameRate;
        buffer.videoPlayFrameRates[sampleCount] = info.videoPlayFrameRate;

        buffer.audioRecvFrameRates[sampleCount] = info.audioReceiveFrameRate;
        buffer.audioPlayFrameRates[sampleCount] = info.audioPlayFrameRate;
        buffer.audioRecvBitRates[sampleCount] = info.audioReceiveBitrate;

        buffer.blockCounts[sampleCount] = info.blockCount;
        buffer.flushBufferCounts[sampleCount] = info.flushBuffer;
        buffer.bsContents[sampleCount] = info.bsContent;
        buffer.decodeTimes[sampleCount] = info.decodeTime;
        buffer.ptsDiffs[sampleCount] = info.ptsDiff;
        buffer.displayTimeDiffs[sampleCount] = info.displayTimeDiff;
        buffer.timeDelays[sampleCount] = info.timeDelay;

        buffer.videoCacheDurations[sampleCount] = info.videoCacheDuration;
        buffer.videoCacheBytes[sampleCount] = info.videoCacheBytes;
        buffer.videoCachePackets[sampleCount] = info.videoCachePackets;

        buffer.audioCacheDurations[sampleCount] = info.audioCacheDuration;
        buffer.audioCacheBytes[sampleCount] = info.audioCacheBytes;
        buffer.audioCachePackets[sampleCount] = info.audioCachePackets;

        buffer.avPtsDiffs[sampleCount] = info.avPtsDiff;

        String resolution = "" + info.videoWidth + "x" + info.videoHeight;
        buffer.resolutions[sampleCount] = resolution;

        // Durations are appended as strings to one running list for the whole batch. For example,
        // samples reporting [120] and then [45, 300] leave "120", "45", "300".
        ArrayList<Long> blockDurations = info.getBlockDuration();
        if (blockDurations != null && !blockDurations.isEmpty()) {
            for (long blockDuration : blockDurations) {
                buffer.blockDurations.add(Long.toString(blockDuration));
            }
        }

        // The count is advanced last, after every column for this slot has been written.
        buffer.sampleCount = sampleCount + 1;
    }

    /**
     * Only the count and the duration list are reset. Array contents stay and are overwritten slot
     * by slot by later samples, and readers rely on sampleCount to ignore the rest.
     */
    public final void resetSampleBuffer() {
        sampleBuffer.sampleCount = 0;
        sampleBuffer.blockDurations.clear();
    }

    /**
     * Sends the JSON as the body of a POST to sharedState.serverUrl and logs the outcome. Every
     * failure is caught and logged here, so nothing is reported back to uploadData.
     */
    public final void postStatistics(String statistics) {
        String      tag  = "NEStatisticsManager";
        String      url  = sharedState.serverUrl;
        URL         serverUrl;
        HttpURLConnection connection = null;
        try {
            serverUrl = new URL(url);
            connection = (HttpURLConnection)serverUrl.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type","application/json;charset=utf-8");
            OutputStream os = connection.getOutputStream();
            os.write(statistics.getBytes());
            os.flush();
            os.close();

            // Stays -1 in the log when the HTTP status is not 200, because the body is then never
            // read.
            int code = -1;
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                InputStream is = connection.getInputStream();
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole response body as one token; an empty body gives "".
                Scanner s = new Scanner(is).useDelimiter("\\A");
                String responseStr = s.hasNext() ? s.next() : "";
                Logger.debug(tag, "response string: " + responseStr);
                // A body that is not a JSON object throws JSONException, which the generic catch
                // below handles. The success log needs both HTTP 200 and a "code" of 200 in the
                // body.
                JSONObject json = new JSONObject(responseStr);
                code = json.optInt("code");
                if (code == 200) {
                    com.netease.neliveplayer.internal.log.Logger.info(tag, "send statistics log finished, data:" + statistics);
                }
            }
            Logger.debug(tag, "sendData, response: " + responseCode + " code: " + code);
        } catch (IOException e) {
            Logger.debug(tag, "sendData, recv code is error: " + e.getMessage());
        } catch (Exception e) {
            Logger.debug(tag, "sendData, recv code is error2: " + e.getMessage());
        } finally {
            // Getting or closing the input stream can throw here, for example after a non-200
            // status. That exception is caught so that disconnect still runs.
            if (connection != null) {
                try {
                    connection.getInputStream().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connection.disconnect();
            }
        }
    }

    /**
     * Static hook that uploadData calls when no listener is set. It forwards to the given
     * instance's postStatistics.
     */
    public static void sendViaInstance(StatisticsManager stats, String stat) {
        stats.postStatistics(stat);
    }

    /**
     * Adds the keys shared by the connection status and sample records. Unlike the builders that
     * have their own catch, this lets a JSONException, or the exception from a null player,
     * propagate to the caller.
     */
    public final void fillBaseFields(JSONObject data) throws JSONException {
        String requestID = "unknown";
        if (gslbResult != null && gslbResult.stats != null && gslbResult.stats.requestId != null) {
            requestID = gslbResult.stats.requestId;
        }
        String videoRes = "" + player.videoWidth + "x" + player.videoHeight;
        data.put("device_id", DeviceInfo.getInstance()
                .getDeviceId());
        data.put("third_user_id", sharedState.thirdUserId);
        data.put("session_id", player.sessionId);
        data.put("platform", "Android-" + Build.VERSION.RELEASE);
        data.put("manufacturer", Build.MODEL);
        data.put("network", DeviceInfo.getInstance()
                .getNetworkType());
        data.put("sdk_version", player.sdkVersion);
        data.put("orig_pull_url", player.origPullUrl);
        data.put("pull_url", player.pullUrl);
        data.put("cdn_type", player.cdnType);
        data.put("request_id", requestID);
        data.put("create_time", player.createTime);
        data.put("real_v_res", videoRes);
        data.put("hardware", Boolean.toString(player.hardwareDecode));
    }

    /**
     * Catches only JSONException. gslb_error_code is set to 1 when there is no GSLB result or it
     * has no stats.
     */
    public final void addGslbFields(JSONObject data) {
        try {
            data.put("gslb_info", buildGslbUrlArray());
            if (gslbResult != null && gslbResult.stats != null) {
                GslbStats gslbStatistics = gslbResult.stats;
                data.put("gslb_user_request", gslbStatistics.userRequest);
                data.put("gslb_http_start", gslbStatistics.httpStart);
                data.put("gslb_http_end", gslbStatistics.httpEnd);
                data.put("gslb_local_sort_enable", gslbStatistics.localSortEnable);
                data.put("gslb_local_sort_end", gslbStatistics.localSortEnd);
                data.put("gslb_http_status_code", gslbStatistics.httpStatusCode);
                data.put("gslb_error_code", gslbStatistics.errorCode);
                data.put("gslb_result_diff_from_server", gslbStatistics.resultDiffFromServer);
            } else {
                data.put("gslb_error_code", 1);
            }
        } catch (JSONException e) {
            Logger.debug("NEStatisticsManager", "build Gslb Statistics info json object exception, e=" + e.getMessage());
        }
    }

    /**
     * Builds the connection status record: base keys, print_time, the startup timing fields,
     * connectStats and the optional hardware decode info, then zero for each per-sample key, then
     * the GSLB fields. Exceptions are logged, and the partly filled object is still returned.
     */
    public final String buildConnStatusInfo() {
        long   timestamp = System.currentTimeMillis();
        JSONObject data      = new JSONObject();

        try {
            fillBaseFields(data);

            data.put("print_time", Long.toString(timestamp));
            data.put("first_screen_time", Long.toString(player.firstScreenTime));
            data.put("gslb_duration", Long.toString(player.gslbDuration));
            data.put("net_connect_duration", Long.toString(player.netConnectDuration));
            data.put("parse_stream_duration", Long.toString(player.parseStreamDuration));
            data.put("receive_first_pkt_duration", Long.toString(player.receiveFirstPacketDuration));
            data.put("first_pic_render_duration", Long.toString(player.firstPicRenderDuration));

            data.put("connectStats", Integer.toString(player.connectStats));
            // Here play_finish_reason comes from player, not from this instance's playFinishReason
            // field, and it is included only when connectStats equals 2.
            if (player.connectStats == 2) {
                data.put("play_finish_reason", Integer.toString(player.playFinishReason));
            }
            if (hwDecodeInfo != null) {
                data.put("hwdec_info", hwDecodeInfo);
            }

            data.put("real_v_fps", Long.toString(0));
            data.put("real_p_v_fps", Integer.toString(0));
            data.put("real_v_kbps", Integer.toString(0));
            data.put("real_a_fps", Long.toString(0));
            data.put("real_p_a_fps", Integer.toString(0));
            data.put("real_a_kbps", Integer.toString(0));
            data.put("real_block_num", Integer.toString(0));
            data.put("real_flush_buf_num", Integer.toString(0));
            data.put("block_times", Integer.toString(0));
            data.put("bs_content", Integer.toString(0));
            data.put("decode_time", Long.toString(0));
            data.put("pts_diff", Long.toString(0));
            data.put("display_time_diff", Long.toString(0));
            data.put("time_delay", Long.toString(0));
            addGslbFields(data);
        } catch (Exception e) {
            Logger.error("NEStatisticsManager", "buildConnStatusInfo error: " + e.toString());
        }

        Logger.debug("NEStatisticsManager", "buildConnStatusInfo: " + data);
        // org.json writes "/" as "\/" in its output; the replace turns these back into plain
        // slashes, so URLs stay readable in the uploaded text.
        return data.toString().replace("\\/", "/");
    }

    /**
     * Turns each column of the first sampleCount slots into one string per key, with values joined
     * by ", ". Callers reach it only with at least one sample: finishPlay returns on zero, and the
     * full-buffer path has sampleCount equal to capacity. An exception in any block is logged and
     * stops the remaining keys from being added.
     */
    public final String buildStatisticsData(SampleBuffer buffer, boolean isFinishPlay) {
        JSONObject data = new JSONObject();
        try {
            fillBaseFields(data);
            if (isFinishPlay) {
                data.put("play_finish_reason", Integer.toString(playFinishReason));
            }

            long[] sampleTimes = buffer.sampleTimes;
            int    sampleCount = buffer.sampleCount;
            {
                StringBuilder sampleTimeBuilder = new StringBuilder();
                sampleTimeBuilder.append(Long.toString(sampleTimes[0]))
                        .append(", ");
                // Each column is joined as first value, then middle values, then last value. For
                // example, times 1000, 2000, 3000 give "1000, 2000, 3000".
                for (int i = 1; i < sampleCount - 1; ++i) {
                    sampleTimeBuilder.append(sampleTimes[i])
                            .append(", ");
                }
                sampleTimeBuilder.append(Long.toString(sampleTimes[sampleCount - 1]));
                data.put("print_time", sampleTimeBuilder.toString());
            }

            {
                int[]         videoReceiveFrameRates = buffer.videoRecvFrameRates;
                StringBuilder builder                = new StringBuilder();
                builder.append(Integer.toString(videoReceiveFrameRates[0]))
                        .append(", ");

                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(videoReceiveFrameRates[i])
                            .append(", ");
                }
                builder.append(Integer.toString(videoReceiveFrameRates[sampleCount - 1]));
                data.put("real_v_fps", builder.toString());
            }
            {
                int[]         videoPlayFrameRates = buffer.videoPlayFrameRates;
                StringBuilder builder             = new StringBuilder();
                builder.append(Integer.toString(videoPlayFrameRates[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(videoPlayFrameRates[i])
                            .append(", ");
                }
                builder.append(Integer.toString(videoPlayFrameRates[sampleCount - 1]));

                data.put("real_p_v_fps", builder.toString());
            }
            {
                int[]         videoReceiveBitRate = buffer.videoRecvBitRates;
                StringBuilder builder             = new StringBuilder();
                builder.append(videoReceiveBitRate[0])
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(videoReceiveBitRate[i])
                            .append(", ");
                }
                builder.append(Integer.toString(videoReceiveBitRate[sampleCount - 1]));
                data.put("real_v_kbps", builder.toString());
            }
            {
                int[]         audioReceiveFrameRate = buffer.audioRecvFrameRates;
                StringBuilder builder               = new StringBuilder();
                builder.append(Integer.toString(audioReceiveFrameRate[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(audioReceiveFrameRate[i])
                            .append(", ");
                }
                builder.append(Integer.toString(audioReceiveFrameRate[sampleCount - 1]));
                data.put("real_a_fps", builder.toString());
            }

            {
                int[]         audioPlayFrameRate = buffer.audioPlayFrameRates;
                StringBuilder builder            = new StringBuilder();
                builder.append(Integer.toString(audioPlayFrameRate[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(audioPlayFrameRate[i])
                            .append(", ");
                }
                builder.append(Integer.toString(audioPlayFrameRate[sampleCount - 1]));
                data.put("real_p_a_fps", builder.toString());
            }
            {
                int[]         audioReceiveBitRate = buffer.audioRecvBitRates;
                StringBuilder builder             = new StringBuilder();
                builder.append(Integer.toString(audioReceiveBitRate[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(audioReceiveBitRate[i])
                            .append(", ");
                }
                builder.append(Integer.toString(audioReceiveBitRate[sampleCount - 1]));
                data.put("real_a_kbps", builder.toString());
            }
            {
                int[]         blockCount = buffer.blockCounts;
                StringBuilder builder    = new StringBuilder();
                builder.append(Integer.toString(blockCount[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(blockCount[i])
                            .append(", ");
                }
                builder.append(Integer.toString(blockCount[sampleCount - 1]));
                data.put("real_block_num", builder.toString());
            }
            {
                // Block durations are not per-sample, so this block joins the whole list rather
                // than sampleCount slots. An empty list gives "", one entry gives that entry
                // alone, and "120", "45", "300" give "120, 45, 300".
                String[] blockDurations;
                ArrayList<String> listBlockDurations = buffer.blockDurations;
                if (listBlockDurations.size() > 0) {
                    blockDurations = listBlockDurations.toArray(new String[0]);
                } else {
                    blockDurations = new String[]{};
                }

                StringBuilder builder = new StringBuilder();
                String        duration;
                if (blockDurations.length == 0) {
                    duration = "";
                } else if (blockDurations.length < 2) {
                    duration = blockDurations[0];
                } else {
                    builder.append(blockDurations[0])
                            .append(", ");

                    for (int i = 1; i < blockDurations.length - 1; ++i) {
                        builder.append(blockDurations[i])
                                .append(", ");
                    }
                    builder.append(blockDurations[blockDurations.length - 1]);
                    duration = builder.toString();
                }

                data.put("block_times", duration);
            }
            {
                int[]         flushBufferCount = buffer.flushBufferCounts;
                StringBuilder builder          = new StringBuilder();
                builder.append(flushBufferCount[0])
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(flushBufferCount[i])
                            .append(", ");
                }
                builder.append(Integer.toString(flushBufferCount[sampleCount - 1]));
                data.put("real_flush_buf_num", builder.toString());
            }
            {
                // Uses the same join as the other columns, built by string concatenation. For
                // example, "1280x720", "1280x720", "640x360" give "1280x720, 1280x720, 640x360".
                String[]      resolutions   = buffer.resolutions;
                StringBuilder builder       = new StringBuilder();
                String        resolutionStr = builder.append(resolutions[0])
                        .append(", ")
                        .toString();
                for (int i = 1; i < sampleCount - 1; ++i) {
                    resolutionStr += resolutions[i] + ", ";
                }
                resolutionStr += resolutions[sampleCount - 1];
                data.put("resolution", resolutionStr);
            }
            {
                int[]         bsContents = buffer.bsContents;
                StringBuilder builder    = new StringBuilder();
                builder.append(Integer.toString(bsContents[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(bsContents[i])
                            .append(", ");
                }
                builder.append(Integer.toString(bsContents[sampleCount - 1]));
                data.put("bs_content", builder.toString());
            }
            {
                long[]        decodeTimes = buffer.decodeTimes;
                StringBuilder builder     = new StringBuilder();
                builder.append(Long.toString(decodeTimes[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(decodeTimes[i])
                            .append(", ");
                }
                builder.append(Long.toString(decodeTimes[sampleCount - 1]));
                data.put("decode_time", builder.toString());
            }
            {
                long[]        ptsDiffs = buffer.ptsDiffs;
                StringBuilder builder  = new StringBuilder();
                builder.append(Long.toString(ptsDiffs[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(ptsDiffs[i])
                            .append(", ");
                }
                builder.append(Long.toString(ptsDiffs[sampleCount - 1]));
                data.put("pts_diff", builder.toString());
            }
            {
                long[]        displayTimeDiffs = buffer.displayTimeDiffs;
                StringBuilder builder          = new StringBuilder();
                builder.append(Long.toString(displayTimeDiffs[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(displayTimeDiffs[i])
                            .append(", ");
                }
                builder.append(Long.toString(displayTimeDiffs[sampleCount - 1]));
                data.put("display_time_diff", builder.toString());
            }
            {
                long[]        timeDelays = buffer.timeDelays;
                StringBuilder builder    = new StringBuilder();
                builder.append(Long.toString(timeDelays[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(timeDelays[i])
                            .append(", ");
                }
                builder.append(Long.toString(timeDelays[sampleCount - 1]));
                data.put("time_delay", builder.toString());
            }
            {
                long[]        videoCacheDurations = buffer.videoCacheDurations;
                StringBuilder builder             = new StringBuilder();
                builder.append(Long.toString(videoCacheDurations[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(videoCacheDurations[i])
                            .append(", ");
                }
                builder.append(Long.toString(videoCacheDurations[sampleCount - 1]));
                data.put("v_cache_duration", builder.toString());
            }
            {
                long[]        videoCacheBytes = buffer.videoCacheBytes;
                StringBuilder builder         = new StringBuilder();
                builder.append(Long.toString(videoCacheBytes[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(videoCacheBytes[i])
                            .append(", ");
                }
                builder.append(Long.toString(videoCacheBytes[sampleCount - 1]));
                data.put("v_cache_bytes", builder.toString());
            }
            {
                long[]        videoCachePackets = buffer.videoCachePackets;
                StringBuilder builder           = new StringBuilder();
                builder.append(Long.toString(videoCachePackets[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(videoCachePackets[i])
                            .append(", ");
                }
                builder.append(Long.toString(videoCachePackets[sampleCount - 1]));
                data.put("v_cache_packets", builder.toString());
            }
            {
                long[]        audioCacheDurations = buffer.audioCacheDurations;
                StringBuilder builder             = new StringBuilder();
                builder.append(Long.toString(audioCacheDurations[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(audioCacheDurations[i])
                            .append(", ");
                }
                builder.append(Long.toString(audioCacheDurations[sampleCount - 1]));
                data.put("a_cache_duration", builder.toString());
            }
            {
                long[]        audioCacheBytes = buffer.audioCacheBytes;
                StringBuilder builder         = new StringBuilder();
                builder.append(Long.toString(audioCacheBytes[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(audioCacheBytes[i])
                            .append(", ");
                }
                builder.append(Long.toString(audioCacheBytes[sampleCount - 1]));
                data.put("a_cache_bytes", builder.toString());
            }
            {
                long[]        audioCachePackets = buffer.audioCachePackets;
                StringBuilder builder           = new StringBuilder();
                builder.append(Long.toString(audioCachePackets[0]))
                        .append(", ");
                for (int i = 1; i < sampleCount - 1; ++i) {
                    builder.append(audioCachePackets[i])
                            .append(", ");
                }
                builder.append(Long.toString(audioCachePackets[sampleCount - 1]));
                data.put("a_cache_packets", builder.toString());
            }

            {
                // The builder keeps growing and the string is re-read after each append, so the
                // final value holds every entry. For example, 0.5, 1.25, 2.0 give "0.50, 1.25,
                // 2.00".
                float[]       avPtsDiffs          = buffer.avPtsDiffs;
                StringBuilder builder             = new StringBuilder();
                String        avPtsDiffsString    = builder.append(formatFloat(avPtsDiffs[0])).append(", ").toString();
                for (int i = 1; i < sampleCount - 1; ++i) {
                    avPtsDiffsString = builder.append("").append(formatFloat(avPtsDiffs[i])).append(", ").toString();
                }
                avPtsDiffsString = builder.append("").append(formatFloat(avPtsDiffs[sampleCount - 1])).toString();
                data.put("av_pts_diff", avPtsDiffsString);
            }


        } catch (Exception e) {
            Logger.error("NEStatisticsManager", "buildStatisticsData = " + e.toString());
        }

        Logger.debug("NEStatisticsManager", "buildStatisticsInfo: " + data);
        return data.toString().replace("\\/", "/");
    }


    /**
     * Formats with two decimals in the device's default locale, so 1.5f gives "1.50", or "1,50" in
     * locales that use a comma as the decimal separator.
     */
    public final String formatFloat(float value) {
        return String.format(Locale.getDefault(), "%.02f", value);
    }

    /**
     * Returns one object per server, holding its priority, use time, URL and CDN type. It returns
     * null when there is no result, the server list is missing or not valid, the list has no
     * servers, or a JSONException occurs.
     */
    public final JSONArray buildGslbUrlArray() {
        if (gslbResult == null || gslbResult.serverList == null || !gslbResult.serverList.valid) {
            return null;
        }

        try {
            JSONArray urlArray = new JSONArray();
            for (NEGslbServerModel serverModel : gslbResult.serverList.servers) {
                JSONObject urlObject = new JSONObject();
                urlObject.put("priority", serverModel.priority);
                urlObject.put("time", serverModel.useTime);
                urlObject.put("url", serverModel.url);
                urlObject.put("cdn_type", serverModel.cdnType);

                urlArray.put(urlObject);
            }

            if (urlArray.length() > 0) {
                return urlArray;
            }
        } catch (JSONException e) {
            Logger.debug("NEStatisticsManager", "build Gslb Url info json object exception, e=" + e.getMessage());
        }

        return null;
    }
}
