/*
 * Builds an acknowledgement for an entrance log; the sequence id goes in the body as an 8-byte
 * value and the device id and type go in the header, so an int sequence id read from a log is
 * widened to 8 bytes.
 */
package com.valtarex.taf.commons.rdusdk.message.dooraccess;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;
import com.valtarex.taf.commons.rdusdk.message.generic.Message;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class EntranceLogAck extends Message {
    private long sequenceId;

    public EntranceLogAck(int cscId, int deviceId, int deviceTypeId, long sequenceId) {
        super(MessageType.EntranceLogAck, cscId);
        header.setDeviceId(deviceId);
        header.setDeviceTypeId(deviceTypeId);
        this.sequenceId = sequenceId;
    }

    @Override
    protected ByteBuf encodeBody() {
        ByteBuf body = Unpooled.buffer(8);
        body.writeLong(sequenceId);
        return  body;
    }
}
