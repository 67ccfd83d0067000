/*
 * Decodes a type 8, command 126 response as an int count, that many Property records, and then a
 * trailing long version. getItems() returns the stored list itself rather than a copy.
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
        commands = {"126"}
)
public class VersionedPacketListResponse extends BaseResponse {
    public long version;
    public List<Property> items;

    public VersionedPacketListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();
        this.items = new ArrayList();

        for(int i = 0; i < count; ++i) {
            this.items.add(UnpackHelper.readProperty(data));
        }

        // The version is read last, after all items. With a count of 2, the stream holds two
        // Properties before the long.
        this.version = data.readLong();
        return null;
    }

    public long getVersion() {
        return this.version;
    }

    public List<Property> getItems() {
        return this.items;
    }
}
