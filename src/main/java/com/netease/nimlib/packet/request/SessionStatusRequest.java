/*
 * Reports a session's state for service 3, command 13. The constructor reads the SessionInfo once
 * into a PacketBody keyed 1 to 6, and toPacket writes that body. Changes made to the SessionInfo
 * afterwards are not sent.
 */
package com.netease.nimlib.packet.request;

import com.netease.nimlib.packet.SessionInfo;
import com.netease.nimlib.packet.request.BaseRequest;
import com.netease.nimlib.push.packet.body.PacketBody;
import com.netease.nimlib.push.packet.codec.PacketWriter;

public class SessionStatusRequest extends BaseRequest {

    public SessionInfo session;
    public PacketBody packet;

    public SessionStatusRequest(SessionInfo session) {
        this.session = session;
        // The session must be non-null, because its getters are called right away.
        packet  = new PacketBody();
        // Keys 1 and 2 hold codes rather than booleans, and they map in opposite directions:
        // secure gives 2 and not secure gives 1, while open gives 1 and not open gives 2.
        packet.set(1, session.isSecure() ? 2 : 1);
        packet.set(2, session.isOpen() ? 1 : 2);
        packet.set(3, session.getDeviceType());
        packet.set(4, session.getOsType());
        packet.set(5, session.getNetworkType());
        packet.set(6, session.getClientVersion());
    }

    @Override
    public PacketWriter toPacket() {
        PacketWriter writer = new PacketWriter();
        writer.write(packet);
        return writer;
    }

    public SessionInfo getSession() {
        return session;
    }

    @Override
    public byte getServiceId() {
        return 3;
    }

    @Override
    public byte getCommandId() {
        return 13;
    }
}
