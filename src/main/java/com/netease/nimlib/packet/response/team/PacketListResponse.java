/*
 * Decodes a type 8, command 24 response as an int count followed by that many Property records.
 * Each record is created empty and filled by Unpacker.unmarshal rather than by
 * UnpackHelper.readProperty.
 */
package com.netease.nimlib.packet.response.team;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.model.Property;

import java.util.ArrayList;

@ResponseInfo(
        type = 8,
        commands = {"24"}
)
public class PacketListResponse extends BaseResponse {
    public ArrayList<Property> items;

    public PacketListResponse() {
    }

    @Override
    public Unpacker decode(Unpacker data) throws Exception {
        int count = data.readInt();
        this.items = new ArrayList();

        for(int i = 0; i < count; ++i) {
            // A new Property is created on each pass, so every list entry stays separate. Reusing
            // one object would leave all entries pointing at the last record.
            Property p = new Property();
            data.unmarshal(p);
            this.items.add(p);
        }

        return null;
    }

    public ArrayList<Property> getItems() {
        return this.items;
    }
}
