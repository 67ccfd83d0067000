/*
 * Decodes a type 8, command 109 response as a leading long timestamp, then an int count and that
 * many Property records, each read with UnpackHelper.readProperty. Both values are exposed by
 * getters without copying.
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
        commands = {"109"}
)
public class TimedPacketListResponse extends BaseResponse {
    public long timestamp;
    public List<Property> items;

    public TimedPacketListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        // Unlike VersionedPacketListResponse, the long comes first here, so the count is the
        // second field read. A count of 0 leaves items as an empty list.
        this.timestamp = data.readLong();
        int count = data.readInt();
        this.items = new ArrayList();

        for(int i = 0; i < count; ++i) {
            this.items.add(UnpackHelper.readProperty(data));
        }

        return null;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public List<Property> getItems() {
        return this.items;
    }
}
