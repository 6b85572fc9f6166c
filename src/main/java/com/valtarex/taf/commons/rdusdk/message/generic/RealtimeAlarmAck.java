/*
 * Builds the acknowledgement for a realtime alarm report: a one-byte body after the header, which
 * makes a 25-byte packet.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RealtimeAlarmAck extends Message {

    private int success;

    public RealtimeAlarmAck(int cscId, int deviceId, int deviceTypeId, int success) {
        super(MessageType.RealtimeAlarmAck, cscId);

        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);

        this.success = success;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer();

        // writeByte keeps only the low 8 bits of success; for example, 257 is sent as 1.
        body.writeByte(success);

        return body;
    }
}
