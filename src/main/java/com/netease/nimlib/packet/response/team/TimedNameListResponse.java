/*
 * Decodes type 8 responses for commands 5 and 6. A long timestamp is always read, and a string
 * list follows only when getResultType() is 5. getNames() returns a copy of that list, or null
 * when no list was read.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.marshal.Unpacker;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(
        type = 8,
        commands = {"5", "6"}
)
public class TimedNameListResponse extends BaseResponse {
    public long timestamp;
    public List<String> names;

    public TimedNameListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        this.timestamp = data.readLong();
        if (this.getResultType() == 5) {
            this.names = UnpackHelper.readStringList(data);
        }

        return null;
    }

    public ArrayList<String> getNames() {
        return this.names == null ? null : new ArrayList(this.names);
    }

    @Override
    public boolean isRetryable() {
        // Retry is offered only for result type 5 with response code 813, and any other pair
        // returns false.
        return this.getResultType() == 5 && this.getResponseCode() == 813;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
