/*
 * Decodes the reply for service 23, command 1 into three parts read from the stream in a fixed
 * order: a header property, then a second property that supplies the status and timestamp, then a
 * counted list of further properties. The getters only return what decode stored.
 */
package com.netease.nimlib.protocol.response;

import com.netease.nimlib.packet.response.BaseResponse;
import com.netease.nimlib.packet.response.ResponseInfo;
import com.netease.nimlib.push.packet.marshal.Unpack;
import com.netease.nimlib.push.packet.marshal.UnpackHelper;
import com.netease.nimlib.push.packet.pack.Property;

import java.util.ArrayList;
import java.util.List;

@ResponseInfo(service = 23, command = "1")
public class ComplexStateResponse extends BaseResponse {
    public Property header;
    public int status2;
    public long timestamp;
    public List<Property> items;

    public int getStatus2() {
        return this.status2;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public List<Property> getItems() {
        return this.items;
    }

    public Property getHeader() {
        return this.header;
    }

    @Override
    public Unpack decode(Unpack in) throws Exception {
        this.header = UnpackHelper.unpackProperty(in);
        // second property carries the status under tag 1 and the timestamp under tag 2
        Property packet = UnpackHelper.unpackProperty(in);
        this.status2 = packet.getInteger(1);
        this.timestamp = packet.getLong(2);
        // The count is read only after both leading properties are consumed. A count of 0 gives an
        // empty list rather than null, and a count of 2 makes the loop read exactly two more
        // properties.
        int length = in.readLength();
        this.items = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Property item = UnpackHelper.unpackProperty(in);
            this.items.add(item);
        }
        return null;
    }
}
