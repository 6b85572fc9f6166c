/*
 * Requests the device list for a cscId; the message is header only, because encodeBody returns an
 * empty zero-capacity buffer.
 */
package com.valtarex.taf.commons.rdusdk.message.generic;

import com.valtarex.taf.commons.rdusdk.enums.MessageType;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class DeviceRequest extends Message {
    public DeviceRequest(int cscId) {
        super(MessageType.DeviceRequest, cscId);
    }

    @Override
    protected ByteBuf encodeBody() {
        return Unpooled.buffer(0);
    }
}
