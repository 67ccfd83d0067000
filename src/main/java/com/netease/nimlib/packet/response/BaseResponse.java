/*
 * Base for decoded server replies. setResponse stores the header Packet, and the status helpers
 * read it. Subclasses implement decode to read their own fields from the body reader. With no
 * packet set, the helpers return fixed defaults. ResponseHolder copies a packet under a new code
 * and checks its header bounds.
 */
package com.netease.nimlib.packet.response;

import com.netease.nimlib.push.packet.Packet;
import com.netease.nimlib.push.packet.codec.PacketReader;

public abstract class BaseResponse {

    public Packet response;
    public int status;

    public void setResponse(Packet response) {
        this.response = response;
    }

    public Packet getResponse() {
        return response;
    }

    public boolean isSuccess() {
        // Subclasses here don't override isRetryable, so for them success means a header status of
        // 200.
        return isRetryable() || isHttpOk();
    }

    public boolean isRetryable() {
        return false;
    }

    public int getStatus() {
        return status;
    }

    public boolean isHttpOk() {
        return response != null && response.getStatus() == 200;
    }

    /**
     * Checks the result code rather than the status, so it can disagree with isHttpOk. Both are
     * false when no packet is set.
     */
    public boolean isResultOk() {
        return response != null && response.getResultCode() == 0;
    }

    public short getResultCode() {
        if (response != null) {
            return response.getResultCode();
        }
        return 0;
    }

    public byte getResultType() {
        if (response != null) {
            return response.getType();
        }
        return 0;
    }

    public short getResponseCode() {
        if (response != null) {
            return response.getStatus();
        }
        // With no packet it returns 500, not 0, so a missing reply never reads as a 200 status.
        return 500;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each subclass in this package reads its fields in wire order and returns null.
     */
    public abstract PacketReader decode(PacketReader reader) throws Exception;

    public final static class ResponseHolder {
        public Packet response;
        public PacketReader frame;
        public int count;

        public static ResponseHolder wrap(Packet packet, short status) {
            if (packet != null) {
                ResponseHolder holder = new ResponseHolder();
                // setCode is applied to the result of copy() rather than to the packet that was
                // passed in.
                holder.response = packet.copy();
                holder.response.setCode(status);
                return holder;
            }
            // A null packet gives a null holder, so callers must null-check before calling
            // isValid.
            return null;
        }

        // Length is capped at 20 MB
        public boolean isValid() {
            // 20971520 is 20 × 1024 × 1024. Version must lie in 0..127, type and status must not
            // be negative, and a null response fails.
            return response != null && response.getLength() <= 20971520
                    && response.getVersion() >= 0 && response.getVersion() <= 127
                    && response.getType() >= 0 && response.getStatus() >= 0;
        }
    }
}
