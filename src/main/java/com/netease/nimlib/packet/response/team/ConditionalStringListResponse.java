/*
 * Decodes type 8 responses for commands 1 and 101. A Property is read when isHttpOk() is true or
 * the code is 810, and a string list follows only when getResultType() is 1. getItems() hands out
 * a copy of that list, and isRetryable() always returns true.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(
        type = 8,
        commands = {"1", "101"}
)
public class ConditionalStringListResponse extends BaseResponse {
    public Property data;
    public List<String> items;

    public ConditionalStringListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        if (this.isHttpOk() || this.getResponseCode() == 810) {
            this.data = UnpackHelper.readProperty(data);
            // Any other result type leaves items null, so getItems() returns null.
            if (this.getResultType() == 1) {
                this.items = UnpackHelper.readStringList(data);
            }
        }

        return null;
    }

    public ArrayList<String> getItems() {
        // Returns a new ArrayList, so callers who change it leave the stored field untouched.
        return this.items == null ? null : new ArrayList(this.items);
    }

    public Property getData() {
        return this.data;
    }

    @Override
    public boolean isRetryable() {
        return true;
    }
}
